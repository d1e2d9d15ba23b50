/*
 * Robolectric tests that walk the text-news screens: from Main's Hindi tile into MainActivity,
 * then feed switching, the news item screen, favourites, font size and language change. Feeds load
 * off the main thread, so each step waits with waitFor until a list adapter appears or changes
 * instead of asserting at once. Favourites, font size, language and the per-language feed lists
 * persist through PreferenceHelper, so tests read it back to check what a click stored and seed it
 * to set up a screen. The helpers chain: openHindi calls loaded, which polls list, and pickFeed
 * and row read the same ListView.
 */
package com.quick.patrikanews;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quick.patrikanews.model.FeedHindi;
import com.quick.patrikanews.model.ListViewItem;
import com.quick.patrikanews.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 to 7: text news by language, the news item, favourites, font size, change language. */
public class TextNewsTest extends AppRun {
    /**
     * Heading of the first item in the first Hindi feed; several tests compare against it to tell
     * which feed is on screen.
     */
    private static final String BUDGET = "संसद में नया बजट पेश";

    /** Main's Hindi tile, through the interstitial, to the list of the first feed. */
    private MainActivity openHindi() throws Exception {
        Main main = startMain();
        // img2 is the Hindi tile; with the interstitial stub closing at once on show(), no ad has
        // to be dismissed before MainActivity is reached.
        main.findViewById(R.id.img2).performClick();
        return loaded(follow(main, MainActivity.class));
    }

    private MainActivity loaded(MainActivity a) throws Exception {
        // The list gets no adapter until the first feed is parsed, so a non-null adapter marks the
        // first load as done.
        waitFor(() -> list(a).getAdapter() != null);
        return a;
    }

    private ListView list(MainActivity a) {
        return a.findViewById(R.id.listview);
    }

    /** Picks a feed from the drawer and waits for its items. */
    private void pickFeed(MainActivity a, int position) throws Exception {
        // The old adapter is kept because a loaded feed installs a new adapter instance; waiting
        // for a non-null adapter would return at once, since the previous feed's adapter is still
        // set.
        ListAdapter old = list(a).getAdapter();
        ((RecyclerView) a.findViewById(R.id.drawerList)).getChildAt(position).performClick();
        waitFor(() -> list(a).getAdapter() != old);
    }

    private int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private View row(MainActivity a, int position) {
        // A fresh row is built with a null convertView, so it reflects the current font size
        // without waiting for a layout pass.
        return list(a).getAdapter().getView(position, null, list(a));
    }

    private ListViewItem item(MainActivity a, int position) {
        // Reads the activity's backing list directly; the cast assumes every entry is a
        // ListViewItem.
        return (ListViewItem) a.listveiw_data.get(position);
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private void assertSize(float sp, View v) {
        // Converts sp to pixels with the app's display metrics, as TextView does for sp sizes. For
        // example, at density 1 and font scale 1, 16 sp gives 16 px. The 0.01 delta absorbs float
        // rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, app.getResources().getDisplayMetrics()),
                ((TextView) v).getTextSize(), 0.01);
    }

    private SingleItemView openRow(MainActivity a, int position) {
        // A null view with id equal to position fires the list's OnItemClickListener as if that
        // row had been tapped.
        list(a).performItemClick(null, position, position);
        return follow(a, SingleItemView.class);
    }

