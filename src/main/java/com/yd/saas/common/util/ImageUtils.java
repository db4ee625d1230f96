/*
 * Bitmap helpers for ad marks. One loads a picture from the APK's assets, and the other draws a
 * text label into a new bitmap sized to fit it. Both return null rather than throwing when their
 * input is missing or unusable.
 */
package com.yd.saas.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.InputStream;

public class ImageUtils {

    /**
     * Decodes an image from the app's assets; null when the file is missing or not an image.
     */
    public static Bitmap getAssetsBitmap(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        // try-with-resources closes the asset stream. A missing file throws and is caught, and
        // decodeStream gives null for data that is not an image.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws the text as a small ad mark: white text on a translucent dark rounded box.
     */
    public static Bitmap textToAdLogo(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(24);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int padding = 6;
        // Sizes are raw pixels, not dp: text at 24 px plus 6 px of padding on each side. For
        // example, a text measuring 47.3 px gives a width of 48 + 12 = 60.
        int width = (int) Math.ceil(paint.measureText(text)) + padding * 2;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + padding * 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(0x66000000);
        canvas.drawRoundRect(new RectF(0, 0, width, height), padding, padding, background);
        // The baseline sits at the padding minus the negative ascent, which puts the top of the
        // text 6 px below the box edge. The corner radius reuses the padding.
        canvas.drawText(text, padding, padding - metrics.ascent, paint);
        return bitmap;
    }
}
