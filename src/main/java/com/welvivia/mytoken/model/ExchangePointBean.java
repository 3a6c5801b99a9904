package com.welvivia.mytoken.model;

import com.welvivia.mytoken.library.tool.DateFormatUtils;
import com.welvivia.mytoken.model.news.Media;
import com.welvivia.mytoken.model.news.MineInfo;
import com.welvivia.mytoken.model.news.NewsTagList;

import java.util.ArrayList;

/**
 * An opinion as an author's page lists it; owner_newsflash "1" marks the user's own, whose
 * review_status is "0" waiting, "1" passed, else failed.
 */
public class ExchangePointBean {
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
    public int highlight;
    public int is_ad;
    public int full_count;
    public int empty_count;
    public int me_state;
    public ArrayList<Media> media;
    public String viewpoint;
    public String review_status;
    public String owner_newsflash;
    public AuthorInfo author_info;

    public String getTime() {
        return DateFormatUtils.getDate2(published_at);
    }

    public boolean isCanMine() {
        return mine_info != null && mine_info.canMine == 1;
    }

    public boolean isUserCanMine() {
        return mine_info != null && mine_info.userCanMine == 1;
    }

    public String getNewsTag() {
        StringBuilder tag = new StringBuilder();
        for (NewsTagList item : news_category_list) {
            tag.append(" #").append(item.name);
        }
        return tag.toString();
    }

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
     * A vote as News.state takes it: the side already chosen takes the vote back.
     */
    public void state(int state) {
        full_count -= me_state == 1 ? 1 : 0;
        empty_count -= me_state == -1 ? 1 : 0;
        me_state = me_state == state ? 0 : state;
        full_count += me_state == 1 ? 1 : 0;
        empty_count += me_state == -1 ? 1 : 0;
    }
}
