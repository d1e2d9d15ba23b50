/*
 * Shows one video item received as JSON under the "intentData" extra: it plays the video in an
 * embedded YouTube player, shows its title and description, and lists its comments below. onCreate
 * decodes the NewsModel, sets the favourite button label, starts player initialization (answered
 * by onInitializationSuccess or onInitializationFailure) and runs LoadComment, which queues the
 * comments request in comment(). Comment rows accumulate in listveiw_data, which both comment()
 * and AddNewComment() write to. Adding a comment needs the "logged_in" flag in the MyPrefs1
 * preferences; otherwise the user is sent to LoginActivity.
 */
package com.quick.patrikanews;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.quick.patrikanews.adapter.CommentAdapter;
import com.quick.patrikanews.adapter.LoganNewsAdapter;
import com.quick.patrikanews.model.ListViewItem;
import com.quick.patrikanews.model.NewsModel;
import com.quick.patrikanews.utils.AndyUtils;
import com.quick.patrikanews.utils.AppController;
import com.quick.patrikanews.utils.Const;
import com.quick.patrikanews.utils.CustomRequest;
import com.quick.patrikanews.utils.Helper;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetails extends YouTubeBaseActivity implements
	YouTubePlayer.OnInitializedListener,View.OnClickListener{
    /**
     * Request code handed to the recoverable-error dialog; onActivityResult compares against it to
     * retry player initialization.
     */
    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    TextView likecount;
    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * VIDEO_ID is used by loadVideo, by the comments query and by the add-comment request; the
     * user fields come from PreferenceHelper and label comments this user posts.
     */
    String VIDEO_ID,VIDEO_NAME,VIDEO_DESC,user_name,user_id,user_image;
    TextView title,Desc;
    ListView listview;
    /**
     * Shared row list: rows from the server are appended in response order, while a comment posted
     * here is inserted at index 0.
     */
    ArrayList listveiw_data;
    CommentAdapter adapter;
    Button Share,AddComment,Favourite;
    EditText Comment;
    PreferenceHelper preferenceHelper;
    LoadComment cmnt;
    String NewsID,Titel,Date;
    /**
     * Preferences file read in onClick for the "logged_in" flag.
     */
    public static final String MyPREFERENCES = "MyPrefs1" ;
    SharedPreferences sharedpreferences1;
    RequestQueue requestQueue;
    AppController appController;
    String VedioID,Likeflag,Favflag;
   NewsModel video;
    private ActionBar actionBar;
    private NavigationView navigationView;
    private ActionBarDrawerToggle mDrawerToggle;
    private MenuItem mPreviousMenuItem;
    private Toolbar toolbar;
    Toast toast;

    private LoganNewsAdapter allNewsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_news_details);
        toolbar = (Toolbar) findViewById(R.id.tool_bar2);
        final TextView Header = (TextView)toolbar.findViewById(R.id.Header);
        Header.setVisibility(View.VISIBLE);
        Header.setText("Live News");

        preferenceHelper=new PreferenceHelper(this);
        appController=AppController.getInstance();
        requestQueue=appController.getRequestQueue();
        Intent i=getIntent();
        Gson gson=new Gson();

        Favourite=(Button)findViewById(R.id.favourite);
        Favourite.setOnClickListener(this);

        // The caller must put a NewsModel serialized with Gson under "intentData"; the rest of
        // onCreate reads from video.
        video=   gson.fromJson(i.getStringExtra("intentData"),NewsModel.class);
        VIDEO_ID=video.getVideo_ID();
        VIDEO_NAME=video.getVideo_Name();
        VIDEO_DESC=video.getVideo_Desc();


        // The button label starts out matching the stored favourite state, and onFevclick switches
        // it on each tap.
        if(preferenceHelper.checkfavourite(getApplicationContext(),video))
        {
            Favourite.setText("REMOVE FAVOURITE");

        }
        else
        {
            Favourite.setText("ADD TO FAVOURITE");

        }

        user_id=preferenceHelper.getUserId();
        user_name=preferenceHelper.getUserName();
        user_image=preferenceHelper.getProfilePicture();
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization is asynchronous; the player is only usable after onInitializationSuccess
        // stores it.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        // These listeners are attached to the player in onInitializationSuccess.
        playerStateChangeListener = new MyPlayerStateChangeListener();
        playbackEventListener = new MyPlaybackEventListener();
	 title = (TextView)findViewById(R.id.title);
        title.setText(VIDEO_NAME);
	 Desc =(TextView)findViewById(R.id.description);
        Desc.setText(VIDEO_DESC);
        listview=(ListView)findViewById(R.id.list_comment);
        listveiw_data=new ArrayList();
        AddComment =(Button) findViewById(R.id.AddComment);
	AddComment.setOnClickListener(this);
        Share = (Button) findViewById(R.id.share);
        Share.setOnClickListener(this);
        sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // LoadComment calls comment() off the main thread, but comment() only enqueues a Volley
        // request, whose callbacks Volley delivers on the main thread, so touching views there is
        // allowed.
        cmnt=new LoadComment();
        cmnt.execute();
   }

    @Override
    public void onClick(View v) {
        // Read on every click rather than once, so a login finished in LoginActivity counts when
        // the user comes back.
        final Boolean logged_in = sharedpreferences1.getBoolean("logged_in", false);
        switch (v.getId()) {
            case R.id.favourite:
                onFevclick();
                break;

            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text advertises the app's store page, not this video.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Watch Live News in Video & Text Format\n\n" + "Install " + getString(R.string.app_name) + " now !\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " App !");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getString(R.string.nav_item_share)));
                break;

            case R.id.AddComment:
                if(logged_in) {
                    AddNewComment();
                }
                else
                {
                    Toast.makeText(this,"Please Login First.",Toast.LENGTH_SHORT).show();

                    // After login the user has to tap AddComment again; nothing is posted
                    // automatically.
                    Intent i=new Intent(this,LoginActivity.class);
                    startActivity(i);

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
					YouTubePlayer player, boolean wasRestored) {
	this.player = player;
	player.setPlayerStateChangeListener(playerStateChangeListener);
	player.setPlaybackEventListener(playbackEventListener);
	// A fresh player loads VIDEO_ID; a restored player already holds the video, so it only resumes
	// playback.
	if (!wasRestored) {
	    player.loadVideo(VIDEO_ID);
	} else {
	    player.play();
	}
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
	// Recoverable errors show the library's dialog, whose result returns through onActivityResult
	// with RECOVERY_REQUEST; other errors are only reported in a toast.
	if (errorReason.isUserRecoverableError()) {
	    errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
	} else {
	    String error = String.format(getString(R.string.player_error), errorReason.toString());
	    Toast.makeText(this, error, Toast.LENGTH_LONG).show();
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	if (requestCode == RECOVERY_REQUEST) {
	    // Initialization is retried whenever the recovery request returns, whatever the
	    // resultCode.
	    getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
	}
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       getMenuInflater().inflate(R.menu.menu_main, menu);
       return true;
    }

    /**
     * Fetches the comments of VIDEO_ID by POSTing {"id": VIDEO_ID} to the live channel base URL
     * from preferences joined with Const.COMMENTS.
     */
    public void comment() {


        HashMap<String, String> params = new HashMap<>();
            params.put("id", VIDEO_ID);
        System.out.println("<==> " + Const.COMMENTS);
        System.out.println("<==> " + params.toString());
        CustomRequest commentsRequest = new CustomRequest(Const.POST, preferenceHelper.getLivechannel()+Const.COMMENTS, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                System.out.println("Response<==> " + response.toString());

                try {
                    // The status field is compared as the text "true"; any other value counts as
                    // no comments.
                    if (response.getString("status").toString().equals("true")) {
                        JSONArray data = response.getJSONArray("data");
                        // Each object in data turns into one row (name as heading, comment as
                        // text, image as picture URL); with three objects, three rows are appended
                        // and a new adapter is set over the whole list.
                        if (data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                ListViewItem item1 = new ListViewItem();
                                item1.setHeading(item.getString("name"));
                                item1.setNews_data(item.getString("comment"));
                                item1.setImg_url(item.getString("image"));
                                listveiw_data.add(item1);

                            }
                            adapter =new CommentAdapter(NewsDetails.this,listveiw_data);

                            listview.setAdapter(adapter);
                            // The list height is recomputed after the rows change; AddNewComment
                            // does the same after inserting.
                            Helper.setListViewHeightBasedOnChildren(listview);

                        }
                    } else {
                        AndyUtils.showToast("Comments Not Available...\nPlease Add Your Comment.", NewsDetails.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AndyUtils.removeCustomProgressDialog();
                AndyUtils.showToast("Error Occured." + error.getMessage(), NewsDetails.this);
            }
        });
        // 260000 ms is 260 seconds per attempt, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 260000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        commentsRequest.setRetryPolicy(policy);
        requestQueue.add(commentsRequest);
    }

    /**
     * Opens a dialog for a new comment and POSTs user_id, video_id and the trimmed text to
     * Const.ADDCOMMENTS; on success the new row is shown at once without reloading the list.
     */
    public void AddNewComment() {
        final Dialog comment = new Dialog(this);
        comment.setContentView(R.layout.adnewcomment);
        comment.setTitle("Add New Comment");
        comment.setCancelable(true);
        // Kept in a field because the response listener reads the text again after the request
        // finishes.
        Comment=(EditText)comment.findViewById(R.id.Comment);
        Button btnAddcomment = (Button) comment.findViewById(R.id.btnAddcomment);
        Button btnCancel = (Button) comment.findViewById(R.id.btnCancel);
        btnAddcomment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Empty or whitespace-only input only flags an error on the field and sends
                // nothing.
                if (Comment.getText().toString().trim().equals("")) {
                    Comment.setError("Insert Comment");
                } else {
                    // The progress dialog is removed in both the success and the error listener.
                    AndyUtils.showCustomProgressDialog(NewsDetails.this, "Please Wait...", false);
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("video_id", VIDEO_ID);
                    params.put("comment", Comment.getText().toString().trim());

                    System.out.println("URL <==> " + Const.ADDCOMMENTS);
                    System.out.println("Request Data<==> " + params.toString());

                    CustomRequest addCommentRequest = new CustomRequest(Const.POST, preferenceHelper.getLivechannel() + Const.ADDCOMMENTS, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AndyUtils.removeCustomProgressDialog();
                            System.out.println("Response<==> " + response.toString());
                            try {
                                if (response.getString("status").toString().equals("true")) {

                                    // The row is built from the stored profile and the text still
                                    // in the dialog's field, which is why the dialog is dismissed
                                    // only afterwards.
                                    ListViewItem item1 = new ListViewItem();
                                    item1.setHeading(user_name);
                                    item1.setNews_data(Comment.getText().toString().trim());
                                    item1.setImg_url(user_image);
                                    listveiw_data.add(0, item1);
                                    // The adapter is still null when comment() has not yet
                                    // produced rows, for example when the server returned none.
                                    if (adapter == null) {

                                        adapter =new CommentAdapter(NewsDetails.this,listveiw_data);
                                        listview.setAdapter(adapter);
                                        Helper.setListViewHeightBasedOnChildren(listview);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    Helper.setListViewHeightBasedOnChildren(listview);

                                    listview.smoothScrollToPosition(listveiw_data.size());

                                    comment.dismiss();
                                } else {
                                    // The server's msg is shown with "Or Login First." appended,
                                    // and the dialog closes anyway.
                                    AndyUtils.showToast(response.getString("msg").toString()+"Or Login First.", NewsDetails.this);
                                    comment.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            AndyUtils.removeCustomProgressDialog();
                            AndyUtils.showToast("Temperary Unavailable.\nPlease Try Again Later.", NewsDetails.this);

                        }
                    });
                    requestQueue.add(addCommentRequest);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                comment.dismiss();
            }
        });
        comment.show();
    }
    /**
     * When addFavorite returns false the label becomes REMOVE FAVOURITE; when it returns true the
     * label becomes ADD TO FAVOURITE and removeFavorite is called for the same item.
     */
    public void onFevclick()
    {

        boolean status=preferenceHelper.addFavorite(getApplicationContext(), video);
        if (!status) {
            Favourite.setText("REMOVE FAVOURITE");

        }
        else {
            Favourite.setText("ADD TO FAVOURITE");

            preferenceHelper.removeFavorite(getApplicationContext(), video);
        }
    }

    @Override
    public void onPause() {
	super.onPause();
	// player stays null until initialization succeeds, so pausing before then is skipped.
	if (player != null && player.isPlaying()) {
	    player.pause();
	}
    }

    @Override
    public void onResume() {
	super.onResume();

    }


    /**
     * Both listener classes have empty bodies; player events are received and ignored.
     */
    private final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

	@Override
	public void onPlaying() {
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void onStopped() {
	}

	@Override
	public void onBuffering(boolean isBuffering) {
	}

	@Override
	public void onSeekTo(int newPositionMillis) {
	}
    }

    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {
	@Override
	public void onLoading() {
	}

	@Override
	public void onLoaded(String videoId) {
	}

	@Override
	public void onAdStarted() {
	}

	@Override
	public void onVideoStarted() {
	}

	@Override
	public void onVideoEnded() {
	}

	@Override
	public void onError(YouTubePlayer.ErrorReason reason) {
	}
    }

    // Queues the request that loads the video's comments
    class LoadComment extends AsyncTask<String, String, String> {



	@Override
	protected String doInBackground(String... args) {

	    // comment() only enqueues the request, so the task ends right away and its null result is
	    // not used.
	    comment();
	    return null;
	}
    }



}
