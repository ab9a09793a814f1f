/*
 * Shows each font name in its own typeface, with a check icon on the selected entry. Selection
 * lives in the caller's boolean array, one flag per font name, and shared with the caller by
 * reference. A tap on a row passes its index to Act_TextEffect.selectFont, clears every flag, sets
 * the tapped one and redraws. On every bind a row loads its typeface from assets at
 * fonts/<name>.ttf.
 */
package com.norvefen.wpfp183.TextEffects_Files.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.TextEffects_Files.Act_TextEffect;

public class FontAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Act_TextEffect editor;
	String[] fontNames;
	boolean[] selected;
	ViewHolder holder;

	@Override
	public Object getItem(int position) {
		return getFontName(position);
	}

	public FontAdapter(Activity activity, String[] fontNames, boolean[] selected) {
		editor = (Act_TextEffect) activity;
		this.inflater = LayoutInflater.from(activity);
		this.fontNames = fontNames;
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return fontNames.length;
	}

	public String getFontName(int position) {
		return fontNames[position];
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

			convertView = inflater.inflate(R.layout.adapter_font, parent, false);

			holder.parent = (RelativeLayout) convertView
					.findViewById(R.id.font_parent_main);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.font_txt_fontname);
			holder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.font_img_font_selected);

			// Single Click
			holder.parent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The index comes from the tag set in getView, because this listener is
					// attached once and the row may since show a different font.
					int pos = (Integer) v.getTag();
					// Pass to the Act_TextEffect
					editor.selectFont(pos);
					// Clearing and then setting leaves exactly one flag true; for example, flags
					// {T,F,F} and a tap on row 2 give {F,F,T}.
					clearSelection();
					selected[pos] = true;
					notifyDataSetChanged();
				}

			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Click event
		holder.parent.setTag(Integer.valueOf(position));

		holder.nameText.setText(fontNames[position]);
		Typeface typeFace;
		// If the font file is missing or unreadable, the exception is caught and printed, and the
		// row keeps whatever typeface its TextView already had.
		try {
			typeFace = Typeface.createFromAsset(editor.getAssets(), "fonts/"
					+ fontNames[position] + ".ttf");
			holder.nameText.setTypeface(typeFace);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (selected[position])
			holder.selectedIcon.setVisibility(View.VISIBLE);
		else
			holder.selectedIcon.setVisibility(View.GONE);

		return convertView;
	}

	private void clearSelection() {
		// The loop runs to fontNames.length, so selected must be at least as long as fontNames.
		for (int i = 0; i < fontNames.length; i++) {
			selected[i] = false;
		}
	}

	class ViewHolder {
		RelativeLayout parent;
		TextView nameText;
		ImageView selectedIcon;
	}
}
