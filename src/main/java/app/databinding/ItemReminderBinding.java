/*
 * Binds the reminder item layout, a `LinearLayout` root, to a `FrameLayout` `backgroundLayer`, a
 * `SwitchCompat` `check`, a `LinearLayout` `container` and a `TextView` `item_text`. `bind` looks
 * these up in that order below the root and builds the binding only when all four exist. Otherwise
 * it throws a `NullPointerException` naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;

public final class ItemReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout backgroundLayer;

  @NonNull
  public final SwitchCompat check;

  /**
   * Found among the root's children, so it is a different object from the root that `getRoot`
   * returns, even though both are `LinearLayout`s.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView itemText;

  private ItemReminderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout backgroundLayer, @NonNull SwitchCompat check,
      @NonNull LinearLayout container, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.backgroundLayer = backgroundLayer;
    this.check = check;
    this.container = container;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Attaching is done here rather than by the inflater, so `bind` receives the `LinearLayout` root
   * instead of the parent. Passing `attachToParent` true with a null parent throws at `addView`.
   */
  @NonNull
  public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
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

      // This id is read from the `R` class in `com.karumi.dexter`, not the app's own `R`. The view
      // in the layout must carry the value that constant holds for the lookup to succeed.
      id = com.karumi.dexter.R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new ItemReminderBinding((LinearLayout) rootView, backgroundLayer, check, container,
          itemText);
    }
    // For example, if `backgroundLayer` is found but `check` is not, `id` is `R.id.check` here and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
