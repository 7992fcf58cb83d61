/*
 * Binds the wallets fragment layout: a ConstraintLayout root with a RecyclerView of wallets, an
 * empty-list hint, a loader frame, and a transfer button with a ConstraintLayout container of its
 * own. inflate produces the tree and delegates to bind. bind resolves the five children in order
 * and either returns a complete binding or throws an exception naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.google.android.material.button.MaterialButton;

public final class WalletsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyListHint;

  @NonNull
  public final FrameLayout loader;

  /**
   * transferBWallets and transferBWalletsContainer are looked up independently; bind does not
   * check that the button sits inside the container.
   */
  @NonNull
  public final MaterialButton transferBWallets;

  @NonNull
  public final ConstraintLayout transferBWalletsContainer;

  @NonNull
  public final RecyclerView walletsRecycler;

  private WalletsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyListHint, @NonNull FrameLayout loader,
      @NonNull MaterialButton transferBWallets,
      @NonNull ConstraintLayout transferBWalletsContainer,
      @NonNull RecyclerView walletsRecycler) {
    this.rootView = rootView;
    this.emptyListHint = emptyListHint;
    this.loader = loader;
    this.transferBWallets = transferBWallets;
    this.transferBWalletsContainer = transferBWalletsContainer;
    this.walletsRecycler = walletsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout root, not the parent, reaches bind; a
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.wallets_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.empty_list_hint;
      LinearLayout emptyListHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyListHint == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.transferBWallets;
      MaterialButton transferBWallets = ViewBindings.findChildViewById(rootView, id);
      if (transferBWallets == null) {
        break missingId;
      }

      // If the view with this id is not a ConstraintLayout, the assignment from the generic lookup
      // throws ClassCastException rather than taking the missing-id path.
      id = R.id.transferBWalletsContainer;
      ConstraintLayout transferBWalletsContainer = ViewBindings.findChildViewById(rootView, id);
      if (transferBWalletsContainer == null) {
        break missingId;
      }

      id = R.id.wallets_recycler;
      RecyclerView walletsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (walletsRecycler == null) {
        break missingId;
      }

      // Reached only with all five views present; the root is cast to ConstraintLayout last.
      return new WalletsFragmentBinding((ConstraintLayout) rootView, emptyListHint, loader,
          transferBWallets, transferBWalletsContainer, walletsRecycler);
    }
    // id still holds the failed lookup's value, so the message names that view, for example one
    // ending in id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
