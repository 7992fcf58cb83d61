/*
 * Binds item_wallets_balance, a ConstraintLayout holding a header, a currency label and a value
 * text. inflate creates it, and bind finds the three children in order, then either builds the
 * holder or throws with the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

public final class WalletsBalanceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTextView balanceCurrency;

  @NonNull
  public final AppTextView balanceHeader;

  /**
   * Typed as AppCompatTextView rather than AppTextView like its siblings, so only
   * AppCompatTextView methods are reachable through it without a cast.
   */
  @NonNull
  public final AppCompatTextView balanceValue;

  private WalletsBalanceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTextView balanceCurrency, @NonNull AppTextView balanceHeader,
      @NonNull AppCompatTextView balanceValue) {
    this.rootView = rootView;
    this.balanceCurrency = balanceCurrency;
    this.balanceHeader = balanceHeader;
    this.balanceValue = balanceValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletsBalanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.item_wallets_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletsBalanceItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.balance_currency;
      AppTextView balanceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (balanceCurrency == null) {
        break missingId;
      }

      // With balanceHeader and balanceValue both absent, the error names balanceHeader, since the
      // search stops at the first miss.
      id = R.id.balanceHeader;
      AppTextView balanceHeader = ViewBindings.findChildViewById(rootView, id);
      if (balanceHeader == null) {
        break missingId;
      }

      id = R.id.balanceValue;
      AppCompatTextView balanceValue = ViewBindings.findChildViewById(rootView, id);
      if (balanceValue == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; another root type throws
      // ClassCastException after all three lookups have succeeded.
      return new WalletsBalanceItemBinding((ConstraintLayout) rootView, balanceCurrency,
          balanceHeader, balanceValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
