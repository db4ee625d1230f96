/*
 * Base ad view that turns each server ad into an AdDisplayable and lets the subclass place it.
 * Every constructor runs setup, which stores the context in AdConfig, reads XML attributes, makes
 * the controller and a loading spinner, and registers lifecycle callbacks on the hosting activity.
 * The controller calls loadAd for each ad and reportError on failures. loadAd picks a video or web
 * displayable, lets displayAd accept or refuse it, then wires click handling and a fresh
 * ImpressionTracker. Activity pause, resume and destroy arrive through LifecycleCallbacks and go
 * to the abstract onActivity methods; destroy also sets the flag isRefreshBlocked reads.
 */
package com.yd.saas.ad.internal.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.yd.saas.ad.AdSize;
import com.yd.saas.ad.internal.AdConfig;
import com.yd.saas.ad.internal.ImpressionTracker;
import com.yd.saas.ad.internal.MediaType;
import com.yd.saas.ad.internal.network.response.AdResponse;
import com.yd.saas.ad.internal.utilities.HaoboLog;

/**
 * A view that shows the ads of its slot, requested from the server by its {@link AdViewController}.
 * Subclasses decide how a creative is put on screen ({@link #displayAd}); this class makes the
 * creative's displayable, reports the impression and clicks, and forwards the activity's pause,
 * resume and destroy.
 */
public abstract class AdViewImpl extends FrameLayout {

    protected AdSize adSize = new AdSize(AdSize.g.getWidth(), AdSize.g.getHeight());
    /**
     * Made in setup, so it exists from construction whichever constructor is used.
     */
    protected AdViewController adController;
    protected MediaType mediaType;
    protected AdDisplayable currentDisplayable;
    /**
     * Skips the next layout pass: set when a creative has just been put in place.
     */
    protected boolean skipLayout;
    /**
     * Keeps the next return to the screen from restarting the refresh: set when the user opens
     * the ad, so that coming back from its page doesn't replace it.
     */
    protected boolean resumeSuppressed;
    protected boolean loadsInBackground = true;

    private String adSlotId;
    private boolean opensNativeBrowser;
    /**
     * Read only in setup during construction, so changing it once the view is built adds or
     * removes no spinner; parseAttributes runs before that check and can set it.
     */
    private boolean showLoadingIndicator = true;
    /**
     * Set when the activity is destroyed and never cleared.
     */
    private boolean activityDestroyed;
    private ImpressionTracker impressionTracker;
    /**
     * Cleared once the first displayed ad hides it, so it is hidden only once.
     */
    private View previousView;

    public AdViewImpl(Context context) {
        super(context);
        setup(context, null);
    }

