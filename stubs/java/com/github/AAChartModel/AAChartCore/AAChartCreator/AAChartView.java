// Stand-in for AAChartCore (a chart renderer, not served): keeps the options the app builds.
package com.github.AAChartModel.AAChartCore.AAChartCreator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAOptions;

/** Where the chart would be drawn; it holds the options it was last given. */
public class AAChartView extends View {
    public AAOptions options;

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void aa_drawChartWithChartOptions(AAOptions options) {
        this.options = options;
        invalidate();
    }
}
