/*
 * Shows a title and an HTML body in a Holo-light AlertDialog, rendering the body in a WebView.
 * onCreate fills the views from the constructor arguments, scales inline images to the view width,
 * and loads the HTML against a fixed https base URL so that relative references resolve there. The
 * close button only forwards to the registered OnButtonClickListener, so dismissing is left to
 * that listener.
 */
package com.cyleno.xkb_school_ab29.view.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;

public class CaseAnalyseInfoDialog extends AlertDialog {
    WebView tvInfoDetail;
    TextView tvInfoTittle;
    Button btnClose;
    LinearLayout ll_info_detail;

    private Context mContext;

    private String mTitle;
    private String content;
    private String pName = "1.jpg";
    private OnButtonClickListener onButtonClickListener;

    /**
     * The content is only read in onCreate, where contains is called on it, so it must be
     * non-null.
     */
    public CaseAnalyseInfoDialog(Context context, String title, String content) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        this.mContext = context;
        this.mTitle = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pw_case_analyse_info);

        tvInfoTittle = (TextView) findViewById(R.id.tv_info_tittle);
        tvInfoDetail = (WebView) findViewById(R.id.tv_info_detail);
        btnClose = (Button) findViewById(R.id.btn_close);
        ll_info_detail = (LinearLayout) findViewById(R.id.ll_info_detail);

        // An empty or null title shows as "--".
        if (TextUtils.isEmpty(mTitle)) {
            tvInfoTittle.setText("--");
        } else {
            tvInfoTittle.setText(mTitle);
        }
        // Every "<img" gets an inline style so that wide images shrink to the view width with
        // their aspect ratio kept. For example, "<img src=a.png>" becomes "<img
        // style=max-width:100%;height:auto src=a.png>".
        if (content.contains("<img")) {
            content = content.replaceAll("<img",
                    "<img style=max-width:100%;height:auto");
        }

        tvInfoDetail.loadDataWithBaseURL(
                "https://www.school-site.example/",
                content, "text/html", "utf-8", null);
        // 让WebView背景透明
        tvInfoDetail.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = tvInfoDetail.getSettings();
        webSettings.setBlockNetworkImage(false);   // 允许加载网络图片
        // Compatibility mode lets the page, based on an https URL, still load some http resources
        // such as images.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //在 5.0 才需要设置
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        tvInfoDetail.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书无效时不加载
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onClose();
                }
            }
        });

    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onClose();
    }

}
