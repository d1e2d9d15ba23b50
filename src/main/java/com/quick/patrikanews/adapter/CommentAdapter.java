/*
 * Renders comment rows in a ListView: each ListViewItem's heading fills the name field and its
 * news_data fills the comment text. When the item has an image URL, the picture is fetched through
 * a single shared ImageLoader; otherwise the app logo is shown. Row views are inflated once, and
 * their child views are cached in a ViewHolder stored as the row's tag, so recycled rows skip
 * findViewById.
 */
package com.quick.patrikanews.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.patrikanews.utils.ImageLoader;
import com.quick.patrikanews.R;
import com.quick.patrikanews.model.ListViewItem;
import com.quick.patrikanews.utils.PreferenceHelper;

import java.util.List;

public class CommentAdapter extends BaseAdapter{
	public List<ListViewItem> items;
	private LayoutInflater inflater;
	public Context context;
	ImageLoader imageLoader;
	PreferenceHelper preferenceHelper;
	float data_size,header_size;

	public CommentAdapter(Context c, List<ListViewItem> list){
			inflater = LayoutInflater.from(c);
			context = c;
		items=list;
		// One loader serves every row of this adapter.
		imageLoader=new ImageLoader(context);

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
		// A holder is built only for a newly inflated row; a recycled row already carries its
		// holder in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_comment, null);
			holder = new ViewHolder();
			holder.heading=(TextView)convertView.findViewById(R.id.Name);
			holder.newsInfo=(TextView)convertView.findViewById(R.id.Comment);

			holder.item_image=(ImageView)convertView.findViewById(R.id.imageview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ListViewItem item = items.get(position);
		holder.heading.setText(item.getHeading());
		holder.newsInfo.setText(item.getNews_data());

		// TextUtils.isEmpty is true for both null and "", so either case shows the logo without
		// starting a download.
		if (!TextUtils.isEmpty(item.getImg_url())) {
			// The bitmap arrives later through the callback and is written into the holder's
			// ImageView; a null bitmap leaves the view unchanged.
			imageLoader.DisplayImage(item.getImg_url(), holder.item_image,new ImageLoader.ImageLoaderListener() {
				@Override
				public void onLoadCompelete(Bitmap image) {
					if (image != null) {
						holder.item_image.setImageBitmap(image);

					}
				}

				// On failure the ImageView keeps whatever it showed before.
				@Override
				public void onLoadFail() {
				}
			});
			System.out.println("<==>Downloading " + position);
		} else {
			holder.item_image.setImageResource(R.drawable.logo);
		}

		return convertView;
	}

	/**
	 * Caches the child views found once per inflated row.
	 */
	static class ViewHolder {
		TextView heading;
		TextView date;
		TextView newsInfo;
		ImageView item_image;
	}
}
