// Stand-in for com.veinhorn.scrollgalleryview (not served here): a swipeable pager of the added media over a
// strip of thumbnails (each shown once loaded); a thumbnail tap opens its medium, a tap on the medium can hide
// the strip.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ScrollGalleryView extends LinearLayout {

    private final List<MediaInfo> media = new ArrayList<>();
    private final ViewPager pager;
    private final HorizontalScrollView thumbnailStrip;
    private final LinearLayout thumbnails;
    private int thumbnailSize = 100;
    private boolean zoom;
    private boolean hideThumbnailsOnClick;
    /**
     * Only checked for null in this stub, whose pages are plain views; the real gallery shows its
     * media as fragments through this manager.
     */
    private FragmentManager fragmentManager;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        pager.setAdapter(new MediaAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        thumbnailStrip = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        thumbnails.setGravity(Gravity.CENTER);
        thumbnailStrip.addView(thumbnails);
        addView(thumbnailStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ScrollGalleryView setThumbnailSize(int size) {
        thumbnailSize = size;
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    public ScrollGalleryView withHiddenThumbnails(boolean hidden) {
        thumbnailStrip.setVisibility(hidden ? GONE : VISIBLE);
        return this;
    }

    public ScrollGalleryView hideThumbnailsOnClick(boolean hide) {
        hideThumbnailsOnClick = hide;
        return this;
    }

    /** As with the library, the host's fragment manager must be given before media are added. */
    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        if (fragmentManager == null) {
            throw new IllegalStateException("setFragmentManager must be called before addMedia");
        }
        for (MediaInfo info : infos) {
            int position = media.size();
            media.add(info);
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setVisibility(INVISIBLE);
            thumbnail.setOnClickListener(v -> pager.setCurrentItem(position, true));
            thumbnails.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
            info.loader.loadThumbnail(getContext(), thumbnail, () -> thumbnail.setVisibility(VISIBLE));
        }
        pager.getAdapter().notifyDataSetChanged();
        return this;
    }

    private ImageView mediaView(Context context, MediaInfo info) {
        ImageView imageView = new ImageView(context);
        imageView.setVisibility(INVISIBLE);
        info.loader.loadMedia(context, imageView, () -> imageView.setVisibility(VISIBLE));
        imageView.setOnClickListener(v -> {
            if (hideThumbnailsOnClick && media.size() > 1) {
                thumbnailStrip.setVisibility(thumbnailStrip.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        if (zoom) {
            ScaleGestureDetector detector = new ScaleGestureDetector(context,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector d) {
                            float scale = Math.max(1f, Math.min(4f, imageView.getScaleX() * d.getScaleFactor()));
                            imageView.setScaleX(scale);
                            imageView.setScaleY(scale);
                            return true;
                        }
                    });
            imageView.setOnTouchListener((v, event) -> detector.onTouchEvent(event) && event.getPointerCount() > 1);
        }
        return imageView;
    }

    private class MediaAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return media.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = mediaView(container.getContext(), media.get(position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
