/*
 * Builds a paging image viewer from a list of ImageData, or from mixed local paths and remote
 * URLs, and adds it full screen to an activity's decor view. The Builder collects options through
 * chained setters. build passes the list, scale type and mark flag to createViewer, which wires an
 * image loader that either decodes local files or fetches remote URLs with Glide. build then
 * applies the start index and download manager and calls setup. show runs build and attaches the
 * result with a short fade-in, replacing any viewer already shown there. Nothing is built or shown
 * when the context is null or the list is null or empty.
 */
package com.pelvaren.common.widget.imageviewer;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelvaren.common.bean.ImageData;
import com.pelvaren.common.manager.ImageDownloadManager;
import com.pelvaren.custom.common.utils.FileUtils;
import com.pelvaren.custom.utils.AndroidImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看器的构建与显示入口
 */
public class ImageViewerHelper {

    /**
     * 构建图片查看器，并显示在 Activity 的 DecorView 上
     */
    public static class Builder {

        /**
         * Host activity, used both as the Glide context and as the window the viewer is added to.
         * It is null when the fragment constructor is used on an unattached fragment, and build
         * then returns null.
         */
        public final AppCompatActivity activity;

        /**
         * 图片缩放模式
         */
        public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

        /**
         * 默认显示的下标
         */
        public int showIndex;

        /**
         * 是否默认显示最后一个
         */
        public boolean showLast;

        /**
         * Only read in build, where it is passed to ImageViewer.setup.
         */
        public boolean offscreenPageAll;

        /**
         * Images to page through, set directly or derived by setImageUrls; a null or empty list
         * makes build return null.
         */
        public List<ImageData> imageDataList;

        /**
         * Handed to the viewer in build, and stays null if never set.
         */
        public ImageDownloadManager imageDownloadManager;

        /**
         * 本地图片是否添加标记
         */
        public boolean antiTheftMark;

        /**
         * 可选择构建所需图片地址
         *
         * @param netOrLocalImageUrls 本地 + 网络图片地址 混合使用
         */
        public Builder setImageUrls(List<String> netOrLocalImageUrls) {
            // A null argument clears any list set earlier rather than keeping it.
            if (netOrLocalImageUrls == null) {
                this.imageDataList = null;
            } else {
                List<ImageData> list = new ArrayList<>();
                for (String path : netOrLocalImageUrls) {
                    ImageData imageData = new ImageData();
                    // Each path is classified on its own, so a list can mix both kinds. For
                    // example, a local file followed by an https URL yields one ImageData with
                    // imagePath and one with imageOssUrl, in the same order.
                    if (AndroidImageUtils.isLocalPath(path)) {
                        imageData.setImagePath(path);
                    } else {
                        imageData.setImageOssUrl(path);
                    }
                    list.add(imageData);
                }
                this.imageDataList = list;
            }
            return this;
        }


        public Builder(@NonNull Fragment fragment) {
            // The fragment's host must be an AppCompatActivity, or this cast throws
            // ClassCastException.
            this.activity = (AppCompatActivity) fragment.getActivity();
        }

        public Builder(@NonNull AppCompatActivity activity) {
            this.activity = activity;
        }


        /**
         * This index is ignored when showLast is true.
         */
        public Builder setDefaultShowIndex(int showIndex) {
            this.showIndex = showIndex;
            return this;
        }


        public Builder setImageDataList(List<ImageData> imageDataList) {
            this.imageDataList = imageDataList;
            return this;
        }

        public Builder setImageDownloadManager(@NonNull ImageDownloadManager imageDownloadManager) {
            this.imageDownloadManager = imageDownloadManager;
            return this;
        }

        public Builder setOffscreenPageAll(boolean offscreenPageAll) {
            this.offscreenPageAll = offscreenPageAll;
            return this;
        }

        public Builder setScaleType(@NonNull ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }


        public Builder setShowLast(boolean showLast) {
            this.showLast = showLast;
            return this;
        }

        public Builder setUseAntiTheftMark(boolean antiTheftMark) {
            this.antiTheftMark = antiTheftMark;
            return this;
        }


