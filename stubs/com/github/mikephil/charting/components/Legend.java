// Stand-in for the chart library's Legend, written for this app: keeps the legend settings that
// PieChart uses when it draws the slice labels beside the pie.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition {
        RIGHT_OF_CHART_CENTER
    }

    public enum LegendForm {
        CIRCLE
    }

    private LegendPosition mPosition = LegendPosition.RIGHT_OF_CHART_CENTER;
    private LegendForm mForm = LegendForm.CIRCLE;
    private float mTextSize = 10f;
    private float mXOffset = 5f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    /** Distance in dp from the right edge of the chart. */
    public void setXOffset(float offset) {
        mXOffset = offset;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    /** Space in dp between two rows. */
    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }
}
