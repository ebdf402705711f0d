/*
 * Pager adapter with one ImageView page per URL in the list. Each page starts its own background
 * download when instantiated and sets the decoded bitmap on the main thread, leaving the page
 * blank when fetching or decoding fails.
 */
package com.garnotia.machineliker.Ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * One page a URL. Each page's image is fetched off the main thread and set once it arrives; a URL
 * that fails leaves its page empty.
 */
public class SlideImageAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> imageUrls;

    public SlideImageAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView);
        // Nothing is cached: every instantiation, including revisiting a destroyed page, builds a
        // new view and downloads the image again.
        new ImageLoadTask(imageView).execute(imageUrls.get(position));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view is its own key object, as isViewFromObject expects.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    static class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        private final ImageView imageView;

        ImageLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                // Only the first URL argument is used. Any exception, from a malformed URL to a
                // network error, yields null.
                InputStream inputStream = new URL(urls[0]).openConnection().getInputStream();
                try {
                    // decodeStream returns null for data it cannot decode, which onPostExecute
                    // treats like a failed download. The stream is closed in every case.
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) imageView.setImageBitmap(bitmap);
        }
    }
}
