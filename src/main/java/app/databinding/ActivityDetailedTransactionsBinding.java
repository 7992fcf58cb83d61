/*
 * Wraps the activity_detailed_transactions layout so callers get typed references to its app bar,
 * toolbar buttons, search input, transactions list, empty-list hint and floating button without
 * their own lookups. Callers start at inflate, which creates the view tree and hands its root to
 * bind. bind finds each required child by id, stopping at the first one that is absent, and passes
 * the full set to the private constructor. The object then holds these references for the life of
 * the binding, and getRoot returns the tree's outermost view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding for the activity_detailed_transactions layout
 * 
 * Holds the toolbar actions, search input, transactions list, empty-list hint and floating button
 */
public final class ActivityDetailedTransactionsBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot. bind casts whatever view it receives to
   * CoordinatorLayout, so a root of any other type fails there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout constraintLayout;

  @NonNull
  public final ImageButton delete;

  /**
   * Holds a nested binding, not a plain view. bind passes the found empty_list_hint view to
   * TransactionsHintBinding.bind, so the hint's own children are reached through this object.
   */
  @NonNull
  public final TransactionsHintBinding emptyListHint;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final ImageButton reorderTransactionsAction;

  @NonNull
  public final ImageButton statsAction;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView transactionsRecycler;

  @NonNull
  public final AppEditText transactionsSearchInput;

  private ActivityDetailedTransactionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout constraintLayout,
      @NonNull ImageButton delete, @NonNull TransactionsHintBinding emptyListHint,
      @NonNull FloatingActionButton floatingActionButton,
      @NonNull ImageButton reorderTransactionsAction, @NonNull ImageButton statsAction,
      @NonNull Toolbar toolbar, @NonNull RecyclerView transactionsRecycler,
      @NonNull AppEditText transactionsSearchInput) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.constraintLayout = constraintLayout;
    this.delete = delete;
    this.emptyListHint = emptyListHint;
    this.floatingActionButton = floatingActionButton;
    this.reorderTransactionsAction = reorderTransactionsAction;
    this.statsAction = statsAction;
    this.toolbar = toolbar;
    this.transactionsRecycler = transactionsRecycler;
    this.transactionsSearchInput = transactionsSearchInput;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailedTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays detached.
    // The caller must attach getRoot() itself, for example as the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailedTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. A non-null parent still supplies layout parameters,
    // but attaching is done separately below, so the value passed to bind is the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_detailed_transactions, parent, false);
    // attachToParent true needs a non-null parent, or parent.addView throws NullPointerException.
    // The one-argument inflate always passes false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailedTransactionsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this labelled block to the exception below, with id still
    // holding the failed view's id. Reaching the end of the block means all ten views were found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      LinearLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.empty_list_hint;
      View emptyListHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyListHint == null) {
        break missingId;
      }
      TransactionsHintBinding binding_emptyListHint = TransactionsHintBinding.bind(emptyListHint);

      id = R.id.floatingActionButton;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.reorder_transactions_action;
      ImageButton reorderTransactionsAction = ViewBindings.findChildViewById(rootView, id);
      if (reorderTransactionsAction == null) {
        break missingId;
      }

      id = R.id.statsAction;
      ImageButton statsAction = ViewBindings.findChildViewById(rootView, id);
      if (statsAction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transactions_recycler;
      RecyclerView transactionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (transactionsRecycler == null) {
        break missingId;
      }

      id = R.id.transactions_search_input;
      AppEditText transactionsSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (transactionsSearchInput == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // CoordinatorLayout throws ClassCastException here, not the missing-view exception.
      return new ActivityDetailedTransactionsBinding((CoordinatorLayout) rootView, appbar,
          constraintLayout, delete, binding_emptyListHint, floatingActionButton,
          reorderTransactionsAction, statsAction, toolbar, transactionsRecycler,
          transactionsSearchInput);
    }
    // Only the first missing view is reported, in the order checked above. If both delete and
    // toolbar are absent, id holds R.id.delete and the message ends with its full resource name in
    // package:id/delete form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
