/*
 * Gives typed access to the activity_reminders layout: a CoordinatorLayout root holding an
 * AppBarLayout, an AppCompat Toolbar, a RecyclerView and two LinearLayouts under enableExactAlarms
 * and enableNotificationsSettings. Both inflate overloads lead into bind, which looks up the five
 * ids in order and either constructs the binding or throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.google.android.material.appbar.AppBarLayout;

public final class RemindersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout enableExactAlarms;

  @NonNull
  public final LinearLayout enableNotificationsSettings;

  @NonNull
  public final RecyclerView remindersRecycler;

  /**
   * Typed as androidx.appcompat.widget.Toolbar, not the platform Toolbar; the layout must use that
   * class or a subclass under R.id.toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only by bind, once every view is known to be present.
   */
  private RemindersBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout enableExactAlarms, @NonNull LinearLayout enableNotificationsSettings,
      @NonNull RecyclerView remindersRecycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.enableExactAlarms = enableExactAlarms;
    this.enableNotificationsSettings = enableNotificationsSettings;
    this.remindersRecycler = remindersRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment.
   */
  @NonNull
  public static RemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is this layout's CoordinatorLayout and not parent;
    // addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindersBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is then reported.
    int id;
    missingId: {
      // appbar is checked before toolbar, so when both are gone the exception names appbar.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.enableExactAlarms;
      LinearLayout enableExactAlarms = ViewBindings.findChildViewById(rootView, id);
      if (enableExactAlarms == null) {
        break missingId;
      }

      id = R.id.enableNotificationsSettings;
      LinearLayout enableNotificationsSettings = ViewBindings.findChildViewById(rootView, id);
      if (enableNotificationsSettings == null) {
        break missingId;
      }

      id = R.id.remindersRecycler;
      RecyclerView remindersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (remindersRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar can sit anywhere below the root, including inside appbar, because the whole
      // subtree of each child is searched.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here.
      return new RemindersBinding((CoordinatorLayout) rootView, appbar, enableExactAlarms,
          enableNotificationsSettings, remindersRecycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
