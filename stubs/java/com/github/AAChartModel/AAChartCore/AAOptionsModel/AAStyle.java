// Stand-in for AAChartCore (a chart renderer, not served): keeps the options the app builds.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAStyle {
    public String color;

    public AAStyle color(String v) {
        color = v;
        return this;
    }

    public Number fontSize;

    public AAStyle fontSize(Number v) {
        fontSize = v;
        return this;
    }

}
