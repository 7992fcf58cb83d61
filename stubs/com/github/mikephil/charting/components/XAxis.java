// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.0.x), which no registry serves.
// The x axis: label position and label rotation.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle = 0f;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }
}
