// Stand-in for the WebView of the com.tencent.smtt.sdk browser engine: the system android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This extends the system WebView here. The SDK's WebView is its own view.
 */
public class WebView extends android.webkit.WebView {
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
