/*
 * Gives typed access to the views of the period_stats layout. Either inflate method inflates the
 * layout and hands its root to bind, which looks up six child views by id and wraps them with the
 * root in one binding. If any of those views is absent, bind throws instead of returning a partial
 * binding, so every public field is non-null once a binding exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

/**
 * Typed view references for period_stats, one period column of the periods row. clickArea lies
 * over the whole column.
 */
public final class PeriodStatsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View clickArea;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppTextView expensesText;

  @NonNull
  public final AppTextView incomeText;

  @NonNull
  public final AppCompatImageView lockedIcon;

  @NonNull
  public final AppTextView periodHeaderTitle;

  private PeriodStatsBinding(@NonNull FrameLayout rootView, @NonNull View clickArea,
      @NonNull LinearLayout container, @NonNull AppTextView expensesText,
      @NonNull AppTextView incomeText, @NonNull AppCompatImageView lockedIcon,
      @NonNull AppTextView periodHeaderTitle) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.container = container;
    this.expensesText = expensesText;
    this.incomeText = incomeText;
    this.lockedIcon = lockedIcon;
    this.periodHeaderTitle = periodHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the layout_
    // attributes on the XML root are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false builds the root's layout params from the
    // parent without adding it. When attachToParent is true, parent must be non-null, or the
    // addView call fails.
    View root = inflater.inflate(R.layout.period_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodStatsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves the first missing id in id. The
    // checks run in a fixed order, so that id is the one reported.
    missingId: {
      id = R.id.click_area;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.expenses_text;
      AppTextView expensesText = ViewBindings.findChildViewById(rootView, id);
      if (expensesText == null) {
        break missingId;
      }

      id = R.id.income_text;
      AppTextView incomeText = ViewBindings.findChildViewById(rootView, id);
      if (incomeText == null) {
        break missingId;
      }

      id = R.id.locked_icon;
      AppCompatImageView lockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockedIcon == null) {
        break missingId;
      }

      id = R.id.period_header_title;
      AppTextView periodHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (periodHeaderTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind fails with a ClassCastException for a view of any
      // other type.
      return new PeriodStatsBinding((FrameLayout) rootView, clickArea, container, expensesText,
          incomeText, lockedIcon, periodHeaderTitle);
    }
    // getResourceName gives the id's full resource name, so the message names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
