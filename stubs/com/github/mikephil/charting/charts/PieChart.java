// Stand-in for the chart library's PieChart, written for this app: a plain view that keeps the
// data it is given and draws the slices in their colours, each with its value as the data set's
// ValueFormatter writes it, and the slice labels as a legend right of the pie. Settings the
// drawing does not use are only kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class PieChart extends View {
    private PieData mData;
    private Legend mLegend = new Legend();
    private ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mCircle = new RectF();
    private float mRotationAngle = 270f;
    private boolean mDrawSliceText = true;
    private float mTransparentCircleRadius;
    private float mHoleRadius;
    private boolean mDrawHole;
    private String mDescription;
    private Highlight[] mHighlights;
    private boolean mRotationEnabled;
    private boolean mTouchEnabled;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /**
     * Only kept in this stub, which never draws the description, unlike the library, which draws
     * the description text on the chart.
     */
    public void setDescription(String desc) {
        mDescription = desc;
    }

    /**
     * Only kept in this stub, so no slice is drawn highlighted, unlike the library, which draws
     * highlighted slices set apart.
     */
    public void highlightValues(Highlight[] highs) {
        mHighlights = highs;
    }

    /**
     * This stub never draws a hole, and it never uses the hole or transparent-circle radii either,
     * unlike the library, which cuts a hole in the middle of the pie when this is enabled.
     */
    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /**
     * Only kept in this stub, which takes no touch input, unlike the library, where touch rotates
     * the chart and highlights slices.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setData(PieData data) {
        mData = data;
    }

    public PieData getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** With true, each slice also shows its label under its value. */
    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    /**
     * Nothing animates in this stub, which only asks for one redraw and ignores both durations,
     * unlike the library, which animates the chart in over the given times.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        List<String> labels = mData.getXVals();
        PieDataSet dataSet = mData.getDataSet();
        List<Entry> entries = dataSet.getYVals();

        // Legend: one row per label, a coloured circle and the label, centred on the pie's height.
        mPaint.setTextSize(mLegend.getTextSize() * density);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float formSize = 8 * density;
        float formSpace = 5 * density;
        float labelWidth = 0;
        for (String label : labels) {
            labelWidth = Math.max(labelWidth, mPaint.measureText(label));
        }
        float legendWidth = labels.isEmpty() ? 0 : formSize + formSpace + labelWidth;
        float legendLeft = getWidth() - getPaddingRight() - mLegend.getXOffset() * density - legendWidth;
        float rowSpace = mLegend.getYEntrySpace() * density;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float y = centerY - (labels.size() * lineHeight + (labels.size() - 1) * rowSpace) / 2f;
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setColor(dataSet.getColor(i));
            canvas.drawCircle(legendLeft + formSize / 2, y + lineHeight / 2, formSize / 2, mPaint);
            mPaint.setColor(Color.BLACK);
            canvas.drawText(labels.get(i), legendLeft + formSize + formSpace, y - fm.ascent, mPaint);
            y += lineHeight + rowSpace;
        }

        // Pie: as large as fits left of the legend.
        float areaWidth = legendLeft - getPaddingLeft();
        float radius = Math.min(areaWidth, getHeight() - getPaddingTop() - getPaddingBottom()) / 2f * 0.9f;
        if (radius <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + areaWidth / 2f;
        mCircle.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float total = 0;
        for (Entry entry : entries) {
            total += entry.getVal();
        }
        if (total <= 0) {
            return;
        }
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * entries.get(i).getVal() / total;
            mPaint.setColor(dataSet.getColor(i));
            canvas.drawArc(mCircle, angle, sweep, true, mPaint);
            angle += sweep;
        }

        // Values, and the labels if asked, in the middle of each slice that is not empty.
        ValueFormatter formatter = dataSet.getValueFormatter();
        mPaint.setColor(mData.getValueTextColor());
        mPaint.setTextSize(mData.getValueTextSize() * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        fm = mPaint.getFontMetrics();
        angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float sweep = 360f * entry.getVal() / total;
            if (sweep > 0) {
                double middle = Math.toRadians(angle + sweep / 2);
                float x = centerX + (float) (radius * 0.6 * Math.cos(middle));
                float textY = centerY + (float) (radius * 0.6 * Math.sin(middle)) - (fm.ascent + fm.descent) / 2;
                String text = formatter == null ? String.valueOf(entry.getVal())
                        : formatter.getFormattedValue(entry.getVal(), entry, 0, mViewPortHandler);
                canvas.drawText(text, x, textY, mPaint);
                if (mDrawSliceText && i < labels.size()) {
                    canvas.drawText(labels.get(i), x, textY + fm.descent - fm.ascent, mPaint);
                }
            }
            angle += sweep;
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }
}
