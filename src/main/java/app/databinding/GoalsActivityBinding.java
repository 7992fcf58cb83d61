/*
 * Binds the activity_goals layout, a CoordinatorLayout root holding an app bar, a toolbar, a
 * floating action button, a recycler and an empty-list hint with its message text. Both inflate
 * overloads produce the root and pass it to bind. bind finds the six required children in order
 * and throws naming the first one absent; a successful bind yields a holder whose fields stay
 * fixed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class GoalsActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout emptyListHint;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final AppTextView goalsHintMessage;

  @NonNull
  public final RecyclerView goalsRecycler;

  @NonNull
  public final Toolbar toolbar;

  private GoalsActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout emptyListHint, @NonNull FloatingActionButton floatingActionButton,
      @NonNull AppTextView goalsHintMessage, @NonNull RecyclerView goalsRecycler,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emptyListHint = emptyListHint;
    this.floatingActionButton = floatingActionButton;
    this.goalsHintMessage = goalsHintMessage;
    this.goalsRecycler = goalsRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is inflated without parent
   * layout params and is never added to any view by this call.
   */
  @NonNull
  public static GoalsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens solely in the addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_goals, parent, false);
    // This path dereferences parent, so it needs a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalsActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.empty_list_hint;
      LinearLayout emptyListHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyListHint == null) {
        break missingId;
      }

      // Lookups follow field order, so with appbar and toolbar both absent the error names appbar
      // and the later ids are never searched.
      id = R.id.floatingActionButton;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.goalsHintMessage;
      AppTextView goalsHintMessage = ViewBindings.findChildViewById(rootView, id);
      if (goalsHintMessage == null) {
        break missingId;
      }

      id = R.id.goalsRecycler;
      RecyclerView goalsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (goalsRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the root to be a CoordinatorLayout; another root type throws
      // ClassCastException only after all six children were found.
      return new GoalsActivityBinding((CoordinatorLayout) rootView, appbar, emptyListHint,
          floatingActionButton, goalsHintMessage, goalsRecycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
