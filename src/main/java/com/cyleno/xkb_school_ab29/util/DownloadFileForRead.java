/*
 * Downloads a URL to a local file on a background thread while a non-cancelable horizontal
 * progress dialog tracks it, then opens the file with an ACTION_VIEW intent or shows a failure
 * toast. downFile creates the dialog and starts the worker. download sends percentages and the
 * final result back through a main-looper Handler, because the dialog, toasts and startActivity
 * must run on the main thread. Each downFile call replaces the dialog field, so overlapping
 * downloads all update whichever dialog was created last.
 */
package com.cyleno.xkb_school_ab29.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @类描述：下载文件（显示进度），完成后打开（apk 即安装）
 */
public class DownloadFileForRead {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;

    public DownloadFileForRead(Context context) {
        this.context = context;
    }

    /** flag：调用方只传 false，未使用 */
    public void downFile(final String url, final String filePath, boolean flag) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载，请稍候…");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = download(url, new File(filePath));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissal is skipped when the hosting Activity is already finishing; the
                        // success or failure branch below still runs either way.
                        if (progressDialog.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                            progressDialog.dismiss();
                        }
                        if (success) {
                            openFile(new File(filePath));
                        } else {
                            Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean download(String url, File file) {
        HttpURLConnection conn = null;
        try {
            File dir = file.getParentFile();
            // Creates missing parent directories so FileOutputStream can create the file.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status other than 200 counts as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            final int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            int done = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                // Content length is -1 when the server does not send it, and then no progress is
                // posted. With 8192 of 32768 bytes done the dialog shows 25. The long
                // multiplication keeps done*100 from overflowing int for files above about 21 MB.
                if (total > 0) {
                    final int percent = (int) (done * 100L / total);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setProgress(percent);
                        }
                    });
                }
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            HhxhLog.e("download fail: " + e);
            // The partial file is removed so a failed download leaves nothing behind to open.
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only a .apk suffix, in any letter case, gets the package-archive type, which leads to
        // the installer; other files use a wildcard type.
        String type = file.getName().toLowerCase().endsWith(".apk") ? "application/vnd.android.package-archive" : "*/*";
        intent.setDataAndType(Uri.fromFile(file), type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "下载完成：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }
}
