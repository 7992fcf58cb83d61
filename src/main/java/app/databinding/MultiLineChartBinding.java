/*
 * Gives typed access to the item_multi_line_chart layout: a FrameLayout root with a CardView, a
 * LineChart from the MPAndroidChart library under R.id.chart, four AppTextViews and a
 * SwitchCompat. inflate creates the view tree and forwards its root to bind. bind looks up each id
 * in turn, stops at the first one it cannot find and reports it, and otherwise builds the binding
 * with all seven fields set.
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
import com.github.mikephil.charting.charts.LineChart;

public final class MultiLineChartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LineChart chart;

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
   * Private; the only caller is bind, so every field is non-null once construction finishes.
   */
  private MultiLineChartBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull LineChart chart, @NonNull AppTextView currency, @NonNull AppTextView expenses,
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent to get layout params but is left detached, and
    // attaching it afterwards keeps root as the view passed to bind. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_multi_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiLineChartBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is then reported.
    int id;
    // Only an absent view leaves this block through break; a view of the wrong type under an id
    // makes the implicit cast on assignment throw ClassCastException.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chart;
      // Any chart class under R.id.chart other than LineChart or a subclass of it fails this
      // assignment.
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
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

      return new MultiLineChartBinding((FrameLayout) rootView, cardView, chart, currency, expenses,
          headerTitle, income, showIncome);
    }
    // For example, a missing show_income view yields a message ending in id/show_income, because
    // getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
