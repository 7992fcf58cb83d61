/*
 * Binds a template transaction card: add, edit and delete image buttons, the CardView, and an
 * included sub-layout, under a FrameLayout root. bind finds the four direct views, then finds the
 * included view by id and hands it to TransactionSubItemBinding.bind. The outer binding therefore
 * carries a nested binding rather than a raw view. A missing id at either level throws before any
 * binding is returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;

public final class ItemTemplateTransactionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton addTransaction;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageButton deleteTransaction;

  @NonNull
  public final AppCompatImageButton editTransaction;

  /**
   * The included layout's views are reached through this nested binding; its getRoot yields the
   * view found under sub_transaction.
   */
  @NonNull
  public final TransactionSubItemBinding subTransaction;

  private ItemTemplateTransactionBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton addTransaction, @NonNull CardView cardView,
      @NonNull AppCompatImageButton deleteTransaction,
      @NonNull AppCompatImageButton editTransaction,
      @NonNull TransactionSubItemBinding subTransaction) {
    this.rootView = rootView;
    this.addTransaction = addTransaction;
    this.cardView = cardView;
    this.deleteTransaction = deleteTransaction;
    this.editTransaction = editTransaction;
    this.subTransaction = subTransaction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_template_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateTransactionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addTransaction;
      AppCompatImageButton addTransaction = ViewBindings.findChildViewById(rootView, id);
      if (addTransaction == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.deleteTransaction;
      AppCompatImageButton deleteTransaction = ViewBindings.findChildViewById(rootView, id);
      if (deleteTransaction == null) {
        break missingId;
      }

      id = R.id.editTransaction;
      AppCompatImageButton editTransaction = ViewBindings.findChildViewById(rootView, id);
      if (editTransaction == null) {
        break missingId;
      }

      id = R.id.sub_transaction;
      // Looked up as a plain View because only its presence matters here; the nested bind below
      // reads its children.
      View subTransaction = ViewBindings.findChildViewById(rootView, id);
      if (subTransaction == null) {
        break missingId;
      }
      // Runs after the null check, so it never receives null. If the included layout lacks one of
      // its own views, this call throws with that view's id and the outer error path below is
      // skipped.
      TransactionSubItemBinding binding_subTransaction = TransactionSubItemBinding.bind(subTransaction);

      return new ItemTemplateTransactionBinding((FrameLayout) rootView, addTransaction, cardView,
          deleteTransaction, editTransaction, binding_subTransaction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Covers only the five ids of this layout; failures inside the included layout are reported by
    // the nested bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
