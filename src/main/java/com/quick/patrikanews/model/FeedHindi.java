/*
 * Same shape as FeedEnglish; FragmentDrawer takes names from this list when the stored language is
 * not "eng".
 */
package com.quick.patrikanews.model;

/**
 * A named RSS feed address of the Hindi list.
 */
public class FeedHindi {
    private String name, feed;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFeed() { return feed; }
    public void setFeed(String feed) { this.feed = feed; }
}
