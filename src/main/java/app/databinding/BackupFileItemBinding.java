/*
 * Wraps the item_backup_file layout so callers can reach its root LinearLayout and its two text
 * views without repeated lookups. inflate builds the view tree and hands it to bind. bind resolves
 * each child by ID and either returns a filled binding or throws if a child is absent.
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
import com.meldaren.masareef.ui.custom.AppTextView;

public final class BackupFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTextView backupDate;

  @NonNull
  public final AppTextView transactionsCount;

  private BackupFileItemBinding(@NonNull LinearLayout rootView, @NonNull AppTextView backupDate,
      @NonNull AppTextView transactionsCount) {
    this.rootView = rootView;
    this.backupDate = backupDate;
    this.transactionsCount = transactionsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, while attach is
    // forced to false. The view is attached below only when asked, so a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_backup_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupFileItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.backup_date;
      AppTextView backupDate = ViewBindings.findChildViewById(rootView, id);
      if (backupDate == null) {
        break missingId;
      }

      id = R.id.transactions_count;
      AppTextView transactionsCount = ViewBindings.findChildViewById(rootView, id);
      if (transactionsCount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new BackupFileItemBinding((LinearLayout) rootView, backupDate, transactionsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
