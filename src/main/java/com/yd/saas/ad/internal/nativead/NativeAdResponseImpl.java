/*
 * Renders and tracks one native ad. bindView builds a simple card in the container (media, title,
 * description and a close mark), while bindUnifiedView works with the app's own views. Both end in
 * bind, which sets click listeners and starts an ImpressionTracker on the ad view. Each click
 * fires click tracking, opens the landing page and notifies the listener. The impressed flag keeps
 * impression tracking to one per ad even when the ad is bound again, and destroy stops tracking
 * and releases the video view.
 */
package com.yd.saas.ad.internal.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.saas.ad.NativeAdResponse;
import com.yd.saas.ad.internal.ImpressionTracker;
import com.yd.saas.ad.internal.network.response.AdResponse;
import com.yd.saas.ad.internal.video.AdVideoView;
import com.yd.saas.ad.utils.common.Logger2;
import com.yd.saas.common.util.ImageUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * A native ad from the server, shown either by the library (bindView) or by the app's own views
 * (bindUnifiedView). Its impression is reported once the bound view is half on screen, and each
 * click on a click view opens the landing page.
 */
public class NativeAdResponseImpl extends AdResponse implements NativeAdResponse {
    /**
     * A template ad with no image, video or title has nothing to render.
     */
    public static final int ERROR_RENDER = 80104;

    /**
     * Set by the caller after parsing; while it is null, clicks open the landing page in the
     * system browser.
     */
    private NativeAdController.AdParams adParams;
    private ImpressionTracker impressionTracker;
    private AdVideoView videoView;
    /**
     * Outlives rebinding, unlike the tracker, so a second bind never sends a second impression.
     */
    private boolean impressed;

    public NativeAdResponseImpl(JSONObject ad, String reqId, String slotId) {
        super(ad, reqId, slotId);
    }

    public void setAdParams(NativeAdController.AdParams adParams) {
        this.adParams = adParams;
    }

    @Override
    public void bindView(FrameLayout container, final NativeAdEventListener listener) {
        // A card needs at least one of image, video or title; a description alone fails with
        // ERROR_RENDER.
        if (getImageUrl() == null && !isVideo() && getTitle() == null) {
            listener.onAdRenderFailed(ERROR_RENDER);
            return;
        }
        final Context context = container.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        View media;
        // A video takes the media slot over any image, and the same AdVideoView is reused across
        // binds.
        if (isVideo()) {
            media = getVideoView(context);
        } else {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            // The minimum height is in pixels, so the card has room before the picture arrives.
            image.setMinimumHeight(150);
            // The picture loads asynchronously; the card shows the gray placeholder until then.
            loadImage(image, getImageUrl());
            media = image;
        }
        media.setContentDescription("ad");
        root.addView(media, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getTitle() != null) {
            TextView title = new TextView(context);
            title.setText(getTitle());
            title.setTextColor(Color.BLACK);
            root.addView(title);
        }
        if (getDescription() != null) {
            TextView description = new TextView(context);
            description.setText(getDescription());
            description.setTextColor(Color.DKGRAY);
            root.addView(description);
        }
        TextView close = new TextView(context);
        close.setText("×");
        close.setContentDescription("close");
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close mark's parent is the card root, so this removes the whole card from
                // the container.
                ViewGroup parent = (ViewGroup) v.getParent();
                if (parent != null && parent.getParent() instanceof ViewGroup) {
                    ((ViewGroup) parent.getParent()).removeView(parent);
                }
                // Tracking stops so that a card closed before it is half on screen never counts an
                // impression.
                stopTracking();
                listener.onAdClose();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0f));
        ((LinearLayout.LayoutParams) close.getLayoutParams()).gravity = Gravity.END;
        // Earlier content in the container is removed, so binding again replaces the card instead
        // of stacking a second one.
        container.removeAllViews();
        container.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the media view opens the landing page; the title and description don't.
        bind(root, Collections.singletonList(media), listener);
    }

    @Override
    public void bindUnifiedView(ViewGroup adView, List<View> clickViews, NativeAdEventListener listener) {
        List<View> views = clickViews;
        // With no click views given, the whole ad view becomes the click target.
        if (views == null || views.isEmpty()) {
            views = Collections.singletonList(adView);
        }
        bind(adView, views, listener);
    }

    private void bind(View adView, List<View> clickViews, final NativeAdEventListener listener) {
        for (View view : clickViews) {
            // Null entries are skipped, and each view's earlier click listener is replaced.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Click tracking is sent before the landing page opens, and on every
                        // click, not only the first.
                        fireClick();
                        openLanding(v.getContext(), adParams == null || adParams.openInNativeBrowser);
                        listener.onAdClick();
                    }
                });
            }
        }
        // Stopping the old tracker first means only the most recently bound view can trigger the
        // impression.
        stopTracking();
        impressionTracker = new ImpressionTracker(adView, new Runnable() {
            @Override
            public void run() {
                // Even though each bind gets a fresh tracker, this flag keeps fireImpression and
                // onADExposed to one per ad.
                if (!impressed) {
                    impressed = true;
                    fireImpression();
                    listener.onADExposed();
                }
            }
        });
    }

    private void stopTracking() {
        if (impressionTracker != null) {
            impressionTracker.stop();
            impressionTracker = null;
        }
    }

    /**
     * Loads the picture off the main thread and shows it when it arrives; a picture that fails to
     * load leaves the view as it is.
     */
    private static void loadImage(final ImageView view, final String url) {
        if (url == null) {
            return;
        }
        // This main-thread Handler lets the worker thread hand the bitmap back to the view.
        final Handler main = new Handler(Looper.getMainLooper());
        // A new thread runs for each picture and nothing cancels it, so a view removed meanwhile
        // still receives the bitmap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                // try-with-resources closes the stream; data that isn't a picture makes
                // decodeStream return null, which also leaves the view unchanged.
                try (InputStream in = new URL(url).openStream()) {
                    loaded = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    Logger2.logException("YQAd", "image failed: " + url, e);
                }
                final Bitmap bitmap = loaded;
                if (bitmap != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void destroy() {
        // Stops impression tracking and releases the video; a later getVideoView call builds a
        // fresh one.
        stopTracking();
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    @Override
    public View getVideoView(Context context) {
        // A non-video ad has no video view, so callers get null.
        if (!isVideo()) {
            return null;
        }
        // Built and started once; later calls return the same view, whatever context they pass.
        if (videoView == null) {
            videoView = new AdVideoView(context, getVideoUrl());
            videoView.play(null);
        }
        return videoView;
    }

    /**
     * The "广告" (ad) mark shown beside the ad.
     */
    @Override
    public Bitmap getLogo(Context context) {
        // Drawn from text on each call instead of being fetched from the ad's logo URL.
        return ImageUtils.textToAdLogo("广告");
    }
}
