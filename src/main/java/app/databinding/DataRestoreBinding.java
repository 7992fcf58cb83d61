/*
 * Holds typed, non-null references to the two buttons of the data_restore layout and to its
 * LinearLayout root. inflate creates the tree, and bind looks up both buttons by id. bind returns
 * a binding only when both are present and otherwise throws with the name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;

/**
 * Typed view references for data_restore, the choice between restoring from Drive and from a local
 * folder.
 */
public final class DataRestoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppButton driveButton;

  @NonNull
  public final AppButton localButton;

  private DataRestoreBinding(@NonNull LinearLayout rootView, @NonNull AppButton driveButton,
      @NonNull AppButton localButton) {
    this.rootView = rootView;
    this.driveButton = driveButton;
    this.localButton = localButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root that bind expects; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.data_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataRestoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drive_button;
      AppButton driveButton = ViewBindings.findChildViewById(rootView, id);
      if (driveButton == null) {
        break missingId;
      }

      id = R.id.local_button;
      AppButton localButton = ViewBindings.findChildViewById(rootView, id);
      if (localButton == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new DataRestoreBinding((LinearLayout) rootView, driveButton, localButton);
    }
    // id still holds the value set just before the failed lookup, so the message names
    // drive_button if both buttons are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
