/*
 * Binds the R.layout.item_transactions_summary layout to sixteen typed child views: a pie chart
 * with its toggle and divider, a month name, balance, income, expense and debt text views, and
 * their containers. inflate builds the tree and passes the root to bind, which checks each view in
 * a fixed order and creates the instance only when all of them exist. The binding keeps references
 * only; setting text or chart data is left to the code that uses it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;
import com.github.mikephil.charting.charts.PieChart;

public final class TransactionsSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Here card_view is bound as a LinearLayout, whereas DebtItemBinding and TransactionItemBinding
   * bind the same ID as a CardView.
   */
  @NonNull
  public final LinearLayout cardView;

  /**
   * The PieChart from the MPAndroidChart library is bound like any other view and gets no setup
   * here.
   */
  @NonNull
  public final PieChart chart;

  /**
   * Typed as plain View, so only the presence of this ID is checked.
   */
  @NonNull
  public final View chartDivider;

  @NonNull
  public final LinearLayout chartToggle;

  @NonNull
  public final AppTextView currentBalance;

  @NonNull
  public final AppTextView expenses;

  @NonNull
  public final AppTextView expensesChart;

  @NonNull
  public final AppTextView income;

  @NonNull
  public final AppTextView incomeChart;

  @NonNull
  public final AppTextView initialBalance;

  @NonNull
  public final LinearLayout initialBalanceContainer;

  @NonNull
  public final AppTextView monthName;

  @NonNull
  public final AppTextView paidDebts;

  @NonNull
  public final AppTextView receivedDebts;

  @NonNull
  public final LinearLayout statsContainer;

  /**
   * totalBalance is a LinearLayout container, while currentBalance and initialBalance are text
   * views.
   */
  @NonNull
  public final LinearLayout totalBalance;

  private TransactionsSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cardView, @NonNull PieChart chart, @NonNull View chartDivider,
      @NonNull LinearLayout chartToggle, @NonNull AppTextView currentBalance,
      @NonNull AppTextView expenses, @NonNull AppTextView expensesChart, @NonNull AppTextView income,
      @NonNull AppTextView incomeChart, @NonNull AppTextView initialBalance,
      @NonNull LinearLayout initialBalanceContainer, @NonNull AppTextView monthName,
      @NonNull AppTextView paidDebts, @NonNull AppTextView receivedDebts,
      @NonNull LinearLayout statsContainer, @NonNull LinearLayout totalBalance) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chart = chart;
    this.chartDivider = chartDivider;
    this.chartToggle = chartToggle;
    this.currentBalance = currentBalance;
    this.expenses = expenses;
    this.expensesChart = expensesChart;
    this.income = income;
    this.incomeChart = incomeChart;
    this.initialBalance = initialBalance;
    this.initialBalanceContainer = initialBalanceContainer;
    this.monthName = monthName;
    this.paidDebts = paidDebts;
    this.receivedDebts = receivedDebts;
    this.statsContainer = statsContainer;
    this.totalBalance = totalBalance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches by hand below only when requested; a true flag needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_transactions_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionsSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen checks in field order; the first null breaks out and leaves id at that view's ID.
    missingId: {
      // A card_view whose class is neither LinearLayout nor a subclass of it throws
      // ClassCastException at this assignment, rather than taking the missing-ID path.
      id = R.id.card_view;
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chart;
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chart_divider;
      View chartDivider = ViewBindings.findChildViewById(rootView, id);
      if (chartDivider == null) {
        break missingId;
      }

      id = R.id.chart_toggle;
      LinearLayout chartToggle = ViewBindings.findChildViewById(rootView, id);
      if (chartToggle == null) {
        break missingId;
      }

      id = R.id.current_balance;
      AppTextView currentBalance = ViewBindings.findChildViewById(rootView, id);
      if (currentBalance == null) {
        break missingId;
      }

      id = R.id.expenses;
      AppTextView expenses = ViewBindings.findChildViewById(rootView, id);
      if (expenses == null) {
        break missingId;
      }

      id = R.id.expenses_chart;
      AppTextView expensesChart = ViewBindings.findChildViewById(rootView, id);
      if (expensesChart == null) {
        break missingId;
      }

      id = R.id.income;
      AppTextView income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.income_chart;
      AppTextView incomeChart = ViewBindings.findChildViewById(rootView, id);
      if (incomeChart == null) {
        break missingId;
      }

      id = R.id.initial_balance;
      AppTextView initialBalance = ViewBindings.findChildViewById(rootView, id);
      if (initialBalance == null) {
        break missingId;
      }

      id = R.id.initial_balance_container;
      LinearLayout initialBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (initialBalanceContainer == null) {
        break missingId;
      }

      // The IDs from here to receivedDebts are camel case, unlike most of the others; the lookup
      // uses them exactly as written.
      id = R.id.monthName;
      AppTextView monthName = ViewBindings.findChildViewById(rootView, id);
      if (monthName == null) {
        break missingId;
      }

      id = R.id.paidDebts;
      AppTextView paidDebts = ViewBindings.findChildViewById(rootView, id);
      if (paidDebts == null) {
        break missingId;
      }

      id = R.id.receivedDebts;
      AppTextView receivedDebts = ViewBindings.findChildViewById(rootView, id);
      if (receivedDebts == null) {
        break missingId;
      }

      id = R.id.stats_container;
      LinearLayout statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.total_balance;
      LinearLayout totalBalance = ViewBindings.findChildViewById(rootView, id);
      if (totalBalance == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new TransactionsSummaryBinding((FrameLayout) rootView, cardView, chart, chartDivider,
          chartToggle, currentBalance, expenses, expensesChart, income, incomeChart, initialBalance,
          initialBalanceContainer, monthName, paidDebts, receivedDebts, statsContainer,
          totalBalance);
    }
    // The message uses the package:type/entry name, for example
    // "com.meldaren.masareef:id/income".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if card_view, chart and chart_divider are found but chart_toggle is absent, id
    // is R.id.chart_toggle and the message ends in id/chart_toggle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
