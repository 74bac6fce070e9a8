/*
 * Fetches one image over the network in doInBackground, then sets the decoded bitmap on the given
 * view in onPostExecute on the main thread. Only the first execute argument is used.
 */
package ru.renrizo.driver.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import ru.renrizo.common.utils.LogUtil;

/**
 * Loads the image at an absolute URL and shows it in the given view.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    private ImageView imageView;

    public DownloadImageTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        try {
            // params[0] must be an absolute URL with a scheme, because new URL rejects relative
            // strings.
            InputStream in = new URL(params[0]).openStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception ex) {
            // On any failure, including an undecodable body, the bitmap stays null.
            LogUtil.log("Problem on download image task", ex);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap clears the view's current image.
        imageView.setImageBitmap(bitmap);
    }
}
