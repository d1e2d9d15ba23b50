/*
 * Renders news rows in a ListView, each with a heading, date, body text and an image. The text
 * sizes are fixed once in the constructor from the saved font-size level. The first URL in an
 * item's image list is loaded through a shared ImageLoader, and the logo is shown when the list is
 * empty. Child views are cached in a ViewHolder stored as the row's tag.
 */
package com.quick.patrikanews.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.patrikanews.Interface.FavouriteListener;
import com.quick.patrikanews.R;
import com.quick.patrikanews.model.ListViewItem;
import com.quick.patrikanews.utils.ImageLoader;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	public List<ListViewItem> items;
	private LayoutInflater inflater;
	public Context context;
	ImageLoader imageLoader;
	public FavouriteListener itemListener;
	PreferenceHelper preferenceHelper;
	/**
	 * Sizes passed to TextView.setTextSize(float), so they are in scaled pixels; both keep their
	 * default 0 when the saved level is not 0–4.
	 */
	float header_size,data_size;

	public ListViewAdapter(Context c, List<ListViewItem> list, FavouriteListener listener){
		inflater = LayoutInflater.from(c);
		context = c;
		items=list;
		imageLoader=new ImageLoader(context);
		itemListener=listener;
		preferenceHelper=new PreferenceHelper(c);

		// Levels 0–4 step both sizes by 2, with the body always 2 below the heading; e.g. level 2
		// gives heading 16 and body and date 14.
		switch (preferenceHelper.getFont_size()){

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

	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The sizes are applied only when a row is first inflated; recycled rows keep them because
		// the values never change after construction.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item, null);
			holder = new ViewHolder();
			holder.heading=(TextView)convertView.findViewById(R.id.heading_textview);
			holder.newsInfo=(TextView)convertView.findViewById(R.id.news_textview);
			holder.date=(TextView)convertView.findViewById(R.id.date_textview);
			holder.item_image=(ImageView)convertView.findViewById(R.id.imageview);
			holder.heading.setTextSize(header_size);
			holder.newsInfo.setTextSize(data_size);
			holder.date.setTextSize(data_size);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ListViewItem item = items.get(position);
		holder.heading.setText(item.getHeading());
		// The date and body are parsed as HTML so markup renders, while the heading is set as
		// plain text.
		holder.date.setText(Html.fromHtml(item.getDate()));
		holder.newsInfo.setText(Html.fromHtml(item.getNews_data()));

		// Only the first image URL is shown; an empty image list falls back to the logo.
		if (holder.item_image != null && item.getImageList().size() > 0) {
			imageLoader.DisplayImage(item.getImageList().get(0), holder.item_image);
			System.out.println("<==>Downloading " + position);
		} else {
			holder.item_image.setImageResource(R.drawable.logo);
		}


		return convertView;
	}

	static class ViewHolder {
		TextView heading;
		TextView date;
		TextView newsInfo;
		ImageView item_image;
	}

}
