/*
 * Feeds a list or grid with one row per quote category, pairing each string in quotes with the
 * drawable at the same index of images. getView inflates quotes_design only when no recycled row
 * is offered. It caches the two child views in a ViewHolder stored as the row's tag, then rebinds
 * image and text on every call. Both arrays are read with the same index, so images needs at least
 * as many entries as quotes.
 */
package com.norvefen.wpfp183.Quotes_Files.adapters;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvefen.wpfp183.R;

public class QuoteDesignAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity activity;
	String[] quotes;
	TypedArray images;
	ViewHolder holder;

	@Override
	public Object getItem(int position) {
		return getQuote(position);
	}

	public QuoteDesignAdapter(Activity activity, String[] quotes,
			TypedArray images) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.quotes = quotes;
		this.images = images;
	}

	@Override
	public int getCount() {
		return quotes.length;
	}

	public String getQuote(int position) {
		return quotes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.quotes_design, parent,
					false);

			holder.image = (ImageView) convertView
					.findViewById(R.id.quotes_design_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.quotes_design_txt_quote_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getResourceId returns its default of 0 when the entry at position holds no resource, so
		// 0 is then passed to setImageResource.
		holder.image.setImageResource(images.getResourceId(position, 0));
		holder.name.setText(quotes[position]);

		return convertView;
	}

	class ViewHolder {
		TextView name;
		ImageView image;
	}
}
