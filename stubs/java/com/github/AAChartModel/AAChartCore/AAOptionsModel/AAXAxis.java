// Stand-in for AAChartCore (a chart renderer, not served): keeps the options the app builds.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAXAxis {
    public Number lineWidth;

    public AAXAxis lineWidth(Number v) {
        lineWidth = v;
        return this;
    }

    public Number tickInterval;

    public AAXAxis tickInterval(Number v) {
        tickInterval = v;
        return this;
    }

    public AALabels labels;

    public AAXAxis labels(AALabels v) {
        labels = v;
        return this;
    }

    public String[] categories;

    public AAXAxis categories(String[] v) {
        categories = v;
        return this;
    }

}
