/*
 * Binds the year, quarter, total and pie chart views of a QuarterStasticsFragment by id, and
 * routes taps on the statistics button to its click method. reset nulls the four view fields only;
 * the listener stays on the button view.
 */
package com.renvivex.lucheren_coach.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.renvivex.lucheren_coach.R;

public class QuarterStasticsFragment$$ViewInjector<T extends QuarterStasticsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statistics_quarter_year_txt, "field 'mYearTxt'");
    target.mYearTxt = finder.castView(view, R.id.statistics_quarter_year_txt, "field 'mYearTxt'");
    view = finder.findRequiredView(source, R.id.statistics_quarter_month_txt, "field 'mMonthTxt'");
    target.mMonthTxt = finder.castView(view, R.id.statistics_quarter_month_txt, "field 'mMonthTxt'");
    view = finder.findRequiredView(source, R.id.statistics_quarter_num, "field 'mNum'");
    target.mNum = finder.castView(view, R.id.statistics_quarter_num, "field 'mNum'");
    view = finder.findRequiredView(source, R.id.statistics_quarter_chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.statistics_quarter_chart, "field 'mChart'");
    // The button has no field; it is looked up only to attach the listener, but it still must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.statistics_quarter_btn, "method 'click'");
    // DebouncingOnClickListener drops a tap that follows too closely on an earlier one, so a quick
    // double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click();
      }
    });
  }

  @Override public void reset(T target) {
    target.mYearTxt = null;
    target.mMonthTxt = null;
    target.mNum = null;
    target.mChart = null;
  }
}
