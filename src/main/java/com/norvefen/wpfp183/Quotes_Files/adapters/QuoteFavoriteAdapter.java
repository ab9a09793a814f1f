/*
 * Lists favorite quote strings, each row with a delete icon. getView binds the text and stamps the
 * row's current position on the icon as its tag. The icon's click listener is attached once, when
 * a row is inflated. It reads that tag, removes the string from quotes, saves AppConstant.quotes
 * through StorePref.setFavorites and calls notifyDataSetChanged to redraw. The StorePref used for
 * these saves is built once in the constructor from the activity.
 */
package com.norvefen.wpfp183.Quotes_Files.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.utils.AppConstant;
import com.norvefen.wpfp183.utils.StorePref;

import java.util.ArrayList;

public class QuoteFavoriteAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity activity;
	ArrayList<String> quotes;
	ViewHolder holder;
	StorePref favorites;

	@Override
	public Object getItem(int position) {
		return getQuote(position);
	}

	public QuoteFavoriteAdapter(Activity activity, ArrayList<String> quotes) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.quotes = quotes;
		favorites = new StorePref(this.activity);
	}

	@Override
	public int getCount() {
		return quotes.size();
	}

	public String getQuote(int position) {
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
			holder.icon = (ImageView) convertView
					.findViewById(R.id.quotes_detail_design_img_favorite);
			if (AppConstant.isManagingQuotes) {
				holder.icon.setVisibility(View.VISIBLE);
			} else
				holder.icon.setVisibility(View.GONE);

			// OnClickListeners
			holder.icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Remove Quote from list
					int pos = (Integer) v.getTag();
					// The position captured when the row was created may be stale
					if (position < quotes.size())
						Log.e("QuotesFavoriteAdapter", "Position: " + position
								+ " val: " + quotes.get(position));

					Log.e("QuotesFavoriteAdapter",
							"Position: " + pos + " val: " + quotes.get(pos));
					// remove(int) shifts every later item down by one; notifyDataSetChanged then
					// rebinds the visible rows, which rewrites each icon tag to its new index.
					quotes.remove(pos);

					// Save updated list
					favorites.setFavorites(AppConstant.quotes);

					// Update the listview
					notifyDataSetChanged();
				}
			});

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// Runs on every bind, not only at inflation, so the click handler always sees this row's
		// current index.
		holder.icon.setTag(Integer.valueOf(position));
		holder.quoteText.setText(quotes.get(position));
		// delete_normal is set whatever isManagingQuotes holds; only the visibility chosen at
		// inflation depends on that flag.
		holder.icon.setImageResource(R.drawable.delete_normal);

		Log.e("QuotesFavoriteAdapter",
				"Position: " + position + " Tag: " + holder.icon.getTag());
		Log.e("QuotesFavoriteAdapter", "Position: " + position + " Quote: "
				+ quotes.get(position));

		return convertView;
	}

	class ViewHolder {
		TextView quoteText;
		ImageView icon;
	}
}
