package com.welvivia.mytoken.model;

import java.io.Serializable;

/**
 * A tag coins are grouped under (an ICO's field, say).
 */
public class CoinTag implements Serializable {
    public String id;
    public String name;
}
