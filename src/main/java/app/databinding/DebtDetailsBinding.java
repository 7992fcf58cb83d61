/*
 * Gives typed non-null access to the inflated debt details screen: its cancel button, contact box
 * and texts, debt name, dates, paid and total amounts, a flag text, two action buttons and a
 * RecyclerView. Callers either inflate it without a parent through the one-argument inflate or
 * into a parent through the three-argument one, and both paths end in bind. bind resolves all
 * sixteen children by id in a fixed order and builds the object only when each one is found. On
 * the first failure it throws with that view's resource name. Fields are set once in the private
 * constructor and never reassigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.google.android.material.button.MaterialButton;

public final class DebtDetailsBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to ConstraintLayout, so getRoot returns the same
   * object the caller bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancel;

  @NonNull
  public final AppTextView contactBalance;

  @NonNull
  public final LinearLayout contactContainer;

  @NonNull
  public final AppTextView contactCurrency;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final LinearLayout debtActions;

  @NonNull
  public final LinearLayout debtDetails;

  @NonNull
  public final AppTextView debtName;

  @NonNull
  public final AppTextView endDate;

  @NonNull
  public final AppTextView forMeFlag;

  @NonNull
  public final AppTextView paid;

  @NonNull
  public final MaterialButton payDebt;

  @NonNull
  public final MaterialButton receivedDebt;

  /**
   * Only the view is bound here. Nothing in this class sets an adapter or layout manager, so the
   * caller must do that before any items show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppTextView startDate;

  @NonNull
  public final AppTextView total;

  private DebtDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton cancel,
      @NonNull AppTextView contactBalance, @NonNull LinearLayout contactContainer,
      @NonNull AppTextView contactCurrency, @NonNull ImageView contactIcon,
      @NonNull LinearLayout debtActions, @NonNull LinearLayout debtDetails,
      @NonNull AppTextView debtName, @NonNull AppTextView endDate, @NonNull AppTextView forMeFlag,
      @NonNull AppTextView paid, @NonNull MaterialButton payDebt,
      @NonNull MaterialButton receivedDebt, @NonNull RecyclerView recyclerView,
      @NonNull AppTextView startDate, @NonNull AppTextView total) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.contactBalance = contactBalance;
    this.contactContainer = contactContainer;
    this.contactCurrency = contactCurrency;
    this.contactIcon = contactIcon;
    this.debtActions = debtActions;
    this.debtDetails = debtDetails;
    this.debtName = debtName;
    this.endDate = endDate;
    this.forMeFlag = forMeFlag;
    this.paid = paid;
    this.payDebt = payDebt;
    this.receivedDebt = receivedDebt;
    this.recyclerView = recyclerView;
    this.startDate = startDate;
    this.total = total;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebtDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned without layout params from a parent
    // and the caller must place it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebtDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build layout params for the root, while adding is left
    // to the next step. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_debt_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebtDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups follow the constructor's argument order. When several views are missing, only the
    // earliest one checked is reported.
    missingId: {
      id = R.id.cancel;
      // The assignment casts the found view to ImageButton, as each later assignment does for its
      // own type. An id on a view of another class therefore throws ClassCastException here
      // instead of taking the missing-view path.
      ImageButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.contact_balance;
      AppTextView contactBalance = ViewBindings.findChildViewById(rootView, id);
      if (contactBalance == null) {
        break missingId;
      }

      id = R.id.contact_container;
      LinearLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contact_currency;
      AppTextView contactCurrency = ViewBindings.findChildViewById(rootView, id);
      if (contactCurrency == null) {
        break missingId;
      }

      id = R.id.contact_icon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.debtActions;
      LinearLayout debtActions = ViewBindings.findChildViewById(rootView, id);
      if (debtActions == null) {
        break missingId;
      }

      id = R.id.debtDetails;
      LinearLayout debtDetails = ViewBindings.findChildViewById(rootView, id);
      if (debtDetails == null) {
        break missingId;
      }

      id = R.id.debtName;
      AppTextView debtName = ViewBindings.findChildViewById(rootView, id);
      if (debtName == null) {
        break missingId;
      }

      id = R.id.end_date;
      AppTextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.for_me_flag;
      AppTextView forMeFlag = ViewBindings.findChildViewById(rootView, id);
      if (forMeFlag == null) {
        break missingId;
      }

      id = R.id.paid;
      AppTextView paid = ViewBindings.findChildViewById(rootView, id);
      if (paid == null) {
        break missingId;
      }

      id = R.id.payDebt;
      MaterialButton payDebt = ViewBindings.findChildViewById(rootView, id);
      if (payDebt == null) {
        break missingId;
      }

      id = R.id.receivedDebt;
      MaterialButton receivedDebt = ViewBindings.findChildViewById(rootView, id);
      if (receivedDebt == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.start_date;
      AppTextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.total;
      AppTextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new DebtDetailsBinding((ConstraintLayout) rootView, cancel, contactBalance,
          contactContainer, contactCurrency, contactIcon, debtActions, debtDetails, debtName,
          endDate, forMeFlag, paid, payDebt, receivedDebt, recyclerView, startDate, total);
    }
    // For example, if cancel and total are both absent, id still holds the cancel id when the
    // block is left, so the message names cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
