/*
 * Gives typed references to the views of the transaction_form_activity layout, whose root is a
 * CoordinatorLayout. The one-argument inflate builds the layout with no parent, and the
 * three-argument form can attach it to one. Both hand the root to bind, which finds six required
 * child views by id and throws on the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.google.android.material.appbar.AppBarLayout;

public final class TransactionFormActivityBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to CoordinatorLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageButton deleteAction;

  /**
   * A second CoordinatorLayout, found by the main_content id below the root, held apart from
   * rootView.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ImageButton settingsAction;

  @NonNull
  public final Toolbar toolbar;

  private TransactionFormActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout container,
      @NonNull ImageButton deleteAction, @NonNull CoordinatorLayout mainContent,
      @NonNull ImageButton settingsAction, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.deleteAction = deleteAction;
    this.mainContent = mainContent;
    this.settingsAction = settingsAction;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent and nothing attached, so the caller adds getRoot() to the
   * screen itself.
   */
  @NonNull
  public static TransactionFormActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionFormActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout params here; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.transaction_form_activity, parent, false);
    // With attachToParent true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionFormActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The id constant comes from another package's R class, not the app's own R used for the
      // other lookups here.
      id = com.karumi.dexter.R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.deleteAction;
      ImageButton deleteAction = ViewBindings.findChildViewById(rootView, id);
      if (deleteAction == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.settingsAction;
      ImageButton settingsAction = ViewBindings.findChildViewById(rootView, id);
      if (settingsAction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view, so no argument passed here is null.
      return new TransactionFormActivityBinding((CoordinatorLayout) rootView, appBar, container,
          deleteAction, mainContent, settingsAction, toolbar);
    }
    // Resolves the missing id to its resource name for the message; an unknown id throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
