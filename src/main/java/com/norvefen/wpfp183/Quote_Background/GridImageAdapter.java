/*
 * Feeds a grid with image views. The images come either from a TypedArray of drawable resources or
 * from a list of path strings, depending on which constructor stored them, and the other field is
 * left null. getCount and getView test imageArray for null to decide which source to read. getView
 * reuses cells through a ViewHolder kept in each view's tag.
 */
package com.norvefen.wpfp183.Quote_Background;

import android.app.Activity;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvefen.wpfp183.R;

import java.util.ArrayList;

/**
 * GridImageAdapter for holding gridview's individual item view.
 */
public class GridImageAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    TypedArray imageArray;
    ArrayList<String> imagePaths;

    public GridImageAdapter(Activity a, ArrayList<String> paths) {
        activity = a;
        inflater = LayoutInflater.from(a);
        imageArray = null;
        imagePaths = paths;
        Log.e("QuoteBKGridImageAdapter: ", "Size of array: " + imagePaths.size());
    }

    public GridImageAdapter(Activity a, TypedArray images) {
        activity = a;
        inflater = LayoutInflater.from(a);
        imageArray = images;
        imagePaths = null;
        Log.e("QuoteBKGridImageAdapter: ", "Size of array: " + imageArray.length());
        // Only logs an android.resource URI built from each entry's resource id. Nothing is
        // stored.
        for (int i = 0; i < images.length(); i++) {
            Uri uri = Uri.parse("android.resource://com.picture.quoted_dash/" + imageArray.getResourceId(i, 0));
            System.out.println("Path: " + uri);
        }
    }

    @Override
    public int getCount() {
        // A null imageArray means the path constructor was used, so the size of the list is the
        // count.
        if (imageArray == null)
            return imagePaths.size();
        else
            return imageArray.length();
    }

    @Override
    public Object getItem(int position) {
        return imageArray.getResourceId(position, 0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already holds its ViewHolder in its tag, so only new cells are inflated
        // and searched for the ImageView.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.grid_bk_quote, null);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.grid_image_file_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imageView.setTag(position);
        // Resource mode draws the drawable id at this position. Path mode parses the string as a
        // URI and hands it to the ImageView.
        if (imageArray != null)
            holder.imageView.setImageResource(imageArray.getResourceId(position, 0));
        else
            holder.imageView.setImageURI(Uri.parse(imagePaths.get(position)));
        return convertView;
    }

    private class ViewHolder {

        ImageView imageView;
    }
}
