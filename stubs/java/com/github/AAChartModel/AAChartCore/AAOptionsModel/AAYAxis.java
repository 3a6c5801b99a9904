// Stand-in for AAChartCore (a chart renderer, not served): keeps the options the app builds.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AAYAxis {
    public Boolean visible;

    public AAYAxis visible(Boolean v) {
        visible = v;
        return this;
    }

    public Number gridLineWidth;

    public AAYAxis gridLineWidth(Number v) {
        gridLineWidth = v;
        return this;
    }

    public String gridLineColor;

    public AAYAxis gridLineColor(String v) {
        gridLineColor = v;
        return this;
    }

    public String gridLineDashStyle;

    public AAYAxis gridLineDashStyle(String v) {
        gridLineDashStyle = v;
        return this;
    }

    public AALabels labels;

    public AAYAxis labels(AALabels v) {
        labels = v;
        return this;
    }

    public AATitle title;

    public AAYAxis title(AATitle v) {
        title = v;
        return this;
    }

    public Boolean opposite;

    public AAYAxis opposite(Boolean v) {
        opposite = v;
        return this;
    }

}
