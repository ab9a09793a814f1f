/*
 * Supplies color swatch cells from an int array, one adapter_color cell per entry, recycled
 * through a ViewHolder tag. A zero entry shows the palette selector drawable; any other value is
 * used as the cell's background color. No click handling is attached here.
 */
package com.norvefen.wpfp183.TextEffects_Files.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.TextEffects_Files.Act_TextEffect;

public class ColorAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Act_TextEffect editor;
	int[] colors;
	boolean enabled = true;
	ViewHolder holder;

	public ColorAdapter(Activity activity, int[] colors) {
		// The cast requires the adapter to be built from an Act_TextEffect; any other activity
		// throws ClassCastException here.
		editor = (Act_TextEffect) activity;
		inflater = LayoutInflater.from(activity);
		this.colors = colors;
	}

	@Override
	public int getCount() {
		return colors.length;
	}

	@Override
	public Object getItem(int position) {
		return colors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		// Both branches below set the background on every call, so a reused cell never keeps the
		// look of the entry it showed before.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_color, parent,
					false);

			holder.swatch = (ImageView) convertView
					.findViewById(R.id.color_img_color);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A zero color code shows the palette selector instead of a color
		if (colors[position] == 0)
			holder.swatch.setBackgroundResource(R.drawable.selector_color_palet);
		else
			holder.swatch.setBackgroundColor(colors[position]);

		return convertView;
	}

	class ViewHolder {
		ImageView swatch;
	}
}
