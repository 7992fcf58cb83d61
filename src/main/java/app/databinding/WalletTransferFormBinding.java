/*
 * Binds the activity_wallets_transfer_form layout, whose CoordinatorLayout root holds, among
 * others, an AppBarLayout, a Toolbar, amount and notes inputs, currency, date and time texts,
 * repeat and notify switches, an ad container, a transfer button and two sets of wallet views, the
 * second marked by T in its names. Both inflate overloads end in bind, the one way to build an
 * instance. bind resolves each child id in turn and then casts the root, so a returned binding has
 * every field non-null; lookup stops at the first missing id, which the thrown exception names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Constructed only through bind, since the constructor is private; callers reach the views through
 * the public final fields and the root through getRoot.
 */
public final class WalletTransferFormBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot, typed as CoordinatorLayout so callers need no cast.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final FrameLayout adContainer;

    /**
     * AppEditText and AppTextView are the app's own widget classes; field types must match the
     * classes the layout declares, or bind fails with ClassCastException.
     */
    @NonNull
    public final AppEditText amount;

    @NonNull
    public final AppTextView amountCurrency;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final LinearLayout balanceContainer;

    /**
     * Fields with T in the name, from balanceTContainer to walletTName, mirror the plain wallet
     * fields with the same types and are bound from their own _t_ ids.
     */
    @NonNull
    public final LinearLayout balanceTContainer;

    @NonNull
    public final AppTextView currency;

    @NonNull
    public final FrameLayout currencyContainer;

    @NonNull
    public final LinearLayout dateContainer;

    @NonNull
    public final AppTextView dateText;

    @NonNull
    public final ImageButton delete;

    @NonNull
    public final AppEditText notes;

    @NonNull
    public final SwitchCompat notifyCheck;

    @NonNull
    public final LinearLayout notifyCheckContainer;

    @NonNull
    public final AppTextView notifyText;

    @NonNull
    public final SwitchCompat repeatCheck;

    @NonNull
    public final LinearLayout repeatCheckContainer;

    @NonNull
    public final LinearLayout repeatContainer;

    @NonNull
    public final AppTextView repeatPeriodText;

    @NonNull
    public final AppTextView repeatText;

    /**
     * Declared as a plain TextView unlike the other labels, so any TextView subclass under
     * time_text binds.
     */
    @NonNull
    public final TextView timeText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppButton transferWalletButton;

    @NonNull
    public final AppTextView walletBalance;

    @NonNull
    public final AppTextView walletCurrency;

    /**
     * SimpleDraweeView is Fresco's image view; both wallet icon fields use it.
     */
    @NonNull
    public final SimpleDraweeView walletIcon;

    @NonNull
    public final LinearLayout walletItem;

    @NonNull
    public final AppTextView walletName;

    @NonNull
    public final AppTextView walletTBalance;

    @NonNull
    public final AppTextView walletTCurrency;

    @NonNull
    public final SimpleDraweeView walletTIcon;

    @NonNull
    public final LinearLayout walletTItem;

    @NonNull
    public final AppTextView walletTName;

    /**
     * A child looked up by the walletform id, distinct from the root.
     */
    @NonNull
    public final LinearLayout walletform;

    private WalletTransferFormBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout actionContainer, @NonNull FrameLayout adContainer,
            @NonNull AppEditText amount, @NonNull AppTextView amountCurrency,
            @NonNull AppBarLayout appbar, @NonNull LinearLayout balanceContainer,
            @NonNull LinearLayout balanceTContainer, @NonNull AppTextView currency,
            @NonNull FrameLayout currencyContainer, @NonNull LinearLayout dateContainer,
            @NonNull AppTextView dateText, @NonNull ImageButton delete, @NonNull AppEditText notes,
            @NonNull SwitchCompat notifyCheck, @NonNull LinearLayout notifyCheckContainer,
            @NonNull AppTextView notifyText, @NonNull SwitchCompat repeatCheck,
            @NonNull LinearLayout repeatCheckContainer, @NonNull LinearLayout repeatContainer,
            @NonNull AppTextView repeatPeriodText, @NonNull AppTextView repeatText,
            @NonNull TextView timeText, @NonNull Toolbar toolbar,
            @NonNull AppButton transferWalletButton, @NonNull AppTextView walletBalance,
            @NonNull AppTextView walletCurrency, @NonNull SimpleDraweeView walletIcon,
            @NonNull LinearLayout walletItem, @NonNull AppTextView walletName,
            @NonNull AppTextView walletTBalance, @NonNull AppTextView walletTCurrency,
            @NonNull SimpleDraweeView walletTIcon, @NonNull LinearLayout walletTItem,
            @NonNull AppTextView walletTName, @NonNull LinearLayout walletform) {
        // Only stores references; bind has already checked every argument non-null, so no
        // validation happens here.
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.adContainer = adContainer;
        this.amount = amount;
        this.amountCurrency = amountCurrency;
        this.appbar = appbar;
        this.balanceContainer = balanceContainer;
        this.balanceTContainer = balanceTContainer;
        this.currency = currency;
        this.currencyContainer = currencyContainer;
        this.dateContainer = dateContainer;
        this.dateText = dateText;
        this.delete = delete;
        this.notes = notes;
        this.notifyCheck = notifyCheck;
        this.notifyCheckContainer = notifyCheckContainer;
        this.notifyText = notifyText;
        this.repeatCheck = repeatCheck;
        this.repeatCheckContainer = repeatCheckContainer;
        this.repeatContainer = repeatContainer;
        this.repeatPeriodText = repeatPeriodText;
        this.repeatText = repeatText;
        this.timeText = timeText;
        this.toolbar = toolbar;
        this.transferWalletButton = transferWalletButton;
        this.walletBalance = walletBalance;
        this.walletCurrency = walletCurrency;
        this.walletIcon = walletIcon;
        this.walletItem = walletItem;
        this.walletName = walletName;
        this.walletTBalance = walletTBalance;
        this.walletTCurrency = walletTCurrency;
        this.walletTIcon = walletTIcon;
        this.walletTItem = walletTItem;
        this.walletTName = walletTName;
        this.walletform = walletform;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletTransferFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater builds no layout params for the root and nothing is
        // attached; the caller must add the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletTransferFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the root is returned unattached and passed to bind
        // whether or not it is attached below.
        View root = inflater.inflate(R.layout.activity_wallets_transfer_form, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null.
            parent.addView(root);
        }
        // bind runs after addView, so if it throws, a root already added to parent stays attached
        // there.
        return bind(root);
    }

    @NonNull
    public static WalletTransferFormBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the error.
        int id;
        missingId: {
            // The id constant comes from the AppsFlyer SDK's R class instead of the app's; the
            // lookup matches only if it holds the id the layout assigns to action_container.
            id = com.appsflyer.R.id.action_container;
            // findChildViewById is generic and casts unchecked, so a view of another class under
            // this id throws ClassCastException at this assignment rather than a missing-view
            // error.
            LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }

            // Lookups run in this order and only the first missing id is reported: with
            // action_container present and ad_container absent, the exception names ad_container
            // and no later id is checked.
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

            id = R.id.amount_currency;
            AppTextView amountCurrency = ViewBindings.findChildViewById(rootView, id);
            if (amountCurrency == null) {
                break missingId;
            }

            // findChildViewById calls findViewById on each child of the root, so views nested at
            // any depth below the root are found, not only direct children.
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.balance_container;
            LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
            if (balanceContainer == null) {
                break missingId;
            }

            id = R.id.balance_t_container;
            LinearLayout balanceTContainer = ViewBindings.findChildViewById(rootView, id);
            if (balanceTContainer == null) {
                break missingId;
            }

            // currency and amount_currency are separate AppTextView lookups, so both ids must
            // exist even though the names overlap.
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

            // dateContainer and dateText are checked here, while time_text is checked much later,
            // after the repeat group, which changes which id a broken layout reports first.
            id = R.id.date_container;
            LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
            if (dateContainer == null) {
                break missingId;
            }

            id = R.id.date_text;
            AppTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // delete is an ImageButton, the only view of that class in this binding.
            id = R.id.delete;
            ImageButton delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.notes;
            AppEditText notes = ViewBindings.findChildViewById(rootView, id);
            if (notes == null) {
                break missingId;
            }

            // The notify and repeat switches are SwitchCompat, each bound separately from its
            // container and label, so the layout needs every id of each group.
            id = R.id.notify_check;
            SwitchCompat notifyCheck = ViewBindings.findChildViewById(rootView, id);
            if (notifyCheck == null) {
                break missingId;
            }

            id = R.id.notify_check_container;
            LinearLayout notifyCheckContainer = ViewBindings.findChildViewById(rootView, id);
            if (notifyCheckContainer == null) {
                break missingId;
            }

            id = R.id.notify_text;
            AppTextView notifyText = ViewBindings.findChildViewById(rootView, id);
            if (notifyText == null) {
                break missingId;
            }

            id = R.id.repeat_check;
            SwitchCompat repeatCheck = ViewBindings.findChildViewById(rootView, id);
            if (repeatCheck == null) {
                break missingId;
            }

            id = R.id.repeat_check_container;
            LinearLayout repeatCheckContainer = ViewBindings.findChildViewById(rootView, id);
            if (repeatCheckContainer == null) {
                break missingId;
            }

            id = R.id.repeat_container;
            LinearLayout repeatContainer = ViewBindings.findChildViewById(rootView, id);
            if (repeatContainer == null) {
                break missingId;
            }

            id = R.id.repeat_period_text;
            AppTextView repeatPeriodText = ViewBindings.findChildViewById(rootView, id);
            if (repeatPeriodText == null) {
                break missingId;
            }

            id = R.id.repeat_text;
            AppTextView repeatText = ViewBindings.findChildViewById(rootView, id);
            if (repeatText == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // Toolbar here is the AndroidX appcompat class, not android.widget.Toolbar; the layout
            // must declare that class for the assignment to succeed.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // transferWalletButton uses the app's AppButton class; a view under
            // transfer_wallet_button that is not an AppButton fails this assignment with
            // ClassCastException.
            id = R.id.transfer_wallet_button;
            AppButton transferWalletButton = ViewBindings.findChildViewById(rootView, id);
            if (transferWalletButton == null) {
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

            id = R.id.wallet_item;
            LinearLayout walletItem = ViewBindings.findChildViewById(rootView, id);
            if (walletItem == null) {
                break missingId;
            }

            id = R.id.wallet_name;
            AppTextView walletName = ViewBindings.findChildViewById(rootView, id);
            if (walletName == null) {
                break missingId;
            }

            // The T-named wallet ids are checked only after all plain wallet ids have resolved, so
            // a layout missing both wallet_name and wallet_t_name reports wallet_name.
            id = R.id.wallet_t_balance;
            AppTextView walletTBalance = ViewBindings.findChildViewById(rootView, id);
            if (walletTBalance == null) {
                break missingId;
            }

            id = R.id.wallet_t_currency;
            AppTextView walletTCurrency = ViewBindings.findChildViewById(rootView, id);
            if (walletTCurrency == null) {
                break missingId;
            }

            id = R.id.wallet_t_icon;
            SimpleDraweeView walletTIcon = ViewBindings.findChildViewById(rootView, id);
            if (walletTIcon == null) {
                break missingId;
            }

            id = R.id.wallet_t_item;
            LinearLayout walletTItem = ViewBindings.findChildViewById(rootView, id);
            if (walletTItem == null) {
                break missingId;
            }

            id = R.id.wallet_t_name;
            AppTextView walletTName = ViewBindings.findChildViewById(rootView, id);
            if (walletTName == null) {
                break missingId;
            }

            // walletform is the last id checked, so its absence is reported only when every
            // earlier view exists.
            id = R.id.walletform;
            LinearLayout walletform = ViewBindings.findChildViewById(rootView, id);
            if (walletform == null) {
                break missingId;
            }

            // The root is cast only after every child has resolved; a root that is not a
            // CoordinatorLayout fails here with ClassCastException.
            return new WalletTransferFormBinding((CoordinatorLayout) rootView, actionContainer,
                    adContainer, amount, amountCurrency, appbar, balanceContainer,
                    balanceTContainer, currency, currencyContainer, dateContainer, dateText, delete,
                    notes, notifyCheck, notifyCheckContainer, notifyText, repeatCheck,
                    repeatCheckContainer, repeatContainer, repeatPeriodText, repeatText, timeText,
                    toolbar, transferWalletButton, walletBalance, walletCurrency, walletIcon,
                    walletItem, walletName, walletTBalance, walletTCurrency, walletTIcon,
                    walletTItem, walletTName, walletform);
        }
        // getResourceName gives the id's full name in package:type/entry form, so a missing notes
        // view yields a message ending in id/notes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
