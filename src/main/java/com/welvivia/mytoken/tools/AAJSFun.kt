/*
 * Builds chart formatter functions as JavaScript source, each carrying its own copy of unitFormat.
 */
package com.welvivia.mytoken.tools

/** JavaScript functions handed to the charts. */
object AAJSFun {
    /**
     * Divides by 1000 at most three times: -2500 gives "-2.50K", 1234567 gives "1.23M", and 5e12
     * stops at "5000.00B".
     */
    private const val UNIT_FORMAT = "function unitFormat(v) {\n" +
            "  var a = Math.abs(v), u = ['', 'K', 'M', 'B'], i = 0;\n" +
            "  while (a >= 1000 && i < 3) { a /= 1000; i++; }\n" +
            "  return (v < 0 ? '-' : '') + a.toFixed(2) + u[i];\n" +
            "}\n"

    /** An axis label in K, M or B. */
    @JvmField
    val jsFun5 = "function () {\n" + UNIT_FORMAT + "  return unitFormat(this.value);\n}"

    /** The body wrapped into a function that can call unitFormat. */
    @JvmStatic
    fun getJsFun(body: String): String = "function () {\n" + UNIT_FORMAT + body + "\n}"
}
