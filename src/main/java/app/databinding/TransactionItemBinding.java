/*
 * Binds the R.layout.item_transaction layout to typed fields, including a nested
 * TransactionSubItemBinding for the sub_transaction child. inflate builds the tree, then bind
 * finds the card, date and flag views and binds the nested block, so one call gives access to both
 * levels. The instance is built only if every outer and inner view is present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

public final class TransactionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppTextView date;

  @NonNull
  public final AppTextView formeFlag;

  /**
   * A nested binding rather than a view; its own getRoot returns the sub_transaction view.
   */
  @NonNull
  public final TransactionSubItemBinding subTransaction;

  private TransactionItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull AppTextView date, @NonNull AppTextView formeFlag,
      @NonNull TransactionSubItemBinding subTransaction) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.date = date;
    this.formeFlag = formeFlag;
    this.subTransaction = subTransaction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.date;
      AppTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.forme_flag;
      AppTextView formeFlag = ViewBindings.findChildViewById(rootView, id);
      if (formeFlag == null) {
        break missingId;
      }

      id = R.id.sub_transaction;
      // Looked up as a plain View because its type is checked by the nested bind, which casts it
      // to LinearLayout.
      View subTransaction = ViewBindings.findChildViewById(rootView, id);
      if (subTransaction == null) {
        break missingId;
      }
      // Runs only after the outer checks pass. If an inner view is missing, the exception comes
      // from this call, and the missing-ID handler below is never reached.
      TransactionSubItemBinding binding_subTransaction = TransactionSubItemBinding.bind(subTransaction);

      return new TransactionItemBinding((FrameLayout) rootView, cardView, date, formeFlag,
          binding_subTransaction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
