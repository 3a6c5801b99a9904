// Stand-in for AAChartCore (a chart renderer, not served): keeps the options the app builds.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AALegend {
    public Boolean enabled;

    public AALegend enabled(Boolean v) {
        enabled = v;
        return this;
    }

    public AAItemStyle itemStyle;

    public AALegend itemStyle(AAItemStyle v) {
        itemStyle = v;
        return this;
    }

    public String verticalAlign;

    public AALegend verticalAlign(String v) {
        verticalAlign = v;
        return this;
    }

    public String layout;

    public AALegend layout(String v) {
        layout = v;
        return this;
    }

}
