/*
 * Wraps the item_wallet_card layout, a wallet shown as a card with its background container, icon,
 * name, balance and currency, plus a reorder handle, an action image, exclude and lock buttons and
 * a lock overlay image. inflate builds the item under a required parent and passes its root to
 * bind. bind finds eleven children by id and takes the row from the root itself. The first missing
 * child stops the search and is named in the exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * View binding for the item_wallet_card layout
 * 
 * Holds the wallet card with icon, name, balance and currency, the reorder handle and the
 * action, exclude and lock buttons
 */
public final class ItemWalletCardBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the item. walletRow is the same object, because bind passes the
   * root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView actionWallet;

  @NonNull
  public final ImageButton excludeWallet;

  @NonNull
  public final ImageView lockOverlay;

  @NonNull
  public final ImageButton lockWallet;

  @NonNull
  public final AppCompatImageView reorderWallet;

  /**
   * Typed AppCompatTextView, while walletCurrency and walletName here, and walletBalance in
   * ItemWalletBinding, are AppTextView. Code shared between the two item bindings cannot treat the
   * balance views as the same type.
   */
  @NonNull
  public final AppCompatTextView walletBalance;

  @NonNull
  public final ConstraintLayout walletBgContainer;

  /**
   * walletCard and walletBgContainer are both required containers found by id. Neither is the
   * root, so both sit somewhere below the LinearLayout.
   */
  @NonNull
  public final CardView walletCard;

  @NonNull
  public final AppTextView walletCurrency;

  @NonNull
  public final SimpleDraweeView walletIcon;

  /**
   * Taken from the root, not searched by id, since ViewBindings.findChildViewById never matches
   * the root view itself.
   */
  @NonNull
  public final LinearLayout walletRow;

  @NonNull
  public final AppTextView walletName;

  private ItemWalletCardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView actionWallet, @NonNull ImageButton excludeWallet,
      @NonNull ImageView lockOverlay, @NonNull ImageButton lockWallet,
      @NonNull AppCompatImageView reorderWallet, @NonNull AppCompatTextView walletBalance,
      @NonNull ConstraintLayout walletBgContainer, @NonNull CardView walletCard,
      @NonNull AppTextView walletCurrency, @NonNull SimpleDraweeView walletIcon,
      @NonNull LinearLayout walletRow, @NonNull AppTextView walletName) {
    this.rootView = rootView;
    this.actionWallet = actionWallet;
    this.excludeWallet = excludeWallet;
    this.lockOverlay = lockOverlay;
    this.lockWallet = lockWallet;
    this.reorderWallet = reorderWallet;
    this.walletBalance = walletBalance;
    this.walletBgContainer = walletBgContainer;
    this.walletCard = walletCard;
    this.walletCurrency = walletCurrency;
    this.walletIcon = walletIcon;
    this.walletRow = walletRow;
    this.walletName = walletName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind always receives the item's own root. The parent's role is
    // limited to layout parameters unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.item_wallet_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // id is set before each search, so a break leaves it at the missing view. If all lookups
    // succeed, the block returns before the exception code is reached.
    missingId: {
      id = R.id.actionWallet;
      AppCompatImageView actionWallet = ViewBindings.findChildViewById(rootView, id);
      if (actionWallet == null) {
        break missingId;
      }

      id = R.id.excludeWallet;
      ImageButton excludeWallet = ViewBindings.findChildViewById(rootView, id);
      if (excludeWallet == null) {
        break missingId;
      }

      id = R.id.lockOverlay;
      ImageView lockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (lockOverlay == null) {
        break missingId;
      }

      id = R.id.lockWallet;
      ImageButton lockWallet = ViewBindings.findChildViewById(rootView, id);
      if (lockWallet == null) {
        break missingId;
      }

      id = R.id.reorder_wallet;
      AppCompatImageView reorderWallet = ViewBindings.findChildViewById(rootView, id);
      if (reorderWallet == null) {
        break missingId;
      }

      id = R.id.wallet_balance;
      AppCompatTextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      id = R.id.walletBgContainer;
      ConstraintLayout walletBgContainer = ViewBindings.findChildViewById(rootView, id);
      if (walletBgContainer == null) {
        break missingId;
      }

      id = R.id.walletCard;
      CardView walletCard = ViewBindings.findChildViewById(rootView, id);
      if (walletCard == null) {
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

      // The cast sits between the wallet_icon and wallet_name lookups. A root that is not a
      // LinearLayout throws ClassCastException here, and wallet_name is never checked.
      LinearLayout walletRow = (LinearLayout) rootView;

      id = R.id.wallet_name;
      AppTextView walletName = ViewBindings.findChildViewById(rootView, id);
      if (walletName == null) {
        break missingId;
      }

      // The same rootView is passed twice, as the root and as walletRow, so getRoot() and
      // walletRow always match.
      return new ItemWalletCardBinding((LinearLayout) rootView, actionWallet, excludeWallet,
          lockOverlay, lockWallet, reorderWallet, walletBalance, walletBgContainer, walletCard,
          walletCurrency, walletIcon, walletRow, walletName);
    }
    // The message names only the first failure in check order. If lockWallet and walletCard are
    // both missing, lockWallet is checked first, so the message ends with the name in
    // package:id/lockWallet form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
