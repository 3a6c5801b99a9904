/*
 * Base of News and ExchangePointBean: it holds the flags and counts the server sent, and state()
 * keeps the counts and the user's own vote in step locally.
 */
package com.welvivia.mytoken.model.news;

/**
 * What a news item and an author's opinion share: the highlight and ad flags, and the bullish and
 * bearish votes with the user's own (me_state 1 bullish, -1 bearish, 0 none).
 */
public class Votable {
    public int highlight;
    public int is_ad;
    public int full_count;
    public int empty_count;
    public int me_state;

    public boolean isHightLight() {
        return highlight == 1;
    }

    public boolean isAd() {
        return is_ad == 1;
    }

    public String getFullCount() {
        return String.valueOf(full_count);
    }

    public String getEmptyCount() {
        return String.valueOf(empty_count);
    }

    public int getMeState() {
        return me_state;
    }

    /**
     * A vote: 1 bullish, -1 bearish. The side already chosen takes the vote back; the counts
     * follow.
     */
    public void state(int state) {
        // Removes the old vote from its count, then sets the new state and adds that vote back.
        // From bullish, state(-1) drops full by 1, sets me_state to -1 and raises empty by 1. From
        // bullish again, state(1) drops full by 1, sets me_state to 0 and adds nothing.
        full_count -= me_state == 1 ? 1 : 0;
        empty_count -= me_state == -1 ? 1 : 0;
        me_state = me_state == state ? 0 : state;
        full_count += me_state == 1 ? 1 : 0;
        empty_count += me_state == -1 ? 1 : 0;
    }
}
