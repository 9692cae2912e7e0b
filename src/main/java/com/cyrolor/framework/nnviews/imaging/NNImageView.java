/*
 * Extends ImageView with URL loading through Picasso. Each constructor creates an ImageLoader
 * bound to the view, and its holder keeps the Picasso instance, the pending request, an optional
 * listener and the target view. setImageUrl calls load and then fetch: load builds a request for
 * the URL, and fetch starts it into the holder's image view.
 */
package com.cyrolor.framework.nnviews.imaging;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyrolor.framework.nnviews.ViewAttributes;
import com.cyrolor.framework.nnviews.loading.ImageRequestCallback;
import com.cyrolor.framework.nnviews.loading.ImageRequestHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class NNImageView extends ImageView {

    public interface ImageDownloadListener {
        void onImageDownloaded();
        void onImageDownloadFailed();
    }

    public ImageLoader imageLoader;
    public static final int DEFAULT_STATE = 0;

    public NNImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public NNImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, ViewAttributes.IMAGE_VIEW);
            a.getBoolean(0, false);

            a.recycle();
        }
        imageLoader = new ImageLoader(this);
    }

    /**
     * Load image from url.
     *
     * @param url : url to load image
     */
    public void setImageUrl(String url) {
        // A null or empty URL, or a missing loader, is ignored and the current image stays.
        if (imageLoader != null && !TextUtils.isEmpty(url)) {
            imageLoader.load(url).fetch();
        }
    }

    public static class ImageLoader {
        public ImageRequestHolder holder;
        public NNImageView view;

        public ImageLoader(NNImageView view) {
            this.view = view;
            holder = new ImageRequestHolder(view);
        }

        public ImageLoader load(String url) {
            // An empty URL leaves any earlier requestCreator in place, so a later fetch would
            // start that earlier request again.
            if (!TextUtils.isEmpty(url)) {
                Picasso picasso = holder.picasso;
                // holder.picasso must be set before loading; otherwise ExceptionInInitializerError
                // is thrown.
                if (picasso == null) {
                    throw new ExceptionInInitializerError("A Picasso instance has not been initialised");
                }
                holder.requestCreator = picasso.load(url);
            }
            return this;
        }

        public ImageLoader fetch() {
            RequestCreator request = holder.requestCreator;
            if (request != null) {
                // Without a listener the request runs with no callback. With one, an
                // ImageRequestCallback built from the whole holder is passed.
                if (holder.listener == null) {
                    request.into(holder.imageView, null);
                } else {
                    request.into(holder.imageView, new ImageRequestCallback(holder));
                }
            }
            return this;
        }
    }
}
