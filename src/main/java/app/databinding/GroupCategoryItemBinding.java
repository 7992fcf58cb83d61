/*
 * Binds item_group_category, a row with a LinearLayout root and eleven required child views: text
 * views, an image, an image button, a reorder image, a Fresco SimpleDraweeView and a plain
 * separator View. inflate builds the row and passes it to bind. bind looks up the children in
 * field order and stops at the first one absent, reporting its resource name. The holder it
 * returns keeps all eleven references final, and getRoot gives back the LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class GroupCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final AppTextView budget;

  @NonNull
  public final AppCompatImageButton categoryAction;

  @NonNull
  public final AppTextView categoryHint;

  /**
   * Typed as Fresco's SimpleDraweeView, so callers reach its URI-based image methods directly.
   */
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
  public final AppCompatImageView reorderCategory;

  /**
   * The field is named separator while its layout id is seperator; bind maps one to the other, so
   * renaming either side must keep that lookup in step.
   */
  @NonNull
  public final View separator;

  private GroupCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull AppTextView budget, @NonNull AppCompatImageButton categoryAction,
      @NonNull AppTextView categoryHint, @NonNull SimpleDraweeView categoryIcon,
      @NonNull AppTextView categoryName, @NonNull AppTextView comparisonBudget,
      @NonNull AppTextView comparisonPercentage, @NonNull AppTextView currency,
      @NonNull AppCompatImageView reorderCategory, @NonNull View separator) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.budget = budget;
    this.categoryAction = categoryAction;
    this.categoryHint = categoryHint;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.comparisonBudget = comparisonBudget;
    this.comparisonPercentage = comparisonPercentage;
    this.currency = currency;
    this.reorderCategory = reorderCategory;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; the root joins it through addView only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupCategoryItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // Lookups stop at the first failure: with reorder_category and seperator both absent, the
    // message names reorder_category, and seperator is never searched.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.budget;
      AppTextView budget = ViewBindings.findChildViewById(rootView, id);
      if (budget == null) {
        break missingId;
      }

      id = R.id.categoryAction;
      AppCompatImageButton categoryAction = ViewBindings.findChildViewById(rootView, id);
      if (categoryAction == null) {
        break missingId;
      }

      id = R.id.category_hint;
      AppTextView categoryHint = ViewBindings.findChildViewById(rootView, id);
      if (categoryHint == null) {
        break missingId;
      }

      id = R.id.category_icon;
      // The lookup is generic, so this assignment casts the result; a view with this id but
      // another type throws ClassCastException here instead of the missing-view message.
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

      id = R.id.reorder_category;
      AppCompatImageView reorderCategory = ViewBindings.findChildViewById(rootView, id);
      if (reorderCategory == null) {
        break missingId;
      }

      id = R.id.seperator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Every child is found before this cast, so a root that is not a LinearLayout fails only at
      // this point, with ClassCastException.
      return new GroupCategoryItemBinding((LinearLayout) rootView, arrow, budget, categoryAction,
          categoryHint, categoryIcon, categoryName, comparisonBudget, comparisonPercentage,
          currency, reorderCategory, separator);
    }
    // For example, this gives com.meldaren.masareef:id/seperator when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
