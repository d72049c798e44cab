/*
 * Builds HomeNewsData from three articles parsed by Gson, two of them in category 1, and checks
 * getNewByCategary for id 0, for an id that is present and for an absent id.
 */
package com.bridetra.booking.dummy;

import com.bridetra.booking.bean.ArticlesBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The category tabs' filter: 0 is every article, any other id only that category's. */
public class HomeNewsDataTest {

    @Test
    public void filtersByCategory() {
        List<ArticlesBean> all = new Gson().fromJson(
                "[{\"title\":\"a\",\"categoryId\":1},{\"title\":\"b\",\"categoryId\":2},{\"title\":\"c\",\"categoryId\":1}]",
                new TypeToken<List<ArticlesBean>>() { }.getType());
        HomeNewsData data = new HomeNewsData(all);

        // Id 0 returns the very list given to the constructor, not a copy.
        assertSame(all, data.getNewByCategary(0));
        List<ArticlesBean> news = data.getNewByCategary(1);
        assertEquals(2, news.size());
        // Input order is kept: category 1 holds a, then c.
        assertEquals("c", news.get(1).getTitle());
        // An id that no article has gives an empty list, not null.
        assertTrue(data.getNewByCategary(5).isEmpty());
    }
}
