// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode.zbar.ZBarView), which no registry serves.
// Written from this project's callers; not the library's code. Decoding is done with zxing, not ZBar.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
