// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.0.x), which no registry serves.
// Describes the chart's drawing area. The app only receives it as a formatter argument, so the
// stand-in carries nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
