package com.github.mikephil.charting.components;

/** Replacement for MPAndroidChart (not served): which y axis a line is scaled on. */
public class YAxis {
    public enum AxisDependency { LEFT, RIGHT }
}
