/*
 * Binds the item_main_action layout: inflate builds it, then bind finds its five required children
 * under a FrameLayout root. bind throws if any child is missing. Callers get typed public fields
 * instead of searching the tree themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public final class MainActionItemBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final AppButton actionButton;

@NonNull
public final SimpleDraweeView actionImage;

@NonNull
public final CardView cardView;

@NonNull
public final AppCompatImageView dismissButton;

@NonNull
public final AppTextView message;

private MainActionItemBinding(@NonNull FrameLayout rootView, @NonNull AppButton actionButton,
    @NonNull SimpleDraweeView actionImage, @NonNull CardView cardView,
    @NonNull AppCompatImageView dismissButton, @NonNull AppTextView message) {
  this.rootView = rootView;
  this.actionButton = actionButton;
  this.actionImage = actionImage;
  this.cardView = cardView;
  this.dismissButton = dismissButton;
  this.message = message;
}

@Override
@NonNull
public FrameLayout getRoot() {
  return rootView;
}

/**
 * This is the only inflate overload here. With attachToParent true, parent must be non-null or
 * addView throws.
 */
@NonNull
public static MainActionItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false so that the returned view is the item root and not parent. The optional
  // attach is done afterwards with addView.
  View root = inflater.inflate(R.layout.item_main_action, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static MainActionItemBinding bind(@NonNull View rootView) {
  int id;
  // Each step stores the id before its lookup, so breaking out leaves id naming the absent view.
  missingId: {
    id = R.id.actionBtn;
    AppButton actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) {
      break missingId;
    }

    id = R.id.actionImg;
    SimpleDraweeView actionImage = ViewBindings.findChildViewById(rootView, id);
    if (actionImage == null) {
      break missingId;
    }

    id = R.id.card_view;
    CardView cardView = ViewBindings.findChildViewById(rootView, id);
    if (cardView == null) {
      break missingId;
    }

    id = R.id.dismissBtn;
    AppCompatImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
    if (dismissButton == null) {
      break missingId;
    }

    // This id constant is read from another package's R class, not the app's. The view found must
    // still be an AppTextView, or the assignment throws ClassCastException.
    id = com.appsflyer.R.id.message;
    AppTextView message = ViewBindings.findChildViewById(rootView, id);
    if (message == null) {
      break missingId;
    }

    // The FrameLayout cast throws ClassCastException if the layout's root element is some other
    // type.
    return new MainActionItemBinding((FrameLayout) rootView, actionButton, actionImage, cardView,
        dismissButton, message);
  }
  // Reports only the first missing id, in the order checked above.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
