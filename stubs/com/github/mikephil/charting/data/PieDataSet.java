// Stand-in for the chart library's PieDataSet, written for this app: keeps the slice values, their
// colours and the value formatter that PieChart draws with.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private List<Entry> mYVals;
    private String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private ValueFormatter mValueFormatter;
    private float mSliceSpace;
    private float mSelectionShift;

    public PieDataSet(List<Entry> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
        mColors.add(Color.GRAY);
    }

    public void setSliceSpace(float degrees) {
        mSliceSpace = degrees;
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public List<Entry> getYVals() {
        return mYVals;
    }

    /** The colours repeat when there are more slices than colours. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
