/*
 * Adapter for the horizontal folder strip. Each GalleryItem gets one row showing its cover image
 * loaded from folder.path by the shared Universal Image Loader, a name cut to 15 characters and
 * the folder's image count. A tap on a row's selector reads the row position from the view's tag
 * and calls showFolder on the owning activity, so the Activity passed in must be an
 * Act_GalleryPhotoSelectActivity.
 */
package com.norvefen.wpfp183.Gallery_Files;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.norvefen.wpfp183.Gallery_Files.model.GalleryItem;
import com.norvefen.wpfp183.R;

import java.util.ArrayList;

public class FolderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private ArrayList<GalleryItem> folders;
	private Activity activity;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public FolderAdapter(Activity a, ArrayList<GalleryItem> f) {
		imageLoader=ImageLoader.getInstance();
		activity = a;
		inflater = LayoutInflater.from(a);
		folders = f;
		// Shows a loading placeholder, falls back to a no-image drawable on failure, and caches
		// bitmaps in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_gif)
				.showImageOnFail(R.drawable.no_image)
				.cacheInMemory(true).cacheOnDisk(true).build();

	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder;
		// Recycled rows keep their holder in the view tag, so the findViewById lookups run once
		// per row view.
		if (convertView == null) {
			holder = new FolderViewHolder();
			convertView = inflater.inflate(R.layout.inflater_show_image, null);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.imgShowing);
			holder.selector = (LinearLayout) convertView.findViewById(R.id.imgSelector);
			holder.nameText = (TextView) convertView.findViewById(R.id.txtFolderName);
			holder.sizeText = (TextView) convertView.findViewById(R.id.txtFolderSize);
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}
		GalleryItem folder = folders.get(position);
        // A final copy lets the listener fade in the thumbnail once its bitmap has loaded.
        final FolderViewHolder finalHolder = holder;
        imageLoader.displayImage("file://" + folder.path, holder.thumbnail, displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    finalHolder.thumbnail.setAnimation(anim);
                    anim.start();
                }
        });
		String name = folder.title;
		// For example, a 20-character name shows only its first 15.
		if (name.length() > 15) {
			name = name.substring(0, 15);
		}
		holder.nameText.setVisibility(View.VISIBLE);
		holder.nameText.setText(name);
		holder.sizeText.setText("" + folder.imagePaths.size());
		// The position is stored on the selector at every bind because recycled rows change
		// position, and the single shared listener reads it back.
		holder.selector.setTag(position);
		holder.selector.setOnClickListener(clickListener);
		return convertView;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag holds an Integer set in getView, and unboxing it gives the folder index.
			int position = (Integer) v.getTag();
			((Act_GalleryPhotoSelectActivity) activity).showFolder(position);
		}
	};

	private class FolderViewHolder {
		ImageView thumbnail;
		LinearLayout selector;
		TextView nameText;
		TextView sizeText;
	}
}
