/*
 * Stand-in for the device's media store (Robolectric's own refuses the _data column): answers
 * every query with the paths in PATHS, in the _data column. Register it for MediaStore.AUTHORITY
 * with Robolectric.setupContentProvider. A test that holds PATHS' lock holds every query back.
 */
package com.zalrezo.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    public static final List<String> PATHS = new ArrayList<String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Ignores selection and sort order, unlike the real media store; returns all PATHS.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        synchronized (PATHS) {
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
