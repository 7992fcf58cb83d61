/*
 * Gives typed references to the eight child views of the item_pair_value layout. inflate creates
 * the view tree and passes its root to bind. bind looks the views up by id in a fixed order and
 * throws on the first one missing, so a binding only exists when all eight are present. The fields
 * are final and set once, so one instance stays tied to one inflated item view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public final class PairValueItemBinding implements ViewBinding {
  /**
   * Root of the item; bind casts the supplied view to FrameLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout comparisonContainer;

  @NonNull
  public final AppTextView comparisonPercentage;

  @NonNull
  public final AppTextView comparisonValue;

  @NonNull
  public final ImageView pairBg;

  @NonNull
  public final ImageView pairClickableLayer;

  @NonNull
  public final AppTextView pairHeaderTitle;

  @NonNull
  public final SimpleDraweeView pairIcon;

  /**
   * Typed as AppCompatTextView, unlike the other text fields here; bind's lookup returns it under
   * that type.
   */
  @NonNull
  public final AppCompatTextView pairValue;

  private PairValueItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout comparisonContainer, @NonNull AppTextView comparisonPercentage,
      @NonNull AppTextView comparisonValue, @NonNull ImageView pairBg,
      @NonNull ImageView pairClickableLayer, @NonNull AppTextView pairHeaderTitle,
      @NonNull SimpleDraweeView pairIcon, @NonNull AppCompatTextView pairValue) {
    this.rootView = rootView;
    this.comparisonContainer = comparisonContainer;
    this.comparisonPercentage = comparisonPercentage;
    this.comparisonValue = comparisonValue;
    this.pairBg = pairBg;
    this.pairClickableLayer = pairClickableLayer;
    this.pairHeaderTitle = pairHeaderTitle;
    this.pairIcon = pairIcon;
    this.pairValue = pairValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_pair_value, parent, false);
    // With attachToParent true, a null parent makes the addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairValueItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that could not be
    // found.
    int id;
    // Each missing view breaks out of this block; falling through to the constructor means none
    // was missing.
    missingId: {
      id = R.id.comparisonContainer;
      LinearLayout comparisonContainer = ViewBindings.findChildViewById(rootView, id);
      if (comparisonContainer == null) {
        break missingId;
      }

      id = R.id.comparisonPercentage;
      AppTextView comparisonPercentage = ViewBindings.findChildViewById(rootView, id);
      if (comparisonPercentage == null) {
        break missingId;
      }

      id = R.id.comparisonValue;
      AppTextView comparisonValue = ViewBindings.findChildViewById(rootView, id);
      if (comparisonValue == null) {
        break missingId;
      }

      id = R.id.pairBg;
      ImageView pairBg = ViewBindings.findChildViewById(rootView, id);
      if (pairBg == null) {
        break missingId;
      }

      id = R.id.pairClickableLayer;
      ImageView pairClickableLayer = ViewBindings.findChildViewById(rootView, id);
      if (pairClickableLayer == null) {
        break missingId;
      }

      id = R.id.pairHeaderTitle;
      AppTextView pairHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (pairHeaderTitle == null) {
        break missingId;
      }

      id = R.id.pairIcon;
      SimpleDraweeView pairIcon = ViewBindings.findChildViewById(rootView, id);
      if (pairIcon == null) {
        break missingId;
      }

      id = R.id.pairValue;
      AppCompatTextView pairValue = ViewBindings.findChildViewById(rootView, id);
      if (pairValue == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so no constructor argument is null.
      return new PairValueItemBinding((FrameLayout) rootView, comparisonContainer,
          comparisonPercentage, comparisonValue, pairBg, pairClickableLayer, pairHeaderTitle,
          pairIcon, pairValue);
    }
    // The thrown message holds the resource name of the missing id; an id the resources do not
    // know throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
