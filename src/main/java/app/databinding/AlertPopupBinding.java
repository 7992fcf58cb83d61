/*
 * Gives typed, ready-found references to the views of the alert_popup_view layout, so callers do
 * not repeat view lookups. inflate builds the layout and hands its root to bind. bind finds eight
 * required child views by id, stops at the first one that is absent, and passes them all to the
 * private constructor. Every public field is final and set once there, so one binding always
 * points at one fixed view tree, whose root getRoot returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.meldaren.masareef.ui.custom.zoomable.ZoomableDraweeView;

public final class AlertPopupBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it is given to FrameLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout adConstraint;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppTextView alertText;

  @NonNull
  public final AppTextView alertTitle;

  @NonNull
  public final AppButton firstButton;

  @NonNull
  public final AppButton secondButton;

  @NonNull
  public final CardView popupContainer;

  @NonNull
  public final ZoomableDraweeView popupImage;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private AlertPopupBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout adConstraint, @NonNull FrameLayout adContainer,
      @NonNull AppTextView alertText, @NonNull AppTextView alertTitle,
      @NonNull AppButton firstButton, @NonNull AppButton secondButton,
      @NonNull CardView popupContainer, @NonNull ZoomableDraweeView popupImage) {
    this.rootView = rootView;
    this.adConstraint = adConstraint;
    this.adContainer = adContainer;
    this.alertText = alertText;
    this.alertTitle = alertTitle;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.popupContainer = popupContainer;
    this.popupImage = popupImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets the inflater build layout params from
    // the parent without adding the view yet; it is added by hand below only when asked.
    View root = inflater.inflate(R.layout.alert_popup_view, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertPopupBinding bind(@NonNull View rootView) {
    // Set to each view's id just before that view is looked up, so after a break it still holds
    // the id that was not found.
    int id;
    // A failed lookup breaks out of this labelled block to the error path below; reaching the
    // return means all eight views were found.
    missingId: {
      id = R.id.ad_constraint;
      ConstraintLayout adConstraint = ViewBindings.findChildViewById(rootView, id);
      if (adConstraint == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.alert_text;
      AppTextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.alert_title;
      AppTextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.btn1;
      AppButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.btn2;
      AppButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.popupContainer;
      CardView popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      id = R.id.popupImage;
      ZoomableDraweeView popupImage = ViewBindings.findChildViewById(rootView, id);
      if (popupImage == null) {
        break missingId;
      }

      return new AlertPopupBinding((FrameLayout) rootView, adConstraint, adContainer, alertText,
          alertTitle, firstButton, secondButton, popupContainer, popupImage);
    }
    // getResourceName turns the failing int id into its resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
