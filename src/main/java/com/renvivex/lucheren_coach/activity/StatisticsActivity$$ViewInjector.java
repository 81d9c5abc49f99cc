/*
 * Binds the statistics screen's header, three period labels, pager and two arrow buttons to the
 * activity's fields. inject finds each required id in the source, casts it and assigns it, failing
 * with the quoted field name if an id is missing. It attaches no listeners, since the activity
 * wires its own clicks in initListener. reset nulls the same nine fields that inject sets.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class StatisticsActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.StatisticsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb'");
    target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
    view = finder.findRequiredView(source, R.id.headframe_title, "field 'mHeadframeTitle'");
    target.mHeadframeTitle = finder.castView(view, R.id.headframe_title, "field 'mHeadframeTitle'");
    view = finder.findRequiredView(source, R.id.headframe_layout, "field 'mHeadframeLayout'");
    target.mHeadframeLayout = finder.castView(view, R.id.headframe_layout, "field 'mHeadframeLayout'");
    view = finder.findRequiredView(source, R.id.statistics_quarter, "field 'mStatisticsQuarter'");
    target.mStatisticsQuarter = finder.castView(view, R.id.statistics_quarter, "field 'mStatisticsQuarter'");
    view = finder.findRequiredView(source, R.id.statistics_year, "field 'mStatisticsYear'");
    target.mStatisticsYear = finder.castView(view, R.id.statistics_year, "field 'mStatisticsYear'");
    view = finder.findRequiredView(source, R.id.statistics_month, "field 'mStatisticsMonth'");
    target.mStatisticsMonth = finder.castView(view, R.id.statistics_month, "field 'mStatisticsMonth'");
    // The pager must be bound here, because the activity calls setAdapter on it straight after
    // injection.
    view = finder.findRequiredView(source, R.id.statistics_pager, "field 'mStatisticsPager'");
    target.mStatisticsPager = finder.castView(view, R.id.statistics_pager, "field 'mStatisticsPager'");
    view = finder.findRequiredView(source, R.id.statistics_arrow_left, "field 'mArrowLeft'");
    target.mArrowLeft = finder.castView(view, R.id.statistics_arrow_left, "field 'mArrowLeft'");
    view = finder.findRequiredView(source, R.id.statistics_arrow_right, "field 'mArrowRight'");
    target.mArrowRight = finder.castView(view, R.id.statistics_arrow_right, "field 'mArrowRight'");
  }

  @Override public void reset(T target) {
    target.mHeadframeIb = null;
    target.mHeadframeTitle = null;
    target.mHeadframeLayout = null;
    target.mStatisticsQuarter = null;
    target.mStatisticsYear = null;
    target.mStatisticsMonth = null;
    target.mStatisticsPager = null;
    target.mArrowLeft = null;
    target.mArrowRight = null;
  }
}
