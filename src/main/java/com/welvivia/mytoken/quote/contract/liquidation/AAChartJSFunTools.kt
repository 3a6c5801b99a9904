/*
 * Returns the body of a tooltip function as JavaScript text, with the details map embedded as a
 * JSON literal.
 */
package com.welvivia.mytoken.quote.contract.liquidation

import com.google.gson.Gson
import com.welvivia.mytoken.quote.contract.liquidation.model.Statistic

/** The statistic chart's tooltip: the bar's series, then each exchange's long and short. */
object AAChartJSFunTools {
    /**
     * Gson writes the Int keys as strings, for example {"3":[...]}. The script's lookup by the
     * numeric point index 3 still finds it because JavaScript property names are strings, and a
     * bar with no entry shows no exchange lines.
     */
    @JvmStatic
    fun buildStatistic(details: HashMap<Int, List<Statistic.DetailsBean>>): String =
        "var details = " + Gson().toJson(details) + ";\n" +
                "var s = '<span style=color:#8A92AB>' + this.x + '</span><br/>';\n" +
                "for (var i = 0; i < this.points.length; i++) {\n" +
                "  var p = this.points[i];\n" +
                "  s += '<span style=color:' + p.series.color + '>●</span> ' + p.series.name + ' ' + unitFormat(Math.abs(p.y)) + '<br/>';\n" +
                "}\n" +
                "var d = details[this.points[0].point.index] || [];\n" +
                "for (var j = 0; j < d.length; j++) {\n" +
                "  s += d[j].exchange + ' ' + unitFormat(d[j].long) + ' / ' + unitFormat(d[j].short) + '<br/>';\n" +
                "}\n" +
                "return s;"
}
