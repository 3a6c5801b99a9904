package com.github.fujianlian.klinechart.formatter;

import java.util.Date;

/** Replacement for the K-line chart library (not served): how the time axis writes a date. */
public interface IDateTimeFormatter {
    String format(Date date);
}