    public AdViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public AdViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    /**
     * Builds the view in code in place of previousView, which stays on screen until the first ad
     * is shown.
     */
    public AdViewImpl(Context context, ViewGroup parent, View previousView) {
        super(context);
        this.previousView = previousView;
        setup(context, null);
        // A null parent leaves the view for the caller to attach.
        if (parent != null) {
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Reads the XML attributes, makes the controller and follows the activity.
     */
    protected void setup(Context context, AttributeSet attrs) {
        // Stored first so HaoboLog.getString and other AdConfig users have a context from here on.
        AdConfig.getInstance().setContext(context);
        if (attrs != null) {
            // This runs inside the AdViewImpl constructor, before a subclass's own field
            // initializers and constructor body, so parseAttributes cannot rely on subclass fields
            // set there.
            parseAttributes(context, attrs);
        }
        adController = new AdViewController(this);
        // Checked after parseAttributes so an attribute can turn the spinner off.
        if (showLoadingIndicator && getChildCount() == 0) {
            addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // A non-activity context, such as the application's, gives null and no lifecycle
        // forwarding.
        final Activity activity = activityOf(context);
        if (activity != null) {
            // Registered on the activity itself, so the callbacks hear only that activity.
            activity.registerActivityLifecycleCallbacks(new LifecycleCallbacks(activity));
        }
    }

    private static Activity activityOf(Context context) {
        // Activity is itself a ContextWrapper, so the loop reaches it; each step goes one wrapper
        // inward, and a base context that is no wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected abstract void parseAttributes(Context context, AttributeSet attrs);

    /**
     * Shows the ad; false when its creative was refused.
     */
    public boolean loadAd(final AdResponse ad) {
        // Video ads get a video view; all others get a web view built from HTML or an image.
        AdDisplayable displayable = ad.isVideo()
                ? new VideoAdDisplayable(getContext(), ad)
                : new WebAdDisplayable(getContext(), ad);
        // A refused displayable is destroyed at once so its view and player do not linger; this
        // method then leaves previousView and the current tracker as they were.
        if (!displayAd(displayable)) {
            displayable.destroy();
            return false;
        }
        if (previousView != null) {
            previousView.setVisibility(GONE);
            previousView = null;
        }
        displayable.getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set first, because the landing page takes the user away before the next resume.
                resumeSuppressed = true;
                // The click is reported before the landing page opens.
                ad.fireClick();
                ad.openLanding(v.getContext(), opensNativeBrowser);
            }
        });
        if (impressionTracker != null) {
            // The old tracker is stopped so a replaced creative cannot still fire its impression.
            impressionTracker.stop();
        }
        // The impression counts once the ad view holding the creative is half on screen.
        impressionTracker = new ImpressionTracker(this, new Runnable() {
            @Override
            public void run() {
                ad.fireImpression();
            }
        });
        return true;
    }

    protected abstract boolean displayAd(AdDisplayable displayable);

    protected void reportError(int errorCode) {
        // Only logs here; being protected, a subclass can override it to react to failures.
        HaoboLog.e(HaoboLog.baseLogTag, "ad view " + adSlotId + " failed: " + errorCode);
    }

    /**
     * Called when a layout pass has measured the view against its ad size.
     */
    protected void onLayoutMeasured() {
        HaoboLog.v(HaoboLog.baseLogTag, "measured " + getWidth() + "x" + getHeight() + " for " + adSize);
    }

    /**
     * Lets the layout pass that follows a new creative leave the size checks alone.
     */
    protected void skipLayoutReset() {
        skipLayout = true;
    }

    /**
     * No refresh restarts once the activity is destroyed.
     */
    protected boolean isRefreshBlocked() {
        // Stays true once set, since activityDestroyed is never reset.
        return activityDestroyed;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    abstract boolean isSplash();

    abstract boolean isBanner();

    abstract void onReset();

    public abstract void onActivityPause();

    public abstract void onActivityResume();

    public abstract void onActivityDestroy();

    public String getAdSlotId() {
        return adSlotId;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public boolean getOpensNativeBrowser() {
        return opensNativeBrowser;
    }

    public void setOpensNativeBrowser(boolean opensNativeBrowser) {
        this.opensNativeBrowser = opensNativeBrowser;
    }

    public void setShowLoadingIndicator(boolean showLoadingIndicator) {
        this.showLoadingIndicator = showLoadingIndicator;
    }

    public void setLoadsInBackground(boolean loadsInBackground) {
        this.loadsInBackground = loadsInBackground;
    }

    /**
     * Forwards the activity's pause, resume and destroy to the view.
     */
    private class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;

        LifecycleCallbacks(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onActivityPaused(Activity a) {
            // The Activity argument is ignored: the registration already ties these callbacks to
            // one activity.
            onActivityPause();
        }

        @Override
        public void onActivityResumed(Activity a) {
            onActivityResume();
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            // Set before onActivityDestroy so isRefreshBlocked already returns true inside it.
            activityDestroyed = true;
            if (impressionTracker != null) {
                // Stopped and dropped so no impression fires for a destroyed screen.
                impressionTracker.stop();
                impressionTracker = null;
            }
            onActivityDestroy();
            // Unregistered last, so after destruction the activity no longer holds this callback
            // or, through it, the view.
            activity.unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
