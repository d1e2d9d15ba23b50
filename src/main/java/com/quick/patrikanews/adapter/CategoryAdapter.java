/*
 * Binds a list of Category objects to a RecyclerView, one listview_category row per category
 * showing its name. Each holder looks up the Txt_catname TextView once when its row is created, so
 * binding only sets that view's text.
 */
package com.quick.patrikanews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quick.patrikanews.R;
import com.quick.patrikanews.model.Category;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private List<Category> catList;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView catName;

        public MyViewHolder(View itemView) {
            super(itemView);
            catName = (TextView)itemView.findViewById(R.id.Txt_catname);
        }
    }


    public CategoryAdapter(Context mContext,List<Category> data) {
        this.mContext=mContext;
        // The list is kept by reference, not copied; after changing it, the caller must notify
        // this adapter for the rows to update.
        this.catList = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Category category = catList.get(position);
        holder.catName.setText(category.getC_name());


    }


    @Override
    public int getItemCount() {
        // The row count follows the list size at call time, so an empty list shows no rows.
        return catList.size();
    }
}
