/*
 * Checks Main against the StubServer's home data: the headline and what Main stores from it, and
 * the drawer in each login state. It also covers the update prompt, review mode and the screen
 * each tile or item opens. Tests write stored settings before starting Main, and a test that needs
 * a changed state starts a second Main.
 */
package com.quick.patrikanews;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.quick.patrikanews.model.FeedEnglish;
import com.quick.patrikanews.model.FeedHindi;
import com.quick.patrikanews.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2, 17 and 18: the home screen, its drawers, review mode and the ads' hand-over. */
public class HomeTest extends AppRun {

    /**
     * Joins the drawer titles with '|' so the whole menu, order included, is checked in one
     * assertion.
     */
    private String titles(Main main) {
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < menu.size(); i++)
            s.append(menu.getItem(i).getTitle()).append('|');
        return s.toString();
    }

    @Test
    public void homeShowsHeadlineAndStoresTheFeeds() throws Exception {
        Main main = startMain();
        assertEquals("Live: top news of the day", ((TextView) main.findViewById(R.id.newstype)).getText().toString());
        PreferenceHelper helper = new PreferenceHelper(app);
        // Channel id, both feed lists and the headline all come from the home answer that
        // startMain waited for.
        assertEquals("UCnews1", helper.getChannelid());
        ArrayList<FeedHindi> hindi = helper.getFeedhindi(app);
        ArrayList<FeedEnglish> english = helper.getFeedEng(app);
        assertEquals(server.base() + "feeds/hindi_top.xml", hindi.get(0).getFeed());
        assertEquals("Top Stories", english.get(0).getName());

        // toolbar share item
        ((android.support.v7.widget.Toolbar) main.findViewById(R.id.tool_bar2)).getMenu().performIdentifierAction(0, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("News Live"));

        // The first back press only warns with a toast.
        main.onBackPressed();
        assertEquals("Press Back again to exit !", toast());
    }

    @Test
    public void tilesRetryWhileTheServerIsDown() throws Exception {
        // With the base moved off the test server the home request fails, and waitFor lets that
        // failure be handled first.
        prefs().edit().putString(PreferenceHelper.LIVE_CHANNEL, "http://127.0.0.1:1/").commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        waitFor(() -> shadowOf(app.getMainLooper()).isIdle());
        // A tile tapped while the home data is missing only toasts and opens nothing.
        main.findViewById(R.id.img2).performClick();
        assertEquals("Weak internet connection please try again.", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // the retry that the tap started finds the server back
        prefs().edit().putString(PreferenceHelper.LIVE_CHANNEL, server.base()).commit();
        main.findViewById(R.id.Live).performClick();
        // The filled headline shows the data has loaded; only then does the Live tile open
        // CategoryActivity.
        waitFor(() -> ((TextView) main.findViewById(R.id.newstype)).getText().length() > 0);
        main.findViewById(R.id.Live).performClick();
        follow(main, CategoryActivity.class);
    }

    @Test
    public void drawerFollowsTheLogin() throws Exception {
        Main main = startMain();
        // Logged out, the drawer offers Login and neither Profile nor Logout.
        assertEquals("Home|Login|Favourite Videos|Favourite News|Share|More Apps|More Apps 2|", titles(main));
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.login, 0);
        follow(main, LoginActivity.class);

        PreferenceHelper helper = new PreferenceHelper(app);
        // Writing the user keys and MyPrefs1's flag by hand logs in without the server; the next
        // Main shows the logged-in drawer.
        helper.putUserId("7");
        helper.putUserName("Asha");
        app.getSharedPreferences("MyPrefs1", 0).edit().putBoolean("logged_in", true).commit();
        main = startMain();
        assertTrue(titles(main).contains("Profile") && titles(main).contains("Logout"));
        NavigationView nav = main.findViewById(R.id.navigation_view);
        assertEquals("Asha", ((TextView) nav.getHeaderView(0).findViewById(R.id.drawer_username)).getText().toString());
        nav.getMenu().performIdentifierAction(R.id.profile, 0);
        follow(main, MyProfile.class);

        // Logout from the drawer clears the user id and the flag.
        nav.getMenu().performIdentifierAction(R.id.Logout, 0);
        assertNull(helper.getUserId());
        assertFalse(app.getSharedPreferences("MyPrefs1", 0).getBoolean("logged_in", false));
    }

    private long updateDialogs() {
        // Counts every AlertDialog shown so far in the test; the update prompt is the only one
        // expected.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count();
    }

    @Test
    public void updateDialogOnlyForANewerVersion() throws Exception {
        // The prompt appears only for a stored versionCode above the app's own: here "1" gives
        // none and "2" gives one.
        prefs().edit().putString(PreferenceHelper.UPDATE, "1").commit();
        startMain();
        assertEquals(0, updateDialogs());

        prefs().edit().putString(PreferenceHelper.UPDATE, "2").commit();
        startMain();
        assertEquals(1, updateDialogs());
    }

    @Test
    public void reviewModeShowsTheSampleList() throws Exception {
        // Setting MORE to "0" turns on review mode, where tiles open Welcome instead.
        prefs().edit().putString(PreferenceHelper.MORE, "0").commit();
        Main main = startMain();
        main.findViewById(R.id.img3).performClick();
        Welcome welcome = follow(main, Welcome.class);
        // Welcome lists ten sample rows.
        assertEquals(10, ((ListView) welcome.findViewById(R.id.listview)).getAdapter().getCount());
        main.findViewById(R.id.img1).performClick();
        follow(main, Welcome.class);
    }

    @Test
    public void closedInterstitialOpensTheScreenOfItsFlag() throws Exception {
        Main main = startMain();
        // Outside review mode the third tile opens MainActivity and stores "eng" as the feed
        // language.
        main.findViewById(R.id.img3).performClick();
        follow(main, MainActivity.class);
        assertEquals("eng", new PreferenceHelper(app).getLengType());

        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.favnews, 0);
        follow(main, Favourites.class);
    }
}
