/*
 * Binds the activity_currency_rate_form layout. Its CoordinatorLayout root holds an app bar with a
 * toolbar, an amount field, a currency label, an auto-update check box, save and delete buttons,
 * an ad container and four LinearLayouts. The no-parent inflate delegates to the three-argument
 * form, which inflates the layout and passes the root to bind. bind looks up twelve children in
 * order, keeping the ID under test in a shared local so the first absent view can be named in the
 * thrown exception. Callers then reach each child through the public final fields, which are set
 * once in the constructor.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.meldaren.masareef.ui.custom.AppEditText;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.google.android.material.appbar.AppBarLayout;

public final class CurrencyRateFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppEditText amount;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CheckBox checkAutoUpdate;

  @NonNull
  public final AppTextView currency;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final AppButton saveCurrencyRate;

  @NonNull
  public final LinearLayout stopAutoUpdate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout walletItem;

  @NonNull
  public final LinearLayout walletTItem;

  @NonNull
  public final LinearLayout walletform;

  /**
   * The constructor is private, so instances come only from bind, which has already found every
   * argument; the constructor itself does no checks.
   */
  private CurrencyRateFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppEditText amount, @NonNull AppBarLayout appbar,
      @NonNull CheckBox checkAutoUpdate, @NonNull AppTextView currency, @NonNull ImageButton delete,
      @NonNull AppButton saveCurrencyRate, @NonNull LinearLayout stopAutoUpdate,
      @NonNull Toolbar toolbar, @NonNull LinearLayout walletItem, @NonNull LinearLayout walletTItem,
      @NonNull LinearLayout walletform) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.amount = amount;
    this.appbar = appbar;
    this.checkAutoUpdate = checkAutoUpdate;
    this.currency = currency;
    this.delete = delete;
    this.saveCurrencyRate = saveCurrencyRate;
    this.stopAutoUpdate = stopAutoUpdate;
    this.toolbar = toolbar;
    this.walletItem = walletItem;
    this.walletTItem = walletTItem;
    this.walletform = walletform;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyRateFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone screen: there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyRateFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent if one is given. Attachment follows the flag, so the
    // returned binding always wraps the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_currency_rate_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyRateFormBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The labeled block gives failures a single exit. Each null result breaks out with id still
    // set to that view's ID, skipping the constructor.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.amount;
      AppEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.check_auto_update;
      CheckBox checkAutoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkAutoUpdate == null) {
        break missingId;
      }

      id = R.id.currency;
      AppTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.save_currency_rate;
      AppButton saveCurrencyRate = ViewBindings.findChildViewById(rootView, id);
      if (saveCurrencyRate == null) {
        break missingId;
      }

      id = R.id.stop_auto_update;
      LinearLayout stopAutoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (stopAutoUpdate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wallet_item;
      LinearLayout walletItem = ViewBindings.findChildViewById(rootView, id);
      if (walletItem == null) {
        break missingId;
      }

      id = R.id.wallet_t_item;
      LinearLayout walletTItem = ViewBindings.findChildViewById(rootView, id);
      if (walletTItem == null) {
        break missingId;
      }

      id = R.id.walletform;
      LinearLayout walletform = ViewBindings.findChildViewById(rootView, id);
      if (walletform == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout requires the layout's root to be that class.
      return new CurrencyRateFormBinding((CoordinatorLayout) rootView, adContainer, amount, appbar,
          checkAutoUpdate, currency, delete, saveCurrencyRate, stopAutoUpdate, toolbar, walletItem,
          walletTItem, walletform);
    }
    // Example: if every view through toolbar exists but wallet_item does not, id equals
    // R.id.wallet_item here. The exception message then ends with that entry's full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