    @Test
    public void hindiTileListsTheFeedAndTheDrawerPicksAnother() throws Exception {
        MainActivity news = openHindi();
        assertEquals("मुख्य समाचार", text(news.findViewById(R.id.header)));
        // The first Hindi feed served in these tests has exactly three items.
        assertEquals(3, list(news).getCount());
        View first = row(news, 0);
        assertEquals(BUDGET, text(first.findViewById(R.id.heading_textview)));
        assertEquals("Mon, 02 Jun 2025 09:00:00 +0530", text(first.findViewById(R.id.date_textview)));
        assertTrue(text(first.findViewById(R.id.news_textview)).startsWith("वित्त मंत्री"));

        pickFeed(news, 1);
        // The header follows the picked drawer entry, so it shows which feed is loaded.
        assertEquals("खेल", text(news.findViewById(R.id.header)));

        news.findViewById(R.id.btn_favourites).performClick();
        assertEquals("Favourite List is Empty !", toast());
        // An empty favourites list only toasts; no activity is started.
        assertNull(shadowOf(news).getNextStartedActivity());

        shadowOf(news).clickMenuItem(R.id.more_app2);
        // more_app2 opens a market search for the publisher.
        assertEquals("market://search?q=pub:Example Publisher", shadowOf(news).getNextStartedActivity().getDataString());
    }

    @Test
    public void newsItemShowsImagesCopiesSharesAndSavesIt() throws Exception {
        MainActivity news = openHindi();
        SingleItemView item = openRow(news, 0);
        assertEquals(BUDGET, text(item.findViewById(R.id.title)));
        TextView body = item.findViewById(R.id.news);
        // Inline img markup is stripped from the body, while the text around it is kept.
        assertFalse(text(body).contains("<img"));
        assertTrue(text(body).contains("शिक्षा"));
        // 16 sp for the title and 14 sp for the body are the sizes before any font setting is
        // chosen.
        assertSize(16, item.findViewById(R.id.title));
        assertSize(14, body);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        body.performClick();
        assertEquals("Copied to clipboard", toast());
        assertEquals(text(body), clipboard.getText().toString());
        // The clipboard is emptied so that the next check proves the copy button wrote it again,
        // not that the earlier tap's text was left over.
        clipboard.setText("");
        item.findViewById(R.id.copy).performClick();
        assertEquals(text(body), clipboard.getText().toString());

        item.findViewById(R.id.favourite).performClick();
        assertEquals("Success", toast());
        item.findViewById(R.id.favourite).performClick();
        // A second save of the same item is refused, so storage holds one entry, not two.
        assertEquals("Already Exist...", toast());
        assertEquals(1, new PreferenceHelper(app).getFavoritesnews(app).size());

        shadowOf(item).clickMenuItem(R.id.share);
        // Share starts a chooser that wraps the ACTION_SEND intent, which is read back from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(body)));

        item.onBackPressed();
        // Back finishes the screen, but its views stay readable for the image checks below.
        assertTrue(item.isFinishing());

        // images: several -> the strip, one -> the single view, none -> the logo
        assertEquals(View.VISIBLE, shown(item, R.id._horizontal_view));
        assertEquals(View.GONE, shown(item, R.id.imageview));
        // Item 0 carries two images (news1 and news2), so the strip holds two children.
        assertEquals(2, ((LinearLayout) item.findViewById(R.id._linearLayout)).getChildCount());
        // Item 1 has one image and item 2 none, which covers the two remaining display cases.
        SingleItemView one = openRow(news, 1);
        assertEquals(View.GONE, shown(one, R.id._horizontal_view));
        assertEquals(View.VISIBLE, shown(one, R.id.imageview));
        SingleItemView none = openRow(news, 2);
        assertEquals(View.GONE, shown(none, R.id._horizontal_view));
        ImageView logo = none.findViewById(R.id.imageview);
        // With no image, the single view shows the app logo resource.
        assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouritesListRemovesAndOpensItems() throws Exception {
        MainActivity news = openHindi();
        PreferenceHelper helper = new PreferenceHelper(app);
        // Favourites are seeded straight into storage, with items 0 and 2 in that order.
        helper.addFavoritenews(app, item(news, 0));
        helper.addFavoritenews(app, item(news, 2));
        news.findViewById(R.id.btn_favourites).performClick();
        Favourites favourites = follow(news, Favourites.class);
        ListView saved = favourites.findViewById(R.id.listview_fav);
        assertEquals(2, saved.getCount());

        // Row 1 opens item 2 because the favourites list keeps insertion order.
        saved.getAdapter().getView(1, null, saved).performClick();
        SingleItemView opened = follow(favourites, SingleItemView.class);
        assertEquals(item(news, 2).getHeading(), text(opened.findViewById(R.id.title)));
        // An item opened from favourites hides its favourite button, so it cannot be saved twice
        // from there.
        assertEquals(View.GONE, shown(opened, R.id.favourite));

        // Removing row 0 drops item 0 both from the list on screen and from storage, which leaves
        // item 2 first.
        saved.getAdapter().getView(0, null, saved).findViewById(R.id.remove_fav).performClick();
        assertEquals(1, saved.getCount());
        assertEquals(item(news, 2).getHeading(), helper.getFavoritesnews(app).get(0).getHeading());
    }

    @Test
    public void noFavouritesFound() throws Exception {
        Main main = startMain();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.favnews, 0);
        Favourites favourites = follow(main, Favourites.class);
        assertEquals("No Favourites Found", toast());
        assertNull(((ListView) favourites.findViewById(R.id.listview_fav)).getAdapter());
    }

