// Stand-in for the chart library's PieData, written for this app: the slice labels, the one data
// set and the colour and size of the value texts.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieData {
    private List<String> mXVals;
    private PieDataSet mDataSet;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 13f;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }
}
