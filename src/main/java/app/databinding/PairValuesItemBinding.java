/*
 * Gives typed references to the card, header and list views of the item_pair_values layout.
 * inflate builds the layout and passes its root to bind. bind checks the three ids in order, and
 * the first one missing ends in an exception that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

public final class PairValuesItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Taken from the card_view id; bind fails if that view is absent.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppTextView pairValuesHeader;

  /**
   * The list inside the card; only the reference is held here, with no adapter or layout manager
   * set by this class.
   */
  @NonNull
  public final RecyclerView pairsRecyclerView;

  private PairValuesItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull AppTextView pairValuesHeader, @NonNull RecyclerView pairsRecyclerView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.pairValuesHeader = pairValuesHeader;
    this.pairsRecyclerView = pairsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairValuesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the root is attached below when attachToParent is
    // true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.item_pair_values, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairValuesItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the missing view's id in it for the error message.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.pairValuesHeader;
      AppTextView pairValuesHeader = ViewBindings.findChildViewById(rootView, id);
      if (pairValuesHeader == null) {
        break missingId;
      }

      id = R.id.pairsRecyclerView;
      RecyclerView pairsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pairsRecyclerView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a layout with another root type throws ClassCastException
      // here.
      return new PairValuesItemBinding((FrameLayout) rootView, cardView, pairValuesHeader,
          pairsRecyclerView);
    }
    // getResourceName turns the failing id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
