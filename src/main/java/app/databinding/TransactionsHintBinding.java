/*
 * Gives typed access to a view tree whose LinearLayout root holds an AppTextView under
 * transactions_hint_message. No inflate method is provided, so callers obtain the view elsewhere
 * and pass it to bind, which finds the message view or throws naming the missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

public final class TransactionsHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTextView transactionsHintMessage;

  private TransactionsHintBinding(@NonNull LinearLayout rootView,
      @NonNull AppTextView transactionsHintMessage) {
    this.rootView = rootView;
    this.transactionsHintMessage = transactionsHintMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsHintBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.transactions_hint_message;
      AppTextView transactionsHintMessage = ViewBindings.findChildViewById(rootView, id);
      if (transactionsHintMessage == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new TransactionsHintBinding((LinearLayout) rootView, transactionsHintMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
