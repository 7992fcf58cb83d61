// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.0.x), which no registry serves.
// The data of a bar chart: one BarDataSet per series, the bar width (in x units) and grouping of
// the series' bars side by side.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    /** Width of one group: each set's bar plus its bar space, plus the space between groups. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return sets().size() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Moves the entries so that the i-th entries of all sets form group i, which starts at
     * fromX + i * groupWidth: half the group space, then for each set half a bar space, the bar
     * (its x is the bar's centre) and another half bar space, then the other half group space.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (sets().size() < 2) {
            throw new RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.");
        }
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        int groups = 0;
        for (BarDataSet set : sets()) groups = Math.max(groups, set.getEntryCount());
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (BarDataSet set : sets()) {
                x += barSpace / 2f + barWidth / 2f;
                if (i < set.getEntryCount()) set.getEntryForIndex(i).setX(x);
                x += barWidth / 2f + barSpace / 2f;
            }
        }
    }
}
