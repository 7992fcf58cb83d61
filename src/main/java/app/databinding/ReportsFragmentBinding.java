/*
 * Gives typed references to the two children of the reports_fragment layout: a nested binding for
 * the empty-list hint and the transactions list. inflate builds the layout and passes its root to
 * bind. The hint is found and wrapped first, then the list is looked up, and the first missing id
 * ends in an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;

public final class ReportsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding around the empty_list_hint subtree rather than the view itself.
   */
  @NonNull
  public final TransactionsHintBinding emptyListHint;

  @NonNull
  public final RecyclerView transactionsRecycler;

  private ReportsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TransactionsHintBinding emptyListHint,
      @NonNull RecyclerView transactionsRecycler) {
    this.rootView = rootView;
    this.emptyListHint = emptyListHint;
    this.transactionsRecycler = transactionsRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is only allowed while attachToParent is false, because the addView below would
    // otherwise throw NullPointerException.
    View root = inflater.inflate(R.layout.reports_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_list_hint;
      View emptyListHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyListHint == null) {
        break missingId;
      }
      // Runs before the list lookup, so if this nested bind throws, the transactions_recycler id
      // is never checked.
      TransactionsHintBinding binding_emptyListHint = TransactionsHintBinding.bind(emptyListHint);

      id = R.id.transactions_recycler;
      RecyclerView transactionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (transactionsRecycler == null) {
        break missingId;
      }

      return new ReportsFragmentBinding((FrameLayout) rootView, binding_emptyListHint,
          transactionsRecycler);
    }
    // Reports the last id tried, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
