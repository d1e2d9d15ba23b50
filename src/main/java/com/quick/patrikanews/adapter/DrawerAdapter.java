/*
 * Binds a list of strings to a RecyclerView as navigation drawer menu rows, one layout_drawer_item
 * per string. Each holder looks up its txt_menu TextView once when the row is created; binding
 * then only sets that view's text.
 */
package com.quick.patrikanews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quick.patrikanews.R;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.MyViewHolder> {

    private ArrayList<String> drawerList;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_name=(TextView)itemView.findViewById(R.id.txt_menu);
        }
    }


    public DrawerAdapter(Context mContext, ArrayList<String> drawerList) {
        this.mContext=mContext;
        // Kept by reference; changes to the list show only after the adapter is notified.
        this.drawerList = drawerList;
    }

    @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_drawer_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position maps directly to the list index.
        holder.txt_name.setText(drawerList.get(position));
    }

    @Override
    public int getItemCount() {
        return drawerList.size();
    }
}
