/*
 * Builds the drawer list from the feed names of whichever language PreferenceHelper holds and
 * reports taps to the activity through FragmentDrawerListener. The activity calls setUp with the
 * drawer layout and toolbar, so that taps can close the drawer and the toolbar's toggle tracks it.
 * setDrawerListener supplies the receiver of taps. Either call may come before or after the view
 * exists, since the tap handler checks both for null at tap time.
 */
package com.quick.patrikanews.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quick.patrikanews.R;
import com.quick.patrikanews.adapter.DrawerAdapter;
import com.quick.patrikanews.model.FeedEnglish;
import com.quick.patrikanews.model.FeedHindi;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.util.ArrayList;

/**
 * The text-news drawer: the feed names of the stored language, then the change-language,
 * setting and share views that the activity binds. Picking a feed tells the listener its
 * position in that language's list and closes the drawer.
 */
public class FragmentDrawer extends Fragment {
    private RecyclerView recyclerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View containerView;
    /**
     * Null until setDrawerListener is called; until then a tap only closes the drawer.
     */
    private FragmentDrawerListener drawerListener;

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        PreferenceHelper preferenceHelper = new PreferenceHelper(getActivity());
        ArrayList<String> names = new ArrayList<>();
        // Any value other than "eng" selects the Hindi list, so in that case reported positions
        // follow getFeedhindi's order.
        if (preferenceHelper.getLengType().equals("eng")) {
            for (FeedEnglish feed : preferenceHelper.getFeedEng(getActivity()))
                names.add(feed.getName());
        } else {
            for (FeedHindi feed : preferenceHelper.getFeedhindi(getActivity()))
                names.add(feed.getName());
        }
        recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The names are read once, when the view is created; a later language change shows only
        // when the view is made again.
        recyclerView.setAdapter(new DrawerAdapter(getActivity(), names));
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Set on each row as it is attached, so recycled rows also report their current
                // position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (drawerListener != null)
                            drawerListener.onDrawerItemSelected(v, recyclerView.getChildAdapterPosition(v));
                        if (mDrawerLayout != null)
                            mDrawerLayout.closeDrawer(containerView);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        return layout;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // fragmentId must be the id of this fragment's container in the activity layout;
        // closeDrawer uses that view to know which drawer to close.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        // Registered so the toggle icon follows the drawer as it opens, slides and closes.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Posted so that syncState runs after the current layout pass, once the drawer's open or
        // closed state is in place.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }
}
