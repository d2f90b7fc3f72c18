package com.ixvoro.you;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's gallery: the media store as a device's pickers leave it, each item's file path in
 * the DATA column; it also takes the images that MediaStore.Images.Media.insertImage writes.
 * Set up with Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY).
 */
public class Gallery extends ContentProvider {
    private final Map<Uri, File> files = new HashMap<>();

    /** Puts the file in a collection (a pick intent's data); returns its Uri, as a picker does. */
    public Uri add(Uri collection, File file) {
        // Ids count from 1 across all collections: the first add gives .../1, the second .../2,
        // whatever collection each names. Adding one file twice gives two Uris.
        Uri uri = ContentUris.withAppendedId(collection, files.size() + 1);
        files.put(uri, file);
        return uri;
    }

    /** Writes a photo of width x height to the file, as PNG, for a pick to answer with. */
    public static File photo(File file, int width, int height) throws IOException {
        // Creates missing parent directories, which the FileOutputStream below cannot do.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public File file(Uri uri) {
        return files.get(uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
        // Always one DATA row, whatever the projection or selection; the Uri must come from add or
        // insert.
        cursor.addRow(new Object[] {file(uri).getPath()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Named from the count before add, so the first insert is inserted0.jpg under id 1; the
        // file exists only once it is opened for writing.
        return add(uri, new File(getContext().getCacheDir(), "inserted" + files.size() + ".jpg"));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Mode "w" parses to flags that include create, so a write to a freshly inserted Uri makes
        // its file.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
