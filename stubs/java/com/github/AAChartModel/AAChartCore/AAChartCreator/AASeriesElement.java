// Stand-in for AAChartCore (a chart renderer, not served): keeps the options the app builds.
package com.github.AAChartModel.AAChartCore.AAChartCreator;

public class AASeriesElement {
    public String type;

    public AASeriesElement type(String v) {
        type = v;
        return this;
    }

    public String name;

    public AASeriesElement name(String v) {
        name = v;
        return this;
    }

    public Number lineWidth;

    public AASeriesElement lineWidth(Number v) {
        lineWidth = v;
        return this;
    }

    public Number yAxis;

    public AASeriesElement yAxis(Number v) {
        yAxis = v;
        return this;
    }

    public String color;

    public AASeriesElement color(String v) {
        color = v;
        return this;
    }

    public String borderColor;

    public AASeriesElement borderColor(String v) {
        borderColor = v;
        return this;
    }

    public String negativeColor;

    public AASeriesElement negativeColor(String v) {
        negativeColor = v;
        return this;
    }

    public Object[] data;

    public AASeriesElement data(Object[] v) {
        data = v;
        return this;
    }

}
