/*
 * Binds the R.layout.activity_detailed_stats layout, a FrameLayout root holding a cancel button
 * and a RecyclerView, to typed fields. inflate builds the tree and passes its root to bind, which
 * needs both views before calling the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;

public final class DetailedStatsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton cancel;

  @NonNull
  public final RecyclerView recyclerView;

  private DetailedStatsBinding(@NonNull FrameLayout rootView, @NonNull ImageButton cancel,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailedStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailedStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; addView below attaches the root only when requested, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_detailed_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailedStatsBinding bind(@NonNull View rootView) {
    int id;
    // cancel is looked up before recyclerView, so if both are missing the message names cancel.
    missingId: {
      id = R.id.cancel;
      ImageButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DetailedStatsBinding((FrameLayout) rootView, cancel, recyclerView);
    }
    // getResourceName turns the integer ID into its package:type/entry name, such as one ending in
    // id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
