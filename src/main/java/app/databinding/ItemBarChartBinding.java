/*
 * Wraps one bar-chart card: a CardView holding a BarChart plus header, income, expenses and
 * currency text views, under a FrameLayout root. Only the three-argument inflate exists, so
 * callers always supply the parent arguments, though parent may still be null. bind fills all six
 * fields or throws, naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Only holds references: setting data on the chart or text views changes the shared view tree, not
 * the binding itself.
 */
public final class ItemBarChartBinding implements ViewBinding {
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

  private ItemBarChartBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull BarChart chart, @NonNull AppTextView currency, @NonNull AppTextView expenses,
      @NonNull AppTextView headerTitle, @NonNull AppTextView income) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chart = chart;
    this.currency = currency;
    this.expenses = expenses;
    this.headerTitle = headerTitle;
    this.income = income;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent. When attachToParent is true, the
    // root is added below instead, exactly once, so bind still gets the FrameLayout.
    View root = inflater.inflate(R.layout.item_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chart;
      // The chart is found like any other view. If the layout declared a different chart class
      // under this id, the assignment would throw ClassCastException.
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

      return new ItemBarChartBinding((FrameLayout) rootView, cardView, chart, currency, expenses,
          headerTitle, income);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into a package:id/entry string, for example one ending in
    // id/income when that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
