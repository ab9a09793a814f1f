/*
 * Shows a grid of gradient images from a TypedArray of drawable resources. Tapping a cell passes
 * that drawable's resource id to Act_TextEffect.applyGradient. Cells reuse the adapter_color
 * layout and its single ImageView, cached in a ViewHolder tag. The click listener is attached once
 * per inflated cell and reads the index from the image's tag, which getView refreshes on every
 * bind. The constructor casts the activity, so it has to be an Act_TextEffect.
 */
package com.norvefen.wpfp183.TextEffects_Files.adapters;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.TextEffects_Files.Act_TextEffect;

public class ShaderImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Act_TextEffect editor;
	TypedArray images;
	ViewHolder holder;

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}

	public ShaderImageAdapter(Activity activity, TypedArray images) {
		editor = (Act_TextEffect) activity;
		this.inflater = LayoutInflater.from(activity);
		this.images = images;
	}

	@Override
	public int getCount() {
		// TypedArray.length() counts every entry in the array, including any entry that holds no
		// resource.
		return images.length();
	}

	public String getLabel(int position) {
		return null;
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

			convertView = inflater.inflate(R.layout.adapter_color, parent,
					false);

			holder.image = (ImageView) convertView
					.findViewById(R.id.color_img_color);

			// Single Click
			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();

					// Pass to the Act_TextEffect
					editor.applyGradient(images.getResourceId(pos, 0));
				}

			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind so the listener from inflation reads this cell's current index, not
		// the one it was created for.
		holder.image.setTag(Integer.valueOf(position));
		holder.image.setImageResource(images.getResourceId(position, 0));

		return convertView;
	}

	class ViewHolder {
		ImageView image;
	}
}
