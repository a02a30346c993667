// Stand-in for Transferee 1.x (com.hitomi.tilibrary), not served by any registry here. show() opens
// a full-screen dialog with a ViewPager of the source images, each loaded through the config's
// ImageLoader, starting at the config's thumbnail index; a tap on an image closes it.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hitomi.tilibrary.loader.ImageLoader;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Transferee {
    private final Context context;
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    /**
     * No enter or exit transition runs in this stub: the dialog appears at once and a tap on an
     * image dismisses it immediately. Transferee instead zooms the image from, and back to, its
     * thumbnail.
     */
    public void show() {
        if (config == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        final TransferConfig cfg = config;
        final List<String> images = cfg.sourceImageList == null ? Collections.<String>emptyList() : cfg.sourceImageList;
        final SparseArray<ImageView> pages = new SparseArray<>();
        final Set<ImageView> loaded = new HashSet<>();
        final Dialog shown = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(context);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> shown.dismiss());
                page.addView(image, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (cfg.progressIndicator != null) {
                    cfg.progressIndicator.attach(position, page);
                }
                container.addView(page);
                pages.put(position, image);
                if (!cfg.justLoadHitImage || position == pager.getCurrentItem()) {
                    load(cfg, images, pages, loaded, position);
                }
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                loaded.remove(pages.get(position));
                pages.remove(position);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                load(cfg, images, pages, loaded, position);
            }
        });
        pager.setCurrentItem(cfg.nowThumbnailIndex, false);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (cfg.indexIndicator != null) {
            cfg.indexIndicator.attach(root);
            cfg.indexIndicator.onShow(pager);
        }
        shown.setContentView(root);
        dialog = shown;
        shown.show();
    }

    /** Starts loading the image of a page once; the loader reports back through the progress indicator. */
    private static void load(final TransferConfig cfg, List<String> images, SparseArray<ImageView> pages,
                             Set<ImageView> loaded, final int position) {
        ImageView image = pages.get(position);
        if (image == null || cfg.imageLoader == null || !loaded.add(image)) {
            return;
        }
        cfg.imageLoader.showImage(images.get(position), image, cfg.thumbnailAt(position),
                new ImageLoader.SourceCallback() {
                    @Override
                    public void onStart() {
                        if (cfg.progressIndicator != null) {
                            cfg.progressIndicator.onStart(position);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (cfg.progressIndicator != null) {
                            cfg.progressIndicator.onProgress(position, progress);
                        }
                    }

                    @Override
                    public void onDelivered(int status) {
                        if (cfg.progressIndicator != null) {
                            cfg.progressIndicator.onFinish(position);
                        }
                    }
                });
    }
}
