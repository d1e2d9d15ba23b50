/*
 * Fetches the category names with one POST to the stored server base plus Const.CATEGORY and shows
 * them in a RecyclerView. onCreate wires the list and its click handling first, then calls
 * getCategories. The success callback of getCategories appends into catList and then notifies the
 * adapter. A tap looks up its row's adapter position at tap time and reads catList at that index,
 * so it never uses a value captured when the row was bound. A progress dialog covers the request
 * from the start until either callback runs.
 */
package com.quick.patrikanews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quick.patrikanews.adapter.CategoryAdapter;
import com.quick.patrikanews.model.Category;
import com.quick.patrikanews.utils.AndyUtils;
import com.quick.patrikanews.utils.AppController;
import com.quick.patrikanews.utils.Const;
import com.quick.patrikanews.utils.CustomRequest;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the live categories from the server; a tap opens LoganParse for that category.
 */
public class CategoryActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Filled in place by getCategories and read by the tap handler by adapter position; it is the
     * list handed to the adapter, so it is changed in place and never reassigned.
     */
    List<Category> catList = new ArrayList<>();
    CategoryAdapter adapter;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        preferenceHelper = new PreferenceHelper(this);
        recyclerView = (RecyclerView) findViewById(R.id.category_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CategoryAdapter(this, catList);
        recyclerView.setAdapter(adapter);
        // A listener is attached when a row view enters the window and removed when it leaves, so
        // a recycled view carries exactly one listener, and that listener asks for its current
        // position.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getChildAdapterPosition gives NO_POSITION while a row is being removed
                        // or the data is waiting for layout; the check skips such taps instead of
                        // indexing catList with -1.
                        int position = recyclerView.getChildAdapterPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            Intent i = new Intent(CategoryActivity.this, LoganParse.class);
                            // The category name goes under the "category" extra, which LoganParse
                            // reads as its search query.
                            i.putExtra("category", catList.get(position).getC_name());
                            startActivity(i);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        // Called after the adapter is set, so the callback's notifyDataSetChanged reaches an
        // attached list.
        getCategories();
    }

    public void getCategories() {
        // Not cancelable, so the dialog stays until one of the two callbacks removes it.
        AndyUtils.showCustomProgressDialog(this, "LOADING...", false);
        System.out.println("URL <==> " + preferenceHelper.getLivechannel() + Const.CATEGORY);
        // The body map is empty; this request sends no parameters.
        CustomRequest categoryRequest = new CustomRequest(Const.POST, preferenceHelper.getLivechannel() + Const.CATEGORY, new HashMap<String, String>(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AndyUtils.removeCustomProgressDialog();
                System.out.println("Response<==> " + response.toString());
                try {
                    // Only the exact string "true" counts as success; any other status shows the
                    // server's "msg". A missing "status", "data" or "c_name" throws into the catch
                    // below, so rows added before the throw stay in catList but
                    // notifyDataSetChanged is not reached.
                    if (response.getString("status").equals("true")) {
                        JSONArray data = response.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            Category category = new Category();
                            category.setC_name(data.getJSONObject(i).getString("c_name"));
                            // Entries are appended, so each call adds to whatever catList already
                            // holds.
                            catList.add(category);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        AndyUtils.showToast(response.getString("msg"), CategoryActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, such as a timeout, an HTTP error or no network, ends here
                // with a fixed toast.
                AndyUtils.removeCustomProgressDialog();
                AndyUtils.showToast("Temperary Unavailable.\nPlease Try Again Later.", CategoryActivity.this);
            }
        });
        // The request goes on the application's shared Volley queue, which delivers both callbacks
        // on the main thread, so they can touch the views directly.
        AppController.getInstance().getRequestQueue().add(categoryRequest);
    }
}
