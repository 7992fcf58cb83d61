/*
 * Holds direct references to every view of the data backup screen so callers never repeat lookups.
 * The static inflate methods build the view tree from R.layout.activity_data_backup and pass it to
 * bind. bind looks up twenty-three child views by id and calls the private constructor only after
 * all of them are found, so every instance has non-null fields. If any id is absent, bind throws
 * instead of returning a partial object. The CoordinatorLayout root stays private and is reached
 * through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implementing ViewBinding lets code that accepts any binding call getRoot on this one. All view
 * fields are public final and set once, so the binding cannot change after bind returns.
 */
public final class ActivityDataBackupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final SwitchCompat backupCheck;

  @NonNull
  public final LinearLayout backupSwitchContainer;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final AppTextView hintText;

  @NonNull
  public final AppTextView itemText;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final SwitchCompat localCheck;

  @NonNull
  public final LinearLayout localDirectoryContainer;

  @NonNull
  public final AppTextView localDirectoryText;

  @NonNull
  public final AppTextView localDirectoryValue;

  @NonNull
  public final AppTextView localItemText;

  @NonNull
  public final LinearLayout localSwitchContainer;

  @NonNull
  public final AppTextView localText;

  @NonNull
  public final AppTextView restoreBackup;

  @NonNull
  public final AppButton syncDataNow;

  @NonNull
  public final LinearLayout togglesContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwitchCompat wifiCheck;

  @NonNull
  public final AppTextView wifiItemText;

  @NonNull
  public final LinearLayout wifiSwitchContainer;

  @NonNull
  public final AppTextView wifiText;

  /**
   * Only bind calls this, after every lookup has succeeded, so the constructor does no checks and
   * stores its arguments as given.
   */
  private ActivityDataBackupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull SwitchCompat backupCheck,
      @NonNull LinearLayout backupSwitchContainer, @NonNull ConstraintLayout contentView,
      @NonNull ImageButton delete, @NonNull AppTextView hintText, @NonNull AppTextView itemText,
      @NonNull FrameLayout loader, @NonNull SwitchCompat localCheck,
      @NonNull LinearLayout localDirectoryContainer, @NonNull AppTextView localDirectoryText,
      @NonNull AppTextView localDirectoryValue, @NonNull AppTextView localItemText,
      @NonNull LinearLayout localSwitchContainer, @NonNull AppTextView localText,
      @NonNull AppTextView restoreBackup, @NonNull AppButton syncDataNow,
      @NonNull LinearLayout togglesContainer, @NonNull Toolbar toolbar,
      @NonNull SwitchCompat wifiCheck, @NonNull AppTextView wifiItemText,
      @NonNull LinearLayout wifiSwitchContainer, @NonNull AppTextView wifiText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backupCheck = backupCheck;
    this.backupSwitchContainer = backupSwitchContainer;
    this.contentView = contentView;
    this.delete = delete;
    this.hintText = hintText;
    this.itemText = itemText;
    this.loader = loader;
    this.localCheck = localCheck;
    this.localDirectoryContainer = localDirectoryContainer;
    this.localDirectoryText = localDirectoryText;
    this.localDirectoryValue = localDirectoryValue;
    this.localItemText = localItemText;
    this.localSwitchContainer = localSwitchContainer;
    this.localText = localText;
    this.restoreBackup = restoreBackup;
    this.syncDataNow = syncDataNow;
    this.togglesContainer = togglesContainer;
    this.toolbar = toolbar;
    this.wifiCheck = wifiCheck;
    this.wifiItemText = wifiItemText;
    this.wifiSwitchContainer = wifiSwitchContainer;
    this.wifiText = wifiText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object bind received, without a new lookup, so repeated calls are cheap and
    // give identical results.
    return rootView;
  }

  @NonNull
  public static ActivityDataBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params, and attachToParent false
    // keeps the null parent from being touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when the caller asked to attach, so the parent is used only
    // to compute layout params. With attach true, LayoutInflater would return the parent instead,
    // and bind would search the wrong root.
    View root = inflater.inflate(R.layout.activity_data_backup, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException before any binding is built.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataBackupBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that was not found, and
    // the error message below uses it.
    int id;
    // Labeled block: a successful pass returns from inside it, so the code after the block runs
    // only when some lookup broke out.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id. The generic result is cast to the variable's type, so a view
      // of another class under this id fails here with ClassCastException rather than the
      // missing-view error.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        // Stops at the first view not found. Because lookups run in this order, if both appbar and
        // toolbar are missing only appbar is reported.
        break missingId;
      }

      id = R.id.backup_check;
      SwitchCompat backupCheck = ViewBindings.findChildViewById(rootView, id);
      if (backupCheck == null) {
        break missingId;
      }

      id = R.id.backup_switch_container;
      LinearLayout backupSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (backupSwitchContainer == null) {
        break missingId;
      }

      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.hint_text;
      AppTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.item_text;
      AppTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.local_check;
      SwitchCompat localCheck = ViewBindings.findChildViewById(rootView, id);
      if (localCheck == null) {
        break missingId;
      }

      id = R.id.local_directory_container;
      LinearLayout localDirectoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (localDirectoryContainer == null) {
        break missingId;
      }

      id = R.id.local_directory_text;
      AppTextView localDirectoryText = ViewBindings.findChildViewById(rootView, id);
      if (localDirectoryText == null) {
        break missingId;
      }

      id = R.id.local_directory_value;
      AppTextView localDirectoryValue = ViewBindings.findChildViewById(rootView, id);
      if (localDirectoryValue == null) {
        break missingId;
      }

      id = R.id.local_item_text;
      AppTextView localItemText = ViewBindings.findChildViewById(rootView, id);
      if (localItemText == null) {
        break missingId;
      }

      id = R.id.local_switch_container;
      LinearLayout localSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (localSwitchContainer == null) {
        break missingId;
      }

      id = R.id.local_text;
      AppTextView localText = ViewBindings.findChildViewById(rootView, id);
      if (localText == null) {
        break missingId;
      }

      id = R.id.restore_backup;
      AppTextView restoreBackup = ViewBindings.findChildViewById(rootView, id);
      if (restoreBackup == null) {
        break missingId;
      }

      id = R.id.sync_data_now;
      AppButton syncDataNow = ViewBindings.findChildViewById(rootView, id);
      if (syncDataNow == null) {
        break missingId;
      }

      id = R.id.toggles_container;
      LinearLayout togglesContainer = ViewBindings.findChildViewById(rootView, id);
      if (togglesContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wifi_check;
      SwitchCompat wifiCheck = ViewBindings.findChildViewById(rootView, id);
      if (wifiCheck == null) {
        break missingId;
      }

      id = R.id.wifi_item_text;
      AppTextView wifiItemText = ViewBindings.findChildViewById(rootView, id);
      if (wifiItemText == null) {
        break missingId;
      }

      id = R.id.wifi_switch_container;
      LinearLayout wifiSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiSwitchContainer == null) {
        break missingId;
      }

      id = R.id.wifi_text;
      AppTextView wifiText = ViewBindings.findChildViewById(rootView, id);
      if (wifiText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a CoordinatorLayout. A root of any other type
      // throws ClassCastException here, even after all child lookups have passed.
      return new ActivityDataBackupBinding((CoordinatorLayout) rootView, appbar, backupCheck,
          backupSwitchContainer, contentView, delete, hintText, itemText, loader, localCheck,
          localDirectoryContainer, localDirectoryText, localDirectoryValue, localItemText,
          localSwitchContainer, localText, restoreBackup, syncDataNow, togglesContainer, toolbar,
          wifiCheck, wifiItemText, wifiSwitchContainer, wifiText);
    }
    // Turns the int id into a readable name of the form package:id/entry, e.g.
    // com.meldaren.masareef:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. For example, if wifi_text is absent, id still equals
    // R.id.wifi_text and the message ends with that view's full resource name. This unchecked
    // exception reaches the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
