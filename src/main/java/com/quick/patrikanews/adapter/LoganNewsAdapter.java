/*
 * Binds each NewsModel of the list it was given to one row: title, description and date as text,
 * and the thumbnail through an ImageLoader made for this adapter. Rows are recycled through a
 * ViewHolder kept in the view's tag, so the findViewById lookups happen once per inflated row. The
 * list is held by reference, so callers change it and then call notifyDataSetChanged.
 */
package com.quick.patrikanews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.patrikanews.R;
import com.quick.patrikanews.model.NewsModel;
import com.quick.patrikanews.utils.ImageLoader;

import java.util.List;

/**
 * Video rows (title, description, date, thumbnail) in the listview_item layout.
 */
public class LoganNewsAdapter extends BaseAdapter {
	public List<NewsModel> videos;
	private LayoutInflater inflater;
	ImageLoader imageLoader;

	public LoganNewsAdapter(Context c, List<NewsModel> list) {
		inflater = LayoutInflater.from(c);
		// The caller's list is stored without a copy; LoganParse clears and refills this same
		// object.
		videos = list;
		// Each adapter gets its own ImageLoader, separate from AppController's shared one.
		imageLoader = new ImageLoader(c);
	}
	@Override
	public int getCount() {
		return videos.size();
	}
	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change when the list is
		// refilled.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered; its holder is stored in the
		// tag for later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item, null);
			holder = new ViewHolder();
			holder.heading = (TextView) convertView.findViewById(R.id.heading_textview);
			holder.newsInfo = (TextView) convertView.findViewById(R.id.news_textview);
			holder.date = (TextView) convertView.findViewById(R.id.date_textview);
			holder.item_image = (ImageView) convertView.findViewById(R.id.imageview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsModel item = videos.get(position);
		holder.heading.setText(item.getVideo_Name());
		holder.newsInfo.setText(item.getVideo_Desc());
		holder.date.setText(item.getVideo_Date());
		// An empty or null address shows the logo drawable and starts no load.
		if (!TextUtils.isEmpty(item.getVideo_Image())) {
			imageLoader.DisplayImage(item.getVideo_Image(), holder.item_image);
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
