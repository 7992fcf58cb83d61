/*
 * Binds the activity_on_boarding layout: a ConstraintLayout root holding an image, a ViewPager,
 * its page indicator and two buttons. inflate builds the tree, and bind resolves the five children
 * in a fixed order, throwing with the name of the first absent id. The fields are public and
 * final, so callers configure the views after bind returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;

public final class OnBoardingBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final SimpleDraweeView image;

@NonNull
public final CirclePageIndicator indicator;

@NonNull
public final AppButton navigationButton;

@NonNull
public final AppButton skipNavigationButton;

@NonNull
public final ViewPager tutImages;

private OnBoardingBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView image,
    @NonNull CirclePageIndicator indicator, @NonNull AppButton navigationButton,
    @NonNull AppButton skipNavigationButton, @NonNull ViewPager tutImages) {
  this.rootView = rootView;
  this.image = image;
  this.indicator = indicator;
  this.navigationButton = navigationButton;
  this.skipNavigationButton = skipNavigationButton;
  this.tutImages = tutImages;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

/**
 * Convenience form with no parent: nothing is attached and no container's layout parameters apply.
 */
@NonNull
public static OnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * With attachToParent true, parent must be non-null, otherwise addView throws
 * NullPointerException.
 */
@NonNull
public static OnBoardingBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false so that root is the layout's own ConstraintLayout, which bind needs, and
  // not the parent.
  View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static OnBoardingBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // The image id is taken from another package's R class, not the app's. The view found must be
    // a SimpleDraweeView, or the assignment throws ClassCastException.
    id = com.appsflyer.R.id.image;
    SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      break missingId;
    }

    id = R.id.indicator;
    CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
    if (indicator == null) {
      break missingId;
    }

    id = R.id.navigation_button;
    AppButton navigationButton = ViewBindings.findChildViewById(rootView, id);
    if (navigationButton == null) {
      break missingId;
    }

    id = R.id.skip_navigation_button;
    AppButton skipNavigationButton = ViewBindings.findChildViewById(rootView, id);
    if (skipNavigationButton == null) {
      break missingId;
    }

    id = R.id.tut_images;
    ViewPager tutImages = ViewBindings.findChildViewById(rootView, id);
    if (tutImages == null) {
      break missingId;
    }

    // Reached only when all five lookups succeeded. The root cast throws ClassCastException if the
    // inflated root is not a ConstraintLayout.
    return new OnBoardingBinding((ConstraintLayout) rootView, image, indicator, navigationButton,
        skipNavigationButton, tutImages);
  }
  // id still holds the lookup that failed, so the message names exactly that view.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
