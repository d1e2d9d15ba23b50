/*
 * Wraps one private SharedPreferences file for server settings, the user's session and font size,
 * and keeps each list as one Gson JSON string under its own key. List changes are
 * read-modify-write: the whole list is parsed, one item is added or removed, and the whole list is
 * written back with commit, which writes before returning. Favourites match by content, news by
 * heading and date and videos by video id, so a fresh copy of a stored item is still found.
 */
package com.quick.patrikanews.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quick.patrikanews.model.FeedEnglish;
import com.quick.patrikanews.model.FeedHindi;
import com.quick.patrikanews.model.ListViewItem;
import com.quick.patrikanews.model.NewsModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings, user data, feed lists and favourites. Lists are kept as Gson JSON.
 */
public class PreferenceHelper {
    /**
     * These keys are public so the tests can write the server bases, the update version and review
     * mode straight into the file.
     */
    public static final String PREF_NAME = "patrika_prefs";
    public static final String LIVE_CHANNEL = "livechannel";
    public static final String YOUTUBE_API = "youtube_api";
    public static final String MORE = "more";
    public static final String UPDATE = "update";
    private static final String AD1 = "ad1", AD2 = "ad2", CHANNEL_ID = "channel_id", LENG_TYPE = "leng_type",
            FEED_HINDI = "feed_hindi", FEED_ENG = "feed_eng", FONT_SIZE = "font_size", USER_ID = "user_id",
            USER_NAME = "user_name", EMAIL = "email", PROFILE_PICTURE = "profile_picture",
            SIGNUP_TYPE = "signup_type", PROFILE_UPDATE = "profile_update",
            FAVORITES_NEWS = "favorites_news", FAVORITES = "favorites";

    private final Context context;
    private final SharedPreferences app_prefs;
    private final Gson gson = new Gson();

    public PreferenceHelper(Context context) {
        this.context = context;
        // The list helpers reopen this same file by name through the Context they are handed, so
        // either handle sees the same data.
        app_prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key, String def) {
        return app_prefs.getString(key, def);
    }

    private void put(String key, String value) {
        // commit writes synchronously, so a read right after, even through a new PreferenceHelper,
        // sees the value.
        app_prefs.edit().putString(key, value).commit();
    }

    /**
     * A stored base wins; Const's defaults apply only while these keys are absent.
     */
    public String getLivechannel() { return get(LIVE_CHANNEL, Const.LIVE_CHANNEL); }
    public String getYoutubeApi() { return get(YOUTUBE_API, Const.YOUTUBE_API); }
    public String getAd1() { return get(AD1, ""); }
    public String getAd2() { return get(AD2, ""); }
    /** The publisher whose apps "more apps" lists; "0" puts the app in review mode. */
    public String getMore() { return get(MORE, "Example Publisher"); }
    /** The newest versionCode, or null when none is known. */
    public String getUpdate() { return get(UPDATE, null); }

    public String getChannelid() { return get(CHANNEL_ID, ""); }
    public void putChannelid(String id) { put(CHANNEL_ID, id); }
    /** "eng" for English feeds; anything else means Hindi. */
    public String getLengType() { return get(LENG_TYPE, "hin"); }
    public void putLengType(String type) { put(LENG_TYPE, type); }

    /**
     * Font size is kept as an int, unlike the string settings, with 2 when none is stored.
     */
    public int getFont_size() { return app_prefs.getInt(FONT_SIZE, 2); }
    public void putFont_size(int size) { app_prefs.edit().putInt(FONT_SIZE, size).commit(); }

    public String getUserId() { return get(USER_ID, null); }
    public void putUserId(String id) { put(USER_ID, id); }
    public String getUserName() { return get(USER_NAME, null); }
    public void putUserName(String name) { put(USER_NAME, name); }
    public String getEmail() { return get(EMAIL, null); }
    public void putEmail(String email) { put(EMAIL, email); }
    public String getProfilePicture() { return get(PROFILE_PICTURE, null); }
    public void putProfilePicture(String url) { put(PROFILE_PICTURE, url); }
    public void putSignup_type(String type) { put(SIGNUP_TYPE, type); }

    /**
     * AccountTest polls this flag to learn that a profile save has been answered.
     */
    public boolean isProfileUpdate() { return app_prefs.getBoolean(PROFILE_UPDATE, false); }
    public void setProfileUpdate(boolean update) { app_prefs.edit().putBoolean(PROFILE_UPDATE, update).commit(); }

