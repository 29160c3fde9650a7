/*
 * Carries a news reply's article list, which may be null.
 */
package com.branelor.mena.news;

import java.util.ArrayList;

public class NewsResponse {

    private ArrayList<Article> articles;

    public ArrayList<Article> getArticles() {
        return articles;
    }
}
