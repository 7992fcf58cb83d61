/*
 * Binds the item_more layout, a LinearLayout row with icon, text, hint, switch, spinner and
 * background views. bind resolves all eight children and refuses to build a binding if one is
 * missing. Each inflate call creates a fresh tree, so every binding owns its own set of views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

public final class MoreItemBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final FrameLayout backgroundLayer;

@NonNull
public final SwitchCompat check;

/**
 * Found as a child by id, unlike a root alias. The row's root is reachable only through getRoot.
 */
@NonNull
public final LinearLayout container;

@NonNull
public final AppTextView hintText;

@NonNull
public final AppCompatImageView itemIcon;

@NonNull
public final AppTextView itemText;

@NonNull
public final AppTextView leftText;

@NonNull
public final AppCompatSpinner spinner;

private MoreItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout backgroundLayer,
    @NonNull SwitchCompat check, @NonNull LinearLayout container, @NonNull AppTextView hintText,
    @NonNull AppCompatImageView itemIcon, @NonNull AppTextView itemText,
    @NonNull AppTextView leftText, @NonNull AppCompatSpinner spinner) {
  this.rootView = rootView;
  this.backgroundLayer = backgroundLayer;
  this.check = check;
  this.container = container;
  this.hintText = hintText;
  this.itemIcon = itemIcon;
  this.itemText = itemText;
  this.leftText = leftText;
  this.spinner = spinner;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static MoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
  // attachToRoot is false so that inflate returns the row itself. When attachToParent is true,
  // parent must be non-null for the addView below.
  View root = inflater.inflate(R.layout.item_more, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static MoreItemBinding bind(@NonNull View rootView) {
  int id;
  // Labelled block: a null from any lookup breaks straight to the exception, so the constructor
  // never receives a null view.
  missingId: {
    // Each step first stores the id and then looks it up, so a break leaves id naming the absent
    // view.
    id = R.id.backgroundLayer;
    FrameLayout backgroundLayer = ViewBindings.findChildViewById(rootView, id);
    if (backgroundLayer == null) {
      break missingId;
    }

    id = R.id.check;
    SwitchCompat check = ViewBindings.findChildViewById(rootView, id);
    if (check == null) {
      break missingId;
    }

    // The id constant comes from another package's R class. The view found must still be a
    // LinearLayout, or the assignment throws ClassCastException.
    id = com.karumi.dexter.R.id.container;
    LinearLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      break missingId;
    }

    id = R.id.hint_text;
    AppTextView hintText = ViewBindings.findChildViewById(rootView, id);
    if (hintText == null) {
      break missingId;
    }

    id = R.id.item_icon;
    AppCompatImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
    if (itemIcon == null) {
      break missingId;
    }

    id = R.id.item_text;
    AppTextView itemText = ViewBindings.findChildViewById(rootView, id);
    if (itemText == null) {
      break missingId;
    }

    id = R.id.left_text;
    AppTextView leftText = ViewBindings.findChildViewById(rootView, id);
    if (leftText == null) {
      break missingId;
    }

    id = R.id.spinner;
    AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
    if (spinner == null) {
      break missingId;
    }

    // Reached only when all eight lookups succeeded. The root cast requires the layout's root
    // element to be a LinearLayout.
    return new MoreItemBinding((LinearLayout) rootView, backgroundLayer, check, container, hintText,
        itemIcon, itemText, leftText, spinner);
  }
  // Converts the failing id to its package:type/entry name for the exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