    /** Forgets the user, and the logged_in flag that the screens read from MyPrefs1. */
    public void Logout() {
        // Only the user's keys go; settings, feeds, font size and favourites survive a logout.
        app_prefs.edit().remove(USER_ID).remove(USER_NAME).remove(EMAIL).remove(PROFILE_PICTURE)
                .remove(SIGNUP_TYPE).commit();
        // Without this second edit the user's keys would be gone while logged_in still read true.
        context.getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE).edit().remove("logged_in").commit();
    }

    private <T> ArrayList<T> getList(Context c, String key, Type type) {
        // Gson gives null for null text, so a key never written comes back as a new empty list.
        ArrayList<T> list = gson.fromJson(c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null), type);
        return list == null ? new ArrayList<T>() : list;
    }

    private void putList(Context c, String key, List<?> list) {
        // The whole list replaces what was stored; an empty list is stored as [].
        c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, gson.toJson(list)).commit();
    }

    // Both feed classes store the same name and feed, so either list may be given.
    public void addFeedHindi(Context c, List<?> feeds) { putList(c, FEED_HINDI, feeds); }
    public void addFeedEng(Context c, List<?> feeds) { putList(c, FEED_ENG, feeds); }

    public ArrayList<FeedHindi> getFeedhindi(Context c) {
        // The TypeToken keeps the element type, so entries come back as FeedHindi objects rather
        // than maps.
        return getList(c, FEED_HINDI, new TypeToken<ArrayList<FeedHindi>>() {}.getType());
    }

    public ArrayList<FeedEnglish> getFeedEng(Context c) {
        return getList(c, FEED_ENG, new TypeToken<ArrayList<FeedEnglish>>() {}.getType());
    }

    public ArrayList<ListViewItem> getFavoritesnews(Context c) {
        return getList(c, FAVORITES_NEWS, new TypeToken<ArrayList<ListViewItem>>() {}.getType());
    }

    private int indexOfNews(ArrayList<ListViewItem> list, ListViewItem item) {
        // String.valueOf turns a null heading or date into "null", so two items that both lack it
        // match instead of throwing.
        for (int i = 0; i < list.size(); i++)
            if (String.valueOf(list.get(i).getHeading()).equals(String.valueOf(item.getHeading()))
                    && String.valueOf(list.get(i).getDate()).equals(String.valueOf(item.getDate())))
                return i;
        return -1;
    }

    /** Stores the item; false when an item with its heading and date is stored already. */
    public boolean addFavoritenews(Context c, ListViewItem item) {
        ArrayList<ListViewItem> list = getFavoritesnews(c);
        // Refusing a match before writing keeps heading-and-date pairs unique among items added
        // here.
        if (indexOfNews(list, item) >= 0)
            return false;
        list.add(item);
        putList(c, FAVORITES_NEWS, list);
        return true;
    }

    public void removeFavoritenews(Context c, ListViewItem item) {
        ArrayList<ListViewItem> list = getFavoritesnews(c);
        int i = indexOfNews(list, item);
        // An item not found leaves the stored list unwritten.
        if (i >= 0) {
            list.remove(i);
            putList(c, FAVORITES_NEWS, list);
        }
    }

    public ArrayList<NewsModel> getFavorites(Context c) {
        return getList(c, FAVORITES, new TypeToken<ArrayList<NewsModel>>() {}.getType());
    }

    private int indexOfVideo(ArrayList<NewsModel> list, NewsModel video) {
        // Only the video id is compared; a stored entry with a null id compares as the text
        // "null".
        for (int i = 0; i < list.size(); i++)
            if (String.valueOf(list.get(i).getVideo_ID()).equals(video.getVideo_ID()))
                return i;
        return -1;
    }

    public boolean checkfavourite(Context c, NewsModel video) {
        // Each call parses the whole stored list, so its cost grows with the number of favourites.
        return indexOfVideo(getFavorites(c), video) >= 0;
    }

    /** Stores the video and gives false; gives true, storing nothing, when it is stored already. */
    public boolean addFavorite(Context c, NewsModel video) {
        ArrayList<NewsModel> list = getFavorites(c);
        if (indexOfVideo(list, video) >= 0)
            return true;
        list.add(video);
        putList(c, FAVORITES, list);
        return false;
    }

    public void removeFavorite(Context c, NewsModel video) {
        ArrayList<NewsModel> list = getFavorites(c);
        int i = indexOfVideo(list, video);
        if (i >= 0) {
            list.remove(i);
            putList(c, FAVORITES, list);
        }
    }
}
