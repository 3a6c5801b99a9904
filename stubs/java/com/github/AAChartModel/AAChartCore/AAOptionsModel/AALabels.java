// Stand-in for AAChartCore (a chart renderer, not served): keeps the options the app builds.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AALabels {
    public String align;

    public AALabels align(String v) {
        align = v;
        return this;
    }

    public Number x;

    public AALabels x(Number v) {
        x = v;
        return this;
    }

    public String formatter;

    public AALabels formatter(String v) {
        formatter = v;
        return this;
    }

    public AAStyle style;

    public AALabels style(AAStyle v) {
        style = v;
        return this;
    }

    public Number rotation;

    public AALabels rotation(Number v) {
        rotation = v;
        return this;
    }

}
