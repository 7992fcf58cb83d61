/*
 * Holds typed, non-null references to the 18 views of the data_backup layout plus its FrameLayout
 * root, created only through inflate or bind since the constructor is private. inflate creates the
 * view tree and passes its root to bind. bind looks each view up by id in a fixed order and throws
 * on the first one absent, so every public field of a returned binding is set. Each backup option
 * comes as a row and its switch in separate fields, letting a caller show or hide a row apart from
 * reading or setting the switch.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.meldaren.masareef.ui.custom.AppTextView;

/**
 * Typed view references for data_backup, the Drive backup screen: the signed-in account, the backup
 * switches, the backup and restore buttons and the sync status.
 */
public final class DataBackupBinding implements ViewBinding {
  /**
   * Returned by getRoot; the layout root must be a FrameLayout, because bind casts it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The auto-backup, local-backup and Wi-Fi-only rows each pair with a SwitchCompat field of the
   * same prefix; localPathRow below is a row with no switch of its own.
   */
  @NonNull
  public final LinearLayout autoBackupRow;

  @NonNull
  public final SwitchCompat autoBackupSwitch;

  @NonNull
  public final AppButton backupNowButton;

  @NonNull
  public final AppTextView emailText;

  @NonNull
  public final AppButton legacyButton;

  @NonNull
  public final LinearLayout localBackupRow;

  @NonNull
  public final SwitchCompat localBackupSwitch;

  @NonNull
  public final LinearLayout localPathRow;

  /**
   * A Fresco SimpleDraweeView rather than a plain ImageView, so images are set on it through
   * Fresco's drawee API, such as setImageURI.
   */
  @NonNull
  public final SimpleDraweeView photoView;

  /**
   * Two distinct progress containers: progressView is a FrameLayout and syncProgressView further
   * down is a LinearLayout, held as separate fields so each can be shown or hidden on its own.
   */
  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final AppButton restoreButton;

  @NonNull
  public final AppButton signInButton;

  @NonNull
  public final LinearLayout syncProgressView;

  @NonNull
  public final AppTextView syncStatusText;

  @NonNull
  public final AppTextView title;

  /**
   * The androidx.appcompat Toolbar, the type AppCompatActivity.setSupportActionBar accepts, not
   * the platform android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout wifiOnlyRow;

  @NonNull
  public final SwitchCompat wifiOnlySwitch;

  /**
   * Takes the root plus one argument per public field in field order; only bind calls it, after
   * all 18 lookups have succeeded.
   */
  private DataBackupBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout autoBackupRow,
      @NonNull SwitchCompat autoBackupSwitch, @NonNull AppButton backupNowButton,
      @NonNull AppTextView emailText, @NonNull AppButton legacyButton,
      @NonNull LinearLayout localBackupRow, @NonNull SwitchCompat localBackupSwitch,
      @NonNull LinearLayout localPathRow, @NonNull SimpleDraweeView photoView,
      @NonNull FrameLayout progressView, @NonNull AppButton restoreButton,
      @NonNull AppButton signInButton, @NonNull LinearLayout syncProgressView,
      @NonNull AppTextView syncStatusText, @NonNull AppTextView title, @NonNull Toolbar toolbar,
      @NonNull LinearLayout wifiOnlyRow, @NonNull SwitchCompat wifiOnlySwitch) {
    this.rootView = rootView;
    this.autoBackupRow = autoBackupRow;
    this.autoBackupSwitch = autoBackupSwitch;
    this.backupNowButton = backupNowButton;
    this.emailText = emailText;
    this.legacyButton = legacyButton;
    this.localBackupRow = localBackupRow;
    this.localBackupSwitch = localBackupSwitch;
    this.localPathRow = localPathRow;
    this.photoView = photoView;
    this.progressView = progressView;
    this.restoreButton = restoreButton;
    this.signInButton = signInButton;
    this.syncProgressView = syncProgressView;
    this.syncStatusText = syncStatusText;
    this.title = title;
    this.toolbar = toolbar;
    this.wifiOnlyRow = wifiOnlyRow;
    this.wifiOnlySwitch = wifiOnlySwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not parent, which
    // bind needs; when attachToParent is true the root is added by hand and parent must not be
    // null.
    View root = inflater.inflate(R.layout.data_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataBackupBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the first null breaks out with id naming the missing
    // view; the lookups after it are never run, so only one missing id is reported even if several
    // are absent.
    missingId: {
      id = R.id.auto_backup_row;
      LinearLayout autoBackupRow = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupRow == null) {
        break missingId;
      }

      id = R.id.auto_backup_switch;
      SwitchCompat autoBackupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupSwitch == null) {
        break missingId;
      }

      id = R.id.backup_now_button;
      AppButton backupNowButton = ViewBindings.findChildViewById(rootView, id);
      if (backupNowButton == null) {
        break missingId;
      }

      id = R.id.email_text;
      AppTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.legacy_button;
      AppButton legacyButton = ViewBindings.findChildViewById(rootView, id);
      if (legacyButton == null) {
        break missingId;
      }

      id = R.id.local_backup_row;
      LinearLayout localBackupRow = ViewBindings.findChildViewById(rootView, id);
      if (localBackupRow == null) {
        break missingId;
      }

      id = R.id.local_backup_switch;
      SwitchCompat localBackupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (localBackupSwitch == null) {
        break missingId;
      }

      id = R.id.local_path_row;
      LinearLayout localPathRow = ViewBindings.findChildViewById(rootView, id);
      if (localPathRow == null) {
        break missingId;
      }

      id = R.id.photo_view;
      SimpleDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.restore_button;
      AppButton restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      AppButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sync_progress_view;
      LinearLayout syncProgressView = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressView == null) {
        break missingId;
      }

      id = R.id.sync_status_text;
      AppTextView syncStatusText = ViewBindings.findChildViewById(rootView, id);
      if (syncStatusText == null) {
        break missingId;
      }

      id = R.id.title;
      AppTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wifi_only_row;
      LinearLayout wifiOnlyRow = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnlyRow == null) {
        break missingId;
      }

      id = R.id.wifi_only_switch;
      SwitchCompat wifiOnlySwitch = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnlySwitch == null) {
        break missingId;
      }

      // Reached only after all 18 lookups returned non-null; the cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      return new DataBackupBinding((FrameLayout) rootView, autoBackupRow, autoBackupSwitch,
          backupNowButton, emailText, legacyButton, localBackupRow, localBackupSwitch, localPathRow,
          photoView, progressView, restoreButton, signInButton, syncProgressView, syncStatusText,
          title, toolbar, wifiOnlyRow, wifiOnlySwitch);
    }
    // Converts the stored numeric id into its resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
