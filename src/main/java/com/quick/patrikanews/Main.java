/*
 * The app's home screen. On start it posts a request with Volley, then stores the returned
 * language type, channel id and the Hindi and English feed lists in preferences, and shows the
 * returned headline. Only after that data has loaded do the tiles, the Live button and the
 * headline open other screens. Destinations behind an interstitial ad are recorded in flag before
 * the ad is shown and opened from onAdClosed. The drawer menu depends on whether a user id is
 * stored, and both login and logout recreate the activity to rebuild it.
 */
package com.quick.patrikanews;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.quick.patrikanews.adapter.CategoryAdapter;
import com.quick.patrikanews.model.Category;
import com.quick.patrikanews.model.FeedEnglish;
import com.quick.patrikanews.model.FeedHindi;
import com.quick.patrikanews.model.NewsModel;
import com.quick.patrikanews.utils.AndyUtils;
import com.quick.patrikanews.utils.AppController;
import com.quick.patrikanews.utils.Const;
import com.quick.patrikanews.utils.CustomRequest;
import com.quick.patrikanews.utils.ImageLoader;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the four image tiles, the Live button and the scrolling
 * headline all go through the single onClick switch.
 */
@SuppressWarnings("deprecation")
public class Main extends AppCompatActivity implements View.OnClickListener {

	public DrawerLayout drawerLayout;
	ImageButton Live,News,All;
	SharedPreferences sharedpreferences,sharedpreferences1;
	public static final String MyPREFERENCES = "MyPrefs1";
	NewsModel livenews;
	PreferenceHelper preferenceHelper;
	private ArrayList<String> values;
	private ArrayList<String> params;
	public static final int DIALOG_DOWNLOAD_PROGRESS =0;
	private ProgressDialog mProgressDialog,mProgressDialog2;
	/**
	 * Request code matched in onRequestPermissionsResult to recognise the storage permission
	 * answer.
	 */
	private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
	/**
	 * Time in milliseconds of the last back press; being static it starts at 0, so the very first
	 * press always shows the toast instead of exiting.
	 */
	private static long back_pressed;
	/**
	 * Window in milliseconds within which a second back press exits.
	 */
	private static final int TIME_DELAY = 3000;
	/**
	 * Request code used when starting the login screen and checked in onActivityResult.
	 */
	private final int REQUEST_LOGIN = 111;
	RequestQueue requestQueue;
	private RecyclerView recycler_showphoto;
	/**
	 * Destination code, 1 to 6, set just before an interstitial is shown and read in onAdClosed;
	 * while it is still 0, closing an ad opens nothing.
	 */
	int flag=0;
	private ActionBarDrawerToggle mDrawerToggle;
	private Toolbar toolbar;
	/**
	 * Becomes true only after a successful load in getdata; every onClick case checks it before
	 * navigating.
	 */
	boolean checkserver=false;
	String livetv,starter="Popular News Available Here.";
	ImageView imageView1,imageView2,imageView3,imageView4;
    private List<Category> cateList;
	private CategoryAdapter mAdapter;
	private ActionBar actionBar;
	private NavigationView navigationView;
	private String url;
	/**
	 * Last drawer item checked, kept so its highlight can be cleared when another item is chosen.
	 */
	private MenuItem mPreviousMenuItem;
	TextView newstype,u_name;
	String user_id;
	public AdRequest adRequest1;
	InterstitialAd interstitial;
	/**
	 * Installed version code, compared near the end of onCreate with the update version stored in
	 * preferences.
	 */
	int vCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getResources().getConfiguration();
		setContentView(R.layout.main);
		toolbar = (Toolbar) findViewById(R.id.tool_bar2);
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		setTitle("Patrika News Live");
		newstype=(TextView) findViewById(R.id.newstype);
		newstype.setSelected(true);
		newstype.setOnClickListener(this);
		final TextView Header=(TextView) toolbar.findViewById(R.id.Header);
		Header.setVisibility(View.VISIBLE);
		Header.setText("Patrika News Live");

