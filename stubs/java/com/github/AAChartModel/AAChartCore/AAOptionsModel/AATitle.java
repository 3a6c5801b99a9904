// Stand-in for AAChartCore (a chart renderer, not served): keeps the options the app builds.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AATitle {
    public String text;

    public AATitle text(String v) {
        text = v;
        return this;
    }

}
