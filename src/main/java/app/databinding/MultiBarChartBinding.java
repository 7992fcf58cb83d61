/*
 * Gives typed access to the item_multi_bar_chart layout: a FrameLayout root holding a CardView, a
 * BarChart from the MPAndroidChart library, four AppTextViews and a SwitchCompat. inflate builds
 * the tree and delegates to bind, which resolves each child id in a fixed order and either returns
 * a binding with every field set or throws. The constructor is private and only bind calls it, so
 * a binding never holds a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.github.mikephil.charting.charts.BarChart;

public final class MultiBarChartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final AppTextView currency;

  @NonNull
  public final AppTextView expenses;

  @NonNull
  public final AppTextView headerTitle;

  @NonNull
  public final AppTextView income;

  @NonNull
  public final SwitchCompat showIncome;

  /**
   * Only bind calls this, and only after all seven lookups have returned a non-null view.
   */
  private MultiBarChartBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull BarChart chart, @NonNull AppTextView currency, @NonNull AppTextView expenses,
      @NonNull AppTextView headerTitle, @NonNull AppTextView income, @NonNull SwitchCompat showIncome) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chart = chart;
    this.currency = currency;
    this.expenses = expenses;
    this.headerTitle = headerTitle;
    this.income = income;
    this.showIncome = showIncome;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView so that this call returns the inflated root;
    // inflating with attach true would return parent instead. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_multi_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiBarChartBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in this order, so if both chart and income are absent the exception names
      // chart, the earlier one.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chart;
      // Assigning the generic result to BarChart inserts a cast, so a view of another type under
      // R.id.chart throws ClassCastException instead of reaching the missing-id path.
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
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

      id = R.id.show_income;
      SwitchCompat showIncome = ViewBindings.findChildViewById(rootView, id);
      if (showIncome == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a FrameLayout,
      // even when all seven children were found.
      return new MultiBarChartBinding((FrameLayout) rootView, cardView, chart, currency, expenses,
          headerTitle, income, showIncome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
