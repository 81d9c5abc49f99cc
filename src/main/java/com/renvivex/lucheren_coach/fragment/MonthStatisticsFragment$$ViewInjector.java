/*
 * Binds MonthStatisticsFragment's statistics list view from the inflated layout and sets the field
 * back to null on reset.
 */
package com.renvivex.lucheren_coach.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class MonthStatisticsFragment$$ViewInjector<T extends MonthStatisticsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // A missing month_statistics_lv makes this required lookup fail with the field description
        // as its message, instead of leaving mMonthStatisticsLv null.
        View view = finder.findRequiredView(source, R.id.month_statistics_lv, "field 'mMonthStatisticsLv'");
        target.mMonthStatisticsLv = finder.castView(view, R.id.month_statistics_lv,
                "field 'mMonthStatisticsLv'");
    }

    @Override
    public void reset(T target) {
        target.mMonthStatisticsLv = null;
    }
}
