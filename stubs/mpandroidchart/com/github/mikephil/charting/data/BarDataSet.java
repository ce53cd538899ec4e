package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarDataSet: a bar series.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /** Legend form line width; the stand-in draws no legend, so there is nothing to set. */
    public void setFormLineWidth(float formLineWidth) {
    }

    /** Legend form size; the stand-in draws no legend, so there is nothing to set. */
    public void setFormSize(float formSize) {
    }
}
