/*
 * Robolectric tests for the video screens: live categories, a channel's video list (LoganParse)
 * with search, NewsDetails with its YouTube player and comments, and favourite videos in MyFev.
 * Lists load asynchronously from the test server, so helpers such as videosOf and comments poll
 * with waitFor before reading. details() opens NewsDetails directly from a Gson-encoded NewsModel
 * instead of tapping through a list. Comments go through a real sign-up and stay on the server
 * between tests, so counts are checked as at-least or relative values.
 */
package com.quick.patrikanews;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.quick.patrikanews.model.ListViewItem;
import com.quick.patrikanews.model.NewsModel;
import com.quick.patrikanews.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 to 16: live categories, the channel's videos and search, video details, favourite videos. */
public class VideoTest extends AppRun {

    /**
     * Joins video IDs in adapter order with single spaces and trims the last one, so two items
     * give, for example, "vid002 vid004". The cast assumes NewsModel items.
     */
    private String ids(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            s.append(((NewsModel) list.getAdapter().getItem(i)).getVideo_ID()).append(' ');
        return s.toString().trim();
    }

    private ListView videosOf(LoganParse parse) throws Exception {
        final ListView list = parse.findViewById(R.id.video_list);
        // The adapter is polled without a null check because the list has an adapter from the
        // start, empty until videos arrive.
        waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private NewsDetails tap(android.app.Activity from, ListView list, int position) {
        list.performItemClick(null, position, position);
        return follow(from, NewsDetails.class);
    }

    private NewsDetails details(String id) {
        NewsModel model = new NewsModel();
        model.setVideo_ID(id);
        model.setVideo_Name("Video " + id);
        // NewsDetails reads its video from the "intentData" extra as Gson JSON. Only the ID and
        // name are set here.
        Intent i = new Intent(app, NewsDetails.class).putExtra("intentData", new Gson().toJson(model));
        return Robolectric.buildActivity(NewsDetails.class, i).setup().get();
    }

    private ListView comments(NewsDetails details, int count) throws Exception {
        final ListView list = details.findViewById(R.id.list_comment);
        // At least count, not exactly count, because comments added by other tests stay on the
        // server.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
        return list;
    }

    private void logIn(String id) {
        PreferenceHelper helper = new PreferenceHelper(app);
        helper.putUserId(id);
        helper.putUserName("Meera");
        // The logged_in flag under MyPrefs1 decides whether AddComment opens the dialog or sends
        // the user to log in.
        app.getSharedPreferences("MyPrefs1", 0).edit().putBoolean("logged_in", true).commit();
    }

    private String signUp(String email) throws Exception {
        // setDoOutput makes this a POST of the form fields to the server's signup route.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "signup").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("name=Meera&pass=pw&fcm=x&email=" + email).getBytes("UTF-8"));
        }
        String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // The new user's ID is read from the first object in the reply's data array, for example
        // {"data":[{"id":"7"}]} gives "7".
        return new JSONObject(body).getJSONArray("data").getJSONObject(0).getString("id");
    }

    @Test
    public void liveListsCategoriesAndACategoryItsVideos() throws Exception {
        Main main = startMain();
        main.findViewById(R.id.Live).performClick();
        CategoryActivity categories = follow(main, CategoryActivity.class);
        final RecyclerView recycler = categories.findViewById(R.id.category_list);
        // Waits until all four category rows are attached before reading them.
        waitFor(() -> recycler.getChildCount() == 4);
        assertEquals("Sports", ((TextView) recycler.getChildAt(1).findViewById(R.id.Txt_catname)).getText().toString());

        recycler.getChildAt(1).performClick();
        LoganParse parse = follow(categories, LoganParse.class);
        // The Sports category lists only its own two videos, in server order.
        assertEquals("vid002 vid004", ids(videosOf(parse)));
    }

    @Test
    public void channelVideosNewestFirstAndSearchPicksOne() throws Exception {
        Main main = startMain();
        main.findViewById(R.id.img1).performClick();
        final LoganParse parse = follow(main, LoganParse.class);
        final ListView list = videosOf(parse);
        // The channel's videos come newest first, which is not ID order.
        assertEquals("vid002 vid001 vid003 vid004 vid005", ids(list));

        final AutoCompleteTextView search = parse.findViewById(R.id.search);
        search.setText("Monsoon");
        // Typing fills the suggestion adapter asynchronously. The item click listener is then
        // called directly with position 0, as if the first suggestion had been picked.
        waitFor(() -> search.getAdapter().getCount() > 0);
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("vid004", ids(list));
        // Picking a suggestion narrows the list to that video and puts its full title in the
        // field.
        assertEquals("Monsoon update", search.getText().toString());

        NewsDetails details = tap(parse, list, 0);
        assertEquals("vid004", ((YouTubePlayerView) details.findViewById(R.id.youtube_view)).getPlayer().getVideoId());
    }

