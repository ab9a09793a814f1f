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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.norvefen.wpfp183.R;

import java.util.ArrayList;

public class ImageFileAdapter extends BaseAdapter {

    /**
     * Held by reference; the activity builds a new list and a new adapter for each folder instead
     * of changing this one.
     */
    private ArrayList<String> imagePaths;

    private Activity activity;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ImageFileAdapter(Activity act, ArrayList<String> paths) {
        imageLoader = ImageLoader.getInstance();
        activity = act;
        inflater = LayoutInflater.from(activity);
        imagePaths = paths;

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_gif)
                .showImageOnFail(R.drawable.no_image)
                .cacheInMemory(true).cacheOnDisk(true).build();

    }

    @Override
    public int getCount() {
        return imagePaths.size();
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
        ImageViewHolder holder;
        // Recycled cells keep their holder in the view tag, so the image view is looked up once
        // per cell view.
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = inflater.inflate(R.layout.grid_image_file, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.grid_image_file_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        if (imagePaths != null) {
            final ImageViewHolder finalHolder = holder;
            imageLoader.displayImage("file://" + imagePaths.get(position), holder.thumbnail, displayOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                        finalHolder.thumbnail.setAnimation(anim);
                        anim.start();
                    }
            });
        }
        holder.thumbnail.setTag(position);
        return convertView;
    }

    /**
     * ImageLoader.getInstance() is a process-wide singleton, so this also drops the bitmaps cached
     * for FolderAdapter's covers.
     */
    public void clearCache() {
        imageLoader.clearMemoryCache();
    }

    private class ImageViewHolder {
        ImageView thumbnail;
    }
}
