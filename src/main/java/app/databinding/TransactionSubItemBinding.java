/*
 * Binds a block with a LinearLayout root to nineteen typed fields: budget, currency, notes and
 * contacts views, category and parent category views, and views named for wallet and walletT. It
 * has bind but no inflate, so it works on a view tree that already exists; TransactionItemBinding
 * calls it on its sub_transaction child. bind looks up each view in a fixed order and calls the
 * private constructor only when none is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public final class TransactionSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTextView budget;

  /**
   * SimpleDraweeView is the Fresco image view; this class only holds the reference and loads no
   * image.
   */
  @NonNull
  public final SimpleDraweeView categoryIcon;

  @NonNull
  public final AppTextView categoryName;

  @NonNull
  public final LinearLayout contactContainer;

  @NonNull
  public final AppTextView contactsNames;

  @NonNull
  public final AppTextView currency;

  @NonNull
  public final AppTextView notes;

  @NonNull
  public final LinearLayout notesContainer;

  @NonNull
  public final LinearLayout parentCategoryContainer;

  /**
   * Typed as plain View, so a view of any class with this ID is accepted and only its presence is
   * checked.
   */
  @NonNull
  public final View parentCategoryDivider;

  @NonNull
  public final SimpleDraweeView parentCategoryIcon;

  @NonNull
  public final AppTextView parentCategoryName;

  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout walletContainer;

  @NonNull
  public final SimpleDraweeView walletIcon;

  @NonNull
  public final AppTextView walletName;

  /**
   * The walletT fields mirror the three wallet fields with their own IDs: a container, an icon and
   * a name.
   */
  @NonNull
  public final LinearLayout walletTContainer;

  @NonNull
  public final SimpleDraweeView walletTIcon;

  @NonNull
  public final AppTextView walletTName;

  private TransactionSubItemBinding(@NonNull LinearLayout rootView, @NonNull AppTextView budget,
      @NonNull SimpleDraweeView categoryIcon, @NonNull AppTextView categoryName,
      @NonNull LinearLayout contactContainer, @NonNull AppTextView contactsNames,
      @NonNull AppTextView currency, @NonNull AppTextView notes,
      @NonNull LinearLayout notesContainer, @NonNull LinearLayout parentCategoryContainer,
      @NonNull View parentCategoryDivider, @NonNull SimpleDraweeView parentCategoryIcon,
      @NonNull AppTextView parentCategoryName, @NonNull View separator,
      @NonNull LinearLayout walletContainer, @NonNull SimpleDraweeView walletIcon,
      @NonNull AppTextView walletName, @NonNull LinearLayout walletTContainer,
      @NonNull SimpleDraweeView walletTIcon, @NonNull AppTextView walletTName) {
    this.rootView = rootView;
    this.budget = budget;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.contactContainer = contactContainer;
    this.contactsNames = contactsNames;
    this.currency = currency;
    this.notes = notes;
    this.notesContainer = notesContainer;
    this.parentCategoryContainer = parentCategoryContainer;
    this.parentCategoryDivider = parentCategoryDivider;
    this.parentCategoryIcon = parentCategoryIcon;
    this.parentCategoryName = parentCategoryName;
    this.separator = separator;
    this.walletContainer = walletContainer;
    this.walletIcon = walletIcon;
    this.walletName = walletName;
    this.walletTContainer = walletTContainer;
    this.walletTIcon = walletTIcon;
    this.walletTName = walletTName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only entry point. The caller must already have the view tree, and rootView itself must be
   * a LinearLayout for the cast at the end.
   */
  @NonNull
  public static TransactionSubItemBinding bind(@NonNull View rootView) {
    int id;
    // Nineteen lookups in the order of the fields; the first null breaks out with id holding that
    // view's ID.
    missingId: {
      id = R.id.budget;
      AppTextView budget = ViewBindings.findChildViewById(rootView, id);
      if (budget == null) {
        break missingId;
      }

      id = R.id.category_icon;
      SimpleDraweeView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_name;
      AppTextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // The contact_container ID is also used by DebtItemBinding; each binding searches only under
      // its own root, so the two lookups do not collide.
      id = R.id.contact_container;
      LinearLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contacts_names;
      AppTextView contactsNames = ViewBindings.findChildViewById(rootView, id);
      if (contactsNames == null) {
        break missingId;
      }

      id = R.id.currency;
      AppTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.notes;
      AppTextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notes_container;
      LinearLayout notesContainer = ViewBindings.findChildViewById(rootView, id);
      if (notesContainer == null) {
        break missingId;
      }

      id = R.id.parent_category_container;
      LinearLayout parentCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentCategoryContainer == null) {
        break missingId;
      }

      id = R.id.parent_category_divider;
      View parentCategoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (parentCategoryDivider == null) {
        break missingId;
      }

      id = R.id.parent_category_icon;
      SimpleDraweeView parentCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (parentCategoryIcon == null) {
        break missingId;
      }

      id = R.id.parent_category_name;
      AppTextView parentCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (parentCategoryName == null) {
        break missingId;
      }

      // The field separator is filled from the ID spelled seperator, so renaming either the field
      // or the layout ID must keep this line in step.
      id = R.id.seperator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.wallet_container;
      LinearLayout walletContainer = ViewBindings.findChildViewById(rootView, id);
      if (walletContainer == null) {
        break missingId;
      }

      id = R.id.wallet_icon;
      SimpleDraweeView walletIcon = ViewBindings.findChildViewById(rootView, id);
      if (walletIcon == null) {
        break missingId;
      }

      id = R.id.wallet_name;
      AppTextView walletName = ViewBindings.findChildViewById(rootView, id);
      if (walletName == null) {
        break missingId;
      }

      id = R.id.wallet_t_container;
      LinearLayout walletTContainer = ViewBindings.findChildViewById(rootView, id);
      if (walletTContainer == null) {
        break missingId;
      }

      id = R.id.wallet_t_icon;
      SimpleDraweeView walletTIcon = ViewBindings.findChildViewById(rootView, id);
      if (walletTIcon == null) {
        break missingId;
      }

      id = R.id.wallet_t_name;
      AppTextView walletTName = ViewBindings.findChildViewById(rootView, id);
      if (walletTName == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise it throws ClassCastException even when
      // all nineteen children exist.
      return new TransactionSubItemBinding((LinearLayout) rootView, budget, categoryIcon,
          categoryName, contactContainer, contactsNames, currency, notes, notesContainer,
          parentCategoryContainer, parentCategoryDivider, parentCategoryIcon, parentCategoryName,
          separator, walletContainer, walletIcon, walletName, walletTContainer, walletTIcon,
          walletTName);
    }
    // The name has the form package:type/entry, for example
    // "com.meldaren.masareef:id/wallet_t_name". Callers binding through TransactionItemBinding
    // see this inner ID.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if wallet_icon is absent but the earlier views exist, id is R.id.wallet_icon
    // and the wallet_name and walletT views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
