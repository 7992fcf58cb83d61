// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.0.x), which no registry serves.
// What a chart's marker (the popup shown over a highlighted value) provides.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /** Offset of the marker from the highlighted point, in pixels. */
    MPPointF getOffset();

    /** Called with the highlighted entry before the marker is shown. */
    void refreshContent(Entry e, Highlight highlight);
}
