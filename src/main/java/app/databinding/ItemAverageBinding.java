/*
 * Binds the average item layout, a `FrameLayout` root, to a `CardView` and four `AppTextView`s.
 * `inflate` produces the root, and `bind` resolves the children in the order `card_view`,
 * `currency`, `expenses`, `header_title`, `income`. The first absent id ends binding with a
 * `NullPointerException` that carries that id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

public final class ItemAverageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from `card_view`. The lookups search all descendants of the root's children, so the text
   * views may sit inside this card without changing how they are found.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppTextView currency;

  @NonNull
  public final AppTextView expenses;

  @NonNull
  public final AppTextView headerTitle;

  @NonNull
  public final AppTextView income;

  private ItemAverageBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull AppTextView currency, @NonNull AppTextView expenses,
      @NonNull AppTextView headerTitle, @NonNull AppTextView income) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.currency = currency;
    this.expenses = expenses;
    this.headerTitle = headerTitle;
    this.income = income;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is attached by hand rather than by the inflater, so `bind` receives the layout root
   * instead of `parent`. A null `parent` is fine unless `attachToParent` is true.
   */
  @NonNull
  public static ItemAverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_average, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAverageBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // A `break` from this block skips the constructor call and goes straight to the error code,
    // with `id` left on the failed lookup.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.currency;
      AppTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.expenses;
      AppTextView expenses = ViewBindings.findChildViewById(rootView, id);
      if (expenses == null) {
        break missingId;
      }

      id = R.id.header_title;
      AppTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.income;
      AppTextView income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      return new ItemAverageBinding((FrameLayout) rootView, cardView, currency, expenses,
          headerTitle, income);
    }
    // With `card_view` present but `currency` absent, `id` still equals `R.id.currency` here, so
    // the message names `currency`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
