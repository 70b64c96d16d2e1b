/*
 * Runs on the thread started by startDownload: fetches downloadUrl with a GET, reports the content
 * length with code 4, removes any earlier file at apkPath, and copies the body in 1 KB chunks,
 * posting progress (1) after each read and completion (2) at end of stream. Cancelling ends the
 * loop after the current chunk without sending 2. A malformed URL and any other IOException each
 * post code 3 with its own error text.
 */
package com.common.hna.network;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class DownloadRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            HttpClient defaultHttpClient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(this.downloader.downloadUrl);
            HttpResponse httpResponse = defaultHttpClient.execute(httpget);
            HttpEntity httpEntity = httpResponse.getEntity();
            // The entity reports -1 when the server sends no length, and DownloadHandler then uses
            // that as the dialog maximum.
            this.downloader.totalBytes = httpEntity.getContentLength();
            this.downloader.handler.sendEmptyMessage(4);
            InputStream inputStream = httpEntity.getContent();
            String folderPath = this.downloader.cacheDir;
            File file = new File(folderPath);
            if (!file.exists()) {
                file.mkdir();
            }
            String apkPath = this.downloader.apkPath;
            File apkFile = new File(apkPath);
            if (apkFile.isFile() && apkFile.exists()) {
                apkFile.delete();
            }
            File apkFile2 = new File(apkPath);
            FileOutputStream fileOutputStream = new FileOutputStream(apkFile2);
            byte[] buffer = new byte[1024];
            // offset never changes, so each write copies from the start of the buffer.
            int offset = 0;

            this.downloader.downloadedBytes = 0;

            while (true) {
                int readCount = inputStream.read(buffer);
                this.downloader.downloadedBytes = this.downloader.downloadedBytes
                        + readCount;
                this.downloader.handler.sendEmptyMessage(1);
                // Only the end-of-stream read sends 2, which launches the installer; a cancelled
                // download never reaches it.
                if (readCount <= 0) {
                    this.downloader.handler.sendEmptyMessage(2);
                    break;
                }
                fileOutputStream.write(buffer, offset, readCount);
                // The flag is read after each write, so a cancel stops within one more 1 KB chunk
                // and the partial file stays on disk.
                if (this.downloader.cancelled) {
                    break;
                }
            }
            fileOutputStream.close();
            inputStream.close();
        } catch (MalformedURLException e) {
            Message handlerMsg = this.downloader.handler.obtainMessage(3);
            handlerMsg.obj = "下载地址出错";
            handlerMsg.sendToTarget();
        } catch (IOException e) {
            Message handlerMsg = this.downloader.handler.obtainMessage(3);
            handlerMsg.obj = "主机名不识别";
            handlerMsg.sendToTarget();
        }

    }

    final ApkDownloader downloader;

    DownloadRunnable(ApkDownloader apkDownloader) {
        this.downloader = apkDownloader;
    }
}
