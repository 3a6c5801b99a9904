/*
 * Data only, one entry per chain, read from the server's answer.
 */
package com.welvivia.mytoken.model;

/**
 * One chain a coin lives on: its contract address and an introduction.
 */
public class HoldersCoinTabBean {
    public String blockchain;
    public String contract_address;
    public String intro;
}
