/*
 * Loads images from a path into an ImageView through Glide; the entry points differ only in which
 * lifecycle owner creates the RequestManager. An empty or null path never reaches Glide, and the
 * default resource or drawable is set on the view directly. Otherwise the plain loader shows a
 * center-cropped thumbnail of the default image, while the rounded loaders use it as a
 * placeholder. All of them cross-fade into the loaded image over 300 ms.
 */
package com.belleto.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.pelvaren.architecture.glide.GlideApp;

public class GlideUtils {

    public static void loadImageForActivity(@NonNull final Activity context, final ImageView imageView, String path, @DrawableRes final int defaultRes) {
        // Binding the request to the Activity lets Glide pause and clear it along with that
        // Activity's lifecycle.
        loadImage(context, GlideApp.with(context), imageView, path, defaultRes);
    }


    public static void loadImageForFragment(@NonNull final Fragment fragment, final ImageView imageView, String path, @DrawableRes final int defaultRes) {
        // The request follows the Fragment's lifecycle, while the thumbnail request is built from
        // the Fragment's Context.
        loadImage(fragment.getContext(), GlideApp.with(fragment), imageView, path, defaultRes);
    }

    @Deprecated
    public static void loadImageForContext(final Context context, final ImageView imageView, String path, @DrawableRes final int defaultRes) {
        loadImage(context, GlideApp.with(context), imageView, path, defaultRes);
    }

    public static void loadImage(final Context context, @NonNull final RequestManager requestManager, final ImageView imageView, String path, @DrawableRes final int defaultRes) {
        // A null view is ignored, so callers may pass a view that was not found.
        if (imageView == null) {
            return;
        }

        // Setting the default directly means no Glide request is made for an empty path.
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(defaultRes);
        } else {
            // The thumbnail is a separate request for defaultRes. It is shown until the main image
            // arrives and is then cross-faded away, and both are center-cropped.
            requestManager
                    .load(path)
                    .thumbnail(buildPlaceholder(context, defaultRes))
                    .transition(crossFadeTransition())
                    .centerCrop()
                    .into(imageView);
        }
    }

    public static void loadRoundedImageForActivity(@NonNull final Activity context, final ImageView imageView, String path, @DrawableRes final int defaultRes, int radius) {
        loadRoundedImage(context, GlideApp.with(context), imageView, path, defaultRes, radius);
    }

    public static void loadRoundedDrawableForActivity(@NonNull final Activity context, final ImageView imageView, String path, final Drawable defaultRes, int radius) {
        loadRoundedDrawable(context, GlideApp.with(context), imageView, path, defaultRes, radius);
    }

    public static void loadRoundedImageForFragment(@NonNull final Fragment fragment, final ImageView imageView, String path, @DrawableRes final int defaultRes, int radius) {
        loadRoundedImage(fragment.getContext(), GlideApp.with(fragment), imageView, path, defaultRes, radius);
    }

    @Deprecated
    public static void loadRoundedImageForContext(final Context context, final ImageView imageView, String path, @DrawableRes final int defaultRes, int radius) {
        loadRoundedImage(context, GlideApp.with(context), imageView, path, defaultRes, radius);
    }

    public static void loadRoundedImage(final Context context, @NonNull final RequestManager requestManager, final ImageView imageView, String path, @DrawableRes final int defaultRes, int radius) {
        if (imageView == null) {
            return;
        }

        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(defaultRes);
        } else if (radius > 0) {
            // The radius is in pixels and is applied to the decoded bitmap before display.
            RequestOptions mOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            requestManager
                    .load(path)
                    .placeholder(defaultRes)
                    .apply(mOptions)
                    .transition(crossFadeTransition())
                    .into(imageView);
        } else {
            requestManager
                    .load(path)
                    .placeholder(defaultRes)
                    .transition(crossFadeTransition())
                    .into(imageView);
        }
    }


    /**
     * Follows the same flow as loadRoundedImage, but the default is a Drawable. An empty path
     * therefore sets that Drawable directly, even when it is null.
     */
    public static void loadRoundedDrawable(final Context context, @NonNull final RequestManager requestManager, final ImageView
            imageView, String path, final Drawable defaultRes, int radius) {
        if (imageView == null) {
            return;
        }

        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(defaultRes);
        } else if (radius > 0) {
            RequestOptions mOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            requestManager
                    .load(path)
                    .placeholder(defaultRes)
                    .apply(mOptions)
                    .transition(crossFadeTransition())
                    .into(imageView);
        } else {
            requestManager
                    .load(path)
                    .placeholder(defaultRes)
                    .transition(crossFadeTransition())
                    .into(imageView);
        }
    }


    public static RequestBuilder<Drawable> buildPlaceholder(Context context, @DrawableRes int placeholder) {
        // centerCrop matches the main request, so the thumbnail and the image fill the view the
        // same way before the cross-fade.
        RequestOptions loadPicOptions = new RequestOptions().centerCrop();
        return GlideApp.with(context)
                .load(placeholder)
                .apply(loadPicOptions);
    }

    public static DrawableTransitionOptions crossFadeTransition() {
        // setCrossFadeEnabled(true) fades the placeholder or thumbnail out while the image fades
        // in, instead of drawing the image over it. The 300 is the duration in milliseconds.
        return DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300)
                .setCrossFadeEnabled(true)
                .build());
    }


}
