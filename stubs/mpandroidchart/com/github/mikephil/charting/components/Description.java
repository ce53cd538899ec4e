package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description. The app switches every description off, and the
 * stand-in charts draw none.
 */
public class Description extends ComponentBase {
}
