/*
 * Searches one YouTube channel for a text query and lists up to 20 results. onCreate sets up the
 * result list, the autocomplete box and their taps, then runs the first search with the "category"
 * extra; every later search comes from a picked suggestion. loadVideos builds the search URL from
 * two stored preferences, and its callback refills the videos list that both the adapter and the
 * row tap read. A tapped row goes to NewsDetails as the Gson JSON of its NewsModel under
 * "intentData".
 */
package com.quick.patrikanews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.quick.patrikanews.adapter.AutocompleteAdapter;
import com.quick.patrikanews.adapter.LoganNewsAdapter;
import com.quick.patrikanews.model.NewsModel;
import com.quick.patrikanews.utils.AndyUtils;
import com.quick.patrikanews.utils.AppController;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the stored channel's videos from the YouTube search API, newest first. The "category"
 * extra, or a picked search suggestion, is the query.
 */
public class LoganParse extends AppCompatActivity {
    ListView listview;
    AutoCompleteTextView search;
    /**
     * Cleared and refilled in place by each search response and never replaced, because
     * LoganNewsAdapter stores this same object and the row tap indexes it.
     */
    ArrayList<NewsModel> videos = new ArrayList<>();
    LoganNewsAdapter adapter;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logan_parse);
        preferenceHelper = new PreferenceHelper(this);
        listview = (ListView) findViewById(R.id.video_list);
        adapter = new LoganNewsAdapter(this, videos);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(LoganParse.this, NewsDetails.class);
                // The whole NewsModel travels as JSON text, so the extra carries the ID, title,
                // description, image and date together.
                i.putExtra("intentData", new Gson().toJson(videos.get(position)));
                startActivity(i);
            }
        });

        search = (AutoCompleteTextView) findViewById(R.id.search);
        final AutocompleteAdapter searchAdapter = new AutocompleteAdapter(this, R.layout.simple_dropdown);
        search.setAdapter(searchAdapter);
        // A threshold of 1 asks the adapter for suggestions from the first typed character.
        search.setThreshold(1);
        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = searchAdapter.getItem(position).getName();
                // The false argument sets the text without filtering again, so the dropdown does
                // not reopen for the name just picked.
                search.setText(name, false);
                loadVideos(name);
            }
        });

        String category = getIntent().getStringExtra("category");
        // A missing extra becomes an empty query, which still searches the channel, only without a
        // term.
        loadVideos(category == null ? "" : category);
    }

    public void loadVideos(String query) {
        // part=snippet supplies the title, description, date and thumbnails read below, and
        // maxResults=20 caps one response. The query is URL-encoded so spaces and symbols survive;
        // for example, "world news" becomes "world+news".
        String url = preferenceHelper.getYoutubeApi() + "search?key=YOUR_YOUTUBE_API_KEY&channelId=" + preferenceHelper.getChannelid()
                + "&part=snippet&order=date&maxResults=20&q=" + URLEncoder.encode(query);
        // The key value is replaced with *** before printing, so the log line shows the rest of
        // the URL.
        System.out.println("URL <==> " + url.replace("YOUR_YOUTUBE_API_KEY", "***"));
        AndyUtils.showCustomProgressDialog(this, "LOADING...", false);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AndyUtils.removeCustomProgressDialog();
                System.out.println("Response<==> " + response.toString());
                // Clearing comes before parsing, so a response that fails part way leaves only the
                // items parsed so far.
                videos.clear();
                try {
                    JSONArray items = response.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        JSONObject snippet = item.getJSONObject("snippet");
                        NewsModel model = new NewsModel();
                        // Each item must have id.videoId, a snippet with title, description and
                        // publishedAt, and thumbnails.default.url; one missing field throws and
                        // stops the loop at that item.
                        model.setVideo_ID(item.getJSONObject("id").getString("videoId"));
                        model.setVideo_Name(snippet.getString("title"));
                        model.setVideo_Desc(snippet.getString("description"));
                        model.setVideo_Date(snippet.getString("publishedAt"));
                        model.setVideo_Image(snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url"));
                        videos.add(model);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the list redraws even after a parse error.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the earlier results stay in videos, because only the success path
                // clears it.
                AndyUtils.removeCustomProgressDialog();
                AndyUtils.showToast("Temperary Unavailable.\nPlease Try Again Later.", LoganParse.this);
            }
        });
        AppController.getInstance().getRequestQueue().add(request);
    }
}
