package com.norralix.android.shop.productdetails.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.norralix.android.R;
import com.norralix.android.shop.productdetails.carousel.SFImageCarousel;
import com.shop.app.databinding.ZoomImageItemBinding;
import com.shop.app.images.decoder.CustomRegionDecoder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom {@link SFImageCarousel} which uses the {@link ZoomImageItemBinding} layout.
 */
public class ZoomImageCarousel extends SFImageCarousel {

    public ZoomImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty so nothing from SFImageCarousel's initPager runs for this view; pages come only
     * from an adapter set through setImageUrls.
     */
    @Override
    public void initPager() {
        //We don't need any of this for this view so do nothing here
    }

    /**
     * Each call replaces the whole adapter. The list is kept by reference, so if it is changed
     * later, notifyDataSetChanged must be called.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        setAdapter(new ImageAdapter(imageUrls));
    }

    /**
     * An Image Adapter class which displays the given list of image URLs in a ViewPager
     */
    public class ImageAdapter extends PagerAdapter {

        /**
         * The constructor always overwrites this empty list, so a null argument leaves it null;
         * getCount treats null as zero pages.
         */
        public List<String> imageUrls = new ArrayList<>();

        public ImageAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            /**
             * Create the view which will hold the image and progress view
             * using the {@link ZoomImageItemBinding} */
            final ZoomImageItemBinding imageItem =
                    DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                            R.layout.zoom_image_item_layout, container, false);

            // Hidden only in onReady below; none of the other callbacks touch it.
            imageItem.progressView.show(); //show progress bar while we wait for image to load

            //Load the zoomed image using Picasso, the SubSamplingScaleImageView library and custom BitmapDecoderFactory and RegionDecoderFactory
            Picasso picasso = Picasso.with(imageItem.subsamplingImageView.getContext());
            imageItem.subsamplingImageView.setDebug(false);
            imageItem.subsamplingImageView.setBitmapDecoderFactory(new ZoomBitmapDecoderFactory(this, position, picasso));
            imageItem.subsamplingImageView.setRegionDecoderFactory(CustomRegionDecoder::new);

            //Listen for when the image is ready to be shown
            imageItem.subsamplingImageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() { imageItem.progressView.hide(); } //hide our progress bar

                @Override
                public void onImageLoaded() {}

                @Override
                public void onPreviewLoadError(Exception e) {}

                @Override
                public void onImageLoadError(Exception e) {}

                @Override
                public void onTileLoadError(Exception e) {}

                @Override
                public void onPreviewReleased() {}
            });

            //pass the image URL into the image view
            imageItem.subsamplingImageView.setImage(ImageSource.uri(imageUrls.get(position)));

            //Set the zoom factors
            imageItem.subsamplingImageView.setDoubleTapZoomScale(3.5f);
            // The maximum scale equals the double-tap scale, so one double tap goes straight to
            // the 3.5x limit.
            imageItem.subsamplingImageView.setMaxScale(3.5f);

            // The returned root is the page key, which isViewFromObject matches by identity.
            container.addView(imageItem.getRoot(), 0); //add the view to the carousel, positioned at 0 and return it
            return imageItem.getRoot();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison holds because instantiateItem returns the page view itself as
            // its key.
            return view == o;
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires zoom_image_item_layout's root to be a FrameLayout. Any other root
            // type throws ClassCastException here.
            container.removeView((FrameLayout) object); //removed the view at the given position
        }
    }
}
