/*
 * Wraps two private SharedPreferences files, of which only the favorites one is read or written,
 * holding the favorite quotes as a single Gson JSON array string under one key. setFavorites
 * overwrites the whole list on each call, and getFavorites parses it back.
 */
package com.norvefen.wpfp183.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class StorePref {

	SharedPreferences pictureQuotePrefs, favoritePrefs;
	/**
	 * Shared editor; beginEdit must run before it is used, which setFavorites does itself.
	 */
	SharedPreferences.Editor editor;
	String pictureQuotePrefsName = "pref_picture_quote",
			imgPathKey = "key_img_path",
			favoritePrefsName = "pref_favorite_quotes",
			favoriteQuoteKey = "key_favorite_quote";
	Context context;

	public StorePref(Context context) {
		this.context = context;
		pictureQuotePrefs = context.getSharedPreferences(
				pictureQuotePrefsName, Context.MODE_PRIVATE);
		favoritePrefs = context.getSharedPreferences(
				favoritePrefsName, Context.MODE_PRIVATE);
	}

	public void beginEdit() {
		editor = favoritePrefs.edit();
	}

	public void setFavorites(ArrayList<String> inputStringContainer) {
		beginEdit();
		Gson gson = new Gson();
		String jsonSource = gson.toJson(inputStringContainer);
		editor.putString(favoriteQuoteKey, jsonSource);
		// commit writes synchronously and returns whether it succeeded; that result is not
		// checked.
		editor.commit();

		Log.e("StorePref.setFavorite(): ", "SESSION_KEY_FAVORITE_QUOTE: "
				+ jsonSource);
	}

	public ArrayList<String> getFavorites() {
		Gson gson = new Gson();
		// An empty string is the default when nothing has been saved yet.
		String json = favoritePrefs.getString(favoriteQuoteKey, "");
		Log.e("StorePref.getFavorites(): ", "SESSION_KEY_FAVORITE_QUOTE: "
				+ json);

		// The type token carries the generic list type for deserialization
		TypeToken<ArrayList<String>> token = new TypeToken<ArrayList<String>>() {
		};
		// Gson turns an empty string into null, so before the first save this returns null rather
		// than an empty list, and callers must handle null.
		ArrayList<String> mQuotesArrayList = gson.fromJson(json, token.getType());
		if (mQuotesArrayList != null) {
			Log.e("StorePref.getFavorites(): ", "Size of mQuotesArrayList: "
					+ mQuotesArrayList.size());
		}

		return mQuotesArrayList;
	}
}
