// Stand-in for the WebViewClient of the com.tencent.smtt.sdk browser engine: the android.webkit one.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {
}
