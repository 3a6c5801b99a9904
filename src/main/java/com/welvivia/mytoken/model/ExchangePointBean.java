/*
 * An author's opinion row takes its highlight, ad and vote state from Votable and adds its own
 * text, coins, media, tags and mining info. Its helpers turn raw fields into values ready for
 * display.
 */
package com.welvivia.mytoken.model;

import com.welvivia.mytoken.library.tool.DateFormatUtils;
import com.welvivia.mytoken.model.news.Media;
import com.welvivia.mytoken.model.news.MineInfo;
import com.welvivia.mytoken.model.news.NewsTagList;
import com.welvivia.mytoken.model.news.Votable;

import java.util.ArrayList;

/**
 * An opinion as an author's page lists it; owner_newsflash "1" marks the user's own, whose
 * review_status is "0" waiting, "1" passed, else failed.
 */
public class ExchangePointBean extends Votable {
    public String id;
    public String title;
    public String content;
    public boolean showAllContent;
    public String is_top_display;
    public String source_name;
    public String source_id;
    public long published_at;
    public ArrayList<Coin> currencys;
    public MineInfo mine_info;
    public ArrayList<NewsTagList> news_category_list;
    public ArrayList<Media> media;
    public String viewpoint;
    public String review_status;
    public String owner_newsflash;
    public AuthorInfo author_info;

    public String getTime() {
        return DateFormatUtils.getDate2(published_at);
    }

    /**
     * False when the server sent no mine_info; only the exact value 1 counts as yes.
     */
    public boolean isCanMine() {
        return mine_info != null && mine_info.canMine == 1;
    }

    /**
     * Same rule as isCanMine, read from the per-user flag.
     */
    public boolean isUserCanMine() {
        return mine_info != null && mine_info.userCanMine == 1;
    }

    /**
     * Each category becomes " #name", so categories A and B give " #A #B" with a leading space; an
     * empty list gives "".
     */
    public String getNewsTag() {
        StringBuilder tag = new StringBuilder();
        for (NewsTagList item : news_category_list) {
            tag.append(" #").append(item.name);
        }
        return tag.toString();
    }
}
