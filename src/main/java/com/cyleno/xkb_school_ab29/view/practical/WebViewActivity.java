/*
 * Loads the page named by the "url" extra into a Tencent SDK WebView with JavaScript on, and
 * exposes a JsInteration object to page scripts under the name "Android". It also copies
 * sectionId, catId, questionType and type from the Intent; both ints default to 1.
 */
package com.cyleno.xkb_school_ab29.view.practical;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewActivity extends BaseActivity {

    private WebView mWebView;
    private String mIntentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mWebView = (WebView) findViewById(R.id.wb_main);
        mIntentUrl = getIntent().getStringExtra("url");
        sectionId = getIntent().getStringExtra("sectionId");
        catId = getIntent().getStringExtra("catId");
        questionType = getIntent().getIntExtra("questionType",1);
        type = getIntent().getIntExtra("type",1);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JsInteration(),"Android");
        // A plain client keeps link loads inside this view.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(mIntentUrl);

        HhxhLog.e("===" + mIntentUrl);
    }

    // 所有JS调用的Android方法
    public class JsInteration {
        /**
         * Only annotated methods can be called from page script; back() hands the caller a fixed
         * string.
         */
        @JavascriptInterface
        public String back() {
            return "我是java里的方法返回值";
        }
    }
}
