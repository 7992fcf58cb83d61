/*
 * Binds the category form layout to typed references for its 25 child views plus the
 * `CoordinatorLayout` root. `inflate` creates the view tree and forwards its root to `bind`.
 * `bind` looks the children up one id at a time and constructs the binding only when all of them
 * are present. Several fields take their value from an id that differs from the field name, so
 * when a layout id changes, the matching lookup in `bind` must change with it, or binding fails at
 * runtime with a `NullPointerException` naming the id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.meldaren.masareef.ui.custom.AppEditText;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.meldaren.masareef.ui.custom.PriorityOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityCategoryFormBinding implements ViewBinding {
  /**
   * The inflated root. `bind` casts it to `CoordinatorLayout` only after all 25 lookups succeed,
   * so a missing child is reported before a wrong root type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppButton addCategoryButton;

  @NonNull
  public final FrameLayout addMainCategory;

  @NonNull
  public final LinearLayout addMainCategoryClick;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Bound from `category_icon`. `parentCategoryIcon` below has the same type but is found through
   * its own id, `parent_category_icon`.
   */
  @NonNull
  public final SimpleDraweeView categoryIcon;

  @NonNull
  public final AppEditText categoryName;

  @NonNull
  public final ConstraintLayout categoryPriorityContainer;

  @NonNull
  public final AppTextView categoryType;

  @NonNull
  public final SwitchCompat check;

  @NonNull
  public final ImageButton delete;

  /**
   * Bound from the id `div1` and typed as a plain `View`, so a widget of any class with that id
   * satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView hintPriority;

  @NonNull
  public final AppTextView hintText;

  @NonNull
  public final AppTextView itemText;

  /**
   * Bound from `loader`. The lookup's generic result is cast to the declared type, so a view of
   * another class under this id throws `ClassCastException` instead of being reported missing.
   */
  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final AppButton mergeCategoryTransactions;

  @NonNull
  public final LinearLayout parentCategoryContainer;

  @NonNull
  public final SimpleDraweeView parentCategoryIcon;

  @NonNull
  public final FrameLayout parentCategoryItem;

  @NonNull
  public final AppTextView parentCategoryName;

  /**
   * Bound from `pr_cont`. It is a different view from `categoryPriorityContainer`, which is found
   * through its own id.
   */
  @NonNull
  public final ConstraintLayout priorityContainer;

  @NonNull
  public final PriorityOptions priorityOptions;

  @NonNull
  public final AppTextView priorityTitle;

  @NonNull
  public final AppButton showCategoryTransactions;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCategoryFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppButton addCategoryButton, @NonNull FrameLayout addMainCategory,
      @NonNull LinearLayout addMainCategoryClick, @NonNull AppBarLayout appbar,
      @NonNull SimpleDraweeView categoryIcon, @NonNull AppEditText categoryName,
      @NonNull ConstraintLayout categoryPriorityContainer, @NonNull AppTextView categoryType,
      @NonNull SwitchCompat check, @NonNull ImageButton delete, @NonNull View divider,
      @NonNull ImageView hintPriority, @NonNull AppTextView hintText,
      @NonNull AppTextView itemText, @NonNull FrameLayout loader,
      @NonNull AppButton mergeCategoryTransactions, @NonNull LinearLayout parentCategoryContainer,
      @NonNull SimpleDraweeView parentCategoryIcon, @NonNull FrameLayout parentCategoryItem,
      @NonNull AppTextView parentCategoryName, @NonNull ConstraintLayout priorityContainer,
      @NonNull PriorityOptions priorityOptions, @NonNull AppTextView priorityTitle,
      @NonNull AppButton showCategoryTransactions, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addCategoryButton = addCategoryButton;
    this.addMainCategory = addMainCategory;
    this.addMainCategoryClick = addMainCategoryClick;
    this.appbar = appbar;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.categoryPriorityContainer = categoryPriorityContainer;
    this.categoryType = categoryType;
    this.check = check;
    this.delete = delete;
    this.divider = divider;
    this.hintPriority = hintPriority;
    this.hintText = hintText;
    this.itemText = itemText;
    this.loader = loader;
    this.mergeCategoryTransactions = mergeCategoryTransactions;
    this.parentCategoryContainer = parentCategoryContainer;
    this.parentCategoryIcon = parentCategoryIcon;
    this.parentCategoryItem = parentCategoryItem;
    this.parentCategoryName = parentCategoryName;
    this.priorityContainer = priorityContainer;
    this.priorityOptions = priorityOptions;
    this.priorityTitle = priorityTitle;
    this.showCategoryTransactions = showCategoryTransactions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a null parent with no attaching; the root's layout attributes then have no
   * container to be resolved against.
   */
  @NonNull
  public static ActivityCategoryFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout root itself. The root is then
   * added to `parent` here when requested, and `bind` still receives the root rather than the
   * parent. This needs a non-null parent whenever `attachToParent` is true.
   */
  @NonNull
  public static ActivityCategoryFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_category_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryFormBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Every `break` lands on the error code after this block, carrying in `id` the view that could
    // not be found.
    missingId: {
      id = R.id.add_category_button;
      // `findChildViewById` returns null when no view below `rootView` has the id. The result is
      // cast to `AppButton` at this assignment, so a different widget class under this id fails
      // with `ClassCastException`.
      AppButton addCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (addCategoryButton == null) {
        break missingId;
      }

      id = R.id.addMainCategory;
      FrameLayout addMainCategory = ViewBindings.findChildViewById(rootView, id);
      if (addMainCategory == null) {
        break missingId;
      }

      id = R.id.addMainCategoryClick;
      LinearLayout addMainCategoryClick = ViewBindings.findChildViewById(rootView, id);
      if (addMainCategoryClick == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.category_icon;
      SimpleDraweeView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_name;
      AppEditText categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.categoryPriorityContainer;
      ConstraintLayout categoryPriorityContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryPriorityContainer == null) {
        break missingId;
      }

      id = R.id.category_type;
      AppTextView categoryType = ViewBindings.findChildViewById(rootView, id);
      if (categoryType == null) {
        break missingId;
      }

      id = R.id.check;
      SwitchCompat check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.div1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.merge_category_transactions;
      AppButton mergeCategoryTransactions = ViewBindings.findChildViewById(rootView, id);
      if (mergeCategoryTransactions == null) {
        break missingId;
      }

      id = R.id.parent_category_container;
      LinearLayout parentCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentCategoryContainer == null) {
        break missingId;
      }

      id = R.id.parent_category_icon;
      SimpleDraweeView parentCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (parentCategoryIcon == null) {
        break missingId;
      }

      id = R.id.parent_category_item;
      FrameLayout parentCategoryItem = ViewBindings.findChildViewById(rootView, id);
      if (parentCategoryItem == null) {
        break missingId;
      }

      id = R.id.parent_category_name;
      AppTextView parentCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (parentCategoryName == null) {
        break missingId;
      }

      // `pr_cont` feeds `priorityContainer`. Its place in this chain only decides which id is
      // named when several views are missing.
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

      id = R.id.show_category_transactions;
      AppButton showCategoryTransactions = ViewBindings.findChildViewById(rootView, id);
      if (showCategoryTransactions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every local is non-null by this point; the cast of the root is the last check that can
      // fail.
      return new ActivityCategoryFormBinding((CoordinatorLayout) rootView, addCategoryButton,
          addMainCategory, addMainCategoryClick, appbar, categoryIcon, categoryName,
          categoryPriorityContainer, categoryType, check, delete, divider, hintPriority, hintText,
          itemText, loader, mergeCategoryTransactions, parentCategoryContainer, parentCategoryIcon,
          parentCategoryItem, parentCategoryName, priorityContainer, priorityOptions, priorityTitle,
          showCategoryTransactions, toolbar);
    }
    // `id` still holds the last lookup attempted. For example, if both `check` and `delete` are
    // absent, `check` is tried first and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
