/*
 * Displays ShadowEffect entries as preview images, each with a marker that is visible when the
 * effect reports isSelected. Selection state lives in the ShadowEffect objects of the caller's
 * list, not in the adapter. No click listener is set here, so the caller changes those flags and
 * calls notifyDataSetChanged to redraw. Rows are recycled through a ViewHolder tag.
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
import com.norvefen.wpfp183.TextEffects_Files.ShadowEffect;

import java.util.ArrayList;

public class ShadowStyleAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Act_TextEffect editor;
	ArrayList<ShadowEffect> effects;
	ViewHolder holder;

	@Override
	public Object getItem(int position) {
		return getEffect(position);
	}

	public ShadowStyleAdapter(Activity activity,
			ArrayList<ShadowEffect> shadowEffectList) {
		// The cast means the adapter has to be built from an Act_TextEffect.
		editor = (Act_TextEffect) activity;
		this.inflater = LayoutInflater.from(activity);
		this.effects = shadowEffectList;
	}

	@Override
	public int getCount() {
		return effects.size();
	}

	public ShadowEffect getEffect(int position) {
		return effects.get(position);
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
			convertView = inflater.inflate(R.layout.adapter_shadow_style,
					parent, false);

			holder.styleImage = (ImageView) convertView
					.findViewById(R.id.shadow_style_img_styleimage);
			holder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.shadow_style_img_style_selected);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.styleImage.setImageResource(effects.get(position).getImageResource());
		// INVISIBLE keeps the marker's space in the layout when it is hidden, unlike GONE; either
		// branch runs on each bind, so a recycled row never shows a stale marker.
		if (effects.get(position).isSelected())
			holder.selectedIcon.setVisibility(View.VISIBLE);
		else
			holder.selectedIcon.setVisibility(View.INVISIBLE);

		return convertView;
	}

	class ViewHolder {
		ImageView styleImage;
		ImageView selectedIcon;
	}
}
