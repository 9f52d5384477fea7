/*
 * Decodes a bitmap from an asset file by name, returning null when the asset cannot be opened or
 * decoded.
 */
package com.lib.master.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ResApkUtil {
    public static Bitmap getBitmapFromAssets(Context ctx, String fileName) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = ctx.getAssets().open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
        }
        return bitmap;
    }
}
