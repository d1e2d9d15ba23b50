/*
 * Holds only the suggestion text that getName returns.
 */
package com.quick.patrikanews.model;

/**
 * One search suggestion: a video title.
 */
public class SearchNewsList {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
