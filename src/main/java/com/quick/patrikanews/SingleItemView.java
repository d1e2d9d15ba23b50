/*
 * Displays one news item received as JSON under "intentData": its title, text and date in sizes
 * set by the font-size preference, plus zero, one or several images. A banner ad and an
 * interstitial are set up with unit ids from PreferenceHelper; pressing back shows the
 * interstitial if it has loaded, and closing it finishes the screen. The text can be copied to the
 * clipboard, shared from the menu, or saved as a favourite unless the "from" extra says the item
 * came from favourites.
 */
package com.quick.patrikanews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.quick.patrikanews.model.ListViewItem;
import com.quick.patrikanews.utils.AndyUtils;
import com.quick.patrikanews.utils.ImageLoader;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.util.ArrayList;

public class SingleItemView extends AppCompatActivity {
    ImageView imageView;
    Toolbar toolbar;
    PreferenceHelper preferenceHelper;
    TextView header;
    /**
     * Static, so these are shared by all instances and overwritten by each onCreate.
     */
    static String heading;
    static String news_data;
    static String date_data;
    Button addToFavourite;
    Button copy;
    public AdRequest adRequest1;
    RelativeLayout arrow;
    TextView news;
    HorizontalScrollView _horizontalview;
    LinearLayout layout;

    /**
     * Set only by the font-size switch; a preference value outside 0 to 4 leaves both at their
     * default of 0.
     */
    float header_size;
    float data_size;

    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_item_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        preferenceHelper = new PreferenceHelper(this);

        setSupportActionBar(toolbar);
        header = (TextView) toolbar.findViewById(R.id.header);
        header.setText("Welcome");


        Intent i = getIntent();
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);

        // The banner is built in code and added to the adMobView container, using the unit id from
        // getAd1.
        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(preferenceHelper.getAd1());
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
        // getAd2 is passed both here and as the interstitial's unit id below.
        MobileAds.initialize(this, preferenceHelper.getAd2());

        adRequest1 = new AdRequest.Builder().build();
        // Loaded at creation so that it may already be ready when the user presses back.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(preferenceHelper.getAd2());
        interstitial.loadAd(adRequest1);
        // Close the screen once the interstitial is dismissed
        interstitial.setAdListener(new AdListener() {

            public void onAdClosed() {
                finish();
            }

        });

        Gson gson = new Gson();
        final ListViewItem newsItem = gson.fromJson(i.getStringExtra("intentData"), ListViewItem.class);
        String from = i.getStringExtra("from");
        heading = newsItem.getHeading();
        news_data = newsItem.getNews_data();
        date_data=newsItem.getDate();

        final ArrayList imagelist = newsItem.getImageList();
        ImageLoader imageLoader = new ImageLoader(this);
        addToFavourite = (Button) findViewById(R.id.favourite);
        // An item opened from favourites does not offer adding itself again.
        if (from.equals("favourites")) {
            addToFavourite.setVisibility(View.GONE);
        }

        copy = (Button) findViewById(R.id.copy);

        addToFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addFavoritenews returns true when the item was added and false when it reports
                // the item already exists.
                boolean status = preferenceHelper.addFavoritenews(SingleItemView.this, newsItem);
                if (status)
                    AndyUtils.showToast("Success", SingleItemView.this);
                else
                    AndyUtils.showToast("Already Exist...", SingleItemView.this);
            }
        });

        _horizontalview = (HorizontalScrollView) findViewById(R.id._horizontal_view);

        arrow = (RelativeLayout) findViewById(R.id.arrows);

        imageView = (ImageView) findViewById(R.id.imageview);

        final TextView title = (TextView) findViewById(R.id.title);
        news = (TextView) findViewById(R.id.news);

        // Tapping the text copies it the same way as the copy button.
        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(news.getText());
                Toast.makeText(SingleItemView.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }


        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(news.getText());
                Toast.makeText(SingleItemView.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }


        });
        final TextView date = (TextView) findViewById(R.id.date);
        layout = (LinearLayout) findViewById(R.id._linearLayout);
        // Each level adds 2 sp to both sizes, and the title is always 2 sp larger than the body:
        // for example level 2 gives a 16 sp title and 14 sp text and date.
        switch (preferenceHelper.getFont_size()) {
            case 0:
                header_size=12;
                data_size=10;
                break;

            case 1:
                header_size=14;
                data_size=12;
                break;

            case 2:
                header_size=16;
                data_size=14;
                break;
            case 3:
                header_size=18;
                data_size=16;
                break;

            case 4:
                header_size=20;
                data_size=18;
                break;

        }

        // Fields are parsed as HTML, so markup in the title, text or date is rendered instead of
        // shown literally.
        title.setText(Html.fromHtml(heading));
        title.setTextSize(header_size);
        news.setText(Html.fromHtml(news_data));
        news.setTextSize(data_size);
        date.setText(Html.fromHtml(date_data));
        date.setTextSize(data_size);

        // No images shows the app logo, one image goes into the single ImageView, and two or more
        // fill the horizontal strip with its arrows shown.
        if (imagelist.size() < 1) {
            imageView.setImageResource(R.drawable.logo);
            _horizontalview.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else if (imagelist.size() == 1) {
            imageLoader.DisplayImage(imagelist.get(0).toString(), imageView);
            _horizontalview.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            _horizontalview.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            for (int k = 0; k < imagelist.size(); k++) {
                // Each image gets its own inflated imageitem view, added in list order to the
                // linear layout inside the horizontal scroll view.
                final View view = getLayoutInflater().inflate(R.layout.imageitem, null);
                ImageView imageView=(ImageView)view.findViewById(R.id.imageview);
                imageLoader.DisplayImage(imagelist.get(k).toString(), imageView);
                layout.addView(view);

            }


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu main) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_singleitem, main);
        return true;

    }

    @Override
      public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; every other item goes to the superclass.
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.share:
                shareData();

                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void shareData() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The item's text comes first, followed by an invitation to install the app from its store
        // page.
        sendIntent.putExtra(Intent.EXTRA_TEXT, news.getText() + "\nI am using " + getString(R.string.app_name) + " App ! Why don't you try it out..." + "\n" + "Install " + getString(R.string.app_name) + " now !\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " App !");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.nav_item_share)));
    }

    @Override
    public void onBackPressed() {
        // If the interstitial is shown, onAdClosed finishes the screen when it is dismissed; if it
        // has not loaded, the screen closes at once.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();}
        else
        {
            finish();

        }

    }




}
