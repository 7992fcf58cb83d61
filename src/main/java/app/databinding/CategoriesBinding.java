/*
 * Binds the categories fragment layout, whose LinearLayout root holds a search input and a
 * RecyclerView list. bind resolves those two children by id and then reuses the root itself as the
 * container field. A missing child is therefore the only failure it reports by id.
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
import com.meldaren.masareef.ui.custom.AppEditText;

public final class CategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView categoriesList;

  @NonNull
  public final AppEditText categoriesSearchInput;

  /**
   * Always the same object as rootView, since bind fills both from the one root view.
   */
  @NonNull
  public final LinearLayout container;

  private CategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView categoriesList, @NonNull AppEditText categoriesSearchInput,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.categoriesList = categoriesList;
    this.categoriesSearchInput = categoriesSearchInput;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root, the only view bind
    // can cast to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.categories_list;
      RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = R.id.categories_search_input;
      AppEditText categoriesSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (categoriesSearchInput == null) {
        break missingId;
      }

      // No lookup here, because the container is the root view itself. findChildViewById searches
      // only the root's descendants, so it would not match the root.
      LinearLayout container = (LinearLayout) rootView;

      return new CategoriesBinding((LinearLayout) rootView, categoriesList, categoriesSearchInput,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
