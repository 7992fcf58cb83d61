/*
 * Gives typed references to the views of the budgets_fragment layout through the same
 * inflate-then-bind path. bind checks seven children in a fixed order, and the first missing one
 * aborts with an exception naming its id. The empty-list hint is held as a nested
 * TransactionsHintBinding rather than a raw view, so its children are reached through that object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

public final class BudgetsFragmentBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to FrameLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout budgetsContainer;

  @NonNull
  public final AppTextView budgetsInterval;

  @NonNull
  public final LinearLayout budgetsIntervalClick;

  @NonNull
  public final FrameLayout budgetsIntervalContainer;

  @NonNull
  public final ProgressBar budgetsLoader;

  @NonNull
  public final RecyclerView debtsRecycler;

  /**
   * Not a view but a binding wrapped around the empty_list_hint subtree, built in bind once that
   * subtree's root is found.
   */
  @NonNull
  public final TransactionsHintBinding emptyListHint;

  private BudgetsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout budgetsContainer, @NonNull AppTextView budgetsInterval,
      @NonNull LinearLayout budgetsIntervalClick,
      @NonNull FrameLayout budgetsIntervalContainer, @NonNull ProgressBar budgetsLoader,
      @NonNull RecyclerView debtsRecycler, @NonNull TransactionsHintBinding emptyListHint) {
    this.rootView = rootView;
    this.budgetsContainer = budgetsContainer;
    this.budgetsInterval = budgetsInterval;
    this.budgetsIntervalClick = budgetsIntervalClick;
    this.budgetsIntervalContainer = budgetsIntervalContainer;
    this.budgetsLoader = budgetsLoader;
    this.debtsRecycler = debtsRecycler;
    this.emptyListHint = emptyListHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; the root is attached by the check
    // below, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.budgets_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetsFragmentBinding bind(@NonNull View rootView) {
    // Records the id being looked up before each lookup, so the error path can name the view that
    // was missing.
    int id;
    // Every null result breaks to the throw below; only a complete set reaches the constructor.
    missingId: {
      id = R.id.budgets_container;
      FrameLayout budgetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (budgetsContainer == null) {
        break missingId;
      }

      id = R.id.budgetsInterval;
      AppTextView budgetsInterval = ViewBindings.findChildViewById(rootView, id);
      if (budgetsInterval == null) {
        break missingId;
      }

      id = R.id.budgetsIntervalClick;
      LinearLayout budgetsIntervalClick = ViewBindings.findChildViewById(rootView, id);
      if (budgetsIntervalClick == null) {
        break missingId;
      }

      id = R.id.budgetsIntervalContainer;
      FrameLayout budgetsIntervalContainer = ViewBindings.findChildViewById(rootView, id);
      if (budgetsIntervalContainer == null) {
        break missingId;
      }

      id = R.id.budgetsLoader;
      ProgressBar budgetsLoader = ViewBindings.findChildViewById(rootView, id);
      if (budgetsLoader == null) {
        break missingId;
      }

      id = R.id.debtsRecycler;
      RecyclerView debtsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (debtsRecycler == null) {
        break missingId;
      }

      id = R.id.empty_list_hint;
      // Taken as a plain View because only its subtree's root is needed here; it is wrapped in a
      // binding on the next step.
      View emptyListHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyListHint == null) {
        break missingId;
      }
      // Runs only after the null check above, so TransactionsHintBinding.bind never receives null
      // from here.
      TransactionsHintBinding binding_emptyListHint = TransactionsHintBinding.bind(emptyListHint);

      return new BudgetsFragmentBinding((FrameLayout) rootView, budgetsContainer, budgetsInterval,
          budgetsIntervalClick, budgetsIntervalContainer, budgetsLoader, debtsRecycler,
          binding_emptyListHint);
    }
    // Builds the exception message from the resource name of the last id tried, which is the one
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
