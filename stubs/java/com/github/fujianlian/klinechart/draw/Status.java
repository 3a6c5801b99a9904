package com.github.fujianlian.klinechart.draw;

/** Replacement for the K-line chart library (not served): the main chart's indicator. */
public enum Status {
    /**
     * The library's enum also has BOLL.
     */
    MA, NONE
}
