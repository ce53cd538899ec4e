package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarData: the series of a bar chart. Bars of different series at
 * the same x are drawn on top of each other, in series order.
 */
public class BarData {

    private final List<IBarDataSet> dataSets;
    private final float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    /** Bar thickness in x units. */
    public float getBarWidth() {
        return barWidth;
    }
}
