/*
 * Gives typed non-null access to one inflated contact row: its name, number, balance and currency
 * texts, balance container, delete button and separator. inflate builds the tree from the layout
 * resource and hands the root to bind, which can also be used directly on an existing tree. bind
 * looks up each child by id and treats the root itself as the contact item. If any lookup fails,
 * it throws and names the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

public final class ContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout balanceContainer;

  @NonNull
  public final AppTextView contactBalance;

  @NonNull
  public final AppTextView contactCurrency;

  /**
   * Always the same object as the root returned by getRoot, because bind assigns the root here
   * instead of searching for it.
   */
  @NonNull
  public final LinearLayout contactItem;

  @NonNull
  public final AppTextView contactName;

  @NonNull
  public final AppTextView contactNumber;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final View separator;

  private ContactBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout balanceContainer,
      @NonNull AppTextView contactBalance, @NonNull AppTextView contactCurrency,
      @NonNull LinearLayout contactItem, @NonNull AppTextView contactName,
      @NonNull AppTextView contactNumber, @NonNull ImageButton deleteButton,
      @NonNull View separator) {
    this.rootView = rootView;
    this.balanceContainer = balanceContainer;
    this.contactBalance = contactBalance;
    this.contactCurrency = contactCurrency;
    this.contactItem = contactItem;
    this.contactName = contactName;
    this.contactNumber = contactNumber;
    this.deleteButton = deleteButton;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params during inflation. With attachToParent true it must be
    // non-null, because the root is then added with addView.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.balance_container;
      LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.contact_balance;
      AppTextView contactBalance = ViewBindings.findChildViewById(rootView, id);
      if (contactBalance == null) {
        break missingId;
      }

      id = R.id.contact_currency;
      AppTextView contactCurrency = ViewBindings.findChildViewById(rootView, id);
      if (contactCurrency == null) {
        break missingId;
      }

      // There is no search and no null check here. The cast runs before the later lookups, so a
      // root that is not a LinearLayout fails with ClassCastException even if a later view is also
      // missing.
      LinearLayout contactItem = (LinearLayout) rootView;

      id = R.id.contact_name;
      AppTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_number;
      AppTextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.delete_item;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.seperator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ContactBinding((LinearLayout) rootView, balanceContainer, contactBalance,
          contactCurrency, contactItem, contactName, contactNumber, deleteButton, separator);
    }
    // Reports the id set before the failed lookup. If contact_number and seperator are both
    // missing, contact_number is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
