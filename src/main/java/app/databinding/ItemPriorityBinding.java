/*
 * Binds the priority item layout, a `LinearLayout` root, to its icon, five `AppTextView`s and a
 * separator view. `inflate` creates the tree and passes the root to `bind`. `bind` finds each
 * child by id in field order and builds the binding only when all seven are present; otherwise it
 * throws a `NullPointerException` naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemPriorityBinding implements ViewBinding {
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

  /**
   * Typed as a plain `View`, so a widget of any class carrying its id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  private ItemPriorityBinding(@NonNull LinearLayout rootView, @NonNull AppTextView budget,
      @NonNull SimpleDraweeView categoryIcon, @NonNull AppTextView categoryName,
      @NonNull AppTextView comparisonBudget, @NonNull AppTextView comparisonPercentage,
      @NonNull AppTextView currency, @NonNull View separator) {
    this.rootView = rootView;
    this.budget = budget;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.comparisonBudget = comparisonBudget;
    this.comparisonPercentage = comparisonPercentage;
    this.currency = currency;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is told not to attach and returns the layout root. The root is then added to
   * `parent` here when asked, which requires `parent` to be non-null in that case.
   */
  @NonNull
  public static ItemPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriorityBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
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

      // The two comparison views are required like the rest; a layout lacking either cannot be
      // bound at all, not even partly.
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

      // Looked up by the id `seperator`, which differs from the field name `separator`.
      id = R.id.seperator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root is cast last, so every missing child is reported before a wrong root type could
      // raise `ClassCastException`.
      return new ItemPriorityBinding((LinearLayout) rootView, budget, categoryIcon, categoryName,
          comparisonBudget, comparisonPercentage, currency, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
