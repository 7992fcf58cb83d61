/*
 * Wraps the item_filter_header layout, exposing the header title and date text, the
 * comparable-period row with its dates, and the save-file and show-transactions buttons. inflate
 * builds the tree inside a required parent and passes the root to bind. bind finds the six
 * children by id and either builds the binding or throws naming the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

/**
 * View binding for the item_filter_header layout
 * 
 * Holds the header title and dates, the comparable period, and the save and show-transactions buttons
 */
public final class ItemFilterHeaderBinding implements ViewBinding {
  /**
   * The header's outermost view; bind casts to ConstraintLayout only after all six lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTextView comparableDates;

  @NonNull
  public final LinearLayout comparablePeriod;

  @NonNull
  public final AppTextView headerDates;

  @NonNull
  public final AppTextView headerTitle;

  @NonNull
  public final ImageButton saveFileAction;

  @NonNull
  public final ImageButton showTransactions;

  private ItemFilterHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTextView comparableDates, @NonNull LinearLayout comparablePeriod,
      @NonNull AppTextView headerDates, @NonNull AppTextView headerTitle,
      @NonNull ImageButton saveFileAction, @NonNull ImageButton showTransactions) {
    this.rootView = rootView;
    this.comparableDates = comparableDates;
    this.comparablePeriod = comparablePeriod;
    this.headerDates = headerDates;
    this.headerTitle = headerTitle;
    this.saveFileAction = saveFileAction;
    this.showTransactions = showTransactions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the header's own root. Attaching, if
    // requested, happens only through the addView call below.
    View root = inflater.inflate(R.layout.item_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // id is set before each lookup, so a break leaves it pointing at the view that was not found.
    // Falling off the end of the block means every view was found.
    missingId: {
      id = R.id.comparableDates;
      AppTextView comparableDates = ViewBindings.findChildViewById(rootView, id);
      if (comparableDates == null) {
        break missingId;
      }

      id = R.id.comparablePeriod;
      LinearLayout comparablePeriod = ViewBindings.findChildViewById(rootView, id);
      if (comparablePeriod == null) {
        break missingId;
      }

      id = R.id.headerDates;
      AppTextView headerDates = ViewBindings.findChildViewById(rootView, id);
      if (headerDates == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      AppTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.save_file_action;
      ImageButton saveFileAction = ViewBindings.findChildViewById(rootView, id);
      if (saveFileAction == null) {
        break missingId;
      }

      id = R.id.show_transactions;
      ImageButton showTransactions = ViewBindings.findChildViewById(rootView, id);
      if (showTransactions == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the six views
      // have been found.
      return new ItemFilterHeaderBinding((ConstraintLayout) rootView, comparableDates,
          comparablePeriod, headerDates, headerTitle, saveFileAction, showTransactions);
    }
    // Only the first missing id in check order is reported. If both headerDates and
    // show_transactions are absent, the message ends with the name in package:id/headerDates form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
