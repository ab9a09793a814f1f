/*
 * Binds Quote objects into quotes_detail_design rows, with the text from getQuote and the favorite
 * icon chosen by isFavorite. Rows are recycled through a ViewHolder kept as the row's tag. The
 * global AppConstant.isManagingQuotes flag is read on every bind, so after the flag changes,
 * notifyDataSetChanged updates the visible rows. The caller's list is stored by reference, so
 * edits to it show after notify.
 */
package com.norvefen.wpfp183.Quotes_Files.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.Quotes_Files.Quote;
import com.norvefen.wpfp183.utils.AppConstant;

import java.util.ArrayList;

/**
 * Shows Quote objects; the favorite icon is visible only while AppConstant.isManagingQuotes is true.
 */
public class QuoteDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity activity;
	ArrayList<Quote> quotes;
	ViewHolder holder;

	public QuoteDetailAdapter(Activity activity, ArrayList<Quote> quotes) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.quotes = quotes;
	}

	@Override
	public int getCount() {
		return quotes.size();
	}

	@Override
	public Object getItem(int position) {
		return quotes.get(position);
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

			convertView = inflater.inflate(R.layout.quotes_detail_design,
					parent, false);

			holder.quoteText = (TextView) convertView
					.findViewById(R.id.quotes_detail_design_txt_quote);
			holder.favoriteIcon = (ImageView) convertView
					.findViewById(R.id.quotes_detail_design_img_favorite);
			// This sets visibility only when the row is inflated; the block further down checks
			// the flag again on every bind, because a recycled row may have been built while the
			// flag had the other value.
			if (AppConstant.isManagingQuotes) {
				holder.favoriteIcon.setVisibility(View.VISIBLE);
			} else
				holder.favoriteIcon.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.quoteText.setText(quotes.get(position).getQuote());
		if (AppConstant.isManagingQuotes) {
			holder.favoriteIcon.setVisibility(View.VISIBLE);

			// Both branches set an image, so a recycled row never keeps the previous quote's
			// favorite icon.
			if (quotes.get(position).isFavorite())
				holder.favoriteIcon.setImageResource(R.drawable.fav_selected);
			else
				holder.favoriteIcon.setImageResource(R.drawable.fav_normal);

		} else {
			holder.favoriteIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView quoteText;
		ImageView favoriteIcon;
	}
}
