// Stand-in for the image part of a Weibo share message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    /**
     * The bitmap is dropped here. The SDK keeps its bytes as the image data.
     */
    public void setImageObject(Bitmap bitmap) {
    }
}
