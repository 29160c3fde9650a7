package com.branelor.mena.news;

/**
 * One article, filled from the response. content_text is the plain preview shown in the list and
 * content is the HTML shown in NewsDetailsFragment.
 */
public class Article {

    private String title;
    private String author;
    private String time_ago;
    private String content_text;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getTime_ago() {
        return time_ago;
    }

    public String getContent_text() {
        return content_text;
    }

    public String getContent() {
        return content;
    }
}
