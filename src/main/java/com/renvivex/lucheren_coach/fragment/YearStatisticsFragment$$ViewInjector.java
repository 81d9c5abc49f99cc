/*
 * Binds YearStatisticsFragment's list view. inject looks up R.id.year_statistics_lv as a required
 * view and stores it, cast to ListView, in mYearStatisticsLv. reset sets the field back to null
 * when onDestroyView calls ButterKnife.reset.
 */
package com.renvivex.lucheren_coach.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class YearStatisticsFragment$$ViewInjector<T extends YearStatisticsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.year_statistics_lv, "field 'mYearStatisticsLv'");
        target.mYearStatisticsLv = finder.castView(view, R.id.year_statistics_lv, "field 'mYearStatisticsLv'");
    }
    @Override
    public void reset(T target) {
        target.mYearStatisticsLv = null;
    }
}
