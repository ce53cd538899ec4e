package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend. The app switches every legend off, and the stand-in charts
 * draw none.
 */
public class Legend extends ComponentBase {
}
