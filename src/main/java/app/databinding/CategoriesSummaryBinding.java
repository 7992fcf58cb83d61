/*
 * Holds one inflated summary layout and exposes its card, categories container, divider, two
 * header texts and the more label as typed non-null fields. inflate builds the tree from the
 * layout resource and passes its root to bind, and bind can also be called on a tree inflated
 * elsewhere. bind searches for each child by id and builds the object only when all six are found;
 * otherwise it throws and names the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

public final class CategoriesSummaryBinding implements ViewBinding {
  /**
   * bind casts the passed root to FrameLayout, so a layout with another root type fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout categoriesContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final AppTextView itemHeader;

  @NonNull
  public final AppTextView itemHeaderDescription;

  @NonNull
  public final AppTextView more;

  private CategoriesSummaryBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull LinearLayout categoriesContainer, @NonNull View divider,
      @NonNull AppTextView itemHeader, @NonNull AppTextView itemHeaderDescription,
      @NonNull AppTextView more) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.categoriesContainer = categoriesContainer;
    this.divider = divider;
    this.itemHeader = itemHeader;
    this.itemHeaderDescription = itemHeaderDescription;
    this.more = more;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create the root's layout params, and adding is
    // done separately below. A true attachToParent needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_categories_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.categories_container;
      LinearLayout categoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_header;
      AppTextView itemHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemHeader == null) {
        break missingId;
      }

      id = R.id.item_header_description;
      AppTextView itemHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderDescription == null) {
        break missingId;
      }

      id = R.id.more;
      AppTextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      return new CategoriesSummaryBinding((FrameLayout) rootView, cardView, categoriesContainer,
          divider, itemHeader, itemHeaderDescription, more);
    }
    // id still holds the value set before the failed lookup. If the card is found but the
    // categories container is not, the name resolved here is that of categories_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