    @Test
    public void videoPlaysWithTitleDescriptionAndComments() throws Exception {
        Main main = startMain();
        main.findViewById(R.id.img1).performClick();
        LoganParse parse = follow(main, LoganParse.class);
        // Position 1 is vid001, given the newest-first order above.
        NewsDetails details = tap(parse, videosOf(parse), 1);

        assertEquals("vid001", ((YouTubePlayerView) details.findViewById(R.id.youtube_view)).getPlayer().getVideoId());
        assertEquals("Politics: Budget session begins", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("Live report from Parliament.", ((TextView) details.findViewById(R.id.description)).getText().toString());
        ListView list = comments(details, 2);
        // other tests may have added comments to this video; the seeded ones come first
        assertEquals("Ravi", ((ListViewItem) list.getAdapter().getItem(0)).getHeading());

        details.findViewById(R.id.share).performClick();
        Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }

    @Test
    public void favouriteToggleAndMyFevAgree() throws Exception {
        NewsDetails details = details("vid003");
        Button favourite = details.findViewById(R.id.favourite);
        // vid003 starts out unsaved in a fresh test, so the button offers to add it.
        assertEquals("ADD TO FAVOURITE", favourite.getText().toString());
        favourite.performClick();
        assertEquals("REMOVE FAVOURITE", favourite.getText().toString());

        Main main = startMain();
        NavigationView nav = main.findViewById(R.id.navigation_view);
        nav.getMenu().performIdentifierAction(R.id.fav, 0);
        MyFev fev = follow(main, MyFev.class);
        ListView list = fev.findViewById(R.id.fav_list);
        assertEquals("vid003", ids(list));

        NewsDetails again = tap(fev, list, 0);
        favourite = again.findViewById(R.id.favourite);
        // A second NewsDetails screen reads the saved state from storage, so it offers removal.
        assertEquals("REMOVE FAVOURITE", favourite.getText().toString());
        favourite.performClick();
        assertEquals("ADD TO FAVOURITE", favourite.getText().toString());
        // Removing the only saved video leaves the stored list empty, which the reopened MyFev
        // reports as a toast.
        assertTrue(new PreferenceHelper(app).getFavorites(app).isEmpty());

        nav.getMenu().performIdentifierAction(R.id.fav, 0);
        follow(main, MyFev.class);
        assertTrue(ShadowToast.showedToast("No Favourite Videos Found"));
    }

    @Test
    public void addCommentNeedsTextAndShowsItOnTop() throws Exception {
        // A real sign-up gives a user ID the server knows, so the comment is accepted.
        logIn(signUp("meera@example.com"));
        NewsDetails details = details("vid001");
        final ListView list = comments(details, 2);
        int before = list.getAdapter().getCount();
        details.findViewById(R.id.AddComment).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.Comment);
        text.setText("   ");
        dialog.findViewById(R.id.btnAddcomment).performClick();
        // Whitespace-only text is refused with a field error, and nothing is sent.
        assertEquals("Insert Comment", text.getError().toString());

        // Padding spaces are trimmed before the comment is stored, as the check on the top row
        // shows.
        text.setText(" Clear report ");
        dialog.findViewById(R.id.btnAddcomment).performClick();
        // The dialog closes only once the server has accepted the comment.
        waitFor(() -> !dialog.isShowing());
        assertEquals(before + 1, list.getAdapter().getCount());
        ListViewItem top = (ListViewItem) list.getAdapter().getItem(0);
        assertEquals("Meera", top.getHeading());
        assertEquals("Clear report", top.getNews_data());

        // the server kept it: the video opened again lists it too
        comments(details("vid001"), before + 1);
    }

    @Test
    public void addCommentOnAVideoWithoutCommentsMakesTheList() throws Exception {
        logIn(signUp("ravi@example.com"));
        NewsDetails details = details("vid002");
        // A video with no comments only toasts and leaves the list without an adapter. The first
        // comment then creates it.
        waitFor(() -> "Comments Not Available...\nPlease Add Your Comment.".equals(toast()));
        assertNull(((ListView) details.findViewById(R.id.list_comment)).getAdapter());

        details.findViewById(R.id.AddComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Comment)).setText("First!");
        dialog.findViewById(R.id.btnAddcomment).performClick();
        comments(details, 1);
    }

    @Test
    public void addCommentRefusedForUnknownUserOrLoggedOut() throws Exception {
        // ID 999 belongs to no signed-up user, so the server refuses the comment and the dialog
        // still closes.
        logIn("999");
        NewsDetails details = details("vid005");
        details.findViewById(R.id.AddComment).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Comment)).setText("Hello");
        dialog.findViewById(R.id.btnAddcomment).performClick();
        waitFor(() -> ShadowToast.showedToast("User not foundOr Login First."));
        assertFalse(dialog.isShowing());

        // Once logged out, AddComment toasts and opens LoginActivity without showing the dialog.
        app.getSharedPreferences("MyPrefs1", 0).edit().putBoolean("logged_in", false).commit();
        details.findViewById(R.id.AddComment).performClick();
        assertEquals("Please Login First.", toast());
        follow(details, LoginActivity.class);
    }

    @Test
    public void screensSayTryLaterWhileTheServerIsDown() throws Exception {
        // Both the live-channel and the YouTube base URLs point at a port where connections are
        // expected to fail, so each screen takes its error path.
        prefs().edit().putString(PreferenceHelper.LIVE_CHANNEL, "http://127.0.0.1:1/")
                .putString(PreferenceHelper.YOUTUBE_API, "http://127.0.0.1:1/youtube/v3/").commit();
        Robolectric.buildActivity(CategoryActivity.class).setup();
        waitFor(() -> "Temperary Unavailable.\nPlease Try Again Later.".equals(toast()));

        // Toasts are reset so the next wait cannot be satisfied by CategoryActivity's toast.
        ShadowToast.reset();
        LoganParse parse = Robolectric.buildActivity(LoganParse.class).setup().get();
        waitFor(() -> "Temperary Unavailable.\nPlease Try Again Later.".equals(toast()));
        // After the failed load the video list keeps its empty adapter.
        assertEquals(0, ((ListView) parse.findViewById(R.id.video_list)).getAdapter().getCount());

        details("vid001");
        waitFor(() -> toast() != null && toast().startsWith("Error Occured."));
    }
}
