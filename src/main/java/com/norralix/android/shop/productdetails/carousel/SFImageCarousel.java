/*
 * ViewPager that shows product images, one page per image, backed by its own CarouselAdapter.
 * Callers pass image IDs to CarouselAdapter.loadImages, which builds thumbnail and full-size URLs
 * from AppSettings templates, prefetches the thumbnails through Picasso and refreshes the pager.
 * The adapter can also show a single preview page from singleImageUrl. Each page loads its
 * thumbnail through CarouselBitmapTarget, which also receives the full-size URL; without a
 * thumbnail, it loads the full-size image through CarouselImageTarget. While a load runs, the
 * target is kept on the ImageView's tag. Touches are ignored while the pager sits on its first
 * item with no child views.
 */
package com.norralix.android.shop.productdetails.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.lib.ui.util.ViewUtils;
import com.framework.core.app.AppHolder;
import com.framework.core.settings.AppSettings;
import com.retail.android.databinding.LayoutPdpImageBinding;
import lib.app.core.logging.ErrorLogger;
import com.retail.android.shop.productdetails.ImageLoadCallback;
import com.retail.android.shop.productdetails.carousel.CarouselBitmapTarget;
import com.retail.android.shop.productdetails.carousel.CarouselClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom SFImageCarousel for showing a list of images
 */
public class SFImageCarousel extends ViewPager {
    /**
     * Index of the first page; both touch handlers compare the current item against it.
     */
    public static final int INITIAL_INDEX = 0;

