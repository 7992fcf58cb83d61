/*
 * Connects the views of one inflated transaction form layout to typed, final fields, so callers
 * reach each widget without their own findViewById calls. Callers get an instance either through
 * inflate, which inflates the layout and then delegates to bind, or by calling bind directly on a
 * root they already hold. bind looks up 67 child views by resource id in a fixed order. It stops
 * at the first one it cannot find and throws with that id's resource name; otherwise it passes
 * every view to the private constructor. The object holds references into that one view tree and
 * has no other state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.meldaren.masareef.ui.custom.AppEditText;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.meldaren.masareef.ui.custom.PriorityOptions;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Each of the 67 widget
 * fields is public and final, and each is non-null once bind returns, because bind never
 * constructs an instance while any lookup has failed.
 */
public final class TransactionFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the view it receives to
   * ConstraintLayout, so the layout's top-level element must be of that type or a subclass of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppButton addTransactionButton;

  @NonNull
  public final AppEditText amount;

  @NonNull
  public final AppTextView amountCurrency;

  @NonNull
  public final LinearLayout balanceContainer;

  @NonNull
  public final ImageButton calculatorLauncher;

  @NonNull
  public final View cameraDivider;

  @NonNull
  public final AppCompatImageView cameraPicker;

  @NonNull
  public final SimpleDraweeView categoryIcon;

  @NonNull
  public final LinearLayout categoryItem;

  @NonNull
  public final AppTextView categoryName;

  @NonNull
  public final LinearLayout contactAction;

  @NonNull
  public final AppTextView contactBalance;

  @NonNull
  public final LinearLayout contactContainer;

  @NonNull
  public final AppTextView contactCurrency;

  @NonNull
  public final AppTextView contactText;

  @NonNull
  public final AppTextView currency;

  @NonNull
  public final FrameLayout currencyContainer;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final LinearLayout dateHolder;

  @NonNull
  public final AppTextView dateText;

  @NonNull
  public final View deleteDivider;

  @NonNull
  public final AppCompatImageView deleteImage;

  /**
   * Named differently from its layout id: bind finds this view under div1. Renaming that id in the
   * layout means changing the lookup in bind, not this field.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final SwitchCompat dontAffectWalletCheck;

  @NonNull
  public final LinearLayout dontAffectWalletContainer;

  @NonNull
  public final LinearLayout endDateContainer;

  @NonNull
  public final AppTextView endDateText;

  @NonNull
  public final LinearLayout excludeAction;

  /**
   * A CheckBox, unlike the three toggles typed as SwitchCompat, so code that handles all the
   * toggles must treat this one as its own type.
   */
  @NonNull
  public final CheckBox exclusionCheck;

  @NonNull
  public final LinearLayout exclusionContainer;

  @NonNull
  public final LinearLayout extraDetailsContainer;

  @NonNull
  public final AppCompatImageView galleryPicker;

  @NonNull
  public final LinearLayout groupAction;

  @NonNull
  public final AppTextView groupText;

  @NonNull
  public final ImageView hintPriority;

  @NonNull
  public final AppTextView hintText;

  @NonNull
  public final AppTextView itemText;

  @NonNull
  public final LinearLayout moreDetailsContainer;

  @NonNull
  public final AppEditText notes;

  @NonNull
  public final SwitchCompat notifyCheck;

  @NonNull
  public final LinearLayout notifyCheckContainer;

  @NonNull
  public final AppTextView notifyText;

  /**
   * Looked up under the id pr_cont. It is a separate view from transactionPriorityContainer,
   * though both are ConstraintLayouts, and the layout must contain both.
   */
  @NonNull
  public final ConstraintLayout priorityContainer;

  @NonNull
  public final PriorityOptions priorityOptions;

  @NonNull
  public final AppTextView priorityTitle;

  @NonNull
  public final SwitchCompat repeatCheck;

  @NonNull
  public final LinearLayout repeatCheckContainer;

  @NonNull
  public final LinearLayout repeatContainer;

  @NonNull
  public final AppTextView repeatPeriodText;

  @NonNull
  public final AppTextView repeatText;

  @NonNull
  public final LinearLayout startDateContainer;

  @NonNull
  public final AppTextView startDateText;

  /**
   * Typed as a plain TextView, unlike the other text fields here, so only TextView methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView timeText;

  @NonNull
  public final ConstraintLayout transactionPriorityContainer;

  /**
   * Bound to the id transactionform. transactionFormScrollView comes from
   * transactionform_scrollview, which is a distinct view.
   */
  @NonNull
  public final LinearLayout transactionForm;

  @NonNull
  public final ScrollView transactionFormScrollView;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final AppCompatImageView viewImage;

  @NonNull
  public final LinearLayout viewMoreAction;

  @NonNull
  public final LinearLayout viewMoreContainer;

  @NonNull
  public final AppTextView walletBalance;

  @NonNull
  public final AppTextView walletCurrency;

  @NonNull
  public final SimpleDraweeView walletIcon;

  @NonNull
  public final LinearLayout walletItem;

  @NonNull
  public final AppTextView walletName;

  /**
   * Private, so bind is the only path that creates an instance, and the non-null guarantee on
   * every field rests on bind's checks. Arguments are positional and many share a type, such as
   * the AppTextView ones. Swapping two of them still compiles but binds the wrong widget, so the
   * order here, in the field list and in bind's call must stay aligned.
   */
  private TransactionFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull FrameLayout adContainer,
      @NonNull AppButton addTransactionButton, @NonNull AppEditText amount,
      @NonNull AppTextView amountCurrency, @NonNull LinearLayout balanceContainer,
      @NonNull ImageButton calculatorLauncher, @NonNull View cameraDivider,
      @NonNull AppCompatImageView cameraPicker, @NonNull SimpleDraweeView categoryIcon,
      @NonNull LinearLayout categoryItem, @NonNull AppTextView categoryName,
      @NonNull LinearLayout contactAction, @NonNull AppTextView contactBalance,
      @NonNull LinearLayout contactContainer, @NonNull AppTextView contactCurrency,
      @NonNull AppTextView contactText, @NonNull AppTextView currency,
      @NonNull FrameLayout currencyContainer, @NonNull LinearLayout dateContainer,
      @NonNull LinearLayout dateHolder, @NonNull AppTextView dateText,
      @NonNull View deleteDivider, @NonNull AppCompatImageView deleteImage,
      @NonNull View firstDivider, @NonNull SwitchCompat dontAffectWalletCheck,
      @NonNull LinearLayout dontAffectWalletContainer, @NonNull LinearLayout endDateContainer,
      @NonNull AppTextView endDateText, @NonNull LinearLayout excludeAction,
      @NonNull CheckBox exclusionCheck, @NonNull LinearLayout exclusionContainer,
      @NonNull LinearLayout extraDetailsContainer, @NonNull AppCompatImageView galleryPicker,
      @NonNull LinearLayout groupAction, @NonNull AppTextView groupText,
      @NonNull ImageView hintPriority, @NonNull AppTextView hintText,
      @NonNull AppTextView itemText, @NonNull LinearLayout moreDetailsContainer,
      @NonNull AppEditText notes, @NonNull SwitchCompat notifyCheck,
      @NonNull LinearLayout notifyCheckContainer, @NonNull AppTextView notifyText,
      @NonNull ConstraintLayout priorityContainer, @NonNull PriorityOptions priorityOptions,
      @NonNull AppTextView priorityTitle, @NonNull SwitchCompat repeatCheck,
      @NonNull LinearLayout repeatCheckContainer, @NonNull LinearLayout repeatContainer,
      @NonNull AppTextView repeatPeriodText, @NonNull AppTextView repeatText,
      @NonNull LinearLayout startDateContainer, @NonNull AppTextView startDateText,
      @NonNull TextView timeText, @NonNull ConstraintLayout transactionPriorityContainer,
      @NonNull LinearLayout transactionForm, @NonNull ScrollView transactionFormScrollView,
      @NonNull View viewDivider, @NonNull AppCompatImageView viewImage,
      @NonNull LinearLayout viewMoreAction, @NonNull LinearLayout viewMoreContainer,
      @NonNull AppTextView walletBalance, @NonNull AppTextView walletCurrency,
      @NonNull SimpleDraweeView walletIcon, @NonNull LinearLayout walletItem,
      @NonNull AppTextView walletName) {
    // Plain reference copies with no checks of their own. Nulls are kept out earlier, by bind's
    // early exits.
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.adContainer = adContainer;
    this.addTransactionButton = addTransactionButton;
    this.amount = amount;
    this.amountCurrency = amountCurrency;
    this.balanceContainer = balanceContainer;
    this.calculatorLauncher = calculatorLauncher;
    this.cameraDivider = cameraDivider;
    this.cameraPicker = cameraPicker;
    this.categoryIcon = categoryIcon;
    this.categoryItem = categoryItem;
    this.categoryName = categoryName;
    this.contactAction = contactAction;
    this.contactBalance = contactBalance;
    this.contactContainer = contactContainer;
    this.contactCurrency = contactCurrency;
    this.contactText = contactText;
    this.currency = currency;
    this.currencyContainer = currencyContainer;
    this.dateContainer = dateContainer;
    this.dateHolder = dateHolder;
    this.dateText = dateText;
    this.deleteDivider = deleteDivider;
    this.deleteImage = deleteImage;
    this.firstDivider = firstDivider;
    this.dontAffectWalletCheck = dontAffectWalletCheck;
    this.dontAffectWalletContainer = dontAffectWalletContainer;
    this.endDateContainer = endDateContainer;
    this.endDateText = endDateText;
    this.excludeAction = excludeAction;
    this.exclusionCheck = exclusionCheck;
    this.exclusionContainer = exclusionContainer;
    this.extraDetailsContainer = extraDetailsContainer;
    this.galleryPicker = galleryPicker;
    this.groupAction = groupAction;
    this.groupText = groupText;
    this.hintPriority = hintPriority;
    this.hintText = hintText;
    this.itemText = itemText;
    this.moreDetailsContainer = moreDetailsContainer;
    this.notes = notes;
    this.notifyCheck = notifyCheck;
    this.notifyCheckContainer = notifyCheckContainer;
    this.notifyText = notifyText;
    this.priorityContainer = priorityContainer;
    this.priorityOptions = priorityOptions;
    this.priorityTitle = priorityTitle;
    this.repeatCheck = repeatCheck;
    this.repeatCheckContainer = repeatCheckContainer;
    this.repeatContainer = repeatContainer;
    this.repeatPeriodText = repeatPeriodText;
    this.repeatText = repeatText;
    this.startDateContainer = startDateContainer;
    this.startDateText = startDateText;
    this.timeText = timeText;
    this.transactionPriorityContainer = transactionPriorityContainer;
    this.transactionForm = transactionForm;
    this.transactionFormScrollView = transactionFormScrollView;
    this.viewDivider = viewDivider;
    this.viewImage = viewImage;
    this.viewMoreAction = viewMoreAction;
    this.viewMoreContainer = viewMoreContainer;
    this.walletBalance = walletBalance;
    this.walletCurrency = walletCurrency;
    this.walletIcon = walletIcon;
    this.walletItem = walletItem;
    this.walletName = walletName;
  }

  /**
   * Returns the same view object that was passed to bind, typed as ConstraintLayout rather than
   * View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it. With false, parent may be null. If a child view is missing, this throws through bind,
   * and with attachToParent true the view has already been added to parent by then.
   */
  @NonNull
  public static TransactionFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent can still
    // supply layout parameters. Attachment, when asked for, happens in the next step, before any
    // lookups run.
    View root = inflater.inflate(R.layout.transaction_form_fragment, parent, false);
    if (attachToParent) {
      // Adds the view as the last child of parent, using whatever layout parameters inflation
      // produced.
      parent.addView(root);
    }
    // Delegates all lookups to bind, so both entry points apply the same checks and fail the same
    // way.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one produced by inflate. Each lookup
   * assigns its result to a typed local. If a view with the right id has a different type, that
   * assignment throws ClassCastException instead of the missing-view error below.
   */
  @NonNull
  public static TransactionFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // The labeled block turns every failed lookup into a jump past the return. Each break lands on
    // the code after the block, where id still holds the identifier just tried. Only the first
    // missing view is reported; views after it are never looked up.
    missingId: {
      // Setting id before each lookup is what lets the error path name the failing view. A null
      // from this first lookup leaves id at this value, and the message carries its resource name.
      id = com.appsflyer.R.id.action_container;
      // ViewBindings.findChildViewById searches the descendants of rootView. A null here means no
      // descendant carries this id.
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.add_transaction_button;
      AppButton addTransactionButton = ViewBindings.findChildViewById(rootView, id);
      if (addTransactionButton == null) {
        break missingId;
      }

      id = R.id.amount;
      AppEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_currency;
      AppTextView amountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (amountCurrency == null) {
        break missingId;
      }

      id = R.id.balance_container;
      LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.calculatorLauncher;
      ImageButton calculatorLauncher = ViewBindings.findChildViewById(rootView, id);
      if (calculatorLauncher == null) {
        break missingId;
      }

      id = R.id.cameraDivider;
      View cameraDivider = ViewBindings.findChildViewById(rootView, id);
      if (cameraDivider == null) {
        break missingId;
      }

      id = R.id.cameraPicker;
      AppCompatImageView cameraPicker = ViewBindings.findChildViewById(rootView, id);
      if (cameraPicker == null) {
        break missingId;
      }

      id = R.id.category_icon;
      SimpleDraweeView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_item;
      LinearLayout categoryItem = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem == null) {
        break missingId;
      }

      id = R.id.category_name;
      AppTextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.contact_action;
      LinearLayout contactAction = ViewBindings.findChildViewById(rootView, id);
      if (contactAction == null) {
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

      id = R.id.contact_text;
      AppTextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.currency;
      AppTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.currency_container;
      FrameLayout currencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (currencyContainer == null) {
        break missingId;
      }

      id = R.id.date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.date_holder;
      LinearLayout dateHolder = ViewBindings.findChildViewById(rootView, id);
      if (dateHolder == null) {
        break missingId;
      }

      id = R.id.date_text;
      AppTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.deleteDivider;
      View deleteDivider = ViewBindings.findChildViewById(rootView, id);
      if (deleteDivider == null) {
        break missingId;
      }

      id = R.id.deleteImage;
      AppCompatImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      // The layout id is div1 although the field is firstDivider, so searching the layout files
      // for the field name will not find this view.
      id = R.id.div1;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.dontAffectWalletCheck;
      SwitchCompat dontAffectWalletCheck = ViewBindings.findChildViewById(rootView, id);
      if (dontAffectWalletCheck == null) {
        break missingId;
      }

      id = R.id.dontAffectWalletContainer;
      LinearLayout dontAffectWalletContainer = ViewBindings.findChildViewById(rootView, id);
      if (dontAffectWalletContainer == null) {
        break missingId;
      }

      id = R.id.end_date_container;
      LinearLayout endDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (endDateContainer == null) {
        break missingId;
      }

      id = R.id.end_date_text;
      AppTextView endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.exclude_action;
      LinearLayout excludeAction = ViewBindings.findChildViewById(rootView, id);
      if (excludeAction == null) {
        break missingId;
      }

      id = R.id.exclusion_check;
      CheckBox exclusionCheck = ViewBindings.findChildViewById(rootView, id);
      if (exclusionCheck == null) {
        break missingId;
      }

      id = R.id.exclusion_container;
      LinearLayout exclusionContainer = ViewBindings.findChildViewById(rootView, id);
      if (exclusionContainer == null) {
        break missingId;
      }

      id = R.id.extra_details_container;
      LinearLayout extraDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraDetailsContainer == null) {
        break missingId;
      }

      id = R.id.galleryPicker;
      AppCompatImageView galleryPicker = ViewBindings.findChildViewById(rootView, id);
      if (galleryPicker == null) {
        break missingId;
      }

      id = R.id.group_action;
      LinearLayout groupAction = ViewBindings.findChildViewById(rootView, id);
      if (groupAction == null) {
        break missingId;
      }

      id = R.id.group_text;
      AppTextView groupText = ViewBindings.findChildViewById(rootView, id);
      if (groupText == null) {
        break missingId;
      }

      id = R.id.hint_priority;
      ImageView hintPriority = ViewBindings.findChildViewById(rootView, id);
      if (hintPriority == null) {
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

      id = R.id.more_details_container;
      LinearLayout moreDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsContainer == null) {
        break missingId;
      }

      id = R.id.notes;
      AppEditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notify_check;
      SwitchCompat notifyCheck = ViewBindings.findChildViewById(rootView, id);
      if (notifyCheck == null) {
        break missingId;
      }

      id = R.id.notify_check_container;
      LinearLayout notifyCheckContainer = ViewBindings.findChildViewById(rootView, id);
      if (notifyCheckContainer == null) {
        break missingId;
      }

      id = R.id.notify_text;
      AppTextView notifyText = ViewBindings.findChildViewById(rootView, id);
      if (notifyText == null) {
        break missingId;
      }

      // pr_cont feeds priorityContainer. The similarly named transactionPriorityContainer is
      // looked up further down under its own id.
      id = R.id.pr_cont;
      ConstraintLayout priorityContainer = ViewBindings.findChildViewById(rootView, id);
      if (priorityContainer == null) {
        break missingId;
      }

      id = R.id.priorityOptions;
      PriorityOptions priorityOptions = ViewBindings.findChildViewById(rootView, id);
      if (priorityOptions == null) {
        break missingId;
      }

      id = R.id.priorityTitle;
      AppTextView priorityTitle = ViewBindings.findChildViewById(rootView, id);
      if (priorityTitle == null) {
        break missingId;
      }

      id = R.id.repeat_check;
      SwitchCompat repeatCheck = ViewBindings.findChildViewById(rootView, id);
      if (repeatCheck == null) {
        break missingId;
      }

      id = R.id.repeat_check_container;
      LinearLayout repeatCheckContainer = ViewBindings.findChildViewById(rootView, id);
      if (repeatCheckContainer == null) {
        break missingId;
      }

      id = R.id.repeat_container;
      LinearLayout repeatContainer = ViewBindings.findChildViewById(rootView, id);
      if (repeatContainer == null) {
        break missingId;
      }

      id = R.id.repeat_period_text;
      AppTextView repeatPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (repeatPeriodText == null) {
        break missingId;
      }

      id = R.id.repeat_text;
      AppTextView repeatText = ViewBindings.findChildViewById(rootView, id);
      if (repeatText == null) {
        break missingId;
      }

      id = R.id.start_date_container;
      LinearLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.start_date_text;
      AppTextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      // time_text is read as a TextView, so the layout may use any TextView subclass here. The
      // other text views must be AppTextView or a subclass of it.
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.transactionPriorityContainer;
      ConstraintLayout transactionPriorityContainer = ViewBindings.findChildViewById(rootView, id);
      if (transactionPriorityContainer == null) {
        break missingId;
      }

      // The lowercase id transactionform maps to the transactionForm field. The scroll view id
      // below adds a suffix to the same stem.
      id = R.id.transactionform;
      LinearLayout transactionForm = ViewBindings.findChildViewById(rootView, id);
      if (transactionForm == null) {
        break missingId;
      }

      id = R.id.transactionform_scrollview;
      ScrollView transactionFormScrollView = ViewBindings.findChildViewById(rootView, id);
      if (transactionFormScrollView == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewImage;
      AppCompatImageView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.view_more_action;
      LinearLayout viewMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreAction == null) {
        break missingId;
      }

      id = R.id.view_more_container;
      LinearLayout viewMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreContainer == null) {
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

      // The last lookup. Reaching the return below means all 67 views were found, which is the
      // only way a binding object is produced.
      id = R.id.wallet_name;
      AppTextView walletName = ViewBindings.findChildViewById(rootView, id);
      if (walletName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout. That
      // check runs only after all 67 lookups have succeeded. The argument order must mirror the
      // constructor's parameter list exactly.
      return new TransactionFormBinding((ConstraintLayout) rootView, actionContainer, adContainer,
          addTransactionButton, amount, amountCurrency, balanceContainer, calculatorLauncher,
          cameraDivider, cameraPicker, categoryIcon, categoryItem, categoryName, contactAction,
          contactBalance, contactContainer, contactCurrency, contactText, currency, currencyContainer,
          dateContainer, dateHolder, dateText, deleteDivider, deleteImage, firstDivider,
          dontAffectWalletCheck, dontAffectWalletContainer, endDateContainer, endDateText,
          excludeAction, exclusionCheck, exclusionContainer, extraDetailsContainer, galleryPicker,
          groupAction, groupText, hintPriority, hintText, itemText, moreDetailsContainer, notes,
          notifyCheck, notifyCheckContainer, notifyText, priorityContainer, priorityOptions,
          priorityTitle, repeatCheck, repeatCheckContainer, repeatContainer, repeatPeriodText,
          repeatText, startDateContainer, startDateText, timeText, transactionPriorityContainer,
          transactionForm, transactionFormScrollView, viewDivider, viewImage, viewMoreAction,
          viewMoreContainer, walletBalance, walletCurrency, walletIcon, walletItem, walletName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name. It throws Resources.NotFoundException if the resources do not know the id, and that
    // exception would replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals that a field declared non-null could not be filled. For
    // example, when only wallet_name is absent, every earlier lookup succeeds and the message ends
    // with that resource's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
