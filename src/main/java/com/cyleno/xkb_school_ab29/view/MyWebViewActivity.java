/*
 * Shows a web page in a WebView: the intent's "title" extra heads the screen, or the app name when
 * it is empty, a right-hand title button starts sharing, and the "uri" extra is loaded when it is
 * not empty.
 */
package com.cyleno.xkb_school_ab29.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.util.StringUtil;

/**
 * 网页浏览：加载 uri，标题取 title，右上角分享（setShareTo 读取同一组 extras）
 */
public class MyWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_webview);

        String title = getIntent().getStringExtra("title");
        initTitle(StringUtil.isEmpty(title) ? getString(R.string.app_name) : title);
        titleRightText.setText(getString(R.string.web_share));
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShareTo();
            }
        });

        WebView webView = (WebView) findViewById(R.id.myWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String uri = getIntent().getStringExtra("uri");
        // With no uri, nothing is loaded and the WebView stays blank.
        if (!StringUtil.isEmpty(uri)) {
            webView.loadUrl(uri);
        }
    }
}
