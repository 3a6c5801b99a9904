/*
 * Data only, exposed through two plain getters.
 */
package com.welvivia.mytoken.model;

/**
 * A K-line period the server offers.
 */
public class LinePeriod {
    public String period;
    public String name;
    public long seconds;

    public String getPeriod() {
        return period;
    }

    public String getName() {
        return name;
    }
}
