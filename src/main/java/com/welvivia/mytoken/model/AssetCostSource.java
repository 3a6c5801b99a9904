/*
 * A principal source as AssetConfig builds it: its id, its shown name and its direction.
 */
package com.welvivia.mytoken.model;

/**
 * Where principal came from (in) or went to (out).
 */
public class AssetCostSource {
    public int id;
    public String name;
    public boolean in;
}
