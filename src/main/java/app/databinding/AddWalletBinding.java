/*
 * Holds typed references to every widget of the add-wallet screen's layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and end in bind, and bind
 * can also be called on a view the caller inflated itself. bind looks up the twenty-two child
 * views by id in a fixed order and builds an instance only when all of them are present. The first
 * missing view aborts the lookups with an exception naming its id, and after construction the
 * references are final and never looked up again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.meldaren.masareef.ui.custom.AppEditText;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements ViewBinding, so generic code can get the layout root through getRoot(); the public
 * fields are the only other way into the views.
 */
public final class AddWalletBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts to CoordinatorLayout only after every child is found, so
   * a root of another type fails at the end with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppButton addWalletButton;

  @NonNull
  public final AppEditText amount;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppTextView currency;

  @NonNull
  public final FrameLayout currencyContainer;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final LinearLayout excludeAction;

  @NonNull
  public final CheckBox exclusionCheck;

  @NonNull
  public final LinearLayout exclusionContainer;

  @NonNull
  public final AppTextView hintText;

  @NonNull
  public final AppTextView itemText;

  @NonNull
  public final SwitchCompat lockWalletCheck;

  @NonNull
  public final LinearLayout lockWalletContainer;

  @NonNull
  public final AppButton mergeWalletsTransactions;

  @NonNull
  public final AppEditText newWalletName;

  @NonNull
  public final AppButton showWalletTransactions;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SimpleDraweeView typeIcon;

  @NonNull
  public final AppTextView typeName;

  @NonNull
  public final LinearLayout walletTypeItem;

  @NonNull
  public final LinearLayout walletform;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null;
   * the constructor just stores the references.
   */
  private AddWalletBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull AppButton addWalletButton, @NonNull AppEditText amount,
      @NonNull AppBarLayout appBar, @NonNull AppTextView currency,
      @NonNull FrameLayout currencyContainer, @NonNull ImageButton delete,
      @NonNull LinearLayout excludeAction, @NonNull CheckBox exclusionCheck,
      @NonNull LinearLayout exclusionContainer, @NonNull AppTextView hintText,
      @NonNull AppTextView itemText, @NonNull SwitchCompat lockWalletCheck,
      @NonNull LinearLayout lockWalletContainer, @NonNull AppButton mergeWalletsTransactions,
      @NonNull AppEditText newWalletName, @NonNull AppButton showWalletTransactions,
      @NonNull Toolbar toolbar, @NonNull SimpleDraweeView typeIcon, @NonNull AppTextView typeName,
      @NonNull LinearLayout walletTypeItem, @NonNull LinearLayout walletform) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.addWalletButton = addWalletButton;
    this.amount = amount;
    this.appBar = appBar;
    this.currency = currency;
    this.currencyContainer = currencyContainer;
    this.delete = delete;
    this.excludeAction = excludeAction;
    this.exclusionCheck = exclusionCheck;
    this.exclusionContainer = exclusionContainer;
    this.hintText = hintText;
    this.itemText = itemText;
    this.lockWalletCheck = lockWalletCheck;
    this.lockWalletContainer = lockWalletContainer;
    this.mergeWalletsTransactions = mergeWalletsTransactions;
    this.newWalletName = newWalletName;
    this.showWalletTransactions = showWalletTransactions;
    this.toolbar = toolbar;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
    this.walletTypeItem = walletTypeItem;
    this.walletform = walletform;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent, so the root's layout_* attributes get no parent to resolve against
   * and the view is not attached anywhere.
   */
  @NonNull
  public static AddWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater would return the parent
    // rather than the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_add_wallet, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the root's descendants for the id. If the view with that id has another
   * type, the assignment from the generic lookup throws ClassCastException instead of taking the
   * missing-id path.
   */
  @NonNull
  public static AddWalletBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // The labelled block gives all lookups one failure exit: break skips the return and lands on
    // the throw, so a partial binding is never built. Example: if the layout lacks the amount
    // field, the first two lookups succeed, id is set to R.id.amount, that lookup returns null,
    // and the message names amount; the nineteen later views are never searched.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.add_wallet_button;
      AppButton addWalletButton = ViewBindings.findChildViewById(rootView, id);
      if (addWalletButton == null) {
        break missingId;
      }

      id = R.id.amount;
      AppEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // The field is named appBar but the id constant is appbar; only the id has to match the
      // layout.
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.currency;
      AppTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.currency_container;
      FrameLayout currencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (currencyContainer == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.exclude_action;
      LinearLayout excludeAction = ViewBindings.findChildViewById(rootView, id);
      if (excludeAction == null) {
        break missingId;
      }

      id = R.id.exclusion_check;
      CheckBox exclusionCheck = ViewBindings.findChildViewById(rootView, id);
      if (exclusionCheck == null) {
        break missingId;
      }

      id = R.id.exclusion_container;
      LinearLayout exclusionContainer = ViewBindings.findChildViewById(rootView, id);
      if (exclusionContainer == null) {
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

      id = R.id.lockWalletCheck;
      SwitchCompat lockWalletCheck = ViewBindings.findChildViewById(rootView, id);
      if (lockWalletCheck == null) {
        break missingId;
      }

      id = R.id.lockWalletContainer;
      LinearLayout lockWalletContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockWalletContainer == null) {
        break missingId;
      }

      id = R.id.merge_wallets_transactions;
      AppButton mergeWalletsTransactions = ViewBindings.findChildViewById(rootView, id);
      if (mergeWalletsTransactions == null) {
        break missingId;
      }

      id = R.id.new_wallet_name;
      AppEditText newWalletName = ViewBindings.findChildViewById(rootView, id);
      if (newWalletName == null) {
        break missingId;
      }

      id = R.id.show_wallet_transactions;
      AppButton showWalletTransactions = ViewBindings.findChildViewById(rootView, id);
      if (showWalletTransactions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_icon;
      SimpleDraweeView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_name;
      AppTextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.wallet_type_item;
      LinearLayout walletTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (walletTypeItem == null) {
        break missingId;
      }

      id = R.id.walletform;
      LinearLayout walletform = ViewBindings.findChildViewById(rootView, id);
      if (walletform == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the root cast is the last step.
      return new AddWalletBinding((CoordinatorLayout) rootView, adContainer, addWalletButton, amount,
          appBar, currency, currencyContainer, delete, excludeAction, exclusionCheck,
          exclusionContainer, hintText, itemText, lockWalletCheck, lockWalletContainer,
          mergeWalletsTransactions, newWalletName, showWalletTransactions, toolbar, typeIcon,
          typeName, walletTypeItem, walletform);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // ending in id/amount, and throws Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
