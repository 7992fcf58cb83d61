/*
 * Binds the templates fragment layout, whose root is a `ConstraintLayout`, to the views with ids
 * `addTemplate`, `addTemplateContainer`, `noTemplates` and `templatesRecycler`. `inflate` creates
 * the tree and hands the root to `bind`. `bind` requires all four views and throws a
 * `NullPointerException` naming the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.google.android.material.button.MaterialButton;

public final class FragmentTemplatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addTemplate;

  @NonNull
  public final ConstraintLayout addTemplateContainer;

  @NonNull
  public final AppTextView noTemplates;

  @NonNull
  public final RecyclerView templatesRecycler;

  private FragmentTemplatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addTemplate, @NonNull ConstraintLayout addTemplateContainer,
      @NonNull AppTextView noTemplates, @NonNull RecyclerView templatesRecycler) {
    this.rootView = rootView;
    this.addTemplate = addTemplate;
    this.addTemplateContainer = addTemplateContainer;
    this.noTemplates = noTemplates;
    this.templatesRecycler = templatesRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers must always supply the parent argument, which may be null only when `attachToParent`
   * is false. The inflater never attaches; the root is added here, so `bind` gets the root itself.
   */
  @NonNull
  public static FragmentTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplatesBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Lookups run in field order. The first one returning null jumps past the return to the error
    // code below, with `id` naming that view.
    missingId: {
      id = R.id.addTemplate;
      MaterialButton addTemplate = ViewBindings.findChildViewById(rootView, id);
      if (addTemplate == null) {
        break missingId;
      }

      id = R.id.addTemplateContainer;
      ConstraintLayout addTemplateContainer = ViewBindings.findChildViewById(rootView, id);
      if (addTemplateContainer == null) {
        break missingId;
      }

      id = R.id.noTemplates;
      AppTextView noTemplates = ViewBindings.findChildViewById(rootView, id);
      if (noTemplates == null) {
        break missingId;
      }

      id = R.id.templatesRecycler;
      RecyclerView templatesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (templatesRecycler == null) {
        break missingId;
      }

      // The root cast happens only after all four views are found, so a root that is not a
      // `ConstraintLayout` shows up as `ClassCastException`, never as a missing-view error.
      return new FragmentTemplatesBinding((ConstraintLayout) rootView, addTemplate,
          addTemplateContainer, noTemplates, templatesRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
