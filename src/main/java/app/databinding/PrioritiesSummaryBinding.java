/*
 * Binds the priorities summary item layout: a FrameLayout root that contains a card, a categories
 * container and two header texts. inflate produces the tree and bind resolves the four children by
 * id in the order they are declared. If one is missing, bind raises an exception naming the first
 * missing id.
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

public final class PrioritiesSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout categoriesContainer;

  @NonNull
  public final AppTextView itemHeader;

  @NonNull
  public final AppTextView itemHeaderDescription;

  private PrioritiesSummaryBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull LinearLayout categoriesContainer, @NonNull AppTextView itemHeader,
      @NonNull AppTextView itemHeaderDescription) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.categoriesContainer = categoriesContainer;
    this.itemHeader = itemHeader;
    this.itemHeaderDescription = itemHeaderDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrioritiesSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies only layout params; attaching is done separately so that bind
    // receives the item's root and not the parent.
    View root = inflater.inflate(R.layout.item_priorities_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrioritiesSummaryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // Example: with card_view and categories_container present but item_header absent, the break
    // leaves id at R.id.item_header and item_header_description is never looked up.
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

      // The cast assumes the layout root is a FrameLayout and runs only after all four children
      // are found.
      return new PrioritiesSummaryBinding((FrameLayout) rootView, cardView, categoriesContainer,
          itemHeader, itemHeaderDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
