/*
 * Gives typed access to the onboarding layout: currency and first-day pickers, balance and income
 * inputs with their TextInputLayout views, header and optional sections, and the start button.
 * Creation always runs through bind, called directly or from inflate. bind looks up the eleven
 * children in a fixed order and builds the binding only if every one exists. A missing child stops
 * the lookups at once and raises an exception naming that id; the cast of the root to
 * ConstraintLayout comes last.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class OnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout currencyPicker;

  /**
   * The balance TextInputEditText and the currentBalanceLayout TextInputLayout are bound as two
   * separate references; bind does not check how they are nested.
   */
  @NonNull
  public final TextInputEditText currentBalance;

  @NonNull
  public final TextInputLayout currentBalanceLayout;

  @NonNull
  public final AppTextView defaultCurrencyText;

  @NonNull
  public final FrameLayout firstDayPicker;

  /**
   * Despite the Text suffix this is an AppCompatSpinner, so its value is a selected adapter item
   * rather than text.
   */
  @NonNull
  public final AppCompatSpinner firstDayText;

  @NonNull
  public final TextInputLayout incomeLayout;

  @NonNull
  public final TextInputEditText incomeText;

  @NonNull
  public final LinearLayout obHeader;

  @NonNull
  public final LinearLayout optionalDiv;

  @NonNull
  public final AppButton startNow;

  /**
   * Private, so instances exist only through bind, which has already confirmed that every argument
   * is non-null.
   */
  private OnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout currencyPicker, @NonNull TextInputEditText currentBalance,
      @NonNull TextInputLayout currentBalanceLayout, @NonNull AppTextView defaultCurrencyText,
      @NonNull FrameLayout firstDayPicker, @NonNull AppCompatSpinner firstDayText,
      @NonNull TextInputLayout incomeLayout, @NonNull TextInputEditText incomeText,
      @NonNull LinearLayout obHeader, @NonNull LinearLayout optionalDiv,
      @NonNull AppButton startNow) {
    this.rootView = rootView;
    this.currencyPicker = currencyPicker;
    this.currentBalance = currentBalance;
    this.currentBalanceLayout = currentBalanceLayout;
    this.defaultCurrencyText = defaultCurrencyText;
    this.firstDayPicker = firstDayPicker;
    this.firstDayText = firstDayText;
    this.incomeLayout = incomeLayout;
    this.incomeText = incomeText;
    this.obHeader = obHeader;
    this.optionalDiv = optionalDiv;
    this.startNow = startNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root rather than the parent; when
    // attachToParent is true, attaching is done by hand on a parent that must be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // Example: if firstDayText is missing, the five earlier lookups succeed, id equals
    // R.id.firstDayText at the break, and the message names that id; the five later views are
    // never searched.
    missingId: {
      id = R.id.currencyPicker;
      FrameLayout currencyPicker = ViewBindings.findChildViewById(rootView, id);
      if (currencyPicker == null) {
        break missingId;
      }

      id = R.id.currentBalance;
      TextInputEditText currentBalance = ViewBindings.findChildViewById(rootView, id);
      if (currentBalance == null) {
        break missingId;
      }

      id = R.id.currentBalanceLayout;
      TextInputLayout currentBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceLayout == null) {
        break missingId;
      }

      id = R.id.defaultCurrencyText;
      AppTextView defaultCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (defaultCurrencyText == null) {
        break missingId;
      }

      id = R.id.firstDayPicker;
      FrameLayout firstDayPicker = ViewBindings.findChildViewById(rootView, id);
      if (firstDayPicker == null) {
        break missingId;
      }

      id = R.id.firstDayText;
      AppCompatSpinner firstDayText = ViewBindings.findChildViewById(rootView, id);
      if (firstDayText == null) {
        break missingId;
      }

      id = R.id.incomeLayout;
      TextInputLayout incomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (incomeLayout == null) {
        break missingId;
      }

      id = R.id.incomeText;
      TextInputEditText incomeText = ViewBindings.findChildViewById(rootView, id);
      if (incomeText == null) {
        break missingId;
      }

      id = R.id.ob_header;
      LinearLayout obHeader = ViewBindings.findChildViewById(rootView, id);
      if (obHeader == null) {
        break missingId;
      }

      id = R.id.optional_div;
      LinearLayout optionalDiv = ViewBindings.findChildViewById(rootView, id);
      if (optionalDiv == null) {
        break missingId;
      }

      id = R.id.startNow;
      AppButton startNow = ViewBindings.findChildViewById(rootView, id);
      if (startNow == null) {
        break missingId;
      }

      // Reached only when all eleven views are found; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new OnboardingBinding((ConstraintLayout) rootView, currencyPicker, currentBalance,
          currentBalanceLayout, defaultCurrencyText, firstDayPicker, firstDayText, incomeLayout,
          incomeText, obHeader, optionalDiv, startNow);
    }
    // getResourceName gives a readable name such as one ending in id/firstDayText for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
