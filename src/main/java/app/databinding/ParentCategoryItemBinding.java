/*
 * Gives typed references to the ten child views of the item_parent_category layout, whose root is
 * a LinearLayout. inflate builds the tree and hands its root to bind. bind looks the views up by
 * id in a fixed order and throws an exception naming the first missing one, so a binding is built
 * only with all ten present. The public final fields are set once in the private constructor and
 * never change afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ParentCategoryItemBinding implements ViewBinding {
  /**
   * Root of the item; bind casts the given view to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTextView budget;

  @NonNull
  public final AppTextView categoryHint;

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
   * An AppCompatImageButton, so click handling can be set on this field directly.
   */
  @NonNull
  public final AppCompatImageButton editCategory;

  @NonNull
  public final AppCompatImageView reorderCategory;

  /**
   * Held as a plain View since only its id is needed; bind finds it under R.id.seperator, a
   * different spelling from this field's name.
   */
  @NonNull
  public final View separator;

  private ParentCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull AppTextView budget,
      @NonNull AppTextView categoryHint, @NonNull SimpleDraweeView categoryIcon,
      @NonNull AppTextView categoryName, @NonNull AppTextView comparisonBudget,
      @NonNull AppTextView comparisonPercentage, @NonNull AppTextView currency,
      @NonNull AppCompatImageButton editCategory, @NonNull AppCompatImageView reorderCategory,
      @NonNull View separator) {
    this.rootView = rootView;
    this.budget = budget;
    this.categoryHint = categoryHint;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.comparisonBudget = comparisonBudget;
    this.comparisonPercentage = comparisonPercentage;
    this.currency = currency;
    this.editCategory = editCategory;
    this.reorderCategory = reorderCategory;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done by hand just below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_parent_category, parent, false);
    // A null parent with attachToParent true throws NullPointerException on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentCategoryItemBinding bind(@NonNull View rootView) {
    // Each step writes its id here before looking it up, so the error path reports the one that
    // failed.
    int id;
    // The first null lookup leaves this block; later ids are then not checked at all.
    missingId: {
      id = R.id.budget;
      AppTextView budget = ViewBindings.findChildViewById(rootView, id);
      if (budget == null) {
        break missingId;
      }

      id = R.id.category_hint;
      AppTextView categoryHint = ViewBindings.findChildViewById(rootView, id);
      if (categoryHint == null) {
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

      id = R.id.reorder_category;
      AppCompatImageView reorderCategory = ViewBindings.findChildViewById(rootView, id);
      if (reorderCategory == null) {
        break missingId;
      }

      // The id is written seperator while the Java field is separator; searching the layout for
      // the field's spelling will not find it.
      id = R.id.seperator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views, so every constructor argument is
      // non-null.
      return new ParentCategoryItemBinding((LinearLayout) rootView, budget, categoryHint,
          categoryIcon, categoryName, comparisonBudget, comparisonPercentage, currency, editCategory,
          reorderCategory, separator);
    }
    // Builds the message from the resource name of the id that was missing; an id the resources do
    // not know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
