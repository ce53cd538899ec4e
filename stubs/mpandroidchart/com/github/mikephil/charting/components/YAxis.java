package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis: a value axis (left or right of a LineChart, top or bottom of
 * a HorizontalBarChart).
 */
public class YAxis extends AxisBase {
}