    @Test
    public void fontSizeIsStoredAtOnceAndApplyRedrawsTheList() throws Exception {
        MainActivity news = openHindi();
        news.findViewById(R.id.setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.font_group)).check(R.id.radioButtonExtraLarge);
        // The choice is written as level 4 as soon as the radio button is checked, before Apply is
        // pressed.
        assertEquals(4, new PreferenceHelper(app).getFont_size());

        dialog.findViewById(R.id.apply).performClick();
        // Apply redraws the list: level 4 gives 20 sp headings and 18 sp bodies, against the
        // default 16 and 14.
        assertSize(20, row(news, 0).findViewById(R.id.heading_textview));
        assertSize(18, row(news, 0).findViewById(R.id.news_textview));

        SingleItemView item = openRow(news, 0);
        // The item screen reads the same stored level, so it matches the list.
        assertSize(20, item.findViewById(R.id.title));
        assertSize(18, item.findViewById(R.id.news));
    }

    @Test
    public void changeLanguageRecreatesTheScreenWithTheEnglishFeeds() throws Exception {
        MainActivity news = openHindi();
        // A one-slot array lets the callback hand back the new MainActivity. Checking activity !=
        // news skips the old instance.
        final MainActivity[] recreated = new MainActivity[1];
        app.registerActivityLifecycleCallbacks(new ResumeWatcher() {
            public void onActivityResumed(Activity activity) {
                if (activity instanceof MainActivity && activity != news)
                    recreated[0] = (MainActivity) activity;
            }
        });
        news.findViewById(R.id.Change_language).performClick();
        // The recreated screen must also finish loading its English feed before it is read.
        waitFor(() -> recreated[0] != null && list(recreated[0]).getAdapter() != null);
        MainActivity english = recreated[0];
        // Changing language destroys the old instance instead of reloading it in place.
        assertTrue(news.isDestroyed());
        assertEquals("eng", new PreferenceHelper(app).getLengType());
        assertEquals("Top Stories", text(english.findViewById(R.id.header)));
        assertEquals("Budget presented in Parliament", item(english, 0).getHeading());

        // plain media:content and <image> give the image; media:content ".../news2" has no file ending
        pickFeed(english, 1);
        String images = server.base() + "images/";
        assertEquals(Arrays.asList(images + "news2.png"), item(english, 0).getImageList());
        assertEquals(Arrays.asList(images + "news1.png"), item(english, 1).getImageList());
        assertTrue(item(english, 3).getImageList().isEmpty());

        // back to Hindi: each language keeps its own feed list
        recreated[0] = null;
        english.findViewById(R.id.Change_language).performClick();
        waitFor(() -> recreated[0] != null);
        assertEquals("hin", new PreferenceHelper(app).getLengType());
        // The English feed list is still stored after switching back, since each language keeps
        // its own list.
        assertEquals("Top Stories", new PreferenceHelper(app).getFeedEng(app).get(0).getName());
    }

    /**
     * Leaves onActivityResumed abstract and gives empty bodies to the other callbacks, so each use
     * supplies only that one method.
     */
    private abstract static class ResumeWatcher implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle b) { }
        public void onActivityStarted(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    }

    @Test
    public void changeLanguageWithTheServerDownSaysTryLater() throws Exception {
        MainActivity news = openHindi();
        // The language switch is sent to port 1 on localhost, where the connection is expected to
        // fail, so the switch must fail and keep "hin".
        prefs().edit().putString(PreferenceHelper.LIVE_CHANNEL, "http://127.0.0.1:1/").commit();
        news.findViewById(R.id.Change_language).performClick();
        waitFor(() -> "Please Try Later.".equals(toast()));
        assertEquals("hin", new PreferenceHelper(app).getLengType());
    }

    @Test
    public void parserTakesImagesFromEachPlaceOfTheItem() throws Exception {
        MainActivity news = openHindi();
        String images = server.base() + "images/";
        // CDATA description and content:encoded: every img src in the markup
        assertEquals(Arrays.asList(images + "news1.png", images + "news2.png"), item(news, 0).getImageList());
        assertEquals(Arrays.asList(images + "news1.png"), item(news, 1).getImageList()); // enclosure
        // Item 2 of the first Hindi feed has no image in any of the places the parser reads.
        assertTrue(item(news, 2).getImageList().isEmpty());

        pickFeed(news, 1);
        assertEquals(Arrays.asList(images + "news2.png"), item(news, 0).getImageList()); // media:group
        // an img element in a plain description: its src, and the text before it
        assertEquals(Arrays.asList(images + "news1.png"), item(news, 1).getImageList());
        // The text before the img element becomes the item's news text.
        assertEquals("एशिया कप के लिए हॉकी टीम घोषित", item(news, 1).getNews_data());
        assertEquals(Arrays.asList(images + "news2.png"), item(news, 2).getImageList()); // media:thumbnail
    }

    @Test
    public void unreadableFeedFallsBackToTheFirst() throws Exception {
        Main main = startMain();
        main.findViewById(R.id.img2).performClick();
        PreferenceHelper helper = new PreferenceHelper(app);
        ArrayList<FeedHindi> feeds = helper.getFeedhindi(app);
        // Feed 1 is pointed at a file the server lacks. This happens before MainActivity is
        // followed, so the screen builds its drawer from the altered list.
        feeds.get(1).setFeed(server.base() + "feeds/missing.xml");
        helper.addFeedHindi(app, feeds);
        MainActivity news = loaded(follow(main, MainActivity.class));

        pickFeed(news, 1);
        // A feed that yields nothing toasts and falls back to the first feed, which restores its
        // header and items.
        assertEquals("Data Will Coming Soon In This Page Please Visit After Some Time", toast());
        assertEquals("मुख्य समाचार", text(news.findViewById(R.id.header)));
        assertEquals(BUDGET, item(news, 0).getHeading());

        // a first feed that gives nothing either is tried once, not again and again
        news.hindiFeeds.get(0).setFeed(server.base() + "feeds/missing.xml");
        int toasts = ShadowToast.shownToastCount();
        ((RecyclerView) news.findViewById(R.id.drawerList)).getChildAt(0).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // Runs the main looper for about half a second (20 passes of 25 ms), so a retry loop would
        // have time to toast again.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void firstFeedLoadsOnceTheStoragePermissionIsAnswered() throws Exception {
        Main main = startMain();
        // With storage permission denied, MainActivity asks for it instead of loading, so the
        // header stays at "Welcome".
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.img2).performClick();
        MainActivity news = follow(main, MainActivity.class);
        assertEquals("Welcome", text(news.findViewById(R.id.header)));

        // The request is answered with the code the screen used. Even a denial lets the first feed
        // load, after the denial toast.
        news.onRequestPermissionsResult(shadowOf(news).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("WRITE_CONTACTS Denied", toast());
        assertEquals(3, list(loaded(news)).getCount());
    }
}
