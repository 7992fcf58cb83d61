/*
 * Wraps a layout whose root is itself a RecyclerView and exposes no child views, so binding is
 * only a null check and a cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meldaren.masareef.R;

public final class PeriodsStatsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private PeriodsStatsBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodsStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_periods_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodsStatsBinding bind(@NonNull View rootView) {
    // An explicit check, because there are no child lookups that would otherwise fail; a null root
    // raises NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a RecyclerView.
    return new PeriodsStatsBinding((RecyclerView) rootView);
  }
}
