package com.branelor.mena.about_us;

/**
 * One page of the section, filled from the response. Only its HTML content is shown.
 */
public class AboutUsPage {
    private String content;

    public String getContent() {
        return content;
    }
}
