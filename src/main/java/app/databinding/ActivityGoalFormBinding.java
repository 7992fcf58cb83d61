/*
 * Wraps the activity_goal_form layout, giving typed references to the goal name, target and
 * balance inputs, the start date, end date and period pickers with their text views, the wallet
 * row, the switch and the save button. inflate creates the view tree and passes its root to bind.
 * bind looks up twenty-seven required children by id in a fixed order and throws on the first one
 * that is absent, naming it. Only a complete set reaches the private constructor, which stores the
 * references in public final fields for the caller's use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for the activity_goal_form layout
 * 
 * Holds the goal name, target and balance inputs, the date and period pickers, and the wallet row
 */
public final class ActivityGoalFormBinding implements ViewBinding {
  /**
   * The CoordinatorLayout at the top of the form. bind casts the given view to this type only
   * after every child lookup succeeds.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout balanceContainer;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final FrameLayout endDatePicker;

  @NonNull
  public final AppTextView endDateText;

  @NonNull
  public final SwitchCompat exceedWalletBalance;

  /**
   * The goal's balance and target each come as a pair: a TextInputEditText (goalBalance,
   * goalTarget) and a TextInputLayout (goalBalanceLayout, goalTargetLayout). Each half is looked
   * up by its own id and both must exist.
   */
  @NonNull
  public final TextInputEditText goalBalance;

  @NonNull
  public final TextInputLayout goalBalanceLayout;

  @NonNull
  public final ScrollView goalFormScroll;

  @NonNull
  public final TextInputEditText goalName;

  @NonNull
  public final TextInputEditText goalTarget;

  @NonNull
  public final TextInputLayout goalTargetLayout;

  @NonNull
  public final AppTextView hintText;

  @NonNull
  public final AppTextView itemText;

  /**
   * Like startDatePicker and endDatePicker, this is a FrameLayout container whose displayed value
   * lives in a separate AppTextView (periodText). Both the container and the text view must be
   * present for bind to succeed.
   */
  @NonNull
  public final FrameLayout periodPicker;

  @NonNull
  public final AppTextView periodText;

  @NonNull
  public final AppTextView periodicAmountText;

  @NonNull
  public final AppButton saveGoal;

  @NonNull
  public final LinearLayout savingsContainer;

  @NonNull
  public final FrameLayout startDatePicker;

  @NonNull
  public final AppTextView startDateText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppTextView walletBalance;

  @NonNull
  public final AppTextView walletCurrency;

  @NonNull
  public final SimpleDraweeView walletIcon;

  /**
   * Found by the wallet_item id and typed as LinearLayout. Here the wallet row is a descendant of
   * the form, whereas in ItemWalletBinding the row is the layout root itself.
   */
  @NonNull
  public final LinearLayout walletRow;

