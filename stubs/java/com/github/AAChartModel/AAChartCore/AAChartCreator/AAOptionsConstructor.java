// Stand-in for AAChartCore (a chart renderer, not served): keeps the options the app builds.
package com.github.AAChartModel.AAChartCore.AAChartCreator;

import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAOptions;

public class AAOptionsConstructor {
    /** The chart's options from its model: the model, its series and its legend switch. */
    public static AAOptions configureChartOptions(AAChartModel model) {
        AAOptions options = new AAOptions();
        options.chart = model;
        options.series = model.series;
        options.legend.enabled(model.legendEnabled);
        return options;
    }
}
