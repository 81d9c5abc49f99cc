/*
 * Generic list adapter over a List of items. getView gets a BaseAdapterHelper for the row, passes
 * it with the item to the subclass's convert, and returns the row view. Each mutator changes data
 * and then calls notifyDataSetChanged, so the list redraws after every change. With the two-type
 * flag on, the last position reports view type 1, which keeps that row's view out of the recycled
 * pool of ordinary rows.
 */
package com.renvivex.lucheren_coach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器：每行由 layoutResId 生成，子类只需在 convert 中绑定数据。
 * useDeffentType 为 true 时，最后一格（子类不绑定的占位格）使用单独的类型，不会复用已绑定的格子。
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected Context context;
    protected int layoutResId;
    protected List<T> data;
    protected boolean useDeffentType;

    public QuickAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        // data starts empty, so getCount is 0 until items are added.
        this.data = new ArrayList<T>();
    }

    /**
     * 需在 setAdapter 之前调用，因为列表只在 setAdapter 时读取 getViewTypeCount。
     */
    public void useDefentType(boolean useDeffentType) {
        this.useDeffentType = useDeffentType;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when an item before it is removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return useDeffentType ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items and the flag on, position 4 is type 1 and positions 0–3 are type 0. With 0
        // items, getCount()-1 is -1, so no position matches.
        return useDeffentType && position == getCount() - 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = getAdapterHelper(position, convertView, parent);
        // convert runs on every call, for new and reused rows alike, so it must set every child
        // view it uses.
        convert(helper, getItem(position));
        return helper.getView();
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    /**
     * 追加到末尾；需要替换时先调用 clear()。
     */
    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // List.remove(int) takes an index, so an out-of-range position throws
        // IndexOutOfBoundsException.
        data.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    /**
     * 复用 convertView（通过 tag 保存的 BaseAdapterHelper），没有时新建一行。
     */
    protected BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        // Both view types inflate the same layoutResId, so the type split only changes which
        // recycled view is passed in.
        return BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
    }
}
