// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.0.x), which no registry serves.
// Settings shared by the x and y axes: label formatter, axis line colour, fixed range, grid, labels.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter valueFormatter;
    private int axisLineColor = Color.GRAY;
    private float axisMaximum = 0f;
    private float axisMinimum = 0f;
    private boolean customAxisMax = false;
    private boolean customAxisMin = false;
    private boolean centerAxisLabels = false;
    private boolean drawGridLines = true;
    private int labelCount = 6;

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Fixes the axis maximum instead of deriving it from the data. */
    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    /** Fixes the axis minimum instead of deriving it from the data. */
    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    /** Goes back to deriving the maximum from the data. */
    public void resetAxisMaximum() {
        customAxisMax = false;
    }

    /** Goes back to deriving the minimum from the data. */
    public void resetAxisMinimum() {
        customAxisMin = false;
    }

    /** Draws each label centred between its value and the next, as grouped bars need. */
    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Number of labels on the axis, kept within 2..25. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }
}
