// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.0.x), which no registry serves.
// Ready-made colour palettes. The colours are this stand-in's own picks (5 per palette), not the
// library's values.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0),
            Color.rgb(106, 150, 31), Color.rgb(179, 100, 53)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 90, 120), Color.rgb(250, 160, 60), Color.rgb(250, 220, 110),
            Color.rgb(110, 200, 150), Color.rgb(60, 170, 220)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(205, 230, 235), Color.rgb(150, 200, 210), Color.rgb(110, 170, 190),
            Color.rgb(60, 130, 160), Color.rgb(30, 90, 120)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(70, 40, 110), Color.rgb(120, 90, 150), Color.rgb(170, 150, 190),
            Color.rgb(140, 170, 140), Color.rgb(200, 120, 110)
    };
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 255, 150), Color.rgb(255, 245, 140), Color.rgb(255, 210, 140),
            Color.rgb(140, 235, 255), Color.rgb(255, 140, 155)
    };

    /** The Android "holo blue" colour. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
