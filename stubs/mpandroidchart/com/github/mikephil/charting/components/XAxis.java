package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis: the category axis (under a LineChart, left of a
 * HorizontalBarChart), with optionally rotated labels.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private float labelRotationAngle;

    /** BOTTOM is the only position the stand-in draws. */
    public void setPosition(XAxisPosition position) {
    }

    /** Label rotation in degrees; negative turns the labels counter-clockwise. */
    public void setLabelRotationAngle(float labelRotationAngle) {
        this.labelRotationAngle = labelRotationAngle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
