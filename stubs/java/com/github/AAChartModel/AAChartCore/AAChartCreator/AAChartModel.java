// Stand-in for AAChartCore (a chart renderer, not served): keeps the options the app builds.
package com.github.AAChartModel.AAChartCore.AAChartCreator;

public class AAChartModel {
    public String chartType;

    public AAChartModel chartType(String v) {
        chartType = v;
        return this;
    }

    public String backgroundColor;

    public AAChartModel backgroundColor(String v) {
        backgroundColor = v;
        return this;
    }

    public String title;

    public AAChartModel title(String v) {
        title = v;
        return this;
    }

    public String stacking;

    public AAChartModel stacking(String v) {
        stacking = v;
        return this;
    }

    public String subtitle;

    public AAChartModel subtitle(String v) {
        subtitle = v;
        return this;
    }

    public Float[] margin;

    public AAChartModel margin(Float[] v) {
        margin = v;
        return this;
    }

    public Boolean tooltipEnabled;

    public AAChartModel tooltipEnabled(Boolean v) {
        tooltipEnabled = v;
        return this;
    }

    public Boolean touchEventEnabled;

    public AAChartModel touchEventEnabled(Boolean v) {
        touchEventEnabled = v;
        return this;
    }

    public Boolean yAxisReversed;

    public AAChartModel yAxisReversed(Boolean v) {
        yAxisReversed = v;
        return this;
    }

    public Boolean xAxisLabelsEnabled;

    public AAChartModel xAxisLabelsEnabled(Boolean v) {
        xAxisLabelsEnabled = v;
        return this;
    }

    public Number yAxisGridLineWidth;

    public AAChartModel yAxisGridLineWidth(Number v) {
        yAxisGridLineWidth = v;
        return this;
    }

    public Number xAxisGridLineWidth;

    public AAChartModel xAxisGridLineWidth(Number v) {
        xAxisGridLineWidth = v;
        return this;
    }

    public Boolean yAxisVisible;

    public AAChartModel yAxisVisible(Boolean v) {
        yAxisVisible = v;
        return this;
    }

    public Boolean xAxisVisible;

    public AAChartModel xAxisVisible(Boolean v) {
        xAxisVisible = v;
        return this;
    }

    public Number yAxisLineWidth;

    public AAChartModel yAxisLineWidth(Number v) {
        yAxisLineWidth = v;
        return this;
    }

    public Boolean yAxisLabelsEnabled;

    public AAChartModel yAxisLabelsEnabled(Boolean v) {
        yAxisLabelsEnabled = v;
        return this;
    }

    public Number markerRadius;

    public AAChartModel markerRadius(Number v) {
        markerRadius = v;
        return this;
    }

    public String yAxisTitle;

    public AAChartModel yAxisTitle(String v) {
        yAxisTitle = v;
        return this;
    }

    public Boolean legendEnabled;

    public AAChartModel legendEnabled(Boolean v) {
        legendEnabled = v;
        return this;
    }

    public Boolean dataLabelsEnabled;

    public AAChartModel dataLabelsEnabled(Boolean v) {
        dataLabelsEnabled = v;
        return this;
    }

    public Object[] series;

    public AAChartModel series(Object[] v) {
        series = v;
        return this;
    }

}
