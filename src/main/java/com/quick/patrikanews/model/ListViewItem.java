/*
 * Plain holder of one row's strings plus a list of image addresses. The four strings stay null
 * until set, while imageList starts as an empty list, so reading it before setImageList gives no
 * images rather than null.
 */
package com.quick.patrikanews.model;

import java.util.ArrayList;

/**
 * One news row: heading, text, date and image addresses. Comments reuse it with the writer's
 * name as heading and picture as img_url.
 */
public class ListViewItem {
    private String heading, news_data, date, img_url;
    private ArrayList<String> imageList = new ArrayList<>();

    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getNews_data() { return news_data; }
    public void setNews_data(String news_data) { this.news_data = news_data; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getImg_url() { return img_url; }
    public void setImg_url(String img_url) { this.img_url = img_url; }
    public ArrayList<String> getImageList() { return imageList; }
    /**
     * Replaces the whole list; passing null makes getImageList return null.
     */
    public void setImageList(ArrayList<String> imageList) { this.imageList = imageList; }
}
