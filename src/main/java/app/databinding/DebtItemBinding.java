/*
 * Binds the views of the R.layout.item_dept layout to typed fields so callers avoid repeated
 * lookups. inflate builds the view tree from that layout and passes its root to bind. bind finds
 * thirteen child views by ID in a fixed order and passes them, with the root, to the private
 * constructor. Each instance only holds final references, set once, and shares no state with other
 * instances. There is no one-argument inflate, so callers always supply a parent and an attach
 * flag.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

public final class DebtItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as FrameLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppTextView contactBalance;

  @NonNull
  public final LinearLayout contactContainer;

  @NonNull
  public final AppTextView contactCurrency;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final AppTextView contactName;

  @NonNull
  public final AppTextView debtAction;

  @NonNull
  public final ImageButton deleteItem;

  @NonNull
  public final AppTextView endDate;

  @NonNull
  public final AppTextView forMeFlag;

  @NonNull
  public final AppTextView paid;

  @NonNull
  public final AppTextView startDate;

  @NonNull
  public final AppTextView total;

  /**
   * Private, so instances come only from bind after every child lookup has succeeded; that is what
   * allows each field to be marked NonNull.
   */
  private DebtItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull AppTextView contactBalance, @NonNull LinearLayout contactContainer,
      @NonNull AppTextView contactCurrency, @NonNull ImageView contactIcon,
      @NonNull AppTextView contactName, @NonNull AppTextView debtAction,
      @NonNull ImageButton deleteItem, @NonNull AppTextView endDate, @NonNull AppTextView forMeFlag,
      @NonNull AppTextView paid, @NonNull AppTextView startDate, @NonNull AppTextView total) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contactBalance = contactBalance;
    this.contactContainer = contactContainer;
    this.contactCurrency = contactCurrency;
    this.contactIcon = contactIcon;
    this.contactName = contactName;
    this.debtAction = debtAction;
    this.deleteItem = deleteItem;
    this.endDate = endDate;
    this.forMeFlag = forMeFlag;
    this.paid = paid;
    this.startDate = startDate;
    this.total = total;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while the parent is still used to
    // build layout parameters for the root. Attaching happens below only when requested, so a true
    // flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_dept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static DebtItemBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first view that was not found.
    int id;
    // Each lookup breaks out of this block on null, so the return at its end is reached only when
    // all thirteen views exist.
    missingId: {
      id = R.id.card_view;
      // findChildViewById searches under rootView and returns null when no view has this ID. A
      // view of the wrong class fails at this assignment with a ClassCastException, not through
      // the missing-ID path.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.contact_balance;
      AppTextView contactBalance = ViewBindings.findChildViewById(rootView, id);
      if (contactBalance == null) {
        break missingId;
      }

      id = R.id.contact_container;
      LinearLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contact_currency;
      AppTextView contactCurrency = ViewBindings.findChildViewById(rootView, id);
      if (contactCurrency == null) {
        break missingId;
      }

      id = R.id.contact_icon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_name;
      AppTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.debtAction;
      AppTextView debtAction = ViewBindings.findChildViewById(rootView, id);
      if (debtAction == null) {
        break missingId;
      }

      id = R.id.delete_item;
      ImageButton deleteItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteItem == null) {
        break missingId;
      }

      id = R.id.end_date;
      AppTextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.for_me_flag;
      AppTextView forMeFlag = ViewBindings.findChildViewById(rootView, id);
      if (forMeFlag == null) {
        break missingId;
      }

      id = R.id.paid;
      AppTextView paid = ViewBindings.findChildViewById(rootView, id);
      if (paid == null) {
        break missingId;
      }

      id = R.id.start_date;
      AppTextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.total;
      AppTextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The cast requires the root of the bound layout to be a FrameLayout; any other root type
      // throws ClassCastException here.
      return new DebtItemBinding((FrameLayout) rootView, cardView, contactBalance, contactContainer,
          contactCurrency, contactIcon, contactName, debtAction, deleteItem, endDate, forMeFlag,
          paid, startDate, total);
    }
    // Reached only through a break. The name has the form package:type/entry, for example
    // "com.meldaren.masareef:id/paid".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if contact_icon is missing, the five earlier checks pass and id still holds
    // R.id.contact_icon. The message then ends with that entry name, and the later views are never
    // looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
