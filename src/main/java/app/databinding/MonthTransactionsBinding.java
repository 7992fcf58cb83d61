/*
 * Binds month_transactions_fragment under a FrameLayout root. The root holds an interval label
 * with its clickable row and container, a recycler, and an empty_list_hint subtree that is wrapped
 * in its own TransactionsHintBinding. inflate creates the view tree, and bind resolves each child
 * in order. It hands the hint subtree to TransactionsHintBinding.bind before going on, so the
 * returned holder gives typed access to both this layout and the nested one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

public final class MonthTransactionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding rather than a View, so the hint's own children are reached through this
   * field's members.
   */
  @NonNull
  public final TransactionsHintBinding emptyListHint;

  @NonNull
  public final AppTextView transactionsInterval;

  @NonNull
  public final LinearLayout transactionsIntervalClick;

  @NonNull
  public final FrameLayout transactionsIntervalContainer;

  @NonNull
  public final RecyclerView transactionsRecycler;

  private MonthTransactionsBinding(@NonNull FrameLayout rootView,
      @NonNull TransactionsHintBinding emptyListHint,
      @NonNull AppTextView transactionsInterval,
      @NonNull LinearLayout transactionsIntervalClick,
      @NonNull FrameLayout transactionsIntervalContainer,
      @NonNull RecyclerView transactionsRecycler) {
    this.rootView = rootView;
    this.emptyListHint = emptyListHint;
    this.transactionsInterval = transactionsInterval;
    this.transactionsIntervalClick = transactionsIntervalClick;
    this.transactionsIntervalContainer = transactionsIntervalContainer;
    this.transactionsRecycler = transactionsRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.month_transactions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthTransactionsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.empty_list_hint;
      // Kept as a plain View because only the nested bind needs it; the null check here makes a
      // missing empty_list_hint report that id.
      View emptyListHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyListHint == null) {
        break missingId;
      }
      // Runs before transactionsInterval is looked up, so any exception from binding the hint
      // escapes from here, ahead of this method's own missing-view message.
      TransactionsHintBinding binding_emptyListHint = TransactionsHintBinding.bind(emptyListHint);

      id = R.id.transactionsInterval;
      AppTextView transactionsInterval = ViewBindings.findChildViewById(rootView, id);
      if (transactionsInterval == null) {
        break missingId;
      }

      id = R.id.transactionsIntervalClick;
      LinearLayout transactionsIntervalClick = ViewBindings.findChildViewById(rootView, id);
      if (transactionsIntervalClick == null) {
        break missingId;
      }

      id = R.id.transactionsIntervalContainer;
      FrameLayout transactionsIntervalContainer = ViewBindings.findChildViewById(rootView, id);
      if (transactionsIntervalContainer == null) {
        break missingId;
      }

      id = R.id.transactions_recycler;
      RecyclerView transactionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (transactionsRecycler == null) {
        break missingId;
      }

      // The nested binding object, not the raw hint view, goes into the constructor; the cast
      // needs the root to be a FrameLayout.
      return new MonthTransactionsBinding((FrameLayout) rootView, binding_emptyListHint,
          transactionsInterval, transactionsIntervalClick, transactionsIntervalContainer,
          transactionsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
