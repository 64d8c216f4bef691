/*
 * Holds the list of article wrappers; each DataBean carries one article, and the fields are read
 * only through getters.
 */
package com.renvetro.shopeeteaching.bean;

import java.util.List;

/**
 * 资讯列表 (article API): {"data":[{"article":{...}}, ...]}.
 */
public class NewsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private ArticleBean article;

        public ArticleBean getArticle() {
            return article;
        }
    }
}
