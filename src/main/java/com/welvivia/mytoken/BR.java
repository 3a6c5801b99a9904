package com.welvivia.mytoken;

/**
 * Holds only _all, id 0, which stands for every bindable property.
 */
public class BR {
  public static final int _all = 0;

}
