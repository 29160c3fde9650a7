/*
 * Holds one social media tab: its name and the content shown for it.
 */
package com.branelor.mena.socialmedia;

public class SocialMediaPage
{
    private String name;
    private String content;

    public String getName()
    {
        return name;
    }

    public String getContent()
    {
        return content;
    }
}
