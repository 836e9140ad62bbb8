/*
 * Stand-in for ZBarView of the BGAQRCode ZBar module (cn.bingoogolapple.qrcode.zbar, not on Maven
 * Central; its base QRCodeView comes from bga-qrcodecore, which is): the camera scan view that
 * reads codes with the ZBar decoder. This build has no ZBar decoder, so processData decodes
 * nothing and answers null, as for a frame with no code in it.
 */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {
    public ZBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ZBarView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public String processData(byte[] data, int width, int height, boolean isRetry) {
        return null;
    }
}