    public SFImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPager();
    }

    /**
     * Fetches and caches an image using the image ID
     * @param itemImageId   The image ID to be fetched
     * @param ballot        Ballot or not
     */
    public static void fetchImage(String itemImageId, boolean ballot) {
        // Warms Picasso's cache for one image without a carousel instance.
        String urlToFetch;

        if (ballot) {
            // Ballot URLs take no width; only {IMAGEID} is filled.
            urlToFetch = AppSettings.url("BallotImageUrl").replace("{IMAGEID}", itemImageId);
        } else {
            // Non-ballot images use the thumbnail width, for example "360" on a 1200 px wide
            // screen, and the ProductDetailImageURL key rather than the adapter's
            // ProductDetailImageListURL.
            urlToFetch = AppSettings.url("ProductDetailImageURL").replace("{IMAGEID}", itemImageId)
                    .replace("{WIDTH}", getScaledWidth(true));
        }
        // fetch() downloads into Picasso's caches without displaying anything.
        Picasso.with(AppHolder.context).load(urlToFetch).fetch();
    }

    public static String getScaledWidth(boolean isThumb) {
        // Width in pixels as a string for URL templates: 30% of the screen for thumbnails,
        // truncated by the cast (1080 px gives "324"), otherwise the full screen width.
        if (isThumb) {
            return String.valueOf((int) (0.3 * AppHolder.context.getResources().getDisplayMetrics().widthPixels));
        } else {
            return String.valueOf(AppHolder.context.getResources().getDisplayMetrics().widthPixels);
        }
    }

    /**
     * Initialises the adapter for the image carousel
     */
    public void initPager() {
        // In edit mode the pager gets no adapter, so a layout preview builds no URLs and makes no
        // Picasso calls.
        if (!this.isInEditMode())
            this.setAdapter(new CarouselAdapter());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from ViewPager's own interception is logged, and the touch
        // is then not intercepted.
        try {
            // On the first item with no child views, nothing is loaded yet, so the event is not
            // taken for paging; otherwise normal ViewPager handling applies.
            if (getCurrentItem() != INITIAL_INDEX || getChildCount() != 0) {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
            ErrorLogger.logException(e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same condition as interception; when it fails, false is returned and the superclass
        // never sees the event.
        return (getCurrentItem() != INITIAL_INDEX || getChildCount() != 0) && super.onTouchEvent(ev);
    }

    /**
     * Page state lives in public fields: fullResUrls sets the page count, lowResUrls holds the
     * thumbnails at the same indexes, singleImageUrl is a fallback preview, and loaded becomes
     * true once loadImages has run.
     */
    public class CarouselAdapter extends PagerAdapter {
        public String singleImageUrl, thumbWidth, fullWidth;
        public List<String> fullResUrls, lowResUrls;
        public boolean loaded;

        /**
         * All fields start empty, so getCount returns 0 until images or a single URL arrive.
         */
        public CarouselAdapter() {
            singleImageUrl = "";
            thumbWidth = "";
            fullWidth = "";
            fullResUrls = new ArrayList<>();
            lowResUrls = new ArrayList<>();
            loaded = false;

            // Widths are computed once here, so a later change in screen width is not reflected in
            // URLs built by this adapter.
            thumbWidth = String.valueOf(getScaledWidth(true));
            fullWidth = String.valueOf(getScaledWidth(false));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with attachToParent set to false and then added by hand; the root is also
            // returned as the key object, which isViewFromObject matches by identity.
            LayoutPdpImageBinding binding = LayoutPdpImageBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
            bindView(binding, position);
            // The page root is tagged with its position; the image and progress bar get their own
            // tags in bindView.
            binding.getRoot().setTag(position);
            container.addView(binding.getRoot(), 0);
            return binding.getRoot();
        }

        /**
         * Load our image viewer with the correct images (full and low res)
         */
        public void bindView(final LayoutPdpImageBinding itemBinding, final int position) {
            // The click listener gets this adapter and the page index.
            itemBinding.image.setOnClickListener(new CarouselClickListener(this, position));

            // The first page's views get string tags so they can be found by tag; a load target
            // set below later replaces the image's tag.
            if (position == 0) {
                itemBinding.image.setTag("FIRST_IMAGE");
                itemBinding.progressBar.setTag("FIRST_IMAGE_PROGRESS");
            }

            final ImageResolution imageRes;

            // Picks the source by priority: thumbnail at this position, then full-size, then the
            // single preview. For example, with lowResUrls ["a", ""] and fullResUrls ["A", "B"],
            // page 0 is LOW_RES and page 1 is FULL_RES.
            if (!ViewUtils.isEmpty(lowResUrls) && lowResUrls.size() > position && !TextUtils.isEmpty(lowResUrls.get(position))) {
                imageRes = ImageResolution.LOW_RES;
            } else if (!ViewUtils.isEmpty(fullResUrls) && fullResUrls.size() > position && !TextUtils.isEmpty(fullResUrls.get(position))) {
                imageRes = ImageResolution.FULL_RES;
            } else if (!TextUtils.isEmpty(singleImageUrl)) {
                imageRes = ImageResolution.SINGLE_PREVIEW;
            } else {
                imageRes = ImageResolution.UNDEFINED;
            }

            switch (imageRes) {
                // With no URL at all, the page stays blank and the progress bar keeps its layout
                // visibility.
                case UNDEFINED:
                    break;
                case SINGLE_PREVIEW:
                    String url = singleImageUrl;
                    if (!TextUtils.isEmpty(url)) {
                        // Picasso holds targets weakly, so the view's tag keeps this one alive
                        // until the load ends: the loaded and failed callbacks swap the tag back,
                        // which releases it.
                        itemBinding.image.setTag(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                itemBinding.image.setTag("FIRST_IMAGE");
                                itemBinding.image.setImageBitmap(bitmap);
                                itemBinding.progressBar.setVisibility(GONE);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                itemBinding.image.setTag("FIRST_IMAGE");
                                itemBinding.progressBar.setVisibility(GONE);
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                // The spinner shows only when the image has nothing drawn yet, so
                                // an image already on screen is not covered.
                                if (itemBinding.image.getDrawable() == null)
                                    itemBinding.progressBar.setVisibility(VISIBLE);
                            }
                        });
                        Picasso.with(getContext()).load(url).into((Target) itemBinding.image.getTag());
                    }
                    break;
                case LOW_RES:
                case FULL_RES:
                    // Both cases share one loader, which again prefers the thumbnail.
                    loadImageIntoImageViewer(fullResUrls, lowResUrls, itemBinding.image, itemBinding.progressBar, position);
                    break;
            }
        }

        @Override
        public int getCount() {
            // lowResUrls plays no part in the count; loadImages fills both lists in step, so they
            // stay the same length.
            if (ViewUtils.isEmpty(fullResUrls) && !TextUtils.isEmpty(singleImageUrl)) {
                // Only a single image url is available
                return 1;
            } else if (ViewUtils.isEmpty(fullResUrls)) {
                // We are probably loading... currently no images available
                return 0;
            } else {
                // One page per full-res image url
                return fullResUrls.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Casts to FrameLayout, so the page layout's root must be a FrameLayout or a
            // ClassCastException follows.
            container.removeView((FrameLayout) object);
        }

        /**
         * Replaces all URLs rather than appending: both lists are cleared, then each image ID
         * yields a thumbnail URL and a full-size URL at the same index, and each thumbnail is
         * prefetched. For example, three IDs give three pages. The listener's show runs only for
         * more than one image and a non-null listener, and itemImages must not be null.
         */
        public void loadImages(List<String> itemImages, final ImageLoadCallback listener, boolean isBallot) {
            lowResUrls.clear();
            fullResUrls.clear();

            for (int i = 0; i < itemImages.size(); i++) {
                String thumbnailImageUrl = buildUrl(itemImages.get(i), thumbWidth, isBallot);
                String fullImageUrl = buildUrl(itemImages.get(i), fullWidth, isBallot);
                Picasso thumbnailPicasso = Picasso.with(getCarousel().getContext());
                thumbnailPicasso.load(thumbnailImageUrl).fetch();

                fullResUrls.add(fullImageUrl);
                lowResUrls.add(thumbnailImageUrl);
            }

            // Makes the pager query getCount again and rebuild its pages from the new lists.
            notifyDataSetChanged();

            if (itemImages.size() > 1 && listener != null) {
                listener.show(getCarousel());
            }

            loaded = true;
        }

        /**
         * For ballots the width argument is ignored; other images use the
         * ProductDetailImageListURL template with both placeholders filled.
         */
        public final String buildUrl(String itemImageId, String width, boolean isBallot) {

            if (isBallot) {
                return AppSettings.url("BallotImageUrl").replace("{IMAGEID}", itemImageId);
            } else {
                return AppSettings.url("ProductDetailImageListURL").replace("{IMAGEID}", itemImageId).replace("{WIDTH}", width);
            }
        }

        private SFImageCarousel getCarousel() {
            return SFImageCarousel.this;
        }
    }

    /**
     * Source chosen for a page in bindView; LOW_RES and FULL_RES take the same loading path.
     */
    public enum ImageResolution {
        SINGLE_PREVIEW,
        LOW_RES,
        FULL_RES,
        UNDEFINED
    }

    private void loadImageIntoImageViewer(List<String> fullResUrls, List<String> lowResUrls, final ImageView imageView, final ProgressBar progressBar, final int position) {
        // Returns without loading when either list lacks an entry for the position, so a page
        // needs entries in both lists even to show only its full-size image.
        if (fullResUrls == null || position >= fullResUrls.size() || lowResUrls == null || position >= lowResUrls.size())
            return;

        String lowResUrl = lowResUrls.get(position);
        String fullResUrl = fullResUrls.get(position);

        if (!TextUtils.isEmpty(lowResUrl)) {
            // The target gets the full-size URL as well, and the tag keeps the target referenced,
            // since Picasso holds its targets weakly.
            CarouselBitmapTarget picassoTarget = new CarouselBitmapTarget(this, imageView, progressBar, lowResUrls, position, fullResUrl);
            imageView.setTag(picassoTarget);
            Picasso.with(getContext()).load(lowResUrl).into(picassoTarget);
        } else if (!TextUtils.isEmpty(fullResUrl)) {
            // With no thumbnail, the full-size image is loaded directly.
            CarouselImageTarget target = new CarouselImageTarget(imageView, progressBar, lowResUrls, position);
            imageView.setTag(target);
            Picasso.with(getContext()).load(fullResUrl).into(target);
        }
    }

    /**
     * Custom Picasso Target used to handle loading of images within this Carousel
     */
    public class CarouselImageTarget implements Target {
        /**
         * Set once by the constructor; urls is the adapter's low-res list, shared by reference, so
         * changes made here are seen by the adapter.
         */
        public ProgressBar progressBar;
        public List<String> urls;
        public int position;
        public ImageView imageView;

        public CarouselImageTarget(ImageView imageView, ProgressBar progressBar, List<String> urls, int position) {
            this.imageView = imageView;
            this.progressBar = progressBar;
            this.urls = urls;
            this.position = position;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // If the list is now shorter than position, the bitmap is dropped and the tag and
            // spinner are left as they were.
            if (position < urls.size()) {
                // Blanks this position's entry in the shared list, then shows the bitmap and
                // clears the tag, which releases this target.
                urls.set(position, "");

                imageView.setImageBitmap(bitmap);
                imageView.setTag(null);

                if (progressBar != null) {
                    progressBar.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // Unlike onBitmapLoaded, this clears the tag and hides the spinner even when the
            // position is out of range.
            if (position < urls.size())
                urls.set(position, "");
            imageView.setTag(null);

            if (progressBar != null)
                progressBar.setVisibility(GONE);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // The spinner appears only over an empty image view; progressBar may be null.
            if (imageView.getDrawable() == null) {
                if (progressBar != null)
                    progressBar.setVisibility(VISIBLE);
            }
        }
    }
}