        @Nullable
        public static ImageViewer createViewer(Context context, List<ImageData> dataList, @NonNull ImageView.ScaleType scaleType, boolean useAntiTheftMark) {
            if (context == null
                    || dataList == null || dataList.isEmpty()) return null;
            ImageViewer viewer = new ImageViewer(context);
            // Called for each page with that page's ImageData. Every Glide request here skips both
            // the memory cache and the disk cache, so each load decodes or downloads the image
            // again.
            viewer.setImageLoaderListener((data, imageView, loadCallback) -> {
                // A null item returns without calling loadCallback.
                if (data == null) return;
                // Local loading needs both a local-looking path and an existing file; otherwise
                // the item falls through to the remote URL branch.
                if (AndroidImageUtils.isLocalPath(data.getImagePath())
                        &&
                        FileUtils.isFileExists(context, data.getImagePath())) {
                    //本地判断
                    Bitmap bitmap = BitmapFactory.decodeFile(data.getImagePath());
                    if (useAntiTheftMark && bitmap != null) {
                        bitmap = AndroidImageUtils.addLocalMark(bitmap);
                    }
                    Glide.with(context)
                            .load(bitmap)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    loadCallback.onSuccess(drawable);
                                    // Returning false lets Glide still set the drawable on
                                    // imageView after the callback runs.
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    loadCallback.onFailed(null);
                                    return false;
                                }
                            })
                            .apply(new RequestOptions())
                            .skipMemoryCache(true)

                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imageView);
                } else {
                    // When there is no remote URL either, nothing is loaded and loadCallback is
                    // not called.
                    if (!TextUtils.isEmpty(data.getImageOssUrl())) {
                        Glide.with(context)
                                .load(data.getImageOssUrl())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        loadCallback.onSuccess(drawable);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        loadCallback.onFailed(null);
                                        return false;
                                    }
                                })
                                .apply(new RequestOptions())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(imageView);
                    }
                }
            });
            viewer.setScaleType(scaleType);
            viewer.setDataList(dataList);
            return viewer;
        }


        /**
         * The layout transition is set on the decor view itself, so its 50 ms alpha fade from 0 to
         * 1 plays for any child added to it from then on.
         */
        public static void show(@NonNull AppCompatActivity activity, @NonNull ImageViewer viewer) {
            ViewGroup group = (ViewGroup) activity.getWindow().getDecorView();
            LayoutTransition layoutTransition = new LayoutTransition();
            // No target is given here; LayoutTransition applies the animator to each appearing
            // child.
            ObjectAnimator animator = ObjectAnimator.ofFloat(null, "alpha", 0.0f, 1.0f);
            animator.setDuration(50);
            layoutTransition.setAnimator(LayoutTransition.APPEARING, animator);
            group.setLayoutTransition(layoutTransition);
            // The tag lets the next call find and remove this viewer, so only one viewer stays on
            // the decor view at a time.
            viewer.setTag("imageViewer");
            // Tagging happens before the add, so this search finds an earlier viewer, not the one
            // about to be added.
            View content = group.findViewWithTag("imageViewer");
            if (content != null) {
                group.removeView(content);
            }
            group.addView(viewer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public final ImageViewer build() {
            ImageViewer viewer = createViewer(activity, imageDataList, scaleType, antiTheftMark);
            if (viewer != null) {
                // showLast overrides showIndex: with five images the start index is 4, whatever
                // showIndex holds.
                if (showLast) {
                    if (imageDataList != null && !imageDataList.isEmpty()) {
                        viewer.setDefaultShowIndex(imageDataList.size() - 1);
                    }
                } else {
                    viewer.setDefaultShowIndex(showIndex);
                }

                viewer.setImageDownloadManager(imageDownloadManager);
                // setup runs last, after the list, index and download manager are set.
                viewer.setup(offscreenPageAll);
            }
            return viewer;
        }

        /**
         * Builds a new viewer on each call and shows it only if build produced one.
         */
        public void show() {
            ImageViewer imageViewer = this.build();
            if (imageViewer != null) {
                show(activity, imageViewer);
            }
        }
    }

}
