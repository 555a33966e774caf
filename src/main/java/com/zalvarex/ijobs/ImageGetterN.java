/*
 * Supplies images for Html rendering by treating each image source as Base64-encoded image bytes
 * and wrapping the decoded bitmap in a drawable.
 */
package com.zalvarex.ijobs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;

class ImageGetterN implements Html.ImageGetter {

    Context context;

    public ImageGetterN(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        byte[] encodeByte;
        try {
            // Text that is not valid Base64 makes decode throw IllegalArgumentException, and null
            // is returned instead of a drawable.
            encodeByte = Base64.decode(source, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        Drawable d = new BitmapDrawable(bitmap);
        // A new drawable has empty bounds and would take no space, so it is sized here to the
        // bitmap's intrinsic dimensions.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
