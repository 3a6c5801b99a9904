// Stand-in for AAChartCore (a chart renderer, not served): keeps the options the app builds.
package com.github.AAChartModel.AAChartCore.AAOptionsModel;

public class AATooltip {
    public Number borderWidth;

    public AATooltip borderWidth(Number v) {
        borderWidth = v;
        return this;
    }

    public Number borderRadius;

    public AATooltip borderRadius(Number v) {
        borderRadius = v;
        return this;
    }

    public Boolean shadow;

    public AATooltip shadow(Boolean v) {
        shadow = v;
        return this;
    }

    public String backgroundColor;

    public AATooltip backgroundColor(String v) {
        backgroundColor = v;
        return this;
    }

    public Boolean useHTML;

    public AATooltip useHTML(Boolean v) {
        useHTML = v;
        return this;
    }

    public Number valueDecimals;

    public AATooltip valueDecimals(Number v) {
        valueDecimals = v;
        return this;
    }

    public AAStyle style;

    public AATooltip style(AAStyle v) {
        style = v;
        return this;
    }

    public String formatter;

    public AATooltip formatter(String v) {
        formatter = v;
        return this;
    }

}
