/*
 * Shrinks a bitmap in two stages. It first JPEG-encodes the bitmap into memory, and encodes again
 * at quality 50 when the result passes 1024 KB. It then decodes that buffer twice: once for bounds
 * only, to work out a whole-number sample factor from the longer side against the target size, and
 * once for real with that factor and RGB_565 pixels.
 */
package com.elladex.cip.users.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapCompressor {

    /***
     * 图片的大小压缩
     */
    public Bitmap compressBitmap(Bitmap bitmap, float targetWidth, float targetHeight) {
        // 前期压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division is used here. A 1,500,000-byte encode is 1464 KB, which is over the
        // limit, so it is re-encoded. A 1,048,576-byte encode is exactly 1024 KB, so it is kept at
        // quality 100.
        if (baos.toByteArray().length / 1024>1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 以质量50压缩，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 只读取图片尺寸，此时把options.inJustDecodeBounds 设为true
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds set, BitmapFactory fills only outWidth and outHeight and returns
        // null, so bitmap stays null until the second decode. That pass reads isBm to the end,
        // which is why the full decode below wraps the same bytes in a new stream.
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int inSampleSize = 1; // 默认像素压缩比例为1，不缩放
        if (w > h && w > targetWidth) {// 如果宽度大的话根据宽度固定大小缩放
            // The cast truncates the ratio. For w 3000, h 2000 and targetWidth 1080, 3000/1080 is
            // 2.77, so the factor is 2. Square and portrait images take the height branch instead.
            inSampleSize = (int) (w / targetWidth);
        } else if (w <= h && h > targetHeight) {// 如果高度高的话根据高度固定大小缩放
            inSampleSize = (int) (newOpts.outHeight / targetHeight);
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        newOpts.inSampleSize = inSampleSize;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null,
                newOpts);
        return bitmap;
    }

}
