// Stand-in for AAChartCore (a chart renderer, not served): keeps the options the app builds.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartModel;

public class AAOptions {
    public Object[] series;

    public AAOptions series(Object[] v) {
        series = v;
        return this;
    }

    public AAYAxis[] yAxisArray;

    public AAOptions yAxisArray(AAYAxis[] v) {
        yAxisArray = v;
        return this;
    }

    public AAXAxis xAxis;

    public AAOptions xAxis(AAXAxis v) {
        xAxis = v;
        return this;
    }

    public AATooltip tooltip;

    public AAOptions tooltip(AATooltip v) {
        tooltip = v;
        return this;
    }

    public AAChartModel chart;
    public AALegend legend = new AALegend();
}
