// Stand-in for the WebChromeClient of the com.tencent.smtt.sdk browser engine: the android.webkit one.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
