/*
 * Carries the list of pages that the social media request returns.
 */
package com.branelor.mena.socialmedia;

import java.util.ArrayList;

public class SocialMediaResponse
{
    private ArrayList<SocialMediaPage> pages;

    public ArrayList<SocialMediaPage> getPages()
    {
        return pages;
    }
}