		// get version code
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		vCode =packageInfo.versionCode;
		preferenceHelper=new PreferenceHelper(this);
		// Queue that getdata adds its request to.
		requestQueue = Volley.newRequestQueue(this);
		user_id=preferenceHelper.getUserId();
		drawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout);
		navigationView = (NavigationView) findViewById(R.id.navigation_view);
		cateList =new ArrayList<Category>();

		Live = (ImageButton)findViewById(R.id.Live);
		Live.setOnClickListener(this);
		imageView1=(ImageView)findViewById(R.id.img1);
		imageView1.setOnClickListener(this);
		imageView2=(ImageView)findViewById(R.id.img2);
		imageView2.setOnClickListener(this);
		imageView3=(ImageView)findViewById(R.id.img3);
		imageView3.setOnClickListener(this);
		imageView4=(ImageView)findViewById(R.id.img4);
		imageView4.setOnClickListener(this);


		//Admob Banner Ad 1
		final RelativeLayout adContainer = (RelativeLayout)findViewById(R.id.adMobView);
		// The banner is built in code with a unit id read from preferences, so the layout only
		// supplies an empty container for it.
		AdView mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(preferenceHelper.getAd1());
		adContainer.addView(mAdView);
		AdRequest adRequest=new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// The interstitial unit id also comes from preferences; an interstitial can be shown once
		// per load, which is why onResume loads it again.
		MobileAds.initialize(this,preferenceHelper.getAd2());
		adRequest1=new AdRequest.Builder().build();
		interstitial = new InterstitialAd(Main.this);
		interstitial.setAdUnitId(preferenceHelper.getAd2());
		interstitial.loadAd(adRequest1);

		interstitial.setAdListener(new AdListener() {

			// Runs when the user dismisses the interstitial, and opens the screen recorded in flag
			// by the click that showed the ad.
			public void onAdClosed() {
				// Flags 1 and 4 lead to the same screens. getMore() equal to "0" sends them to
				// Welcome instead of CategoryActivity.
				if(flag==1){
					if(preferenceHelper.getMore().equals("0")){
						Intent intent= new Intent(Main.this,Welcome.class);
						startActivity(intent);
					}
					else{
						Intent intent	= new Intent(Main.this, CategoryActivity.class);
						startActivity(intent);
					}
				}
				// Flags 2 and 3 store the language type ("hin" or "eng") before opening
				// MainActivity, matching the direct paths for img2 and img3 in onClick.
				if(flag==2){
					if(preferenceHelper.getMore().equals("0")){
						Intent intent= new Intent(Main.this,Welcome.class);
						startActivity(intent);
					}
					else{
						preferenceHelper.putLengType("hin");
						Intent intent = new Intent(Main.this, MainActivity.class);
						startActivity(intent);
					}
				}

				if(flag==3){
					if(preferenceHelper.getMore().equals("0")){
						Intent intent= new Intent(Main.this,Welcome.class);
						startActivity(intent);
					}
					else{
						preferenceHelper.putLengType("eng");
						Intent intent = new Intent(Main.this, MainActivity.class);
						startActivity(intent);
					}
				}
				if(flag==4){
					if(preferenceHelper.getMore().equals("0")){
						Intent intent= new Intent(Main.this,Welcome.class);
						startActivity(intent);
					}
					else{
						Intent intent	= new Intent(Main.this, CategoryActivity.class);
						startActivity(intent);
					}
				}
				// Flags 5 and 6 come only from the drawer and are not routed through the getMore()
				// check.
				if(flag==5){
					Intent intent= new Intent(Main.this,MyFev.class);
					startActivity(intent);

				}
				if(flag==6){
					Intent intent= new Intent(Main.this,Favourites.class);
					startActivity(intent);

				}




			}
		});

		// With no stored user id the drawer shows the logged-out menu; otherwise the logged-in
		// menu and a profile header are set up.
		if (TextUtils.isEmpty(user_id))
		{

			navigationView.getMenu().clear();
			navigationView.inflateMenu(R.menu.drawer_non_login);
			navigationView
					.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
						@Override
						public boolean onNavigationItemSelected(
								MenuItem item) {
							// Set item in checked state
							item.setCheckable(true);
							// Checking the new item and unchecking the previous one keeps only one
							// drawer item highlighted.
							item.setChecked(true);

							if (mPreviousMenuItem != null) {
								mPreviousMenuItem.setChecked(false);
							}
							mPreviousMenuItem = item;

							int id = item.getItemId();

							if (id == R.id.home) {
								Toast.makeText(Main.this, "Home",
										Toast.LENGTH_LONG).show();

							}



							if (id == R.id.login) {
								Intent intent = new Intent(Main.this,
										LoginActivity.class);
								// Started for a result so that onActivityResult can recreate this
								// screen after a successful login.
								startActivityForResult(intent, REQUEST_LOGIN);

							}

							if (id == R.id.fav) {

								// Both branches set flag to 5: with a loaded ad the screen opens
								// from onAdClosed, otherwise it opens at once.
								if (interstitial != null
										&& interstitial.isLoaded()) {

									flag = 5;
									interstitial.show();
								} else {
									flag = 5;
									Intent intent = new Intent(Main.this, MyFev.class);
									startActivity(intent);

								}


							}

							if (id == R.id.favnews) {

								if (interstitial != null
										&& interstitial.isLoaded()) {

									flag = 6;
									interstitial.show();
								} else {
									flag = 6;
									Intent intent = new Intent(Main.this, Favourites.class);
									startActivity(intent);

								}


							}

							if (id == R.id.Share) {
								shareApp();

							}
							if (id == R.id.more) {
								MoreApp();

							}
							if (id == R.id.more2) {
								MoreApp2();

							}



							// Closing drawer on item click
							drawerLayout.closeDrawers();
							// Returning true marks the selection as handled, so the item is shown
							// as selected.
							return true;
						}
					});



		}
		else {



			navigationView.getMenu().clear();
			navigationView.inflateMenu(R.menu.drawer);
			// The drawer header is the first header view; its image and name are filled from
			// preferences.
			View view = navigationView.getHeaderView(0);
			final ImageView profile = (ImageView) view
					.findViewById(R.id.drawe_image);
			TextView username = (TextView) view
					.findViewById(R.id.drawer_username);
			username.setText(preferenceHelper.getUserName());
			ImageLoader imageLoader = AppController.getInstance()
					.getImageLoader();
			// The picture loads only when a path is stored; a failed load or a null bitmap leaves
			// the header image unchanged.
			if (!TextUtils.isEmpty(preferenceHelper.getProfilePicture())) {
				imageLoader.DisplayImage(preferenceHelper.getProfilePicture(),
						profile, new ImageLoader.ImageLoaderListener() {

							@Override
							public void onLoadFail() {
							}

							@Override
							public void onLoadCompelete(Bitmap image) {
								if (image != null) {
									profile.setImageBitmap(image);
								}
							}
						});
			}

			navigationView
					.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
						@Override
						public boolean onNavigationItemSelected(
								MenuItem item) {
							// Set item in checked state
							item.setCheckable(true);
							item.setChecked(true);

							if (mPreviousMenuItem != null) {
								mPreviousMenuItem.setChecked(false);
							}
							mPreviousMenuItem = item;

							int id = item.getItemId();
							if (id == R.id.home) {
								Toast.makeText(Main.this, "Home",
										Toast.LENGTH_LONG).show();

							}



							if (id == R.id.profile) {
								// open the profile page
								Intent intent = new Intent(Main.this,
										MyProfile.class);
								startActivity(intent);

							}

							if (id == R.id.fav) {

								if (interstitial != null
										&& interstitial.isLoaded()) {

									flag = 5;
									interstitial.show();
								} else {
									flag = 5;
									Intent intent = new Intent(Main.this, MyFev.class);
									startActivity(intent);

								}


							}

							if (id == R.id.favnews) {

								if (interstitial != null
										&& interstitial.isLoaded()) {

									flag = 6;
									interstitial.show();
								} else {
									flag = 6;
									Intent intent = new Intent(Main.this, Favourites.class);
									startActivity(intent);

								}


							}

							if (id == R.id.Share) {
								shareApp();

							}
							if (id == R.id.more) {
								MoreApp();

							}
							if (id == R.id.more2) {
								MoreApp2();

							}

							if (id == R.id.Logout) {
								preferenceHelper.Logout();
								// Recreating reruns onCreate, which now finds no user id and
								// builds the logged-out drawer.
								recreate();
								// close drawer after behaviour
								if (drawerLayout
										.isDrawerOpen(findViewById(R.id.navigation_view)))
									drawerLayout
											.closeDrawer(findViewById(R.id.navigation_view));
							}

							// Closing drawer on item click
							drawerLayout.closeDrawers();
							return true;
						}
					});

		}
		// Links the toolbar's navigation icon to the drawer and refreshes the options menu when
		// the drawer settles open or closed.
		mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				toolbar, R.string.drawer_open, R.string.drawer_close) {

					/** Called when a drawer has settled in a completely open state. */
					@Override
					public void onDrawerOpened(View drawerView) {
						super.onDrawerOpened(drawerView);
						// calling onPrepareOptionsMenu() to show action bar
						// icons
						invalidateOptionsMenu();
					}

					/** Called when a drawer has settled in a completely closed state. */
					@Override
					public void onDrawerClosed(View drawerView) {
						super.onDrawerClosed(drawerView);
						// calling onPrepareOptionsMenu() to hide action bar
						// icons
						invalidateOptionsMenu();
					}

					@Override
					public void onDrawerSlide(View drawerView, float slideOffset) {
						super.onDrawerSlide(drawerView, slideOffset);
						// Fades the toolbar as the drawer opens: offset 0 gives alpha 1, and a
						// fully open drawer (offset 1) gives 1 - 1/2 = 0.5.
						toolbar.setAlpha(1 - slideOffset / 2);
					}

				};

		drawerLayout.setDrawerListener(mDrawerToggle);

		drawerLayout.post(new Runnable() {
			@Override
			public void run() {
				// Posted so that syncState runs after the current setup finishes, when the drawer
				// state is settled.
				mDrawerToggle.syncState();
			}
		});
		// On API 23 and later the load goes through the permission step, which calls getdata
		// either way and makes no connectivity check; older versions check the network first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			requestStoragePermission();

		else if (isNetworkConnected()) {
			getdata();
		} else {
			showAlertDialog(this, "No Internet Connection",
					"You don't have internet connection.Start Connection and Come Back", false);
		}



		if(preferenceHelper.getUpdate()!=null) {
			// The stored update version is kept as a string; for example, an installed version 12
			// with a stored "14" gives 12 < 14 and shows the update dialog.
			int update_version = Integer.parseInt(preferenceHelper.getUpdate());
			if (vCode < update_version)
				getupdate();
		}


	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads a new interstitial each time the screen returns, because the one shown before it
		// left can't be shown again.
		interstitial.loadAd(adRequest1);

		// The profile-update flag is cleared only after the header is refreshed; the early return
		// on an empty user name leaves it set for the next resume.
		if (preferenceHelper.isProfileUpdate()) {
			if (TextUtils.isEmpty(preferenceHelper.getUserName()))
				return;
			View view = navigationView.getHeaderView(0);
			final ImageView profile = (ImageView) view
					.findViewById(R.id.drawe_image);
			TextView username = (TextView) view
					.findViewById(R.id.drawer_username);
			username.setText(preferenceHelper.getUserName());
			ImageLoader imageLoader = AppController.getInstance()
					.getImageLoader();
			if (!TextUtils.isEmpty(preferenceHelper.getProfilePicture())) {
				imageLoader.DisplayImage(preferenceHelper.getProfilePicture(),
						profile, new ImageLoader.ImageLoaderListener() {

							@Override
							public void onLoadFail() {
							}

							@Override
							public void onLoadCompelete(Bitmap image) {
								if (image != null) {
									profile.setImageBitmap(image);
								}
							}
						});
			}

			preferenceHelper.setProfileUpdate(false);
		}
	}


	@Override
	public void onClick(View v) {
		// Every case does something only when checkserver is true; otherwise it shows a toast and
		// calls getdata again, so a later tap can succeed.
		switch(v.getId()){

			// This tile shows no ad and opens its screen directly.
			case R.id.img1:	if(checkserver){
				if(preferenceHelper.getMore().equals("0")){
					Intent intent= new Intent(this,Welcome.class);
					startActivity(intent);
				}
				else{
					Intent intent	= new Intent(Main.this, LoganParse.class);
					startActivity(intent);
				}
			}else{
				Toast.makeText(this, "Weak internet connection please try again.", Toast.LENGTH_SHORT).show();
				getdata();
			}
				break;


			// Shows the interstitial when one is loaded, with flag 1 so that onAdClosed opens the
			// same screen as the direct path below.
			case R.id.Live:	if(checkserver){
				if(interstitial!=null && interstitial.isLoaded()) {
					flag=1;
					interstitial.show();
				}
				else {
					flag=1;
					if(preferenceHelper.getMore().equals("0")){
						Intent intent= new Intent(this,Welcome.class);
						startActivity(intent);
					}
					else{
						Intent intent	= new Intent(Main.this, CategoryActivity.class);
						startActivity(intent);
					}
				}
			}else{
				Toast.makeText(this, "Weak internet connection please try again.", Toast.LENGTH_SHORT).show();
				getdata();
			}
				break;

			// Same routing as img1, with an extra toast.
			case R.id.newstype:	if(checkserver){
				Toast.makeText(this,"Famous News",Toast.LENGTH_SHORT).show();
				if(preferenceHelper.getMore().equals("0")){
					Intent intent= new Intent(this,Welcome.class);
					startActivity(intent);
				}
				else{
					Intent intent= new Intent(this,LoganParse.class);
					startActivity(intent);
				}
			}else{
				Toast.makeText(this, "Weak internet connection please try again.", Toast.LENGTH_SHORT).show();
				getdata();
			}
				break;

			// Hindi tile: flag 2; the direct path stores "hin" as the language type before opening
			// MainActivity.
			case R.id.img2:	if(checkserver){
				if(interstitial!=null && interstitial.isLoaded()) {
					flag=2;
					interstitial.show();
				}
				else {
					flag=2;
					if(preferenceHelper.getMore().equals("0")){
						Intent intent= new Intent(this,Welcome.class);
						startActivity(intent);
					}
					else{
						preferenceHelper.putLengType("hin");
						Intent intent = new Intent(Main.this, MainActivity.class);
						startActivity(intent);
					}

				}
			}else{
				Toast.makeText(this, "Weak internet connection please try again.", Toast.LENGTH_SHORT).show();
				getdata();
			}
				break;

			// English tile: flag 3; the direct path stores "eng" as the language type.
			case R.id.img3:	if(checkserver){
				if(interstitial!=null && interstitial.isLoaded()) {
					flag=3;
					interstitial.show();
				}
				else {
					flag=3;
					if(preferenceHelper.getMore().equals("0")){
						Intent intent= new Intent(this,Welcome.class);
						startActivity(intent);
					}
					else{
						preferenceHelper.putLengType("eng");
						Intent intent = new Intent(Main.this, MainActivity.class);
						startActivity(intent);
					}
				}
			} else{
				Toast.makeText(this, "Weak internet connection please try again.", Toast.LENGTH_SHORT).show();
				getdata();
			}
				break;

			// Same routing as the Live button, through flag 4.
			case R.id.img4:if(checkserver){
				if(interstitial!=null && interstitial.isLoaded()) {
					flag=4;
					interstitial.show();
				}
				else {
					flag=4;
					if(preferenceHelper.getMore().equals("0")){
						Intent intent= new Intent(this,Welcome.class);
						startActivity(intent);
					}
					else{
						Intent intent	= new Intent(Main.this, CategoryActivity.class);
						startActivity(intent);
					}
				}
			}else{
				Toast.makeText(this, "Weak internet connection please try again.", Toast.LENGTH_SHORT).show();
				getdata();
			}
				break;

		}
	}
	@Override
	public void onBackPressed() {
		// For example, a press at 10,000 ms stores 10,000; a second press at 12,000 gives 10,000 +
		// 3000 > 12,000 and exits, while one at 14,000 only shows the toast again.
		if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
			System.exit(0);
		} else {
			Toast.makeText(getBaseContext(), "Press Back again to exit !",
					Toast.LENGTH_SHORT).show();
		}
		// Updated on every press, so each press that doesn't exit starts a new window.
		back_pressed = System.currentTimeMillis();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Despite its "Search" title, this item uses the share icon and calls shareApp.
		MenuItem m1 = menu.add(1, 0, 0, "Search");
		m1.setIcon(R.drawable.share);
		m1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		m1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				shareApp();
				// Returning false means the click is not consumed here, so the normal options-item
				// handling still runs.
				return false;
			}
		});

		return true;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login recreates the screen, rebuilding the drawer with the logged-in
		// menu; a cancelled login leaves it as it is.
		if (requestCode == REQUEST_LOGIN) {
			if (resultCode == RESULT_OK) {
				recreate();
			}

		}

	}
	@TargetApi(Build.VERSION_CODES.M)
	private void requestStoragePermission() {
		// If write storage is already granted the data loads at once; otherwise the load waits for
		// onRequestPermissionsResult.
		int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
			requestPermissions( new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
			return;
		}
		else{

			getdata();
		}

	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Both grant and denial fall through to getdata, so the load goes ahead either way; a
			// denial only adds a toast.
			case REQUEST_CODE_ASK_PERMISSIONS:
				// an interrupted request delivers an empty result
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				} else {
					Toast.makeText(this, "WRITE_CONTACTS Denied", Toast.LENGTH_SHORT).show();
				}
				getdata();
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void getdata(){

		// The progress dialog is removed in both the success and error callbacks, so a finished
		// request never leaves it on screen.
		AndyUtils.showCustomProgressDialog(Main.this, "Loading...", false);
		HashMap<String, String> params = new HashMap<String, String>();

		// POST with an empty parameter map to the stored base address joined with Const.LIVE.
		CustomRequest liveRequest = new CustomRequest(Const.POST, preferenceHelper.getLivechannel() + Const.LIVE,
				params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AndyUtils.removeCustomProgressDialog();
				System.out.println("Response<==> " + response.toString());

				try {


					// The status is compared as the string "true"; any other value leaves
					// checkserver unchanged and stores nothing.
					if (response.getString("status").toString().equals("true")) {
						// The server's feed_name replaces any language type stored earlier; the
						// img2 and img3 paths overwrite it again when tapped.
						preferenceHelper.putLengType(response.getString("feed_name").toString());
						livenews = new NewsModel();
						JSONObject fdata = response.getJSONObject("data");
						JSONArray data = fdata.getJSONArray("chanel");

						// Only the first element of "chanel" is read, giving the headline text and
						// the stored channel id.
						JSONObject object = data.getJSONObject(0);
						newstype.setText(object.getString("headline"));
						preferenceHelper.putChannelid(object.getString("chanel_id"));

						List<FeedEnglish> englishFeeds = new ArrayList<FeedEnglish>();
						englishFeeds.clear();
						List<FeedHindi> hindiFeeds = new ArrayList<FeedHindi>();
						hindiFeeds.clear();

						// "chanel1" fills the Hindi feed list and "chanel2" the English one, each
						// entry needing both "name" and "feed".
						JSONArray hindiData = fdata.getJSONArray("chanel1");
						for (int i = 0; i < hindiData.length(); i++) {
							JSONObject feed_json = hindiData.getJSONObject(i);
							FeedHindi feed = new FeedHindi();
							feed.setName(feed_json.getString("name"));
							feed.setFeed(feed_json.getString("feed"));
							hindiFeeds.add(feed);
						}

						JSONArray englishData = fdata.getJSONArray("chanel2");
						for (int i = 0; i < englishData.length(); i++) {
							JSONObject feed_json = englishData.getJSONObject(i);
							FeedEnglish feedEnglish = new FeedEnglish();
							feedEnglish.setName(feed_json.getString("name"));
							feedEnglish.setFeed(feed_json.getString("feed"));
							englishFeeds.add(feedEnglish);
						}

						// Both lists are saved to preferences, where other screens can read them.
						preferenceHelper.addFeedHindi(Main.this, hindiFeeds);
						preferenceHelper.addFeedEng(Main.this, englishFeeds);



						// Set last, so a missing key anywhere above throws into the catch and
						// leaves checkserver false, and taps keep refetching.
						checkserver = true;


					}


				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error only the dialog is removed; checkserver keeps its value, so
				// the next tap tries again.
				AndyUtils.removeCustomProgressDialog();

			}
		});
		requestQueue.add(liveRequest);


	}


	private void shareApp() {
		// Plain-text share through a chooser, with the app name and its store page address built
		// from the package name.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"I am using,\n "
								+ getString(R.string.app_name)
								+ "\nGet Latest News Updates in Video & Text format.\nWhy don't you try it out...\nInstall "
								+ getString(R.string.app_name) + " now !\n"
								+ "https://play.google.com/store/apps/details?id=" + this.getPackageName()						);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)
				+ " App !");
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent,
				getString(R.string.nav_item_share)));

	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// All three checks must pass: an active network must exist, be available and be connected.
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();
	}
	@SuppressWarnings("deprecation")
	public void showAlertDialog(Context context, String title, String message,
								Boolean status) {
		// The dialog can't be cancelled, so OK is the only way out, and it finishes this activity.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		// Setting Dialog Title
		alertDialog.setTitle(title);
		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
	/**
	 * Opens a store search for a fixed publisher name.
	 */
	private void MoreApp() {
		Intent i1 = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:Example Apps"));
		startActivity(i1);
	}
	/**
	 * Opens a store search using the getMore() preference value as the publisher name.
	 */
	private void MoreApp2() {
		Intent i1 = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:" +preferenceHelper.getMore()));
		startActivity(i1);
	}
	/**
	 * Offers to open this app's store page; "Ask Me Later" only dismisses the dialog, so the check
	 * runs again at the next onCreate.
	 */
	public void getupdate(){
		 /* Alert for a new app version */
		 android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

		builder.setMessage("New Update Available.");
		builder.setTitle(getString(R.string.app_name));

		builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent i = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
				startActivity(i);

			}
		});

		builder.setNegativeButton("Ask Me Later", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		android.support.v7.app.AlertDialog alt = builder.create();
		alt.show();

	}


	
	
}
