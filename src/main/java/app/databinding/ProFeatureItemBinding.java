/*
 * Gives typed references to the icon, title and description views of the pro_feature_item layout.
 * inflate builds the layout and passes its root to bind. bind finds the three views by id,
 * throwing an exception that names the first missing one, and only then builds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

public final class ProFeatureItemBinding implements ViewBinding {
  /**
   * Root of the item; bind casts the given view to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTextView featureDesc;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final AppTextView featureTitle;

  private ProFeatureItemBinding(@NonNull LinearLayout rootView, @NonNull AppTextView featureDesc,
      @NonNull ImageView featureIcon, @NonNull AppTextView featureTitle) {
    this.rootView = rootView;
    this.featureDesc = featureDesc;
    this.featureIcon = featureIcon;
    this.featureTitle = featureTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params here; the root is attached below when
    // attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.pro_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProFeatureItemBinding bind(@NonNull View rootView) {
    // Always holds the id of the latest lookup, so after a break it names the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.featureDesc;
      AppTextView featureDesc = ViewBindings.findChildViewById(rootView, id);
      if (featureDesc == null) {
        break missingId;
      }

      id = R.id.featureIcon;
      ImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      id = R.id.featureTitle;
      AppTextView featureTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureTitle == null) {
        break missingId;
      }

      return new ProFeatureItemBinding((LinearLayout) rootView, featureDesc, featureIcon,
          featureTitle);
    }
    // Converts the missing id to its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
