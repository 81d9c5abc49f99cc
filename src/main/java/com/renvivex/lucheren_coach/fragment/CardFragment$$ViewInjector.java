/*
 * Binds CardFragment's card list view from the inflated layout and clears it again on reset.
 */
package com.renvivex.lucheren_coach.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class CardFragment$$ViewInjector<T extends CardFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the given field description if the layout lacks
        // listview_cards, rather than leaving the field null.
        View view = finder.findRequiredView(source, R.id.listview_cards, "field 'mListviewCards'");
        target.mListviewCards = finder.castView(view, R.id.listview_cards, "field 'mListviewCards'");
    }

    @Override
    public void reset(T target) {
        // Drops the view reference once CardFragment.onDestroyView calls ButterKnife.reset.
        target.mListviewCards = null;
    }
}
