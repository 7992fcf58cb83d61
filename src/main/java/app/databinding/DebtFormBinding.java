/*
 * Gives typed non-null access to the inflated debt form screen. This covers its app bar and
 * toolbar, the contact, date and period pickers with their texts, an installments switch and
 * container, and the paid and total input fields with their layouts. It also covers the pay and
 * receive type texts, the wallet row, a delete button and the save button. Both inflate overloads
 * end in bind; the one-argument form uses no parent. bind resolves twenty-eight children by id in
 * the constructor's order and returns the binding only when every lookup succeeds. The first
 * missing view ends the search, and its resource name goes into the thrown exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public final class DebtFormBinding implements ViewBinding {
  /**
   * Holds the passed root after the cast to CoordinatorLayout in bind, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout balanceContainer;

  /**
   * Found under the id contactNameText, not contactName, so searching the layout by the field name
   * will not reach it.
   */
  @NonNull
  public final AppTextView contactName;

  @NonNull
  public final FrameLayout contactPicker;

  @NonNull
  public final ScrollView debtFormScroll;

  /**
   * Bound from the id delete, so the field name and the id differ.
   */
  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final FrameLayout endDatePicker;

  @NonNull
  public final AppTextView endDateText;

  @NonNull
  public final LinearLayout installmentsContainer;

  /**
   * Typed as the framework android.widget.Switch, and bind's assignment casts to it. A layout that
   * puts another switch class under this id fails with ClassCastException unless that class
   * extends Switch.
   */
  @NonNull
  public final Switch installmentsSwitch;

  @NonNull
  public final TextInputEditText paidInput;

  @NonNull
  public final TextInputLayout paidLayout;

  @NonNull
  public final AppTextView payType;

  @NonNull
  public final FrameLayout periodPicker;

  @NonNull
  public final AppTextView periodText;

  @NonNull
  public final AppTextView periodicAmountText;

  @NonNull
  public final AppTextView receiveType;

  /**
   * Bound from the id saveDebt.
   */
  @NonNull
  public final AppButton saveDebtButton;

  @NonNull
  public final FrameLayout startDatePicker;

  @NonNull
  public final AppTextView startDateText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText totalDebt;

  @NonNull
  public final TextInputLayout totalLayout;

  @NonNull
  public final AppTextView walletBalance;

  @NonNull
  public final AppTextView walletCurrency;

  /**
   * This is a Fresco SimpleDraweeView, which needs Fresco initialised before the layout is
   * inflated; otherwise inflation of this view fails.
   */
  @NonNull
  public final SimpleDraweeView walletIcon;

  @NonNull
  public final LinearLayout walletItem;

  @NonNull
  public final AppTextView walletName;

  /**
   * Takes the root and twenty-eight children in the same order that bind finds them. The
   * constructor is private, so bind is the only way to get an instance, and that keeps every field
   * checked for null.
   */
  private DebtFormBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout balanceContainer, @NonNull AppTextView contactName,
      @NonNull FrameLayout contactPicker, @NonNull ScrollView debtFormScroll,
      @NonNull ImageButton deleteButton, @NonNull FrameLayout endDatePicker,
      @NonNull AppTextView endDateText, @NonNull LinearLayout installmentsContainer,
      @NonNull Switch installmentsSwitch, @NonNull TextInputEditText paidInput,
      @NonNull TextInputLayout paidLayout, @NonNull AppTextView payType,
      @NonNull FrameLayout periodPicker, @NonNull AppTextView periodText,
      @NonNull AppTextView periodicAmountText, @NonNull AppTextView receiveType,
      @NonNull AppButton saveDebtButton, @NonNull FrameLayout startDatePicker,
      @NonNull AppTextView startDateText, @NonNull Toolbar toolbar,
      @NonNull TextInputEditText totalDebt, @NonNull TextInputLayout totalLayout,
      @NonNull AppTextView walletBalance, @NonNull AppTextView walletCurrency,
      @NonNull SimpleDraweeView walletIcon, @NonNull LinearLayout walletItem,
      @NonNull AppTextView walletName) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.balanceContainer = balanceContainer;
    this.contactName = contactName;
    this.contactPicker = contactPicker;
    this.debtFormScroll = debtFormScroll;
    this.deleteButton = deleteButton;
    this.endDatePicker = endDatePicker;
    this.endDateText = endDateText;
    this.installmentsContainer = installmentsContainer;
    this.installmentsSwitch = installmentsSwitch;
    this.paidInput = paidInput;
    this.paidLayout = paidLayout;
    this.payType = payType;
    this.periodPicker = periodPicker;
    this.periodText = periodText;
    this.periodicAmountText = periodicAmountText;
    this.receiveType = receiveType;
    this.saveDebtButton = saveDebtButton;
    this.startDatePicker = startDatePicker;
    this.startDateText = startDateText;
    this.toolbar = toolbar;
    this.totalDebt = totalDebt;
    this.totalLayout = totalLayout;
    this.walletBalance = walletBalance;
    this.walletCurrency = walletCurrency;
    this.walletIcon = walletIcon;
    this.walletItem = walletItem;
    this.walletName = walletName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout type rather than View, which narrows the ViewBinding return
    // type so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DebtFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back without parent layout params and the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebtFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater create the root's layout
    // params, while adding happens below. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_debt_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebtFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is written to the outer variable before its lookup, so on any break it names the
    // view that was not found. With twenty-eight lookups, only the earliest missing one in this
    // order is reported.
    missingId: {
      id = R.id.appbar;
      // The assignment casts the found view to AppBarLayout, as every assignment below does for
      // its own type. An id present on a view of the wrong class therefore throws
      // ClassCastException here instead of the missing-view exception.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.balance_container;
      LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.contactNameText;
      AppTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactPicker;
      FrameLayout contactPicker = ViewBindings.findChildViewById(rootView, id);
      if (contactPicker == null) {
        break missingId;
      }

      id = R.id.debtFormScroll;
      ScrollView debtFormScroll = ViewBindings.findChildViewById(rootView, id);
      if (debtFormScroll == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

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

      id = R.id.installmentsContainer;
      LinearLayout installmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (installmentsContainer == null) {
        break missingId;
      }

      id = R.id.installmentsSwitch;
      Switch installmentsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (installmentsSwitch == null) {
        break missingId;
      }

      // paidInput and paidLayout are looked up as two independent ids, so the layout needs both.
      // The same holds for totalDebt and totalLayout below.
      id = R.id.paidInput;
      TextInputEditText paidInput = ViewBindings.findChildViewById(rootView, id);
      if (paidInput == null) {
        break missingId;
      }

      id = R.id.paidLayout;
      TextInputLayout paidLayout = ViewBindings.findChildViewById(rootView, id);
      if (paidLayout == null) {
        break missingId;
      }

      id = R.id.payType;
      AppTextView payType = ViewBindings.findChildViewById(rootView, id);
      if (payType == null) {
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

      id = R.id.receiveType;
      AppTextView receiveType = ViewBindings.findChildViewById(rootView, id);
      if (receiveType == null) {
        break missingId;
      }

      id = R.id.saveDebt;
      AppButton saveDebtButton = ViewBindings.findChildViewById(rootView, id);
      if (saveDebtButton == null) {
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

      id = R.id.totalDebt;
      TextInputEditText totalDebt = ViewBindings.findChildViewById(rootView, id);
      if (totalDebt == null) {
        break missingId;
      }

      id = R.id.totalLayout;
      TextInputLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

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

      id = R.id.wallet_item;
      LinearLayout walletItem = ViewBindings.findChildViewById(rootView, id);
      if (walletItem == null) {
        break missingId;
      }

      id = R.id.wallet_name;
      AppTextView walletName = ViewBindings.findChildViewById(rootView, id);
      if (walletName == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded. The root cast here fails with
      // ClassCastException if the root is not a CoordinatorLayout, and because it comes last, a
      // missing child is reported before a wrong root type.
      return new DebtFormBinding((CoordinatorLayout) rootView, appBar, balanceContainer, contactName,
          contactPicker, debtFormScroll, deleteButton, endDatePicker, endDateText,
          installmentsContainer, installmentsSwitch, paidInput, paidLayout, payType, periodPicker,
          periodText, periodicAmountText, receiveType, saveDebtButton, startDatePicker,
          startDateText, toolbar, totalDebt, totalLayout, walletBalance, walletCurrency, walletIcon,
          walletItem, walletName);
    }
    // For example, if toolbar and wallet_name are both absent, the block is left at the toolbar
    // check, so the message carries the toolbar id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
