/*
 * Binds the transactions fragment layout: a FrameLayout root with a ViewPager, a loading
 * ProgressBar and an included hint section. The hint is found as a plain View and wrapped in its
 * own TransactionsHintBinding. Callers therefore reach its widgets through emptyPagerHint rather
 * than through fields of this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.meldaren.masareef.R;

public final class TransactionsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding, not a view; emptyPagerHint.getRoot() gives the hint view itself.
   */
  @NonNull
  public final TransactionsHintBinding emptyPagerHint;

  @NonNull
  public final ProgressBar transactionsLoader;

  @NonNull
  public final ViewPager viewPager;

  private TransactionsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TransactionsHintBinding emptyPagerHint,
      @NonNull ProgressBar transactionsLoader, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.emptyPagerHint = emptyPagerHint;
    this.transactionsLoader = transactionsLoader;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transactions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.empty_pager_hint;
      View emptyPagerHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyPagerHint == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the loader and pager
      // lookups, so anything its bind throws surfaces ahead of theirs.
      TransactionsHintBinding binding_emptyPagerHint = TransactionsHintBinding.bind(emptyPagerHint);

      id = R.id.transactionsLoader;
      ProgressBar transactionsLoader = ViewBindings.findChildViewById(rootView, id);
      if (transactionsLoader == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached with all three views present; the root cast to FrameLayout comes last.
      return new TransactionsFragmentBinding((FrameLayout) rootView, binding_emptyPagerHint,
          transactionsLoader, viewPager);
    }
    // The message names whichever of the three ids failed, using the id left over from the
    // broken-off lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
