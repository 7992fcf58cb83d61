/*
 * Gives typed access to the activity_pin_code layout: a LinearLayout root with an
 * AppCompatImageView, an AppButton, an AppTextView and the app's own IndicatorDots and PinLockView
 * views. Each inflate overload builds the tree and hands its root to bind. bind resolves the five
 * ids in a fixed order and returns a binding only if all of them are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.meldaren.masareef.ui.custom.pinlockview.IndicatorDots;
import com.meldaren.masareef.ui.custom.pinlockview.PinLockView;

public final class PinCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView fingerprint;

  @NonNull
  public final AppButton forgotPin;

  /**
   * Found under R.id.indicator_dots; the ids use snake case except forgotPin, whose id matches the
   * field name exactly.
   */
  @NonNull
  public final IndicatorDots indicatorDots;

  @NonNull
  public final AppTextView pinLabel;

  @NonNull
  public final PinLockView pinLockView;

  /**
   * Private, and called only from bind once all five views are found.
   */
  private PinCodeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView fingerprint,
      @NonNull AppButton forgotPin, @NonNull IndicatorDots indicatorDots,
      @NonNull AppTextView pinLabel, @NonNull PinLockView pinLockView) {
    this.rootView = rootView;
    this.fingerprint = fingerprint;
    this.forgotPin = forgotPin;
    this.indicatorDots = indicatorDots;
    this.pinLabel = pinLabel;
    this.pinLockView = pinLockView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout params and is not
   * attached.
   */
  @NonNull
  public static PinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's root; if attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.activity_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.fingerprint;
      AppCompatImageView fingerprint = ViewBindings.findChildViewById(rootView, id);
      if (fingerprint == null) {
        break missingId;
      }

      id = R.id.forgotPin;
      AppButton forgotPin = ViewBindings.findChildViewById(rootView, id);
      if (forgotPin == null) {
        break missingId;
      }

      id = R.id.indicator_dots;
      // A view of a different class under indicator_dots or pin_lock_view fails the implicit cast
      // rather than being reported as missing.
      IndicatorDots indicatorDots = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDots == null) {
        break missingId;
      }

      id = R.id.pin_label;
      AppTextView pinLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinLabel == null) {
        break missingId;
      }

      id = R.id.pin_lock_view;
      PinLockView pinLockView = ViewBindings.findChildViewById(rootView, id);
      if (pinLockView == null) {
        break missingId;
      }

      return new PinCodeBinding((LinearLayout) rootView, fingerprint, forgotPin, indicatorDots,
          pinLabel, pinLockView);
    }
    // If only pin_label is missing, fingerprint, forgotPin and indicator_dots are found first and
    // the message names pin_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
