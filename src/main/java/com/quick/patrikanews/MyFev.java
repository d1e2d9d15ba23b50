/*
 * Reads the saved favourites once, in onCreate, through PreferenceHelper and shows them with
 * LoganNewsAdapter. An empty list shows a toast and leaves the ListView without an adapter. Taps
 * pass the row's NewsModel as Gson JSON under "intentData", in the same form LoganParse sends.
 */
package com.quick.patrikanews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quick.patrikanews.adapter.LoganNewsAdapter;
import com.quick.patrikanews.model.NewsModel;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.util.ArrayList;

/**
 * Lists the videos saved with NewsDetails' favourite button; a tap opens the video again.
 */
public class MyFev extends AppCompatActivity {
    ListView listview;
    ArrayList<NewsModel> videos;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fev);
        preferenceHelper = new PreferenceHelper(this);
        listview = (ListView) findViewById(R.id.fav_list);
        // Read only here and not again in onResume, so favourites changed elsewhere show only when
        // this activity is created again.
        videos = preferenceHelper.getFavorites(this);
        if (videos.size() > 0) {
            listview.setAdapter(new LoganNewsAdapter(this, videos));
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(MyFev.this, NewsDetails.class);
                    // Uses the same extra name and JSON shape as LoganParse's row tap.
                    i.putExtra("intentData", new Gson().toJson(videos.get(position)));
                    startActivity(i);
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "No Favourite Videos Found", Toast.LENGTH_SHORT).show();
        }
    }
}
