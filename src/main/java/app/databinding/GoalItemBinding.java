/*
 * Holds typed references to the eighteen child views of the item_goal layout under a FrameLayout
 * root, so callers reach each view through a final field instead of repeated id lookups. inflate
 * creates the layout and hands it to bind. bind looks up every required id in a fixed order, then
 * either builds the holder through the private constructor or throws, naming the first id it could
 * not find. Once built, the fields never change, and getRoot returns the same root that was passed
 * into bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

/**
 * Final, with a private constructor, so bind is the only way to get an instance, and every
 * instance it returns has passed all eighteen lookups.
 */
public final class GoalItemBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private so it is reached only through getRoot, which returns
   * it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so callers get only View methods here unless they cast to the widget the
   * layout really contains.
   */
  @NonNull
  public final View budgetProgress;

  @NonNull
  public final ConstraintLayout budgetProgressContainer;

  @NonNull
  public final LinearLayout budgetTextContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppTextView contactBalance;

  @NonNull
  public final LinearLayout contactContainer;

  @NonNull
  public final AppTextView contactCurrency;

  @NonNull
  public final AppCompatImageView contactIcon;

  @NonNull
  public final AppTextView contactName;

  @NonNull
  public final ImageButton deleteItem;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton doneItem;

  @NonNull
  public final AppTextView endDate;

  @NonNull
  public final AppTextView forMeFlag;

  @NonNull
  public final AppTextView moreDetails;

  @NonNull
  public final AppTextView paid;

  @NonNull
  public final AppTextView startDate;

  @NonNull
  public final AppTextView total;

  /**
   * Stores the arguments without checking them; the NonNull promise holds only because bind
   * rejects every null lookup before calling this.
   */
  private GoalItemBinding(@NonNull FrameLayout rootView, @NonNull View budgetProgress,
      @NonNull ConstraintLayout budgetProgressContainer,
      @NonNull LinearLayout budgetTextContainer, @NonNull CardView cardView,
      @NonNull AppTextView contactBalance, @NonNull LinearLayout contactContainer,
      @NonNull AppTextView contactCurrency, @NonNull AppCompatImageView contactIcon,
      @NonNull AppTextView contactName, @NonNull ImageButton deleteItem, @NonNull View divider,
      @NonNull ImageButton doneItem, @NonNull AppTextView endDate, @NonNull AppTextView forMeFlag,
      @NonNull AppTextView moreDetails, @NonNull AppTextView paid, @NonNull AppTextView startDate,
      @NonNull AppTextView total) {
    this.rootView = rootView;
    this.budgetProgress = budgetProgress;
    this.budgetProgressContainer = budgetProgressContainer;
    this.budgetTextContainer = budgetTextContainer;
    this.cardView = cardView;
    this.contactBalance = contactBalance;
    this.contactContainer = contactContainer;
    this.contactCurrency = contactCurrency;
    this.contactIcon = contactIcon;
    this.contactName = contactName;
    this.deleteItem = deleteItem;
    this.divider = divider;
    this.doneItem = doneItem;
    this.endDate = endDate;
    this.forMeFlag = forMeFlag;
    this.moreDetails = moreDetails;
    this.paid = paid;
    this.startDate = startDate;
    this.total = total;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower return type, so callers get FrameLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent supply layout params for the
    // root without adding it; adding is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_goal, parent, false);
    // parent is touched only on this path, so a null parent works only together with
    // attachToParent false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order and stop at the first missing view: if both divider and total were
   * absent, the exception would name divider, because total is never looked up.
   */
  @NonNull
  public static GoalItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so on a break the shared id variable still holds
      // the one that failed.
      id = R.id.budgetProgress;
      View budgetProgress = ViewBindings.findChildViewById(rootView, id);
      if (budgetProgress == null) {
        break missingId;
      }

      id = R.id.budget_progress_container;
      ConstraintLayout budgetProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (budgetProgressContainer == null) {
        break missingId;
      }

      id = R.id.budget_text_contianer;
      LinearLayout budgetTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (budgetTextContainer == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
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
      AppCompatImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_name;
      AppTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.delete_item;
      ImageButton deleteItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteItem == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.done_item;
      ImageButton doneItem = ViewBindings.findChildViewById(rootView, id);
      if (doneItem == null) {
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

      id = R.id.moreDetails;
      AppTextView moreDetails = ViewBindings.findChildViewById(rootView, id);
      if (moreDetails == null) {
        break missingId;
      }

      id = R.id.paid;
      AppTextView paid = ViewBindings.findChildViewById(rootView, id);
      if (paid == null) {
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

      // The cast needs the root passed to bind to be a FrameLayout; any other root type ends in
      // ClassCastException here, after all child lookups have passed.
      return new GoalItemBinding((FrameLayout) rootView, budgetProgress, budgetProgressContainer,
          budgetTextContainer, cardView, contactBalance, contactContainer, contactCurrency,
          contactIcon, contactName, deleteItem, divider, doneItem, endDate, forMeFlag, moreDetails,
          paid, startDate, total);
    }
    // This gives the full resource name, e.g. com.meldaren.masareef:id/total when total is
    // absent, so the message points to the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing inside bind makes a missing view fail at bind time rather than later, at the first
    // use of an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
