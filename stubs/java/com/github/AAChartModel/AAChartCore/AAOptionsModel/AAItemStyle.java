// Stand-in for AAChartCore (a chart renderer, not served): keeps the options the app builds.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAItemStyle {
    public String color;

    public AAItemStyle color(String v) {
        color = v;
        return this;
    }

}
