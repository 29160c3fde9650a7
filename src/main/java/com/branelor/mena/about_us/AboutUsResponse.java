/*
 * Holds the deserialized page list; AboutUsFragment renders only its first page.
 */
package com.branelor.mena.about_us;

import java.util.ArrayList;

public class AboutUsResponse {
    private ArrayList<AboutUsPage> pages;

    public ArrayList<AboutUsPage> getPages() {
        return pages;
    }
}
