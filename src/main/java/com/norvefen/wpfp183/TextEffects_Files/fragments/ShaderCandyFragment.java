/*
 * Inflates the fragment_candy_shader layout and fills its grid with a ShaderImageAdapter over the
 * shader_candy drawable array, so tapping an image applies that gradient through the host
 * activity. The host must be an Act_TextEffect, because the adapter casts it.
 */
package com.norvefen.wpfp183.TextEffects_Files.fragments;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.TextEffects_Files.adapters.ShaderImageAdapter;

public class ShaderCandyFragment extends Fragment {

	GridView grid;
	TypedArray shaders;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_candy_shader, container,
				false);

		grid = (GridView) view.findViewById(R.id.frag_candy_shader_grid);

		// The array is obtained again each time the view is created, so a new adapter is built
		// over a fresh TypedArray.
		shaders = getResources()
				.obtainTypedArray(R.array.shader_candy);
		grid.setAdapter(new ShaderImageAdapter(getActivity(), shaders));

		return view;
	}

}
