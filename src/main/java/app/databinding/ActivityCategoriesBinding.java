/*
 * Binds the categories screen layout to typed view references. `inflate` builds the view tree and
 * passes its root to `bind`, which looks up each required child by id in a fixed order and hands
 * them to the private constructor. The root must be a `CoordinatorLayout`; it is exposed both by
 * `getRoot` and by the `coordinatorLayout` field. The first child that cannot be found stops
 * binding with a `NullPointerException` naming its id, so a partly filled binding is never
 * returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.meldaren.masareef.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityCategoriesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final ImageView editCategories;

  @NonNull
  public final FrameLayout editCategoriesContainer;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  /**
   * Holds the same object as `rootView`. `bind` casts the root instead of searching for a child,
   * so this reference can never be reported missing.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCategoriesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ViewPager container, @NonNull ImageView editCategories,
      @NonNull FrameLayout editCategoriesContainer,
      @NonNull FloatingActionButton floatingActionButton,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TabLayout tabs,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.container = container;
    this.editCategories = editCategories;
    this.editCategoriesContainer = editCategoriesContainer;
    this.floatingActionButton = floatingActionButton;
    this.coordinatorLayout = coordinatorLayout;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the root's layout attributes are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches by hand afterwards. With true, the inflater would
   * return the parent, and `bind` would search and cast the wrong view. The parent is still passed
   * so the root gets layout parameters suited to it. Passing `attachToParent` true with a null
   * parent throws `NullPointerException` at `addView`.
   */
  @NonNull
  public static ActivityCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoriesBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code below, with `id` still
    // set to the view not found. A full run never falls out of the block, because it returns from
    // inside.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = com.karumi.dexter.R.id.container;
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edit_categories;
      ImageView editCategories = ViewBindings.findChildViewById(rootView, id);
      if (editCategories == null) {
        break missingId;
      }

      id = R.id.edit_categories_container;
      FrameLayout editCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (editCategoriesContainer == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      // The root is cast here, before `tabs` and `toolbar` are looked up. A root that is not a
      // `CoordinatorLayout` fails with `ClassCastException`, even if those two views are also
      // absent.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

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

      return new ActivityCategoriesBinding((CoordinatorLayout) rootView, appbar, container,
          editCategories, editCategoriesContainer, floatingActionButton, coordinatorLayout, tabs,
          toolbar);
    }
    // `getResourceName` gives the full name in the form `package:id/entry`, so a missing toolbar
    // yields a message ending in `id/toolbar`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