  @NonNull
  public final AppTextView walletName;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The constructor only stores the references.
   */
  private ActivityGoalFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout balanceContainer,
      @NonNull ImageButton delete, @NonNull FrameLayout endDatePicker,
      @NonNull AppTextView endDateText, @NonNull SwitchCompat exceedWalletBalance,
      @NonNull TextInputEditText goalBalance, @NonNull TextInputLayout goalBalanceLayout,
      @NonNull ScrollView goalFormScroll, @NonNull TextInputEditText goalName,
      @NonNull TextInputEditText goalTarget, @NonNull TextInputLayout goalTargetLayout,
      @NonNull AppTextView hintText, @NonNull AppTextView itemText,
      @NonNull FrameLayout periodPicker, @NonNull AppTextView periodText,
      @NonNull AppTextView periodicAmountText, @NonNull AppButton saveGoal,
      @NonNull LinearLayout savingsContainer, @NonNull FrameLayout startDatePicker,
      @NonNull AppTextView startDateText, @NonNull Toolbar toolbar,
      @NonNull AppTextView walletBalance, @NonNull AppTextView walletCurrency,
      @NonNull SimpleDraweeView walletIcon, @NonNull LinearLayout walletRow,
      @NonNull AppTextView walletName) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.balanceContainer = balanceContainer;
    this.delete = delete;
    this.endDatePicker = endDatePicker;
    this.endDateText = endDateText;
    this.exceedWalletBalance = exceedWalletBalance;
    this.goalBalance = goalBalance;
    this.goalBalanceLayout = goalBalanceLayout;
    this.goalFormScroll = goalFormScroll;
    this.goalName = goalName;
    this.goalTarget = goalTarget;
    this.goalTargetLayout = goalTargetLayout;
    this.hintText = hintText;
    this.itemText = itemText;
    this.periodPicker = periodPicker;
    this.periodText = periodText;
    this.periodicAmountText = periodicAmountText;
    this.saveGoal = saveGoal;
    this.savingsContainer = savingsContainer;
    this.startDatePicker = startDatePicker;
    this.startDateText = startDateText;
    this.toolbar = toolbar;
    this.walletBalance = walletBalance;
    this.walletCurrency = walletCurrency;
    this.walletIcon = walletIcon;
    this.walletRow = walletRow;
    this.walletName = walletName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoalFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated form has no container layout parameters and is not attached;
    // the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoalFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so inflate returns the form's own
    // root, and bind always receives that root rather than the parent.
    View root = inflater.inflate(R.layout.activity_goal_form, parent, false);
    // A true flag requires a non-null parent, because parent.addView would otherwise throw
    // NullPointerException. The one-argument inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoalFormBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each lookup below sets id before searching, so after any break, id names the view that was
    // not found. Reaching the return means all twenty-seven lookups succeeded.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.balance_container;
      LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The date pickers come in pairs: a FrameLayout container followed by its AppTextView.
      // startDatePicker and startDateText are handled the same way further down.
      id = R.id.endDatePicker;
      FrameLayout endDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (endDatePicker == null) {
        break missingId;
      }

      id = R.id.endDateText;
      AppTextView endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.exceedWalletBalance;
      SwitchCompat exceedWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (exceedWalletBalance == null) {
        break missingId;
      }

      id = R.id.goalBalance;
      TextInputEditText goalBalance = ViewBindings.findChildViewById(rootView, id);
      if (goalBalance == null) {
        break missingId;
      }

      id = R.id.goalBalanceLayout;
      TextInputLayout goalBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (goalBalanceLayout == null) {
        break missingId;
      }

      id = R.id.goalFormScroll;
      ScrollView goalFormScroll = ViewBindings.findChildViewById(rootView, id);
      if (goalFormScroll == null) {
        break missingId;
      }

      id = R.id.goalName;
      TextInputEditText goalName = ViewBindings.findChildViewById(rootView, id);
      if (goalName == null) {
        break missingId;
      }

      id = R.id.goalTarget;
      TextInputEditText goalTarget = ViewBindings.findChildViewById(rootView, id);
      if (goalTarget == null) {
        break missingId;
      }

      id = R.id.goalTargetLayout;
      TextInputLayout goalTargetLayout = ViewBindings.findChildViewById(rootView, id);
      if (goalTargetLayout == null) {
        break missingId;
      }

      id = R.id.hint_text;
      AppTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.item_text;
      AppTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.periodPicker;
      FrameLayout periodPicker = ViewBindings.findChildViewById(rootView, id);
      if (periodPicker == null) {
        break missingId;
      }

      id = R.id.periodText;
      AppTextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.periodicAmountText;
      AppTextView periodicAmountText = ViewBindings.findChildViewById(rootView, id);
      if (periodicAmountText == null) {
        break missingId;
      }

      id = R.id.saveGoal;
      AppButton saveGoal = ViewBindings.findChildViewById(rootView, id);
      if (saveGoal == null) {
        break missingId;
      }

      id = R.id.savingsContainer;
      LinearLayout savingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (savingsContainer == null) {
        break missingId;
      }

      id = R.id.startDatePicker;
      FrameLayout startDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (startDatePicker == null) {
        break missingId;
      }

      id = R.id.startDateText;
      AppTextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the whole subtree under the form root, so the
      // wallet_* views are found directly even if they sit inside walletRow. R.id values are
      // shared by name across layouts, but this search covers only this form's tree.
      id = R.id.wallet_balance;
      AppTextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      id = R.id.wallet_currency;
      AppTextView walletCurrency = ViewBindings.findChildViewById(rootView, id);
      if (walletCurrency == null) {
        break missingId;
      }

      id = R.id.wallet_icon;
      SimpleDraweeView walletIcon = ViewBindings.findChildViewById(rootView, id);
      if (walletIcon == null) {
        break missingId;
      }

      // The field and variable are named walletRow, but the id searched is wallet_item. A missing
      // row is therefore reported under the name wallet_item.
      id = R.id.wallet_item;
      LinearLayout walletRow = ViewBindings.findChildViewById(rootView, id);
      if (walletRow == null) {
        break missingId;
      }

      id = R.id.wallet_name;
      AppTextView walletName = ViewBindings.findChildViewById(rootView, id);
      if (walletName == null) {
        break missingId;
      }

      // The cast comes last, so a form whose root is not a CoordinatorLayout fails with
      // ClassCastException only after all lookups pass.
      return new ActivityGoalFormBinding((CoordinatorLayout) rootView, appbar, balanceContainer,
          delete, endDatePicker, endDateText, exceedWalletBalance, goalBalance, goalBalanceLayout,
          goalFormScroll, goalName, goalTarget, goalTargetLayout, hintText, itemText, periodPicker,
          periodText, periodicAmountText, saveGoal, savingsContainer, startDatePicker, startDateText,
          toolbar, walletBalance, walletCurrency, walletIcon, walletRow, walletName);
    }
    // The message names only the first missing view. If goalName and toolbar are both absent,
    // goalName is checked earlier, so the message ends with its full name in package:id/goalName
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
