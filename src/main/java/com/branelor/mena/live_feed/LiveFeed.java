/*
 * Read-only model of one live feed post. It holds an HTML status text, the author, relative and
 * absolute dates, an avatar URL and a list of attached images. With no setters, the fields keep
 * their defaults unless filled from outside.
 */
package com.branelor.mena.live_feed;

import java.util.ArrayList;

public class LiveFeed {
    
    private String id;
    private String status;
    private String image_large;
    private String author;
    private String time_ago;
    private String date;
    private String avatar;
    /**
     * May be null. LiveFeedListAdapter then shows no image rows.
     */
    private ArrayList<LiveFeedImage> live_feed_images;
    private String formatted_date;
    
    public String getId() {
        return id;
    }
    
    public String getStatus() {
        return status;
    }
    
    public String getAuthor() {
        return author;
    }
    
    public String getTime_ago() {
        return time_ago;
    }
    
    public String getDate() {
        return date;
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    public String getFormatted_date() {
        return formatted_date;
    }
    
    public String getImage_large() {
        return image_large;
    }
    
    public ArrayList<LiveFeedImage> getLive_feed_images() {
        return live_feed_images;
    }
}
