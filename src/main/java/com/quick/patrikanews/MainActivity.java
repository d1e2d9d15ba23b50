/*
 * Shows a list of news items from RSS-style feeds in the chosen language, English or Hindi, and
 * lets the user pick another feed from the navigation drawer. At start the feed list for the
 * current language is read from preferences, and a drawer position is an index into that list.
 * That feed's URL goes to the DownloadXML task, which parses it off the UI thread into
 * ListViewItem rows in listveiw_data. Its onPostExecute then binds those rows to the list view,
 * and tapping a row passes it as Gson JSON to SingleItemView. Switching language fetches a new
 * feed list from a server, stores it under the new language and recreates the activity, so
 * onCreate runs again and reads the matching list.
 */
package com.quick.patrikanews;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.quick.patrikanews.Interface.FavouriteListener;
import com.quick.patrikanews.adapter.ListViewAdapter;
import com.quick.patrikanews.fragment.FragmentDrawer;
import com.quick.patrikanews.model.FeedEnglish;
import com.quick.patrikanews.model.FeedHindi;
import com.quick.patrikanews.model.ListViewItem;
import com.quick.patrikanews.utils.AndyUtils;
import com.quick.patrikanews.utils.Const;
import com.quick.patrikanews.utils.CustomRequest;
import com.quick.patrikanews.utils.PreferenceHelper;
import com.quick.patrikanews.utils.XMLParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Serves as the drawer's selection callback and as the FavouriteListener for ListViewAdapter; the
 * two FavouriteListener methods have empty bodies here.
 */
