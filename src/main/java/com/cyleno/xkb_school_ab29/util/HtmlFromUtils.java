/*
 * Renders HTML into a TextView in two passes. The text is set at once without images, and if the
 * HTML contains an img tag a worker thread parses it again with an image getter that downloads
 * each picture. The second result replaces the text on the UI thread unless the Activity is
 * finishing. loadDrawable blocks on the network, which is why it runs only from that worker.
 */
package com.cyleno.xkb_school_ab29.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlFromUtils {

    /**
     * 把 html 显示到 textView。文字立即显示；含 &lt;img&gt; 时在子线程下载图片（宽度不超过 maxWidth），
     * 完成后在主线程重新设置。
     */
    public static void setTextFromHtml(final Activity activity, final int maxWidth, final TextView textView, final String html) {
        // Null HTML clears the view rather than leaving stale text.
        if (html == null) {
            textView.setText("");
            return;
        }
        textView.setText(Html.fromHtml(html));
        // The check is a plain substring match, so only markup containing <img starts the second
        // pass.
        if (!html.contains("<img")) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spanned spanned = Html.fromHtml(html, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        return loadDrawable(activity, source, maxWidth);
                    }
                }, null);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            textView.setText(spanned);
                        }
                    }
                });
            }
        }).start();
    }

    private static Drawable loadDrawable(Activity activity, String source, int maxWidth) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Only wider images are scaled, and they keep their aspect ratio: 1000x500 with
            // maxWidth 400 becomes 400x200. A maxWidth of zero or less keeps the original size.
            if (maxWidth > 0 && width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            // Bounds must be set, because a Drawable with empty bounds draws nothing in the span.
            drawable.setBounds(0, 0, width, height);
            return drawable;
        } catch (Exception e) {
            HhxhLog.e("load html image fail: " + source);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
