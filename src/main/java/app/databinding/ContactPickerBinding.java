/*
 * Binds the activity_contact_picker layout, exposing two buttons, a text field, a container and a
 * RecyclerView under a LinearLayout root. The one-argument inflate is for use with no parent. The
 * three-argument form inflates with an optional parent and passes the tree to bind. bind resolves
 * the five children in a fixed order, and the first absent one aborts the build with an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.meldaren.masareef.ui.custom.AppEditText;

public final class ContactPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppButton addContactButton;

  @NonNull
  public final LinearLayout contactContainer;

  @NonNull
  public final AppEditText contactText;

  @NonNull
  public final RecyclerView contactsRecycler;

  @NonNull
  public final AppButton reloadButton;

  private ContactPickerBinding(@NonNull LinearLayout rootView, @NonNull AppButton addContactButton,
      @NonNull LinearLayout contactContainer, @NonNull AppEditText contactText,
      @NonNull RecyclerView contactsRecycler, @NonNull AppButton reloadButton) {
    this.rootView = rootView;
    this.addContactButton = addContactButton;
    this.contactContainer = contactContainer;
    this.contactText = contactText;
    this.contactsRecycler = contactsRecycler;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false and the view is added by hand, so bind always receives the
    // layout's own root. Inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_contact_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.add_contact_button;
      AppButton addContactButton = ViewBindings.findChildViewById(rootView, id);
      if (addContactButton == null) {
        break missingId;
      }

      id = R.id.contact_container;
      LinearLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contact_text;
      AppEditText contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.contacts_recycler;
      RecyclerView contactsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contactsRecycler == null) {
        break missingId;
      }

      id = R.id.reload_button;
      AppButton reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      // This point is reached only when all five lookups succeeded. The root is cast to
      // LinearLayout, so a layout with another root type throws ClassCastException.
      return new ContactPickerBinding((LinearLayout) rootView, addContactButton, contactContainer,
          contactText, contactsRecycler, reloadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
