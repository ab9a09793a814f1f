/*
 * A fake media store for tests. register installs it under MediaStore's authority with an empty
 * static list, and add writes a drawable as a PNG and appends it. query builds rows from that list
 * on each call, filling only the _id, _data, width and height columns the caller asks for. Writes
 * through insert, delete and update change nothing.
 */
package com.norvefen.wpfp183;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's media store in tests: image files the test makes, served as
 * MediaStore rows (_id, _data, width, height) under MediaStore's authority.
 */
public class DeviceImages extends ContentProvider {

    private static final List<File> files = new ArrayList<>();

    /**
     * Registers the provider with no images; add them with {@link #add}.
     */
    public static void register() {
        // files is static, so clearing it keeps images from an earlier test out of this test's
        // rows.
        files.clear();
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes a picture (a bundled drawable) into folder/name and lists it; returns its row's uri.
     */
    public static Uri add(File folder, String name, int drawable) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable)
                .compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        files.add(file);
        // Ids are 1-based list positions: the third file added gets id 3, which query maps back to
        // files.get(2).
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int id = 1; id <= files.size(); id++) {
            // A uri ending in digits selects that one row; any other uri, such as the collection
            // uri, returns every file.
            if (uri.getLastPathSegment().matches("\\d+") && ContentUris.parseId(uri) != id) {
                continue;
            }
            // Each query decodes the file again to report its width and height.
            Bitmap bitmap = BitmapFactory.decodeFile(files.get(id - 1).getPath());
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    case MediaStore.Images.Media._ID: row[c] = id; break;
                    case MediaStore.Images.Media.DATA: row[c] = files.get(id - 1).getPath(); break;
                    case MediaStore.Images.Media.WIDTH: row[c] = bitmap.getWidth(); break;
                    case MediaStore.Images.Media.HEIGHT: row[c] = bitmap.getHeight(); break;
                    // Columns other than the four known ones stay null in the row.
                    default: break;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
