/*
 * Renders favourite news rows like the main news list, with the same constructor-chosen text sizes
 * and first-image loading. Every text field is parsed as HTML, and each row has a remove icon. A
 * tap on the icon and a tap on the row itself are both forwarded to the FavouriteListener with the
 * row's position, and that caller decides what to remove or open.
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

public class ListViewAdapterFav extends BaseAdapter {
	public List<ListViewItem> items;
	private LayoutInflater inflater;
	public Context context;
	ImageLoader imageLoader;
	/**
	 * Receives the remove and open taps; the click handlers call it without a null check, so it
	 * must be supplied.
	 */
	public FavouriteListener itemListener;
	PreferenceHelper preferenceHelper;
	float data_size,header_size;

	public ListViewAdapterFav(Context c, List<ListViewItem> list, FavouriteListener listener){
			inflater = LayoutInflater.from(c);
			context = c;
		items=list;
		imageLoader=new ImageLoader(context);
		itemListener=listener;
		preferenceHelper=new PreferenceHelper(c);
		// The same level-to-size table as the main list, e.g. level 4 gives heading 20 and body
		// and date 18; levels outside 0–4 leave both at 0.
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_fav, null);
			holder = new ViewHolder();
			holder.heading=(TextView)convertView.findViewById(R.id.heading_textview);
			holder.newsInfo=(TextView)convertView.findViewById(R.id.news_textview);
			holder.date=(TextView)convertView.findViewById(R.id.date_textview);
			holder.item_image=(ImageView)convertView.findViewById(R.id.imageview);
			holder.remove_fav=(ImageView)convertView.findViewById(R.id.remove_fav);
			holder.heading.setTextSize(header_size);
			holder.newsInfo.setTextSize(data_size);
			holder.date.setTextSize(data_size);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ListViewItem item = items.get(position);
		// Unlike the main list, the heading here is also parsed as HTML.
		holder.heading.setText(Html.fromHtml(item.getHeading()));
		holder.date.setText(Html.fromHtml(item.getDate()));
		holder.newsInfo.setText(Html.fromHtml(item.getNews_data()));

		if (holder.item_image != null && item.getImageList().size() > 0) {
			imageLoader.DisplayImage(item.getImageList().get(0), holder.item_image);
			System.out.println("<==>Downloading " + position);
		} else {
			holder.item_image.setImageResource(R.drawable.logo);
		}


		// The listeners are set again on every getView, so a recycled row reports the position it
		// now shows, not the one it was inflated for.
		holder.remove_fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is the adapter index, so it matches items only while the list is
				// unchanged since the last refresh.
				itemListener.onFavouriteRemoveClick(position);
			}
		});



		// A tap anywhere else on the row opens the item through onItemClick.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemListener.onItemClick(position);
			}
		});

		return convertView;
	}

	/**
	 * Same cached views as the main list, plus the remove icon.
	 */
	static class ViewHolder {
		TextView heading;
		TextView date;
		TextView newsInfo;
		ImageView item_image;
		ImageView remove_fav;
	}

}
