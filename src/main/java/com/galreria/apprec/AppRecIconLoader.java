/*
 * Makes sure the local icon and banner files named by a recommendation item exist, downloading any
 * missing one and recording the outcome in the item's iconReady and bannerReady flags.
 * ensureImages takes each image through the same steps: an existing file means ready; otherwise
 * downloadBytes fetches the URL, BitmapFactory checks that the bytes decode, and only then does
 * saveToFile write them to the item's path. downloadBytes reads through one scratch array from
 * getBuffer, which is allocated once and reused by every download on this loader. Failures are
 * reported through AppRecHelper and leave the flag false.
 */
package com.galreria.apprec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galreria.file.FileUtils;
import com.galreria.file.StreamUtils;
import com.galreria.util.StringUtils;

import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.apache.http.util.ByteArrayBuffer;

class AppRecIconLoader {
    private Context context;
    /**
     * Scratch read array, created lazily by getBuffer and shared by every downloadBytes call on
     * this loader.
     */
    private byte[] buffer;

    AppRecIconLoader(Context context) {
        this.context = context;
    }

    /**
     * Handles the icon, then the banner, each only when the item supports it and has a non-empty
     * local path; otherwise that flag keeps whatever value it had. An existing file counts as
     * ready without its content being checked.
     */
    public void ensureImages(AppRecItem item) {
        if (item.supportsIcon() && StringUtils.isNotEmpty(item.iconPath)) {
            File file = new File(item.iconPath);
            if (!file.exists()) {
                AppRecHelper.logInfo("icon file donot exits");
                // Cleared before any attempt, so every failure path below leaves the image marked
                // not ready.
                item.iconReady = false;
                if (StringUtils.isNotEmpty(item.iconUrl)) {
                    byte[] data = downloadBytes(item.iconUrl);
                    if (data != null) {
                        // The decoded bitmap only proves the bytes are a readable image and is
                        // then discarded; the raw downloaded bytes are what get saved.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (bitmap != null) {
                            item.iconReady = true;
                            saveToFile(file, data);
                            AppRecHelper.logInfo("icon get success");
                        } else {
                            AppRecHelper.reportDecodeError(context);
                            AppRecHelper.logInfo("icon decode error");
                        }
                    } else {
                        AppRecHelper.reportPicLoadError(context);
                        AppRecHelper.logInfo("icon get error");
                    }
                } else {
                    AppRecHelper.logInfo("iconUrl is empty");
                }
            } else {
                AppRecHelper.logInfo("icon file has exits");
                item.iconReady = true;
            }
        }
        if (item.supportsBanner() && StringUtils.isNotEmpty(item.bannerPath)) {
            File file = new File(item.bannerPath);
            if (!file.exists()) {
                AppRecHelper.logInfo("banner file donot exits");
                item.bannerReady = false;
                if (StringUtils.isNotEmpty(item.bannerUrl)) {
                    byte[] data = downloadBytes(item.bannerUrl);
                    if (data != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (bitmap != null) {
                            item.bannerReady = true;
                            saveToFile(file, data);
                            AppRecHelper.logInfo("banner get success");
                        } else {
                            AppRecHelper.reportDecodeError(context);
                            AppRecHelper.logInfo("banner decode error");
                        }
                    } else {
                        AppRecHelper.reportPicLoadError(context);
                        AppRecHelper.logInfo("banner get error");
                    }
                } else {
                    AppRecHelper.logInfo("bannerUrl is empty");
                }
            } else {
                AppRecHelper.logInfo("banner file has exits");
                item.bannerReady = true;
            }
        }
    }

    /**
     * Returns the body of a 200 response, unzipped when the server reports gzip encoding, or null
     * for any other status or error.
     */
    private byte[] downloadBytes(String url) {
        HttpURLConnection conn = null;
        InputStream iStream = null;
        ByteArrayBuffer buffer = null;
        int bytesRead = 0;
        byte[] data = getBuffer();
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            int response = conn.getResponseCode();
            if (response != HttpURLConnection.HTTP_OK) {
                return null;
            }
            iStream = conn.getInputStream();
            String contentEncoding = conn.getHeaderField("Content-Encoding");
            if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                iStream = new GZIPInputStream(iStream);
            }
            int contentLen = conn.getContentLength();
            // This only sets the buffer's starting capacity, which grows as needed: a 500-byte
            // body starts at 500, while an unknown (-1) or 20000-byte body starts at 8192.
            int initialBufferSize = (contentLen > 0 && contentLen < 8192) ? contentLen : 8192;
            buffer = new ByteArrayBuffer(initialBufferSize);
            int halfSize = data.length / 2;
            int readSize = 0;
            // Reads fill the scratch array and are flushed into the growing buffer once at least
            // half of it (4096 of 8192 bytes) is filled or the stream ends. For example, reads of
            // 3000 and then 2000 bytes flush 5000 and restart at offset 0. A read never asks for
            // more than the space left, so bytesRead stays within the array.
            while (readSize != -1) {
                readSize = iStream.read(data, bytesRead, data.length - bytesRead);
                if (readSize != -1) {
                    bytesRead += readSize;
                }
                if (readSize == -1 || bytesRead >= halfSize) {
                    buffer.append(data, 0, bytesRead);
                    bytesRead = 0;
                }
            }
        } catch (EOFException e) {
            e.printStackTrace();
            // A premature end of stream keeps what was read: the unflushed tail is appended, so
            // the partial body is still returned.
            if (bytesRead > 0 && buffer != null) {
                buffer.append(data, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed download returns nothing rather than the bytes read before the failure.
            buffer = null;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            StreamUtils.close(iStream);
        }
        // only the bytes actually read, not the whole backing array
        return buffer != null ? buffer.toByteArray() : null;
    }

    private void saveToFile(File file, byte[] data) {
        File parent = file.getParentFile();
        // Creates any missing directories so the write can land at the item's path.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        FileUtils.writeFile(file, data, 0, data.length);
    }

    public byte[] getBuffer() {
        if (buffer == null) {
            buffer = new byte[8192];
        }
        return buffer;
    }
}
