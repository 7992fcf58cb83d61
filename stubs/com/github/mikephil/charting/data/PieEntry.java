// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.0.x), which no registry serves.
// One pie slice: its value (held as y), a payload object and a label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value, Object data) {
        super(0f, value, data);
    }

    public float getValue() {
        return getY();
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
