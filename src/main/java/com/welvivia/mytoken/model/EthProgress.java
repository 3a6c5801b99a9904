/*
 * Plain data with public fields and no logic; whoever reads the server's answer fills the fields,
 * and the page reads them directly.
 */
package com.welvivia.mytoken.model;

/**
 * ETH staking toward its launch: ETH deposited and validators against their targets, the launch
 * time (seconds), the ETH price, and the texts of the page.
 */
public class EthProgress {
    public double amount_now;
    public double amount_target;
    public int validators_now;
    public int validators_target;
    public long launch_at;
    /**
     * Held as text, unlike price_change, so a reader parses it or shows it as it came.
     */
    public String price;
    public double price_change;
    public long price_at;
    public long updated_at;
    public String introduce;
    public String content;
    public String note;
    public String note_desc;
    public String notes;
    public String notes_desc;
}
