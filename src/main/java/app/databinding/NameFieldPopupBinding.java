/*
 * Gives typed access to the name_field_popup_view layout: a FrameLayout root with eight required
 * descendants, which are a ConstraintLayout, an inner FrameLayout, an AppEditText, two
 * LinearLayouts, two AppButtons and a CardView. inflate produces the tree and passes it to bind.
 * bind checks each id in declaration order, returns a binding only when all eight are found, and
 * otherwise throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.meldaren.masareef.ui.custom.AppEditText;

public final class NameFieldPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout adConstraint;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppEditText amount;

  @NonNull
  public final LinearLayout amountContainer;

  /**
   * Bound to R.id.btn1; the field name does not follow the id.
   */
  @NonNull
  public final AppButton firstButton;

  /**
   * Bound to R.id.btn2.
   */
  @NonNull
  public final AppButton secondButton;

  @NonNull
  public final LinearLayout nameHolder;

  @NonNull
  public final CardView popupContainer;

  /**
   * Reached only from bind after every lookup has succeeded, so all nine references, root
   * included, are non-null.
   */
  private NameFieldPopupBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout adConstraint, @NonNull FrameLayout adContainer,
      @NonNull AppEditText amount, @NonNull LinearLayout amountContainer,
      @NonNull AppButton firstButton, @NonNull AppButton secondButton,
      @NonNull LinearLayout nameHolder, @NonNull CardView popupContainer) {
    this.rootView = rootView;
    this.adConstraint = adConstraint;
    this.adContainer = adContainer;
    this.amount = amount;
    this.amountContainer = amountContainer;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.nameHolder = nameHolder;
    this.popupContainer = popupContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameFieldPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the popup's own root rather than parent; the optional addView
    // then attaches it. Passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.name_field_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameFieldPopupBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.ad_constraint;
      ConstraintLayout adConstraint = ViewBindings.findChildViewById(rootView, id);
      if (adConstraint == null) {
        break missingId;
      }

      id = R.id.ad_container;
      // The search covers the descendants of the root but not the root itself, so the outer
      // FrameLayout can never satisfy R.id.ad_container.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.amount;
      AppEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // If amount is found but amountContainer is not, the message names amountContainer and the
      // amount view already found is discarded.
      id = R.id.amountContainer;
      LinearLayout amountContainer = ViewBindings.findChildViewById(rootView, id);
      if (amountContainer == null) {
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

      id = R.id.nameHolder;
      LinearLayout nameHolder = ViewBindings.findChildViewById(rootView, id);
      if (nameHolder == null) {
        break missingId;
      }

      id = R.id.popupContainer;
      CardView popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; any other root type throws ClassCastException here.
      return new NameFieldPopupBinding((FrameLayout) rootView, adConstraint, adContainer, amount,
          amountContainer, firstButton, secondButton, nameHolder, popupContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
