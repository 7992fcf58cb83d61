/*
 * Gives typed references to the three child views of the debts_fragment layout. inflate builds the
 * layout and hands its root to bind. bind looks each view up by id and throws an exception naming
 * the first one missing. Unlike the budgets and reports bindings, empty_list_hint is kept here as
 * a plain LinearLayout, not a nested binding.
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

public final class DebtsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView debtsRecycler;

  @NonNull
  public final AppTextView deptsHintMessage;

  /**
   * Found by the empty_list_hint id, but stored as the LinearLayout itself with no nested binding
   * around it.
   */
  @NonNull
  public final LinearLayout emptyListHint;

  private DebtsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView debtsRecycler, @NonNull AppTextView deptsHintMessage,
      @NonNull LinearLayout emptyListHint) {
    this.rootView = rootView;
    this.debtsRecycler = debtsRecycler;
    this.deptsHintMessage = deptsHintMessage;
    this.emptyListHint = emptyListHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebtsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false; otherwise the addView below
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.debts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebtsFragmentBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id so the exception below can report which view was absent.
    int id;
    missingId: {
      id = R.id.debtsRecycler;
      RecyclerView debtsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (debtsRecycler == null) {
        break missingId;
      }

      id = R.id.depts_hint_message;
      AppTextView deptsHintMessage = ViewBindings.findChildViewById(rootView, id);
      if (deptsHintMessage == null) {
        break missingId;
      }

      id = R.id.empty_list_hint;
      LinearLayout emptyListHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyListHint == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new DebtsFragmentBinding((FrameLayout) rootView, debtsRecycler, deptsHintMessage,
          emptyListHint);
    }
    // Converts the failing id to its resource name; an id unknown to the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
