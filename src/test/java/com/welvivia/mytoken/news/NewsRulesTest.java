package com.welvivia.mytoken.news;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.model.news.News;
import com.welvivia.mytoken.model.news.NewsTab;
import com.welvivia.mytoken.news.newsflash.NewsEarlyAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the news list rests on: which row an item gets, how a vote changes, where date
 * headers go.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {
    private static NewsTab tab(int id, String type) {
        NewsTab tab = new NewsTab();
        tab.id = id;
        tab.type = type;
        return tab;
    }

    private static News at(long seconds) {
        News news = new News();
        news.publishedAt = seconds;
        return news;
    }

    private static String rowKind(NewsTab tab, News news) {
        ArrayList<News> list = new ArrayList<>(List.of(news));
        NewsEarlyAdapter adapter = new NewsEarlyAdapter(Robolectric.setupActivity(androidx.appcompat.app.AppCompatActivity.class), list, null, tab);
        FrameLayout parent = new FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        return holder.getClass().getSimpleName();
    }

    @Test
    public void theTabAndTheItemChooseTheRow() {
        News item = new News();
        News header = News.group(0);
        assertEquals("DateViewHolder", rowKind(tab(1, "newsflash"), header));
        assertEquals("ItemViewHolder", rowKind(tab(1, "newsflash"), item));
        assertEquals("DateViewHolder", rowKind(tab(350, "newsflash"), header));
        assertEquals("PointViewHolder", rowKind(tab(350, "newsflash"), item));
        assertEquals("TwittersViewHolder", rowKind(tab(2, "twitter"), item));
        assertEquals("NotceViewHolder", rowKind(tab(3, "notice"), item));
        assertEquals("IcoViewHolder", rowKind(tab(4, "ico"), item));
        assertEquals("DefaultViewHolder", rowKind(tab(5, "article"), item));
        assertEquals("DefaultViewHolder", rowKind(tab(6, "anything else"), item));
    }

    @Test
    public void aVoteMovesBetweenSidesAndTheSameSideTakesItBack() {
        News news = new News();
        news.full_count = 10;
        news.empty_count = 4;
        news.state(1);
        assertEquals(1, news.getMeState());
        assertEquals("11", news.getFullCount());
        news.state(-1);
        assertEquals(-1, news.getMeState());
        assertEquals("10", news.getFullCount());
        assertEquals("5", news.getEmptyCount());
        news.state(-1);
        assertEquals(0, news.getMeState());
        assertEquals("4", news.getEmptyCount());
    }

    @Test
    public void eachDayGetsOneHeaderAcrossPages() {
        long day = 86_400L;
        long noon = java.time.LocalDate.of(2024, 5, 10).atTime(12, 0)
                .atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        List<News> list = new ArrayList<>();
        News a = at(noon), b = at(noon - 3600), c = at(noon - day), d = at(noon - day - 60), e = at(noon - 3 * day);
        News.addWithGroups(list, Arrays.asList(a, b, c));
        News.addWithGroups(list, Arrays.asList(d, e));
        assertEquals(8, list.size());
        boolean[] headers = {true, false, false, true, false, false, true, false};
        for (int i = 0; i < headers.length; i++) assertEquals("row " + i, headers[i], list.get(i).isGroupItem);
        assertEquals(Arrays.asList(a, b, c, d, e), Arrays.asList(list.get(1), list.get(2), list.get(4), list.get(5), list.get(7)));
        assertEquals(c.getGroupTime(), list.get(3).getGroupTime());
        assertTrue(list.get(0).getGroupTime().startsWith("05-10 "));
        assertFalse(list.get(0).getGroupTime().equals(list.get(3).getGroupTime()));
    }
}
