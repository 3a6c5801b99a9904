/*
 * Generic wrapper, so one type reads any list the server sends under "list".
 */
package com.welvivia.mytoken.model;

import java.util.ArrayList;

/**
 * A list the server wraps as {"list": [...]}.
 */
public class ListData<T> {
    public ArrayList<T> list;
}
