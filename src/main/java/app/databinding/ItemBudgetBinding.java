/*
 * Binds the budget row layout's thirteen views: a category name with its icon, budget and expense
 * texts, a plain View named budgetProgress inside a ConstraintLayout, a comparison percentage and
 * an edit button. inflate always needs the parent arguments. It inflates the tree and passes it to
 * bind, which looks up the ids in a fixed order and builds the binding only once each is found. A
 * missing id ends the lookup and throws a NullPointerException that names it, so no partial
 * binding is ever returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemBudgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppTextView budget;

  @NonNull
  public final LinearLayout budgetComparisonContainer;

  /**
   * Typed as plain View, so only View methods such as setLayoutParams or setBackground are
   * available on it without a cast.
   */
  @NonNull
  public final View budgetProgress;

  @NonNull
  public final ConstraintLayout budgetProgressContainer;

  @NonNull
  public final LinearLayout budgetTextContainer;

  @NonNull
  public final LinearLayout categoryContainer;

  /**
   * The binding only holds this image view; setting an image on it is left to the caller.
   */
  @NonNull
  public final SimpleDraweeView categoryIcon;

  @NonNull
  public final AppTextView categoryName;

  @NonNull
  public final ConstraintLayout clickableContainer;

  @NonNull
  public final AppTextView compPercent;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageButton editBudget;

  @NonNull
  public final AppTextView expenses;

  /**
   * Takes fourteen arguments that bind passes by position. Reordering parameters would silently
   * swap views of the same type, for example budget and categoryName, which are both AppTextView.
   */
  private ItemBudgetBinding(@NonNull FrameLayout rootView, @NonNull AppTextView budget,
      @NonNull LinearLayout budgetComparisonContainer, @NonNull View budgetProgress,
      @NonNull ConstraintLayout budgetProgressContainer, @NonNull LinearLayout budgetTextContainer,
      @NonNull LinearLayout categoryContainer, @NonNull SimpleDraweeView categoryIcon,
      @NonNull AppTextView categoryName, @NonNull ConstraintLayout clickableContainer,
      @NonNull AppTextView compPercent, @NonNull View divider,
      @NonNull AppCompatImageButton editBudget, @NonNull AppTextView expenses) {
    this.rootView = rootView;
    this.budget = budget;
    this.budgetComparisonContainer = budgetComparisonContainer;
    this.budgetProgress = budgetProgress;
    this.budgetProgressContainer = budgetProgressContainer;
    this.budgetTextContainer = budgetTextContainer;
    this.categoryContainer = categoryContainer;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.clickableContainer = clickableContainer;
    this.compPercent = compPercent;
    this.divider = divider;
    this.editBudget = editBudget;
    this.expenses = expenses;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Works with a null parent and attachToParent false, in which case the root gets no parent
    // layout params.
    View root = inflater.inflate(R.layout.item_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBudgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.budget;
      AppTextView budget = ViewBindings.findChildViewById(rootView, id);
      if (budget == null) {
        break missingId;
      }

      // The id is budget_comparison_contianer while the field is budgetComparisonContainer.
      // Renaming the id in the layout requires changing this reference too, as for
      // budget_text_contianer and clickableContianer below.
      id = R.id.budget_comparison_contianer;
      LinearLayout budgetComparisonContainer = ViewBindings.findChildViewById(rootView, id);
      if (budgetComparisonContainer == null) {
        break missingId;
      }

      id = R.id.budgetProgress;
      // budgetProgress and divider are both looked up as plain View, so any view class under these
      // ids passes without a cast error.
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

      id = R.id.category_container;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.category_icon;
      SimpleDraweeView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_name;
      AppTextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.clickableContianer;
      ConstraintLayout clickableContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickableContainer == null) {
        break missingId;
      }

      id = R.id.comp_percent;
      AppTextView compPercent = ViewBindings.findChildViewById(rootView, id);
      if (compPercent == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_budget;
      AppCompatImageButton editBudget = ViewBindings.findChildViewById(rootView, id);
      if (editBudget == null) {
        break missingId;
      }

      id = R.id.expenses;
      AppTextView expenses = ViewBindings.findChildViewById(rootView, id);
      if (expenses == null) {
        break missingId;
      }

      // The root is cast to FrameLayout last; none of the lookups above check the root's type.
      return new ItemBudgetBinding((FrameLayout) rootView, budget, budgetComparisonContainer,
          budgetProgress, budgetProgressContainer, budgetTextContainer, categoryContainer,
          categoryIcon, categoryName, clickableContainer, compPercent, divider, editBudget,
          expenses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if edit_budget is absent but the eleven views before it were found, the message
    // names edit_budget and expenses is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
