/*
 * Binds the more_pro_item layout, which must hold one MaterialButton with id startPro under a
 * LinearLayout root. inflate creates the tree, and bind either returns a binding or throws naming
 * the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.google.android.material.button.MaterialButton;

public final class MoreProItemBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final MaterialButton startProButton;

/**
 * Called only by bind, and only after it has confirmed that the button is non-null.
 */
private MoreProItemBinding(@NonNull LinearLayout rootView,
    MaterialButton startProButton) {
  this.rootView = rootView;
  this.startProButton = startProButton;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static MoreProItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false so that the returned view is the item root and not parent. The attach is
  // done afterwards with addView when requested, which needs a non-null parent.
  View root = inflater.inflate(R.layout.more_pro_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static MoreProItemBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.startPro;
    MaterialButton startProButton = ViewBindings.findChildViewById(rootView, id);
    if (startProButton == null) {
      break missingId;
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new MoreProItemBinding((LinearLayout) rootView, startProButton);
  }
  // Reached only when startPro was not found, so the message always names that id.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
