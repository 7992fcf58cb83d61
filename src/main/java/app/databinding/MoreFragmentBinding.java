/*
 * Binds the more_fragment layout, whose FrameLayout root must contain an empty-list hint, a loader
 * and a wallets RecyclerView. bind fails fast with the missing id's name if any of them is absent.
 * inflate always ends in bind, so both entry points enforce the same checks.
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

public final class MoreFragmentBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final LinearLayout emptyListHint;

@NonNull
public final FrameLayout loader;

@NonNull
public final RecyclerView walletsRecycler;

private MoreFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyListHint,
    @NonNull FrameLayout loader, @NonNull RecyclerView walletsRecycler) {
  this.rootView = rootView;
  this.emptyListHint = emptyListHint;
  this.loader = loader;
  this.walletsRecycler = walletsRecycler;
}

@Override
@NonNull
public FrameLayout getRoot() {
  return rootView;
}

/**
 * parent only supplies layout parameters unless attachToParent is true. In that case it must be
 * non-null, or addView throws.
 */
@NonNull
public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.more_fragment, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static MoreFragmentBinding bind(@NonNull View rootView) {
  int id;
  // Lookups run in a fixed order and stop at the first null, so id then holds the id that failed.
  missingId: {
    id = R.id.empty_list_hint;
    LinearLayout emptyListHint = ViewBindings.findChildViewById(rootView, id);
    if (emptyListHint == null) {
      break missingId;
    }

    id = R.id.loader;
    FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
    if (loader == null) {
      break missingId;
    }

    id = R.id.wallets_recycler;
    RecyclerView walletsRecycler = ViewBindings.findChildViewById(rootView, id);
    if (walletsRecycler == null) {
      break missingId;
    }

    // Reached only when all three views were found. The cast requires the root to be a
    // FrameLayout.
    return new MoreFragmentBinding((FrameLayout) rootView, emptyListHint, loader, walletsRecycler);
  }
  // getResourceName yields a package:type/entry string, which makes the exception message
  // readable.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
