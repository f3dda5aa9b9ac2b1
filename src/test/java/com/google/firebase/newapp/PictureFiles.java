package com.google.firebase.newapp;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part for picked pictures: Robolectric's MediaStore answers every URI with a fixed
 * 100x100 bitmap, where a device decodes the picture that the URI names. This reads it for real.
 */
@Implements(MediaStore.Images.Media.class)
public class PictureFiles {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
