/*
 * Shows ten sample news entries in the screen's ListView, with the toolbar title set to "Welcome".
 * onCreate fills three parallel string lists, then zips them index by index into ListViewItem
 * objects. It hands the resulting list to TempAdapter. Nothing is loaded from the network or from
 * preferences here.
 */
package com.quick.patrikanews;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.quick.patrikanews.adapter.TempAdapter;
import com.quick.patrikanews.fragment.FragmentDrawer;
import com.quick.patrikanews.model.ListViewItem;
import com.quick.patrikanews.utils.AndyUtils;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.util.ArrayList;

public class Welcome extends AppCompatActivity {
    Toolbar toolbar;
    public DrawerLayout drawerLayout;
    PreferenceHelper preferenceHelper;
    public FragmentDrawer drawerFragment;
    /**
     * Parallel lists: element i of headerdata, data and date together describe entry i, so all
     * three must keep the same order and length.
     */
    ArrayList<String> headerdata,data,date;
    TempAdapter adapter;
    ListView listview;
    TextView header;
    /**
     * Raw list of the ListViewItem objects built below; it is the data set handed to TempAdapter.
     */
    ArrayList listveiw_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar=(Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        header=(TextView)toolbar.findViewById(R.id.header);
        header.setText("Welcome");
        listview=(ListView)findViewById(R.id.listview);
        listveiw_data = new ArrayList();
        headerdata = new ArrayList<String>();
        data = new ArrayList<String>();
        date = new ArrayList<String>();

        headerdata.add("banking lifeline");
        headerdata.add("most controversial show");
        headerdata.add("TV screens and this time");
        headerdata.add("VIPs to grace Didi");
        headerdata.add("nine crorepatis in Assam");
        headerdata.add("सब देखते हैं");
        headerdata.add("एक दूसरे पर हमले का दौर जारी");
        headerdata.add("बंद कर दिए जाएंगे सारे कत्लखाने");
        headerdata.add("उत्तर प्रदेश में अपनी पार्टी की सरक");
        headerdata.add("हम आप लोगों से अपील करने आए हैं");
        data.add("causing a loss of mandays");
        data.add("hit the small screen");
        data.add("launched the show with a power ");
        data.add("second consecutive term");
        data.add("11 members of his cabinet are crorepatis");
        data.add("अपने ह\u0958 के लिए");
        data.add("तरह-तरह के झूठ बोले जा रहे हैं");
        data.add("नदियां बहाना चाहते हैं");
        data.add("सारे कत्लखाने बंद कर दिये जाएंगे");
        data.add("24 घंटे बिजली मिल रही है");
        date.add("24/2/17");
        date.add("24/2/17");
        date.add("24/2/17");
        date.add("24/2/17");
        date.add("24/2/17");
        date.add("24/2/17");
        date.add("24/2/17");
        date.add("24/2/17");
        date.add("24/2/17");
        date.add("24/2/17");

        // A single empty list instance is passed to every item, so no entry starts with an image
        // URL.
        ArrayList<String> imageList=new ArrayList<>();
        // The bound 10 matches the ten entries added to each parallel list; if any list held
        // fewer, get(i) would throw IndexOutOfBoundsException.
        for(int i=0;i<10;i++){
            ListViewItem listViewItem = new ListViewItem();
            listViewItem.setHeading(headerdata.get(i));
            listViewItem.setNews_data(data.get(i));
            listViewItem.setDate(date.get(i));
            listViewItem.setImageList(imageList);
            listveiw_data.add(listViewItem);

        }

        // The adapter is attached only when at least one item was built; otherwise a toast is
        // shown and the ListView keeps no adapter.
        if (listveiw_data.size() > 0) {
            adapter = null;
            adapter = new TempAdapter(this, listveiw_data);
            listview.setAdapter(adapter);

        } else {
            AndyUtils.showToast("Data Will Coming Soon, Please Go Through Tab.", Welcome.this);
        }

    }
}
