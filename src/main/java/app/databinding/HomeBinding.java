/*
 * Wraps the activity_home layout: inflate builds the view tree from that layout and hands its root
 * to bind. bind finds each required child view by id and passes them all to the private
 * constructor, so a HomeBinding exists only with every field filled. The public final fields give
 * callers typed access to the toolbar, filter bar, navigation and action views without repeated
 * findViewById calls. If the layout lacks any of these ids, bind throws instead of returning a
 * partial binding. The root must be a ConstraintLayout, and that same object is also exposed as
 * container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.meldaren.masareef.ui.custom.FilterItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds references only and sets no listeners or state, so callers attach behaviour after bind
 * returns.
 */
public final class HomeBinding implements ViewBinding {
/**
 * Root of the inflated tree, returned by getRoot. It is private, so callers reach it through the
 * ViewBinding interface or through the container alias.
 */
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final FrameLayout adContainer;

@NonNull
public final ImageButton addWalletAction;

@NonNull
public final AppBarLayout appbar;

/**
 * Same object as rootView, because bind casts the root instead of searching for a child. Anything
 * done through container also affects getRoot().
 */
@NonNull
public final ConstraintLayout container;

@NonNull
public final AppTextView currencyFilter;

@NonNull
public final FrameLayout filterAction;

@NonNull
public final LinearLayout filterBar;

@NonNull
public final FilterItem filterCategory;

@NonNull
public final FilterItem filterContact;

@NonNull
public final LinearLayout filterCurrentMonth;

@NonNull
public final FilterItem filterGroup;

@NonNull
public final ImageView filterImage;

@NonNull
public final FilterItem filterTime;

@NonNull
public final FilterItem filterTransactionType;

@NonNull
public final FilterItem filterWallet;

@NonNull
public final FloatingActionButton floatingActionButton;

@NonNull
public final FrameLayout fragmentsContainer;

@NonNull
public final AppTextView headerTitle;

@NonNull
public final FrameLayout loader;

@NonNull
public final BottomNavigationView navigation;

@NonNull
public final ConstraintLayout navigationContainer;

@NonNull
public final ImageButton reorderWalletsAction;

@NonNull
public final ImageButton saveFileAction;

@NonNull
public final ImageButton settingsAction;

@NonNull
public final AppCompatSpinner spinnerCurrentMonth;

@NonNull
public final SwitchCompat switchCurrentMonth;

@NonNull
public final TabLayout tabs;

@NonNull
public final Toolbar toolbar;

/**
 * Private, so the only way to get an instance is through bind, which checks that every argument is
 * non-null before calling it. The constructor only stores references.
 */
private HomeBinding(@NonNull ConstraintLayout rootView,
    @NonNull FrameLayout adContainer, @NonNull ImageButton addWalletAction,
    @NonNull AppBarLayout appbar, @NonNull ConstraintLayout container,
    @NonNull AppTextView currencyFilter, @NonNull FrameLayout filterAction,
    @NonNull LinearLayout filterBar, @NonNull FilterItem filterCategory,
    @NonNull FilterItem filterContact, @NonNull LinearLayout filterCurrentMonth,
    @NonNull FilterItem filterGroup, @NonNull ImageView filterImage,
    @NonNull FilterItem filterTime, @NonNull FilterItem filterTransactionType,
    @NonNull FilterItem filterWallet, @NonNull FloatingActionButton floatingActionButton,
    @NonNull FrameLayout fragmentsContainer, @NonNull AppTextView headerTitle,
    @NonNull FrameLayout loader, @NonNull BottomNavigationView navigation,
    @NonNull ConstraintLayout navigationContainer, @NonNull ImageButton reorderWalletsAction,
    @NonNull ImageButton saveFileAction, @NonNull ImageButton settingsAction,
    @NonNull AppCompatSpinner spinnerCurrentMonth, @NonNull SwitchCompat switchCurrentMonth,
    @NonNull TabLayout tabs, @NonNull Toolbar toolbar) {
  this.rootView = rootView;
  this.adContainer = adContainer;
  this.addWalletAction = addWalletAction;
  this.appbar = appbar;
  this.container = container;
  this.currencyFilter = currencyFilter;
  this.filterAction = filterAction;
  this.filterBar = filterBar;
  this.filterCategory = filterCategory;
  this.filterContact = filterContact;
  this.filterCurrentMonth = filterCurrentMonth;
  this.filterGroup = filterGroup;
  this.filterImage = filterImage;
  this.filterTime = filterTime;
  this.filterTransactionType = filterTransactionType;
  this.filterWallet = filterWallet;
  this.floatingActionButton = floatingActionButton;
  this.fragmentsContainer = fragmentsContainer;
  this.headerTitle = headerTitle;
  this.loader = loader;
  this.navigation = navigation;
  this.navigationContainer = navigationContainer;
  this.reorderWalletsAction = reorderWalletsAction;
  this.saveFileAction = saveFileAction;
  this.settingsAction = settingsAction;
  this.spinnerCurrentMonth = spinnerCurrentMonth;
  this.switchCurrentMonth = switchCurrentMonth;
  this.tabs = tabs;
  this.toolbar = toolbar;
}

/**
 * The covariant return type lets callers use ConstraintLayout methods on the root without a cast.
 */
@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

/**
 * Inflates with no parent, so nothing is attached and no container's layout parameters are applied
 * to the root.
 */
@NonNull
public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * parent may be null only when attachToParent is false. With true and a null parent,
 * parent.addView throws NullPointerException.
 */
@NonNull
public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
  // attachToRoot is always false so that inflate returns the layout's own root and not the parent.
  // Attaching is then done by hand below, so root still refers to the view that bind expects.
  View root = inflater.inflate(R.layout.activity_home, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  // bind runs after any attach, so a missing view throws after the root has already been added to
  // parent.
  return bind(root);
}

/**
 * Works on any already inflated tree. rootView must be a ConstraintLayout, or the casts below
 * throw ClassCastException.
 */
@NonNull
public static HomeBinding bind(@NonNull View rootView) {
  // Holds the id being looked up, so after a break it names the view that was not found.
  int id;
  // Labelled block: each failed lookup breaks out to the error path after the block and skips the
  // constructor. The block's only normal exit is the return.
  missingId: {
    id = R.id.ad_container;
    // findChildViewById searches below the root and returns null when no view has the id. The
    // result type is inferred from the local variable, so a view of the wrong class fails here
    // with ClassCastException, not null.
    FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
    if (adContainer == null) {
      break missingId;
    }

    id = R.id.add_wallet_action;
    ImageButton addWalletAction = ViewBindings.findChildViewById(rootView, id);
    if (addWalletAction == null) {
      break missingId;
    }

    id = R.id.appbar;
    AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
    if (appbar == null) {
      break missingId;
    }

    // The root itself is used for container instead of a lookup, and this cast fails if the root
    // is not a ConstraintLayout.
    ConstraintLayout container = (ConstraintLayout) rootView;

    id = R.id.currency_filter;
    AppTextView currencyFilter = ViewBindings.findChildViewById(rootView, id);
    if (currencyFilter == null) {
      break missingId;
    }

    id = R.id.filter_action;
    FrameLayout filterAction = ViewBindings.findChildViewById(rootView, id);
    if (filterAction == null) {
      break missingId;
    }

    id = R.id.filter_bar;
    LinearLayout filterBar = ViewBindings.findChildViewById(rootView, id);
    if (filterBar == null) {
      break missingId;
    }

    id = R.id.filter_category;
    FilterItem filterCategory = ViewBindings.findChildViewById(rootView, id);
    if (filterCategory == null) {
      break missingId;
    }

    id = R.id.filter_contact;
    FilterItem filterContact = ViewBindings.findChildViewById(rootView, id);
    if (filterContact == null) {
      break missingId;
    }

    id = R.id.filter_current_month;
    LinearLayout filterCurrentMonth = ViewBindings.findChildViewById(rootView, id);
    if (filterCurrentMonth == null) {
      break missingId;
    }

    id = R.id.filter_group;
    FilterItem filterGroup = ViewBindings.findChildViewById(rootView, id);
    if (filterGroup == null) {
      break missingId;
    }

    id = R.id.filterImage;
    ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
    if (filterImage == null) {
      break missingId;
    }

    id = R.id.filter_time;
    FilterItem filterTime = ViewBindings.findChildViewById(rootView, id);
    if (filterTime == null) {
      break missingId;
    }

    id = R.id.filter_transaction_type;
    FilterItem filterTransactionType = ViewBindings.findChildViewById(rootView, id);
    if (filterTransactionType == null) {
      break missingId;
    }

    id = R.id.filter_wallet;
    FilterItem filterWallet = ViewBindings.findChildViewById(rootView, id);
    if (filterWallet == null) {
      break missingId;
    }

    id = R.id.floatingActionButton;
    FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
    if (floatingActionButton == null) {
      break missingId;
    }

    id = R.id.fragments_container;
    FrameLayout fragmentsContainer = ViewBindings.findChildViewById(rootView, id);
    if (fragmentsContainer == null) {
      break missingId;
    }

    id = R.id.header_title;
    AppTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
    if (headerTitle == null) {
      break missingId;
    }

    id = R.id.loader;
    FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
    if (loader == null) {
      break missingId;
    }

    id = R.id.navigation;
    BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
    if (navigation == null) {
      break missingId;
    }

    id = R.id.navigation_container;
    ConstraintLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
    if (navigationContainer == null) {
      break missingId;
    }

    id = R.id.reorder_wallets_action;
    ImageButton reorderWalletsAction = ViewBindings.findChildViewById(rootView, id);
    if (reorderWalletsAction == null) {
      break missingId;
    }

    id = R.id.save_file_action;
    ImageButton saveFileAction = ViewBindings.findChildViewById(rootView, id);
    if (saveFileAction == null) {
      break missingId;
    }

    id = R.id.settings_action;
    ImageButton settingsAction = ViewBindings.findChildViewById(rootView, id);
    if (settingsAction == null) {
      break missingId;
    }

    id = R.id.spinner_current_month;
    AppCompatSpinner spinnerCurrentMonth = ViewBindings.findChildViewById(rootView, id);
    if (spinnerCurrentMonth == null) {
      break missingId;
    }

    id = R.id.switch_current_month;
    SwitchCompat switchCurrentMonth = ViewBindings.findChildViewById(rootView, id);
    if (switchCurrentMonth == null) {
      break missingId;
    }

    id = R.id.tabs;
    TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
    if (tabs == null) {
      break missingId;
    }

    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      break missingId;
    }

    // Reached only when every lookup succeeded. The argument order must match the constructor's
    // parameter order. Several neighbouring parameters share a type, such as the FilterItem run,
    // so a swap would still compile and silently mismatch the fields.
    return new HomeBinding((ConstraintLayout) rootView, adContainer, addWalletAction, appbar,
        container, currencyFilter, filterAction, filterBar, filterCategory, filterContact,
        filterCurrentMonth, filterGroup, filterImage, filterTime, filterTransactionType,
        filterWallet, floatingActionButton, fragmentsContainer, headerTitle, loader, navigation,
        navigationContainer, reorderWalletsAction, saveFileAction, settingsAction,
        spinnerCurrentMonth, switchCurrentMonth, tabs, toolbar);
  }
  // Turns the numeric id into its full resource name in package:type/entry form, so the message
  // tells which view the layout lacks.
  String missingId = rootView.getResources().getResourceName(id);
  // Only the first missing id in lookup order is reported. Any later missing ids show up one at a
  // time as each is fixed.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
