/*
 * Holds typed, non-null references to the views of the amount_dialog layout, built only through
 * the static factories because the constructor is private. inflate builds the view tree and hands
 * its root to bind. bind looks up each required child by id and either builds the binding or
 * throws naming the first id it could not find, so a caller never gets a binding with a missing
 * view.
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
import com.meldaren.masareef.ui.custom.AppEditText;
import com.meldaren.masareef.ui.custom.AppTextView;

/**
 * Typed view references for amount_dialog. The ad views are adContainer, the ConstraintLayout with
 * id adContainer, and adFrame, the FrameLayout inside it with id ad_container.
 */
public final class AmountDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as FrameLayout rather than
   * plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout adContainer;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final AppEditText amount;

  @NonNull
  public final AppButton confirmButton;

  @NonNull
  public final AppTextView currencyText;

  @NonNull
  public final AppButton extraButton;

  @NonNull
  public final CardView popupContainer;

  private AmountDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout adContainer, @NonNull FrameLayout adFrame,
      @NonNull AppEditText amount, @NonNull AppButton confirmButton,
      @NonNull AppTextView currencyText, @NonNull AppButton extraButton,
      @NonNull CardView popupContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adFrame = adFrame;
    this.amount = amount;
    this.confirmButton = confirmButton;
    this.currencyText = currencyText;
    this.extraButton = extraButton;
    this.popupContainer = popupContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating into the parent
    // would return the parent instead of the layout root, and bind must receive the layout root;
    // the root is added by hand just below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.amount_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this block on the first null
    // leaves id pointing at the missing view for the error message below.
    missingId: {
      id = R.id.adContainer;
      ConstraintLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.amount;
      AppEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.currency_text;
      AppTextView currencyText = ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.extra_button;
      AppButton extraButton = ViewBindings.findChildViewById(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      id = R.id.popupContainer;
      CardView popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new AmountDialogBinding((FrameLayout) rootView, adContainer, adFrame, amount,
          confirmButton, currencyText, extraButton, popupContainer);
    }
    // Reached only when a lookup failed; getResourceName turns the numeric id into its resource
    // name, and the variable may share the label's name because Java keeps labels and variables
    // apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
