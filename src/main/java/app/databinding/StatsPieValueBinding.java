/*
 * Binds item_stats_pie_value, a FrameLayout holding a card with a PieChart inside a chart
 * container. It also holds a center indicator view, a header, a total value text and a comparison
 * row with value and percentage texts. inflate builds the tree from the layout and hands it to
 * bind, which resolves nine children in order and throws on the first that is missing. After
 * construction the fields are fixed, so every later access goes through them instead of searching
 * the tree again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.github.mikephil.charting.charts.PieChart;

public final class StatsPieValueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Typed as plain View, so the lookup accepts any view class under that ID.
   */
  @NonNull
  public final View centerIndicator;

  /**
   * The PieChart comes from the MPAndroidChart library, so the layout must declare that class (or
   * a subclass) for the assignment in bind to hold.
   */
  @NonNull
  public final PieChart chart;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final LinearLayout comparisonContainer;

  @NonNull
  public final AppTextView comparisonPercentage;

  @NonNull
  public final AppTextView comparisonValue;

  @NonNull
  public final AppTextView pieChartHeader;

  /**
   * Unlike the other texts, this is a framework TextView, so any TextView subclass under that ID
   * satisfies it.
   */
  @NonNull
  public final TextView totalValue;

  private StatsPieValueBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull View centerIndicator, @NonNull PieChart chart, @NonNull FrameLayout chartContainer,
      @NonNull LinearLayout comparisonContainer, @NonNull AppTextView comparisonPercentage,
      @NonNull AppTextView comparisonValue, @NonNull AppTextView pieChartHeader,
      @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.centerIndicator = centerIndicator;
    this.chart = chart;
    this.chartContainer = chartContainer;
    this.comparisonContainer = comparisonContainer;
    this.comparisonPercentage = comparisonPercentage;
    this.comparisonValue = comparisonValue;
    this.pieChartHeader = pieChartHeader;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsPieValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params. With attachToParent true, a null parent
    // would fail at addView.
    View root = inflater.inflate(R.layout.item_stats_pie_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsPieValueBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookup order decides which error is reported. If both chart and totalValue are absent, the
    // break at chart happens first and the message names chart.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.centerIndicator;
      View centerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (centerIndicator == null) {
        break missingId;
      }

      id = R.id.chart;
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartContainer;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.comparisonContainer;
      LinearLayout comparisonContainer = ViewBindings.findChildViewById(rootView, id);
      if (comparisonContainer == null) {
        break missingId;
      }

      id = R.id.comparisonPercentage;
      AppTextView comparisonPercentage = ViewBindings.findChildViewById(rootView, id);
      if (comparisonPercentage == null) {
        break missingId;
      }

      id = R.id.comparisonValue;
      AppTextView comparisonValue = ViewBindings.findChildViewById(rootView, id);
      if (comparisonValue == null) {
        break missingId;
      }

      id = R.id.pieChartHeader;
      AppTextView pieChartHeader = ViewBindings.findChildViewById(rootView, id);
      if (pieChartHeader == null) {
        break missingId;
      }

      id = R.id.totalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views. The FrameLayout cast requires the
      // layout root to be a FrameLayout.
      return new StatsPieValueBinding((FrameLayout) rootView, cardView, centerIndicator, chart,
          chartContainer, comparisonContainer, comparisonPercentage, comparisonValue,
          pieChartHeader, totalValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
