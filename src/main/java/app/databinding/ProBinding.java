/*
 * Gives typed access to the activity_pro layout: a ConstraintLayout root and thirteen required
 * descendants, drawn from platform, AppCompat, CardView, RecyclerView, Material and app-specific
 * view classes. inflate builds the tree and passes the root to bind. bind resolves the ids one at
 * a time in a fixed order, keeps each view in a local, and constructs the binding only after all
 * thirteen are found. Any absent id stops the lookups and raises a NullPointerException naming
 * that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.google.android.material.button.MaterialButton;

public final class ProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * currentPrice is declared as AppCompatTextView and originalPrice as a plain TextView; each
   * declared type must be the class the layout produces under its id, or a supertype of it.
   */
  @NonNull
  public final AppCompatTextView currentPrice;

  @NonNull
  public final AppCompatImageView discountImg;

  @NonNull
  public final RecyclerView featuresContainer;

  @NonNull
  public final TextView originalPrice;

  /**
   * Bound to R.id.payment_container.
   */
  @NonNull
  public final LinearLayout paymentContainer;

  @NonNull
  public final AppTextView periodLabel;

  @NonNull
  public final CardView priceCard;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final AppTextView proHint;

  /**
   * Bound to R.id.pro_image.
   */
  @NonNull
  public final ImageView proImage;

  /**
   * Bound to R.id.proLbl, not to an id spelled like the field.
   */
  @NonNull
  public final AppTextView proLabel;

  /**
   * bind's cast requires the view under R.id.subscribeNow to be a MaterialButton or a subclass of
   * it.
   */
  @NonNull
  public final MaterialButton subscribeNow;

  /**
   * Has the same type as the root but is found among the root's descendants under
   * R.id.subscribeNowContainer, so it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout subscribeNowContainer;

  /**
   * Only bind constructs this, after all thirteen lookups have returned non-null views.
   */
  private ProBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView currentPrice,
      @NonNull AppCompatImageView discountImg, @NonNull RecyclerView featuresContainer,
      @NonNull TextView originalPrice, @NonNull LinearLayout paymentContainer,
      @NonNull AppTextView periodLabel, @NonNull CardView priceCard,
      @NonNull LinearLayout priceContainer, @NonNull AppTextView proHint,
      @NonNull ImageView proImage, @NonNull AppTextView proLabel,
      @NonNull MaterialButton subscribeNow,
      @NonNull ConstraintLayout subscribeNowContainer) {
    this.rootView = rootView;
    this.currentPrice = currentPrice;
    this.discountImg = discountImg;
    this.featuresContainer = featuresContainer;
    this.originalPrice = originalPrice;
    this.paymentContainer = paymentContainer;
    this.periodLabel = periodLabel;
    this.priceCard = priceCard;
    this.priceContainer = priceContainer;
    this.proHint = proHint;
    this.proImage = proImage;
    this.proLabel = proLabel;
    this.subscribeNow = subscribeNow;
    this.subscribeNowContainer = subscribeNowContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so layout params declared on the root are not applied
   * through a parent.
   */
  @NonNull
  public static ProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root, which bind casts; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The order of these lookups decides the message: with both currentPrice and proHint
      // missing, the exception names currentPrice.
      id = R.id.currentPrice;
      AppCompatTextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      id = R.id.discountImg;
      AppCompatImageView discountImg = ViewBindings.findChildViewById(rootView, id);
      if (discountImg == null) {
        break missingId;
      }

      id = R.id.featuresContainer;
      // Only the reference is taken here; bind sets no adapter or layout manager on this
      // RecyclerView.
      RecyclerView featuresContainer = ViewBindings.findChildViewById(rootView, id);
      if (featuresContainer == null) {
        break missingId;
      }

      id = R.id.originalPrice;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.payment_container;
      LinearLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.periodLabel;
      AppTextView periodLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodLabel == null) {
        break missingId;
      }

      id = R.id.priceCard;
      CardView priceCard = ViewBindings.findChildViewById(rootView, id);
      if (priceCard == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.proHint;
      AppTextView proHint = ViewBindings.findChildViewById(rootView, id);
      if (proHint == null) {
        break missingId;
      }

      id = R.id.pro_image;
      ImageView proImage = ViewBindings.findChildViewById(rootView, id);
      if (proImage == null) {
        break missingId;
      }

      id = R.id.proLbl;
      AppTextView proLabel = ViewBindings.findChildViewById(rootView, id);
      if (proLabel == null) {
        break missingId;
      }

      id = R.id.subscribeNow;
      MaterialButton subscribeNow = ViewBindings.findChildViewById(rootView, id);
      if (subscribeNow == null) {
        break missingId;
      }

      id = R.id.subscribeNowContainer;
      ConstraintLayout subscribeNowContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeNowContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // children were found.
      return new ProBinding((ConstraintLayout) rootView, currentPrice, discountImg,
          featuresContainer, originalPrice, paymentContainer, periodLabel, priceCard,
          priceContainer, proHint, proImage, proLabel, subscribeNow, subscribeNowContainer);
    }
    // For a missing proLbl view, getResourceName yields the package:type/entry name ending in
    // id/proLbl, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
