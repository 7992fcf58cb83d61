/*
 * Binds item_string_selection, a LinearLayout row with title and description texts plus a check
 * image. inflate creates the view from the layout and passes it to bind. bind finds the three
 * children in order and either builds the binding or throws, naming the first absent ID.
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
import com.meldaren.masareef.ui.custom.AppTextView;

public final class StringSelectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTextView description;

  /**
   * Because the field is an AppCompatImageView, the layout's item_check view must be that class or
   * a subclass.
   */
  @NonNull
  public final AppCompatImageView itemCheck;

  @NonNull
  public final AppTextView title;

  private StringSelectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView description, @NonNull AppCompatImageView itemCheck,
      @NonNull AppTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.itemCheck = itemCheck;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StringSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_string_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StringSelectionItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.description;
      AppTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.item_check;
      AppCompatImageView itemCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemCheck == null) {
        break missingId;
      }

      // As with the title in the plain string row, the ID comes from another package's R class,
      // and the row's title view must use that same ID value.
      id = com.appsflyer.R.id.title;
      AppTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new StringSelectionItemBinding((LinearLayout) rootView, description, itemCheck, title);
    }
    // Example: with description and item_check present but no title view, id holds the title
    // constant here, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