public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener, FavouriteListener {

    /**
     * Tags the storage permission request so that onRequestPermissionsResult can tell its answer
     * apart and load the first feed.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Raw list of ListViewItem rows for the current feed. prepareListView clears it, DownloadXML
     * fills it, and the same list is handed to each new adapter and read by the row click handler.
     */
    ArrayList listveiw_data;
    Toolbar toolbar;
    ListViewAdapter adapter;
    RequestQueue requestQueue;
    ListView listview;
    TextView header;
    FeedEnglish englishFeed;
    FeedHindi hindiFeed;
    PreferenceHelper preferenceHelper;
    TextView Change_language;
    /**
     * Only one of these two lists is loaded in onCreate, the one matching the stored language. The
     * other stays null, so displayView works only while the language is unchanged since onCreate;
     * changeLanguage keeps this true by calling recreate.
     */
    ArrayList<FeedEnglish> englishFeeds;
    ArrayList<FeedHindi> hindiFeeds;
    private static final int TIME_DELAY = 3000;
    private static long back_pressed;

    public DrawerLayout drawerLayout;
    public FragmentDrawer drawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        preferenceHelper = new PreferenceHelper(this);
        // Resets the stored font size to 2, the default, on every creation, including refresh and
        // language change. A size chosen in the settings dialog therefore lasts only until the
        // activity is next created.
        preferenceHelper.putFont_size(2);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // With no network the dialog's only button finishes the activity, but onCreate still runs
        // to the end and sets up the views behind it.
        boolean connected = isNetworkConnected();
        if (!connected == true) {
            showAlertDialog(MainActivity.this, "No Internet Connection",
                    "You don't have internet connection.Start Connection and Come Back", false);
        }

        header = (TextView) toolbar.findViewById(R.id.header);
        header.setText("Welcome");

        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);

        requestQueue = Volley.newRequestQueue(MainActivity.this);

        // The language preference decides which stored feed list is read; "eng" selects English
        // and any other value selects Hindi.
        if (preferenceHelper.getLengType().equals("eng"))
            englishFeeds = preferenceHelper.getFeedEng(MainActivity.this);
        else
            hindiFeeds = preferenceHelper.getFeedhindi(MainActivity.this);

        // The banner ad is built in code and added to the container, with its unit id taken from
        // preferences rather than the layout.
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(preferenceHelper.getAd1());
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ImageButton favourites = (ImageButton) toolbar.findViewById(R.id.btn_favourites);
        favourites.setVisibility(View.VISIBLE);
        favourites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the favourites screen only when the stored favourites list exists and
                // holds at least one entry; otherwise it shows a toast.
                if (preferenceHelper.getFavoritesnews(MainActivity.this) == null || preferenceHelper.getFavoritesnews(MainActivity.this).size()<1){
                    AndyUtils.showToast("Favourite List is Empty !",MainActivity.this);
                }else {
                    Intent i = new Intent(MainActivity.this, Favourites.class);
                    startActivity(i);
                }


            }
        });


        listview = (ListView) findViewById(R.id.listview);
        listveiw_data = new ArrayList();

        drawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout);
        drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);
        drawerFragment.setDrawerListener(this);

        // The drawer's buttons are looked up through the fragment's activity, which is this
        // activity, so they live in the same view tree as the main layout.
        Button share_bottom = (Button) drawerFragment.getActivity().findViewById(R.id.share_bottom);
        share_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer first, if it is open, so it is not left open behind the share
                // chooser.
                if (drawerLayout.isDrawerOpen(findViewById(R.id.fragment_navigation_drawer))) {
                    drawerLayout.closeDrawer(findViewById(R.id.fragment_navigation_drawer));
                }
                shareApp();
            }
        });

        Change_language = (TextView) drawerFragment.getActivity().findViewById(R.id.Change_language);
        Change_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLanguage();
            }
        });

        Button setting = (Button) drawerFragment.getActivity().findViewById(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawerLayout.isDrawerOpen(findViewById(R.id.fragment_navigation_drawer))) {
                    drawerLayout.closeDrawer(findViewById(R.id.fragment_navigation_drawer));
                }
                // Uses a full-screen translucent, untitled dialog with a semi-transparent
                // background as the font picker.
                final Dialog mDialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                mDialog.setContentView(R.layout.font_setting);
                mDialog.setCancelable(true);

                RadioGroup fontGroup = (RadioGroup) mDialog.findViewById(R.id.font_group);
                // Maps the stored size 0 to 4 onto the five radio buttons, from extra small to
                // extra large; any other stored value shows Default.
                switch (preferenceHelper.getFont_size()) {
                    case 0:
                        fontGroup.check(R.id.radioButtonExtraSmall);
                        break;
                    case 1:
                        fontGroup.check(R.id.radioButtonSmall);
                        break;
                    case 2:
                        fontGroup.check(R.id.radioButtonDefault);
                        break;
                    case 3:
                        fontGroup.check(R.id.radioButtonLarge);
                        break;
                    case 4:
                        fontGroup.check(R.id.radioButtonExtraLarge);
                        break;
                    default:
                        fontGroup.check(R.id.radioButtonDefault);
                        break;
                }

                // Each change is saved at once, not on Apply, so a size picked and then dismissed
                // by back press is still stored; it only reaches the list when the adapter is next
                // rebuilt.
                fontGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.radioButtonExtraSmall:
                                preferenceHelper.putFont_size(0);
                                break;
                            case R.id.radioButtonSmall:
                                preferenceHelper.putFont_size(1);
                                break;
                            case R.id.radioButtonDefault:
                                preferenceHelper.putFont_size(2);
                                break;
                            case R.id.radioButtonLarge:
                                preferenceHelper.putFont_size(3);
                                break;
                            case R.id.radioButtonExtraLarge:
                                preferenceHelper.putFont_size(4);
                                break;
                            default:
                                preferenceHelper.putFont_size(2);
                                break;
                        }
                    }
                });


                // Apply rebuilds the adapter over the same rows so they are drawn again with the
                // new size; with no rows loaded it only closes the dialog.
                mDialog.findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        if (listveiw_data.size() > 0) {
                            adapter = null;
                            adapter = new ListViewAdapter(MainActivity.this, listveiw_data, MainActivity.this);
                            listview.setAdapter(adapter);
                        }
                    }
                });

                mDialog.show();
            }
        });


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes listveiw_data directly, which holds because the adapter is
                // always built over this same list.
                ListViewItem itemdata = (ListViewItem) listveiw_data.get(position);

                Intent singleItem = new Intent(MainActivity.this, SingleItemView.class);
                Gson gson = new Gson();
                // The whole row, including heading, text, date and image list, travels as one JSON
                // string; the "from" extra marks the main list as its source.
                String intentData = gson.toJson(itemdata);
                singleItem.putExtra("intentData", intentData);
                singleItem.putExtra("from","main");
                startActivity(singleItem);
            }
        });


        // Runtime permission requests exist only from API 23. When one is made, the result callback
        // below loads feed 0 itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestStoragePermission()) {
            return;
        }

        // Reached only when no permission request was made, that is on API below 23 or with the
        // permission already granted. It loads feed 0 when online and otherwise shows the closing
        // dialog.
        if (isNetworkConnected())
            displayView(0);
        else
            showAlertDialog(MainActivity.this, "No Internet Connection",
                    "You don't have internet connection.Start Connection and Come Back", false);

    }

    /**
     * Returns true when it has just asked for the write-storage permission, which tells onCreate
     * to leave the first load to the result callback. It returns false when the permission is
     * already held.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean requestStoragePermission() {
        int hasWriteStoragePermission = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Feed 0 is loaded whether the permission was granted or not; a denial only adds a toast.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty result means the request was cancelled
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "WRITE_CONTACTS Denied", Toast.LENGTH_SHORT).show();
                }
                displayView(0);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh recreates the activity, which runs onCreate again and reloads feed 0, but only
        // when online. Both store links open a search by publisher; the second takes the publisher
        // from preferences.
        int id = item.getItemId();
        switch (id) {
            case R.id.refresh:
                if (AndyUtils.checkInternetConnection(getApplicationContext()))
                    recreate();
                else
                    AndyUtils.showToast("No Data Found", MainActivity.this);
                break;
            case R.id.more_app:
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://search?q=pub:Example Publisher"));
                startActivity(i);
                break;

            case R.id.more_app2:
                Intent i2 = new Intent(Intent.ACTION_VIEW);
                i2.setData(Uri.parse("market://search?q=pub:" + preferenceHelper.getMore()));
                startActivity(i2);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Takes the feed name and URL at the given index in the current language's list. For example,
     * position 2 loads the third entry, and an index past the list's end throws.
     */
    private void displayView(int groupposition) {
        String name = "";
        String feedlink = "";

        if (preferenceHelper.getLengType().equals("eng")) {
            englishFeed = englishFeeds.get(groupposition);
            name = englishFeed.getName();
            feedlink = englishFeed.getFeed();
        } else {
            hindiFeed = hindiFeeds.get(groupposition);
            name = hindiFeed.getName();
            feedlink = hindiFeed.getFeed();
        }

        prepareListView(name, feedlink);
    }

    /**
     * Clears the old rows and sets the title before the download starts, so the header shows the
     * new feed even while loading or if the load fails.
     */
    private void prepareListView(String title, String URL) {
        if (listveiw_data.size() > 0)
            listveiw_data.clear();
        header.setText(title);
        if (isNetworkConnected()) {
            // A new task is made on each call, since an AsyncTask can be run only once.
            new DownloadXML().execute(URL);
        } else
            AndyUtils.showOkDialog("Network Error", "You don't have internet connection.Start Connection and Come Back", MainActivity.this);
    }


    /**
     * Downloads one feed, parses its items and fills listveiw_data. url is kept from the
     * parameters so onPostExecute can tell whether the feed that came back empty was already feed
     * 0.
     */
    public class DownloadXML extends AsyncTask<String, Void, Void> {
        private String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog cannot be cancelled; onPostExecute removes it after every run,
            // including runs that parsed nothing.
            AndyUtils.showCustomProgressDialog(MainActivity.this, "Loading...", false);
        }

        @Override
        protected Void doInBackground(String... params) {

            url = params[0];
            XMLParser parser = new XMLParser();
            // If fetching or parsing fails and the document is null, the first call on it throws.
            // The catch below ends the loop, and onPostExecute then sees whatever rows were added
            // before.
            String xml = parser.getXmlFromUrl(url); // getting XML from URL
            Document doc = parser.getDomElement(xml); // getting DOM element

            try {

                NodeList nl = doc.getElementsByTagName("item");
                // looping through all item nodes <item>
                for (int i = 0; i < nl.getLength(); i++) {

                    String temp_title, temp_date, temp_content_encoded;
                    String temp_description = "";
                    ArrayList<String> imageList = new ArrayList<>();
                    Element e = (Element) nl.item(i);

                    // Reads the first title element's first child when that child is text or
                    // CDATA. The parser's getValue is used only when there is no title element at
                    // all, so a title whose first child is not text gives an empty heading.
                    NodeList title = e.getElementsByTagName("title");
                    if (title.getLength() > 0) {
                        Element titleElement = (Element) title.item(0);
                        temp_title = getCharacterDataFromElement(titleElement);
                    } else
                        temp_title = parser.getValue(e, "title");

                    NodeList pubdate = e.getElementsByTagName("pubDate");
                    if (pubdate.getLength() > 0) {
                        Element dateElement = (Element) pubdate.item(0);
                        temp_date = getCharacterDataFromElement(dateElement);
                    } else
                        temp_date = parser.getValue(e, "pubDate");

                    // descriptionElement is kept for the img lookup below. A description that is
                    // missing, or whose first child is not text, falls back to getValue.
                    Element descriptionElement = null;
                    NodeList description = e.getElementsByTagName("description");
                    if (description.getLength() > 0) {
                        descriptionElement = (Element) description.item(0);
                        temp_description = getCharacterDataFromElement(descriptionElement);
                    }

                    if (temp_description.isEmpty())
                        temp_description = parser.getValue(e, "description");


                    // Finds img only when the description holds real child elements. HTML stored
                    // as escaped text or CDATA has no img nodes in the DOM and is left to the
                    // regex scan further down.
                    if (descriptionElement != null) {
                        NodeList descriptionImages = descriptionElement.getElementsByTagName("img");
                        if (descriptionImages.getLength() > 0) {
                            Element img_element = (Element) descriptionImages.item(0);
                            String image_url = img_element.getAttribute("src");
                            imageList.add(image_url);
                        }
                    }

                    // Encoded content is optional; without it the row text is the description
                    // followed by a newline.
                    NodeList content_encoded = e.getElementsByTagName("content:encoded");
                    if (content_encoded.getLength() > 0) {
                        Element contentElement = (Element) content_encoded.item(0);
                        temp_content_encoded = getCharacterDataFromElement(contentElement);
                    } else
                        temp_content_encoded = "";

                    // Both the description img and the media:group image are added without
                    // checking whether the list already has one, so an item can get both. The
                    // sources after this one apply only while imageList is still empty.
                    NodeList mediaGroup = e.getElementsByTagName("media:group");
                    if (mediaGroup.getLength() > 0) {
                        Element img_element = (Element) mediaGroup.item(0);
                        NodeList mediaContent = img_element.getElementsByTagName("media:content");
                        if (mediaContent.getLength() > 0) {
                            Element img_urls = (Element) mediaContent.item(0);
                            String image_url = img_urls.getAttribute("url");
                            imageList.add(image_url);
                        }
                    }

                    NodeList mediaThumbnail = e.getElementsByTagName("media:thumbnail");
                    if (mediaThumbnail.getLength() > 0 && imageList.isEmpty()) {
                        Element img_element = (Element) mediaThumbnail.item(0);
                        String image_url = img_element.getAttribute("url");
                        imageList.add(image_url);
                    }

                    // getElementsByTagName searches all descendants, so this also matches a
                    // media:content nested in a media:group. That case only reaches here when the
                    // media:group branch added nothing.
                    NodeList itemMediaContent = e.getElementsByTagName("media:content");
                    if (itemMediaContent.getLength() > 0 && imageList.isEmpty()) {
                        Element img_element = (Element) itemMediaContent.item(0);
                        String image_url = img_element.getAttribute("url");
                        // Requires a dot in the last five characters. "a/b.jpg" ends "b.jpg" and
                        // is kept; ".jpeg" is kept; "pic?id=123" ends "d=123" and is dropped; a
                        // shorter or missing url is looked at whole.
                        if (image_url.substring(Math.max(0, image_url.length() - 5)).contains("."))
                            imageList.add(image_url);
                    }

                    // A plain image child element is the next fallback; getValue is called a
                    // second time to read the value it has just checked.
                    if (imageList.isEmpty() && !parser.getValue(e, "image").isEmpty())
                        imageList.add(parser.getValue(e, "image"));


                    // Enclosure is the last fallback and uses the same dot-in-last-five-characters
                    // rule as media:content above.
                    NodeList enclosure = e.getElementsByTagName("enclosure");
                    if (enclosure.getLength() > 0 && imageList.isEmpty()) {
                        Element img_element = (Element) enclosure.item(0);
                        String image_url = img_element.getAttribute("url");
                        if (image_url.substring(Math.max(0, image_url.length() - 5)).contains("."))
                            imageList.add(image_url);
                    }
                    String news;
                    // The row text is the description and the encoded content joined by a newline;
                    // an item with neither is skipped. originalData keeps an unmodified copy for the
                    // image scan below.
                    String data = temp_description + "\n" + temp_content_encoded;
                    Log.d("DATA", data);
                    String originalData = temp_description + "\n" + temp_content_encoded;
                    if (data.trim().equals(""))
                        continue;
                    // Removes every img tag from the row text. replace drops each matched tag
                    // string everywhere it occurs; for example "<p>Hi<img src='a.jpg'/></p>" with
                    // an empty content part becomes "<p>Hi </p>" after trim.
                    Pattern pattern = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
                    Matcher matcher_new = pattern.matcher(data);
                    while (matcher_new.find()) {
                        data = data.replace(matcher_new.group(), " ");
                    }
                    data = data.trim();
                    news = data;

                    // Scans the unmodified text again, because data no longer holds the tags.
                    // Group 1 is the src value inside the quotes.
                    Matcher matcher = Pattern.compile(
                            "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>").matcher(originalData);
                    while (matcher.find()) {
                        String imgUrl = matcher.group(1);
                        // Log the matched image URL
                        Log.i("img url: ", "" + matcher.group(1));
                        // Keeps only URLs whose last three characters are exactly "jpg" or "png".
                        // For example "x/a.jpg" is kept, while "x/a.jpeg" and "x/a.JPG" are
                        // dropped. These are added after any image found above.
                        if (imgUrl.substring(imgUrl.length() - 3).equals("jpg") || imgUrl.substring(imgUrl.length() - 3).equals("png")) {
                            imageList.add(matcher.group(1));
                        }
                    }

                    // Text items with no image still become rows, with an empty image list.
                    ListViewItem item = new ListViewItem();
                    item.setHeading(temp_title);
                    item.setNews_data(news);
                    item.setDate(temp_date);
                    item.setImageList(imageList);
                    listveiw_data.add(item);
                }
            } catch (Exception ex) {
                Log.e("Error", ex.getMessage());
                ex.printStackTrace();
                return null;
            }

            return null;
        }

        /**
         * Returns the data of the element's first child only if it is text or CDATA, and ""
         * otherwise. Text split over several children returns just the first piece, for example
         * the part before an inner tag.
         */
        private String getCharacterDataFromElement(Element e) {
            String data = "";
            Node child = e.getFirstChild();
            if (child instanceof CharacterData) {
                CharacterData cd = (CharacterData) child;
                data = cd.getData();
            }
            return data;
        }

        @Override
        protected void onPostExecute(Void args) {
            AndyUtils.removeCustomProgressDialog();

            // A new adapter is built over the filled list each time rather than updating an old
            // one.
            if (listveiw_data.size() > 0) {
                adapter = null;
                adapter = new ListViewAdapter(MainActivity.this, listveiw_data, MainActivity.this);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {

                // With nothing parsed it shows a toast and then loads feed 0 of the current
                // language, unless this was feed 0.
                AndyUtils.showToast("Data Will Coming Soon In This Page Please Visit After Some Time", MainActivity.this);
                String name = "";
                String feedlink = "";
                if (preferenceHelper.getLengType().equals("eng")) {
                    englishFeed = englishFeeds.get(0);
                    name = englishFeed.getName();
                    feedlink = englishFeed.getFeed();
                } else {
                    hindiFeed = hindiFeeds.get(0);
                    name = hindiFeed.getName();
                    feedlink = hindiFeed.getFeed();
                }

                // Falls back to feed 0 only when this run was not already feed 0; comparing
                // against the stored url stops an empty first feed from reloading forever.
                if (!feedlink.equals(url))
                    prepareListView(name, feedlink);
            }
        }
    }

    /**
     * Counts as connected only when there is an active network that reports both available and
     * connected; no active network gives false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return ((connMgr.getActiveNetworkInfo() != null) && (connMgr.getActiveNetworkInfo().isAvailable()) && (connMgr.getActiveNetworkInfo().isConnected()));
    }

    /**
     * Shares plain text through a chooser: the app name, a short pitch and a store link built from
     * this app's package name.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "I am using,\n " + getString(R.string.app_name) + "\nGet Latest News Updates in Video & Text format.\nWhy don't you try it out...\nInstall " + getString(R.string.app_name) + " now !\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " App !");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.nav_item_share)));
    }

    /**
     * The dialog cannot be dismissed by back press or an outside tap; its only button, OK,
     * finishes the activity.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {


        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds the request URL from the live-channel base in preferences and the constant for the
     * other language, so each call toggles between English and Hindi. The request is sent with an
     * empty parameter map.
     */
    public void changeLanguage() {
        AndyUtils.showCustomProgressDialog(MainActivity.this, "Please Wait...", false);
        String leng = "";
        if (preferenceHelper.getLengType().equals("eng"))
            leng = preferenceHelper.getLivechannel() + Const.HinLeng;
        else
            leng = preferenceHelper.getLivechannel() + Const.EngLeng;

        HashMap<String, String> params = new HashMap<String, String>();
        System.out.println("<==> " + params.toString());

        CustomRequest languageRequest = new CustomRequest(Const.POST,
                leng, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("Response<==> " + response.toString());
                        try {
                            // Success is the string "true" in the status field; any other value, a
                            // missing field or a parse error ends in the same "Please Try Later."
                            // toast.
                            if (response.getString("status").toString().equals("true")) {

                                // The new language is stored before the list, so the language
                                // check below already sees the new value and files the list under
                                // it.
                                preferenceHelper.putLengType(response.getString("feed_name").toString());

                                JSONObject fdata = response.getJSONObject("data");
                                // Both languages are parsed into FeedEnglish objects from the
                                // "chanel" array, each with a name and a feed URL; both store
                                // calls receive this same list.
                                List<FeedEnglish> FeedList = new ArrayList<FeedEnglish>();
                                FeedList.clear();
                                JSONArray data2 = fdata.getJSONArray("chanel");
                                for (int i = 0; i < data2.length(); i++) {
                                    JSONObject feed_json;

                                    feed_json = data2.getJSONObject(i);
                                    FeedEnglish feedEnglish = new FeedEnglish();
                                    feedEnglish.setName(feed_json.getString("name"));
                                    feedEnglish.setFeed(feed_json.getString("feed"));
                                    FeedList.add(feedEnglish);
                                }
                                // The list is stored under the language it belongs to.
                                if (preferenceHelper.getLengType().equals("eng"))
                                    preferenceHelper.addFeedEng(MainActivity.this, FeedList);
                                else
                                    preferenceHelper.addFeedHindi(MainActivity.this, FeedList);
                                AndyUtils.removeCustomProgressDialog();
                                // Recreating reruns onCreate, which reads the new language and its
                                // newly stored list and loads feed 0.
                                recreate();
                            } else {
                                AndyUtils.removeCustomProgressDialog();
                                Toast.makeText(MainActivity.this, "Please Try Later.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AndyUtils.removeCustomProgressDialog();
                            Toast.makeText(MainActivity.this, "Please Try Later.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AndyUtils.removeCustomProgressDialog();
                Toast.makeText(MainActivity.this, "Please Try Later.", Toast.LENGTH_SHORT).show();
            }
        });

        // Sent on the activity's Volley queue; the listeners run on the main thread, so they can
        // touch the dialog, toasts and recreate directly.
        requestQueue.add(languageRequest);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onFavouriteRemoveClick(int position) {

    }
}
