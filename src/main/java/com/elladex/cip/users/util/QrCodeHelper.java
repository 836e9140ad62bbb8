/*
 * Builds a signed code string and renders strings as QR bitmaps with the launcher icon drawn in
 * the centre. loadImage looks the string up in a static LruCache; on a miss it encodes a 400x400
 * code on an IO thread, then caches it under that string and shows it on the ImageView from the
 * main thread. The launcher icon is decoded once in the static initializer and kept in the same
 * cache under "icon". currentBitmap is a static scratch field shared by every call.
 */
package com.elladex.cip.users.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.elladex.cip.users.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ralmebex.App;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class QrCodeHelper {
    private static Bitmap currentBitmap;

    private static LruCache<String, Bitmap> bitmapCache = new LruCache<>(3 * 1024 * 1024);

    static {
        // The icon shares the cache with QR codes and can be evicted like them; loadImage then
        // passes a null logo and createQrCode draws no logo.
        bitmapCache.put("icon", BitmapFactory.decodeResource(App.getResources2(), R.mipmap.ic_launcher));
    }

    /**
     * Builds "APP" + two-digit lengths of the three parts + uuid + adjusted value + its hash.
     */
    public static String buildSignedCode(String uuid, long kvalue, long tvalue1, long tvalue2, String secret) {

        // Example: kvalue 100, tvalue1 30 and tvalue2 50 give 100 + 50 - 30 = 120.
        long kvalue_modify = kvalue + tvalue2 - tvalue1;
        String value1 = "" + kvalue_modify;
        String arg1 = uuid + kvalue_modify + secret;
        String value2 = CryptoUtil.md5Upper8(arg1);
        int len1 = uuid.length();
        int len2 = value1.length();
        int len3 = value2.length();
        String len1Str, len2Str, len3Str;
        len1Str = "" + len1;
        len2Str = "" + len2;
        len3Str = "" + len3;
        // Each part must be under 100 characters for its length to stay two digits; only
        // single-digit lengths get the leading zero.
        if (len1 < 10) {
            len1Str = "0" + len1Str;
        }
        if (len2 < 10) {
            len2Str = "0" + len2Str;
        }
        if (len3 < 10) {
            len3Str = "0" + len3Str;
        }

        // Example: uuid "ab12", value1 "120" and an 8-character hash give "APP" + "04" + "03" +
        // "08" + "ab12" + "120" + the hash.
        String code = "APP" + len1Str + len2Str + len3Str + uuid + value1 + value2;
        return code;
    }

    /**
     * Draws the logo, scaled to a fifth of the code's width, in the centre of the QR code.
     */
    private static Bitmap overlayLogo(Bitmap bititem, Bitmap moon) {
        if (bititem == null) {
            return null;
        }

        if (moon == null) {
            return bititem;
        }

        int bititem_W = bititem.getWidth();
        int bititem_h = bititem.getHeight();
        int moon_W = moon.getWidth();
        int moon_h = moon.getHeight();

        if (bititem_W == 0 || bititem_h == 0) {
            return null;
        }

        if (moon_W == 0 || moon_h == 0) {
            return bititem;
        }

        // Makes the logo one fifth of the code's width: a 400-wide code and a 200-wide icon give
        // 80 / 200 = 0.4; the height uses the same factor, so the aspect ratio is kept.
        float scaleWidth = ((float) bititem_W * 1 / 5) / moon_W;
        float scaleHeight = scaleWidth;

        Bitmap newMap = Bitmap.createBitmap(bititem_W, bititem_h, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newMap);
            canvas.drawBitmap(bititem, 0, 0, null);
            // Scaling about the bitmap's centre and then drawing the logo at its centred, unscaled
            // position leaves the scaled logo centred.
            canvas.scale(scaleWidth, scaleHeight, bititem_W / 2, bititem_h / 2);
            canvas.drawBitmap(moon, (bititem_W - moon_W) / 2, (bititem_h - moon_h) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            newMap = null;
            e.getStackTrace();
        }

        return newMap;
    }

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logoBmp) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets the code still decode while the logo covers its centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//容错率最高
            hints.put(EncodeHintType.MARGIN, 2);

            // QRCodeWriter scales the modules to the requested size, so each pixel below reads one
            // matrix cell: opaque black when set, opaque white when clear.
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            // RGB_565 has no alpha; overlayLogo returns a new ARGB_8888 bitmap instead of drawing
            // on this one.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (logoBmp != null) {
                bitmap = overlayLogo(bitmap, logoBmp);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static Subscription loadImage(final ImageView imageView, final String url) {
        if (url == null || url.equals("")) {
            // Empty or null input skips the cache; createQrCode then returns null and the filter
            // drops it, so the view is left unchanged.
            currentBitmap = null;
        } else {
            currentBitmap = bitmapCache.get(url);
        }
        if (null != currentBitmap) {
            imageView.setImageBitmap(currentBitmap);
            // A cache hit sets the bitmap synchronously and returns null, so callers must handle a
            // null Subscription.
            return null;
        } else {
            return Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    Bitmap qr = createQrCode(url, 400, 400, bitmapCache.get("icon"));
                    subscriber.onNext(qr);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<Bitmap, Boolean>() {
                        @Override
                        public Boolean call(Bitmap bitmap) {
                            return bitmap != null;
                        }
                    })
                    .doOnNext(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            // Runs on the main thread after the filter, so only non-null bitmaps
                            // are cached under url and shown.
                            bitmapCache.put(url, bitmap);
                            imageView.setImageBitmap(bitmap);
                        }
                    })
                    .subscribe();
        }
    }
}
