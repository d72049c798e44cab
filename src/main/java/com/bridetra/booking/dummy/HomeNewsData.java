/*
 * Holds a list of article beans. It returns either the whole list or a new list of only those
 * articles whose category id matches a given value.
 */
package com.bridetra.booking.dummy;

import com.bridetra.booking.bean.ArticlesBean;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsData {
    private List<ArticlesBean> datas;

    public HomeNewsData(List<ArticlesBean> datas) {
        this.datas = datas;
    }

    public List<ArticlesBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ArticlesBean> datas) {
        this.datas = datas;
    }

    /**
     * A condition of 0 returns the held list itself rather than a new one, so changes to the
     * result change the held data. Any other value builds a fresh list: for example, condition 3
     * over categories [1,3,3] yields two articles. A null or empty held list gives an empty new
     * list.
     */
    public List<ArticlesBean> getNewByCategary(int condition) {
        List<ArticlesBean> data = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            if (condition == 0) {
                return datas;
            } else {
                for (ArticlesBean article : datas) {
                    if (article.getCategoryId() == condition) {
                        data.add(article);
                    }
                }
            }
        }
        return data;
    }
}
