package com.snow.sai.jonsnow;

/** Stand-in for an unidentified outside SDK; it does nothing here. */
public class g_2 {
    public static void a() {
    }
}
