package com.branelor.mena.live_feed;

import java.io.Serializable;

/**
 * One image of a post, filled from the response. Serializable so the list can travel to
 * LiveFeedGalleryFragment in a Bundle.
 */
public class LiveFeedImage implements Serializable {
    
    private String url;
    
    public String getUrl() {
        return url;
    }
}
