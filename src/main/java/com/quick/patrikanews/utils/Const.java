/*
 * Names the request method, the two default server bases and the endpoint path names that screens
 * join to the stored base.
 */
package com.quick.patrikanews.utils;

import com.android.volley.Request;

/**
 * Server addresses and endpoint paths. Each path is appended to the stored live-channel base
 * (PreferenceHelper.getLivechannel()), whose default is LIVE_CHANNEL.
 */
public class Const {
    /**
     * Lets callers pass Const.POST as CustomRequest's method without importing Volley.
     */
    public static final int POST = Request.Method.POST;

    // Defaults of the two server settings; a run points them at its own server.
    public static final String LIVE_CHANNEL = "https://example.com/newslive/";
    public static final String YOUTUBE_API = "https://www.googleapis.com/youtube/v3/";

    /**
     * Path names have no leading slash because the default base already ends with one, so joining
     * LIVE to it adds just the name after that slash.
     */
    public static final String LIVE = "live";
    public static final String HinLeng = "hindi_feeds";
    public static final String EngLeng = "english_feeds";
    public static final String LOGIN = "login";
    public static final String LOGIN_OTHER = "login_other";
    public static final String SIGNUP = "signup";
    public static final String Forgot = "forgot_password";
    public static final String UPDATE_PROFILE = "update_profile";
    public static final String CATEGORY = "categories";
    public static final String COMMENTS = "comments";
    public static final String ADDCOMMENTS = "add_comment";
}
