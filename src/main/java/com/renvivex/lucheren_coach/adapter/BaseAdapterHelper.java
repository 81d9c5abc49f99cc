/*
 * Holds one inflated row view for an adapter, caches its child views by id, and records which
 * position the row currently shows. get either inflates a new row and stores the helper in the
 * row's tag, or takes the helper from a recycled row's tag and updates its position. getView(int)
 * then fills the cache on first use.
 */
package com.renvivex.lucheren_coach.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一行的视图持有者：缓存 findViewById 的结果，并记录当前绑定的位置。
 */
public class BaseAdapterHelper {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        // attachToRoot is false, so the parent's layout params apply while the list view stays in
        // charge of adding the row.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the helper in the tag is what lets get find it again when the row is recycled.
        this.convertView.setTag(this);
    }

    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        // A non-null convertView is assumed to come from this class; a view with any other tag
        // fails this cast.
        BaseAdapterHelper helper = (BaseAdapterHelper) convertView.getTag();
        helper.position = position;
        return helper;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found stores null, and a null get reads as "not cached", so a missing
        // id is searched again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; asking for the wrong type fails with ClassCastException at the
        // caller's assignment.
        return (V) view;
    }

    public View getView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }
}
