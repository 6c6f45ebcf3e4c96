// Stand-in for the shared media fields of the Weibo share SDK's message objects.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;

    /**
     * The bitmap is dropped here. The SDK keeps it as thumbnail bytes.
     */
    public void setThumbImage(Bitmap bitmap) {
    }
}
