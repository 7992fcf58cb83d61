/*
 * Wraps the item_wallet layout, exposing the reorder handle, separator, icon, name, type, balance
 * and currency views of one wallet row. inflate builds the row under a required parent and passes
 * its root to bind. bind finds each child by id, takes the row itself from the root, and throws
 * naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * View binding for the item_wallet layout
 * 
 * Holds the wallet's reorder handle, icon, name, type, balance and currency
 */
public final class ItemWalletBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the item. walletRow holds the same object, so getRoot() and
   * walletRow are interchangeable.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView reorderWallet;

  /**
   * Typed as a plain View, so only base View operations are available without a cast. It is still
   * required: a missing seperator id makes bind throw.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final AppTextView walletBalance;

  @NonNull
  public final AppTextView walletCurrency;

  @NonNull
  public final SimpleDraweeView walletIcon;

  /**
   * Not looked up by id but taken from the root itself. ViewBindings.findChildViewById searches
   * only below the root, so an id placed on the root would never match.
   */
  @NonNull
  public final LinearLayout walletRow;

  @NonNull
  public final AppTextView walletName;

  @NonNull
  public final AppTextView walletType;

  private ItemWalletBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView reorderWallet,
      @NonNull View seperator, @NonNull AppTextView walletBalance, @NonNull AppTextView walletCurrency,
      @NonNull SimpleDraweeView walletIcon, @NonNull LinearLayout walletRow,
      @NonNull AppTextView walletName, @NonNull AppTextView walletType) {
    this.rootView = rootView;
    this.reorderWallet = reorderWallet;
    this.seperator = seperator;
    this.walletBalance = walletBalance;
    this.walletCurrency = walletCurrency;
    this.walletIcon = walletIcon;
    this.walletRow = walletRow;
    this.walletName = walletName;
    this.walletType = walletType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the item's own root. The parent only supplies
    // layout parameters unless attachToParent is true.
    View root = inflater.inflate(R.layout.item_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.reorder_wallet;
      AppCompatImageView reorderWallet = ViewBindings.findChildViewById(rootView, id);
      if (reorderWallet == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.wallet_balance;
      AppTextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      id = R.id.wallet_currency;
      AppTextView walletCurrency = ViewBindings.findChildViewById(rootView, id);
      if (walletCurrency == null) {
        break missingId;
      }

      id = R.id.wallet_icon;
      SimpleDraweeView walletIcon = ViewBindings.findChildViewById(rootView, id);
      if (walletIcon == null) {
        break missingId;
      }

      // The cast happens mid-sequence, so a root that is not a LinearLayout throws
      // ClassCastException here. In that case wallet_name and wallet_type are never checked. id is
      // not updated for this step because no lookup is made.
      LinearLayout walletRow = (LinearLayout) rootView;

      id = R.id.wallet_name;
      AppTextView walletName = ViewBindings.findChildViewById(rootView, id);
      if (walletName == null) {
        break missingId;
      }

      id = R.id.wallet_type;
      AppTextView walletType = ViewBindings.findChildViewById(rootView, id);
      if (walletType == null) {
        break missingId;
      }

      // rootView is cast again and passed both as the root and, through walletRow, as the row, so
      // the two fields always refer to the same view.
      return new ItemWalletBinding((LinearLayout) rootView, reorderWallet, seperator, walletBalance,
          walletCurrency, walletIcon, walletRow, walletName, walletType);
    }
    // The message names the first failure in check order. If reorder_wallet and wallet_type are
    // both missing, it ends with the name in package:id/reorder_wallet form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
