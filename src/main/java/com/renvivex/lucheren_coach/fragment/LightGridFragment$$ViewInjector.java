package com.renvivex.lucheren_coach.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class LightGridFragment$$ViewInjector<T extends LightGridFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gridview_grid, "field 'mGridviewGrid'");
        target.mGridviewGrid = finder.castView(view, R.id.gridview_grid, "field 'mGridviewGrid'");
    }
    @Override
    public void reset(T target) {
        target.mGridviewGrid = null;
    }
}
