/*
 * Binds one sub-category row with a LinearLayout root: icon, name, budget, currency, a comparison
 * budget with its percentage, and an edit button. inflate turns R.layout.item_sub_category into a
 * view tree, and bind resolves the seven child ids in order. The constructor runs only when all
 * seven are present; otherwise bind throws a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * getRoot returns LinearLayout here, so callers get that type without a cast.
 */
public final class ItemSubCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTextView budget;

  @NonNull
  public final SimpleDraweeView categoryIcon;

  @NonNull
  public final AppTextView categoryName;

  @NonNull
  public final AppTextView comparisonBudget;

  @NonNull
  public final AppTextView comparisonPercentage;

  @NonNull
  public final AppTextView currency;

  @NonNull
  public final AppCompatImageButton editCategory;

  /**
   * Five arguments share the AppTextView type (budget, categoryName, comparisonBudget,
   * comparisonPercentage, currency), so the compiler cannot catch a swapped order. bind must pass
   * them in exactly this declared order.
   */
  private ItemSubCategoryBinding(@NonNull LinearLayout rootView, @NonNull AppTextView budget,
      @NonNull SimpleDraweeView categoryIcon, @NonNull AppTextView categoryName,
      @NonNull AppTextView comparisonBudget, @NonNull AppTextView comparisonPercentage,
      @NonNull AppTextView currency, @NonNull AppCompatImageButton editCategory) {
    this.rootView = rootView;
    this.budget = budget;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.comparisonBudget = comparisonBudget;
    this.comparisonPercentage = comparisonPercentage;
    this.currency = currency;
    this.editCategory = editCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params during inflation. Attaching is done
    // separately, so the value kept is always the inflated LinearLayout.
    View root = inflater.inflate(R.layout.item_sub_category, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.budget;
      AppTextView budget = ViewBindings.findChildViewById(rootView, id);
      if (budget == null) {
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

      id = R.id.comparisonBudget;
      AppTextView comparisonBudget = ViewBindings.findChildViewById(rootView, id);
      if (comparisonBudget == null) {
        break missingId;
      }

      id = R.id.comparisonPercentage;
      AppTextView comparisonPercentage = ViewBindings.findChildViewById(rootView, id);
      if (comparisonPercentage == null) {
        break missingId;
      }

      id = R.id.currency;
      AppTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.edit_category;
      AppCompatImageButton editCategory = ViewBindings.findChildViewById(rootView, id);
      if (editCategory == null) {
        break missingId;
      }

      // A layout whose top element changed type fails here with ClassCastException, not with the
      // missing-view message.
      return new ItemSubCategoryBinding((LinearLayout) rootView, budget, categoryIcon, categoryName,
          comparisonBudget, comparisonPercentage, currency, editCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first absent view: with both comparisonBudget and currency missing, the
    // message ends with id/comparisonBudget.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
