/*
 * Binds the seven views of the exam-hall booking detail screen into a
 * LookRoomOrderDetailsActivity, and clears them again. The activity's ButterKnife.inject call runs
 * this after its layout is set.
 */
package com.renvivex.lucheren_coach.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class LookRoomOrderDetailsActivity$$ViewInjector<T extends com.renvivex.lucheren_coach.activity.LookRoomOrderDetailsActivity> implements ButterKnife.Injector<T> {
    /**
     * Each id is found in the source and cast to the field's type: the header back button and
     * title, three text fields, the student grid and the cancel button. findRequiredView fails,
     * naming the quoted field, if the layout lacks any of these ids. Because of that, layout ids,
     * field names and these strings must change together. The order of lookups does not matter,
     * since each binding is independent.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headframe_ib, "field 'mHeadframeIb'");
        target.mHeadframeIb = finder.castView(view, R.id.headframe_ib, "field 'mHeadframeIb'");
        view = finder.findRequiredView(source, R.id.headframe_title, "field 'mHeadframeTitle'");
        target.mHeadframeTitle = finder.castView(view, R.id.headframe_title, "field 'mHeadframeTitle'");
        view = finder.findRequiredView(source, R.id.lookroom_order_details_tvroom_name, "field 'mLookroomOrderDetailsTvroomName'");
        target.mLookroomOrderDetailsTvroomName = finder.castView(view, R.id.lookroom_order_details_tvroom_name, "field 'mLookroomOrderDetailsTvroomName'");
        view = finder.findRequiredView(source, R.id.lookroom_order_details_time, "field 'mLookroomOrderDetailsTime'");
        target.mLookroomOrderDetailsTime = finder.castView(view, R.id.lookroom_order_details_time, "field 'mLookroomOrderDetailsTime'");
        view = finder.findRequiredView(source, R.id.lookroom_order_details_money, "field 'mLookroomOrderDetailsMoney'");
        target.mLookroomOrderDetailsMoney = finder.castView(view, R.id.lookroom_order_details_money, "field 'mLookroomOrderDetailsMoney'");
        view = finder.findRequiredView(source, R.id.lookroom_order_details_gv, "field 'mLookroomOrderDetailsGv'");
        target.mLookroomOrderDetailsGv = finder.castView(view, R.id.lookroom_order_details_gv, "field 'mLookroomOrderDetailsGv'");
        view = finder.findRequiredView(source, R.id.lookroom_order_details_btncancel, "field 'mLookroomOrderDetailsBtncancel'");
        target.mLookroomOrderDetailsBtncancel = finder.castView(view, R.id.lookroom_order_details_btncancel, "field 'mLookroomOrderDetailsBtncancel'");
    }

    /**
     * Nulls every bound field so the activity stops referencing its views after unbinding.
     */
    @Override public void reset(T target) {
        target.mHeadframeIb = null;
        target.mHeadframeTitle = null;
        target.mLookroomOrderDetailsTvroomName = null;
        target.mLookroomOrderDetailsTime = null;
        target.mLookroomOrderDetailsMoney = null;
        target.mLookroomOrderDetailsGv = null;
        target.mLookroomOrderDetailsBtncancel = null;
    }
}
