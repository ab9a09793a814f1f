package com.norvefen.wpfp183.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.norvefen.wpfp183.Gallery_Files.model.GalleryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Logging, gallery grouping, sharing and media scanning helpers shared by the screens.
 */
public class AppLog {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static void logDetail(String tag, String message) {
		Log.v(tag, message);
	}

	public static void logHeader(String tag, String message) {
		Log.i(tag, message);
	}

	public static void logValue(String tag, String message) {
		Log.d(tag, message);
	}

	/**
	 * One item per folder of the cursor's image paths, in the order the folders first appear: its
	 * title is the folder's name, its path the folder's first image and its imagePaths all its images.
	 * A null cursor gives an empty list.
	 */
	public static ArrayList<GalleryItem> groupByFolder(Cursor cursor) {
		LinkedHashMap<String, GalleryItem> folders = new LinkedHashMap<String, GalleryItem>();
		if (cursor != null) {
			int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			while (cursor.moveToNext()) {
				String imagePath = cursor.getString(dataColumn);
				if (imagePath == null) {
					continue;
				}
				File folder = new File(imagePath).getParentFile();
				String key = folder == null ? "" : folder.getAbsolutePath();
				GalleryItem item = folders.get(key);
				if (item == null) {
					item = new GalleryItem();
					item.title = folder == null ? "" : folder.getName();
					item.path = imagePath;
					folders.put(key, item);
				}
				item.imagePaths.add(imagePath);
			}
			cursor.close();
		}
		return new ArrayList<GalleryItem>(folders.values());
	}

	/**
	 * Opens a chooser to send the image with the message as its text.
	 */
	public static void shareImage(Activity activity, Uri imageUri, String message) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/png");
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		shareIntent.putExtra(Intent.EXTRA_TEXT, message);
		activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
	}

	/**
	 * Has the media scanner index a saved file, so the gallery lists it.
	 */
	public static void scanFile(Context context, File file) {
		MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
	}
}
