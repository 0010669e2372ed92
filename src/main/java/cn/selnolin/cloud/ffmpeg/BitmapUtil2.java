/*
 * Decodes an image file into a Bitmap scaled down toward a requested size to limit memory use.
 * decodeSampledBitmapFromFile reads only the image bounds first, hands them to
 * calculateInSampleSize, then decodes the pixels with the resulting sample factor.
 */
package cn.selnolin.cloud.ffmpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil2 {
    public static void checkArgs(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int imgHeight = options.outHeight;
        int imgWidth = options.outWidth;
        String imgType = options.outMimeType;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within the requested size keep factor 1; reqWidth and reqHeight must be
        // positive for the ratios to be meaningful.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio is kept so neither side shrinks far below the request, e.g.
            // 4000x3000 against 1000x500 gives widthRatio 4 and heightRatio 6, so 4.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromFile(String imgPath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode again fills in only bounds and returns null.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgPath, options);
    }
}
