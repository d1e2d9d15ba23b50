/*
 * Shows the user's saved favourite news items in a list under a banner ad, and lets the user open
 * one or remove it. onCreate loads the stored list through PreferenceHelper and binds it to a
 * ListViewAdapterFav, which is given this activity as its FavouriteListener. Both callbacks take a
 * row position and use it as an index into listveiw_data, so that list must stay in the same order
 * as the rows the adapter shows. Removing an item deletes it from storage first, then from the
 * in-memory list, and then refreshes the adapter.
 */
package com.quick.patrikanews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.quick.patrikanews.Interface.FavouriteListener;
import com.quick.patrikanews.adapter.ListViewAdapterFav;
import com.quick.patrikanews.model.ListViewItem;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.util.ArrayList;

public class Favourites extends AppCompatActivity implements FavouriteListener {
    Toolbar toolbar;
    ListView listview;
    PreferenceHelper preferenceHelper;
    /**
     * Raw list whose elements are cast to ListViewItem in both callbacks, so it must only hold
     * that type.
     */
    ArrayList listveiw_data;
    /**
     * Stays null when no favourites were stored, because onCreate only builds an adapter for a
     * non-empty list.
     */
    ListViewAdapterFav adapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);

        //initialize the preference helper class for storing the key value
        preferenceHelper = new PreferenceHelper(this);

        //setup toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        //ad
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        // The ad unit id is read from stored preferences rather than fixed in code.
        mAdView.setAdUnitId(preferenceHelper.getAd1());
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        TextView header = (TextView) toolbar.findViewById(R.id.header);
        header.setText("Favourites");
       listview= (ListView) findViewById(R.id.listview_fav);
        // This empty list is replaced at once by the stored list on the next line.
        listveiw_data=new ArrayList();
        listveiw_data=preferenceHelper.getFavoritesnews(Favourites.this);
        // With zero favourites no adapter is attached, so the list stays blank and only a short
        // toast is shown.
        if(listveiw_data.size()>0){
            adapter=null;
            adapter = new ListViewAdapterFav(this, listveiw_data, this);
            listview.setAdapter(adapter);
        }else {
            Toast.makeText(getApplicationContext() , "No Favourites Found" , Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFavouriteRemoveClick(int position) {
        ListViewItem itemdata=(ListViewItem) listveiw_data.get(position);
        // The item is removed from stored favourites before the list entry is dropped, while its
        // index still points at it.
        preferenceHelper.removeFavoritenews(Favourites.this , itemdata);
        // Removal by index shifts every later item down by one, so positions the adapter reports
        // afterwards must come from the refreshed rows.
        listveiw_data.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        ListViewItem itemdata=(ListViewItem) listveiw_data.get(position);
        Intent i = new Intent(Favourites.this , SingleItemView.class);
        Gson gson = new Gson();
        // The whole item is passed to SingleItemView as a JSON string under "intentData", with
        // "from" set to "favourites".
        String intentData= gson.toJson(itemdata);
        i.putExtra("intentData",intentData);
        i.putExtra("from" , "favourites");
        startActivity(i);
    }
}
