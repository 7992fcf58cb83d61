/*
 * Binds the three views of the data restore layout, a file list, a loader and a saved-files
 * container, to a FrameLayout root. inflate builds the tree and hands it to bind, which checks
 * each id in turn and throws if one is absent, so a returned binding never holds a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;

public final class ActivityDataRestoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView filesRecyclerView;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final LinearLayout savedFilesContainer;

  /**
   * Called only from bind, once files_recyclerview, loader and saved_files_container have each
   * been found.
   */
  private ActivityDataRestoreBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView filesRecyclerView, @NonNull FrameLayout loader,
      @NonNull LinearLayout savedFilesContainer) {
    this.rootView = rootView;
    this.filesRecyclerView = filesRecyclerView;
    this.loader = loader;
    this.savedFilesContainer = savedFilesContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The value returned here stays the inflated
    // FrameLayout, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_data_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataRestoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.files_recyclerview;
      RecyclerView filesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filesRecyclerView == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.saved_files_container;
      LinearLayout savedFilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (savedFilesContainer == null) {
        break missingId;
      }

      // The cast is the only check of the root's type and runs last, after all three lookups.
      return new ActivityDataRestoreBinding((FrameLayout) rootView, filesRecyclerView, loader,
          savedFilesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds whichever lookup failed first, for example R.id.loader when the list was found but
    // the loader was not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
