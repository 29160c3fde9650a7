/*
 * Wraps the post list returned by both live feed requests. LiveFeedFragment treats a null list as
 * empty.
 */
package com.branelor.mena.live_feed;

import java.util.ArrayList;

public class LiveFeedResponse {
    
    private ArrayList<LiveFeed> live_feeds;
    
    public ArrayList<LiveFeed> getLive_feeds() {
        return live_feeds;
    }
}
