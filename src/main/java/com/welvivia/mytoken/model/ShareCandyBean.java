/*
 * Data only; the rewards reuse SendInviteBean.ReWord.
 */
package com.welvivia.mytoken.model;

import java.util.ArrayList;

/**
 * The answer to a share: what it earned, and how many rewarded shares are left today.
 */
public class ShareCandyBean {
    public ArrayList<SendInviteBean.ReWord> token_reward;
    public int times_left;
}
