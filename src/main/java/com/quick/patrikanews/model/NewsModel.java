/*
 * Plain holder of five strings, filled by LoganParse from one YouTube search item and turned into
 * JSON by Gson for the "intentData" extra. Gson names the JSON keys after these fields by default,
 * so renaming a field changes the JSON that is passed and stored.
 */
package com.quick.patrikanews.model;

/**
 * One video of the channel, as listed by the search and stored in the favourite videos.
 */
public class NewsModel {
    private String Video_ID, Video_Name, Video_Desc, Video_Image, Video_Date;

    public String getVideo_ID() { return Video_ID; }
    public void setVideo_ID(String video_ID) { Video_ID = video_ID; }
    public String getVideo_Name() { return Video_Name; }
    public void setVideo_Name(String video_Name) { Video_Name = video_Name; }
    public String getVideo_Desc() { return Video_Desc; }
    public void setVideo_Desc(String video_Desc) { Video_Desc = video_Desc; }
    public String getVideo_Image() { return Video_Image; }
    public void setVideo_Image(String video_Image) { Video_Image = video_Image; }
    public String getVideo_Date() { return Video_Date; }
    public void setVideo_Date(String video_Date) { Video_Date = video_Date; }
}
