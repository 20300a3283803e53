/*
 * Loads a bitmap off the UI thread, either by decoding a Base64 data URI or by fetching an HTTP
 * URL, and hands it to a CCAImageView. The constructor fixes the mode from the source's prefix,
 * and doInBackground decodes from the stored source. onPostExecute sets the image only if the task
 * was not cancelled, the view is still reachable and decoding produced a bitmap.
 */
package com.solretix.shared.cs.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import com.solretix.shared.cs.userinterfaces.uielements.CCAImageView;
import com.solretix.shared.cs.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

  private final String tag = ImageDownloader.class.getSimpleName();
  private final Logger logger = Logger.getInstance();
  private final boolean remote;

  /**
   * A weak reference does not keep the view from being garbage collected while the download runs.
   */
  private final WeakReference<CCAImageView> viewRef;
  private final String source;

  public ImageDownloader(CCAImageView imageView, String source) {

    this.viewRef = new WeakReference<>(imageView);
    this.source = source;
    remote = source.substring(0, 4).toLowerCase().equals("http");
  }

  private Bitmap loadBitmap() {

    Bitmap bm = null;
    InputStream in = null;
    HttpURLConnection urlConnection = null;

    try {

      if (!remote) {

        // Data URI: decode the Base64 payload after the comma
        String encodedImage = source.substring(source.indexOf(",") + 1);
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        bm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

      } else {
        URL url = new URL(source);
        urlConnection = (HttpURLConnection) url.openConnection();
        int responseCode = urlConnection.getResponseCode();
        // Any status other than 200 leaves the result null.
        if (responseCode == HttpURLConnection.HTTP_OK) {

          in = urlConnection.getInputStream();
          if (null != in) {
            bm = BitmapFactory.decodeStream(in);
          }
        }
      }
    } catch(Exception e) {
      logger.logError(tag, "URLCONNECTIONERROR " + e.toString());
      if(null != urlConnection) {
        urlConnection.disconnect();
      }
      logger.log("ImageDownloader", "Error downloading image from " + source);
    } finally {
      if(null != urlConnection) {
        urlConnection.disconnect();
      }
      if(null != in) {
        try {
          in.close();
        } catch(IOException e) {
          e.printStackTrace();
        }
      }
    }

    // Null on any failure, which onPostExecute skips.
    return bm;
  }

  @Override
  protected Bitmap doInBackground(String... urls) {
    // The arguments are ignored.
    return loadBitmap();
  }

  @Override
  protected void onPostExecute(Bitmap bitmap) {

    if(isCancelled()) {
      bitmap = null;
    }
    if(null != this.viewRef) {
      CCAImageView view = this.viewRef.get();
      if((null != view) && (null != bitmap)) {
        view.setCCAImageBitmap(bitmap);
        view.setAdjustViewBounds(true);
      }
    }
  }
}
