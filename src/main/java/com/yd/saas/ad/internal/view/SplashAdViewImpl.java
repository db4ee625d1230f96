/*
 * Shows splash ads in a container and drives the ad controller's refresh cycle around view and
 * activity lifecycle events. parseAttributes first restores refresh defaults through resetState
 * and then applies XML attributes. setup records the parent's scaled size, runs the superclass
 * setup, sets the media type to SPLASH, hands the refresh period to adController and starts it
 * when needsStart is set. displayAd swaps displayables either directly or through the optional
 * transition Animator. onLayout stops the controller when the ad does not fit, and the shared
 * running flag keeps start and stop calls paired.
 */
package com.yd.saas.ad.internal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.yd.saas.ad.AdSize;
import com.yd.saas.ad.internal.AdConfig;
import com.yd.saas.ad.internal.MediaType;
import com.yd.saas.ad.internal.animation.Animator;
import com.yd.saas.ad.internal.animation.TransitionDirection;
import com.yd.saas.ad.internal.animation.TransitionType;
import com.yd.saas.ad.internal.network.response.AdResponse;
import com.yd.saas.ad.internal.utilities.HaoboLog;
import com.yd.saas.ad.internal.utilities.WebviewUtil;
import com.yd.saas.ad.internal.video.AdVideoView;
import com.yd.saas.ad.utils.common.Logger2;
import com.yd.saas.s2s.R;

/**
 * 启动页 横幅以外的信息
 */
public class SplashAdViewImpl extends AdViewImpl {
    protected boolean loaded;
    private boolean expandsToFitScreenWidth;
    private boolean resizeAdToFitContainer;

    /**
     * Holds the transition animator reference, when in use.
     */
    private Animator transitionAnimator;
    /**
     * Null until set; getAdAlignment turns null into CENTER, and displayAd uses it for the gravity
     * of the shown view.
     */
    private AdAlignment adAlignment;
    /**
     * A value of -1 or any non-positive value means no refresh; setAutoRefreshInterval raises
     * positive values to at least 10000 ms before handing them to adController as its period.
     */
    private int autoRefreshInterval;
    /**
     * True once adController has been started; startRefresh checks it so the controller is not
     * started twice, and stopRefresh clears it.
     */
    private boolean running;
    /**
     * When true, the view restarts refreshing on becoming visible even if no refresh interval is
     * set.
     */
    private boolean shouldReloadOnResume;
    /**
     * Becomes true after the first layout whose size fits the ad, so onLayoutMeasured runs once
     * for a successful measurement.
     */
    private boolean sizeMeasured;

    // when set, setup starts the ad controller right away
    private boolean needsStart;
    /**
     * The last displayable accepted by displayAd; activity pause, resume and destroy are forwarded
     * to it.
     */
    private AdDisplayable pendingDisplayable;

    public SplashAdViewImpl(final Context context) {
        super(context);
    }

    public SplashAdViewImpl(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashAdViewImpl(final Context context, final AttributeSet attrs,
                            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SplashAdViewImpl(final Context context, final ViewGroup parent, final View previousView) {
        super(context, parent, previousView);
    }

    /**
     * Only resetState and a non-positive XML refresh interval set needsStart, and both set it to
     * true.
     */
    private void resetState() {
        // reset state
        running = false;
        autoRefreshInterval = -1;
        shouldReloadOnResume = false;
        needsStart = true;
    }

    /**
     * Sets the dimensions of this adview.
     *
     * @param width  the width to set
     * @param height the height to set
     */
    public void setAdSize(final int width, final int height) {
        HaoboLog.d(HaoboLog.baseLogTag, HaoboLog.getString(R.string.set_size, width, height));
        // Only stores the size; onLayout later compares the laid-out container against these
        // values.
        adSize.setWidth(width);
        adSize.setHeight(height);
    }

    @Override
    protected void setup(Context context, AttributeSet attrs) {
        Logger2.logInfo("YQAd_Time","SplashAdViewImpl setup 开始");
        autoRefreshInterval = -1;
        loaded = false;
        expandsToFitScreenWidth = false;
        resizeAdToFitContainer = false;
        sizeMeasured = false;
        // The animator exists only in animation mode 0 and starts with no transition. In other
        // modes the transition getters return their defaults and the setters do nothing.
        if (AdConfig.getInstance().animationMode == 0) {
            transitionAnimator = new Animator(getContext(), TransitionType.NONE, TransitionDirection.UP, 500L);
        }
        // When a parent exists, its measured pixel size is divided by the config scale and rounded
        // half up. For example, 1920 px at scaleY 3.0 gives 640.
        View view = (View) getParent();
        if(view != null) {
            int contentHeight = view.getMeasuredHeight();
            int contentWidth = view.getMeasuredWidth();
            final AdConfig config = AdConfig.getInstance();
            int h = (int) (contentHeight / config.scaleY() + 0.5f);
            int w = (int) (contentWidth / config.scaleX() + 0.5f);
            adSize.setContainerWidth(w);
            adSize.setContainerHeight(h);
        }
        // adController is dereferenced right after this call, so super.setup must leave it
        // non-null.
        super.setup(context, attrs);
        mediaType = MediaType.SPLASH;
        adSize.setMediaType(mediaType);
        adController.setPeriod(autoRefreshInterval);
        // Starting here also marks running, so a later startRefresh does not start the controller
        // a second time.
        if (needsStart) {
            adController.start();
            running = true;
        }
    }

    @Override
    public boolean loadAd(final AdResponse adResponse) {
        final boolean rc = super.loadAd(adResponse);
        // running is set only on a successful load, so a failed load leaves the refresh state
        // unchanged.
        if (rc) {
            running = true;
        }
        return rc;
    }

    @Override
    protected boolean displayAd(final AdDisplayable displayable) {
        // An invalid displayable, a null displayable, a null view, or the one already shown is
        // refused with error 80102.
        if (displayable == null || displayable.isInvalid() || displayable.getView() == null) {
            reportError(80102);
            HaoboLog.e(HaoboLog.baseLogTag, "Loaded an ad with an invalid displayable");
            return false;
        } else if (currentDisplayable == displayable) {
            // Showing the same instance again would remove and destroy the view that is about to
            // be shown, so it is refused.
            reportError(80102);
            return false;
        }
        // Recorded as soon as the displayable is accepted, so the activity lifecycle callbacks
        // reach it from here on.
        pendingDisplayable = displayable;
        // Without a transition, the old content is removed and destroyed at once, and the new view
        // fills the container.
        if (getTransitionType() == TransitionType.NONE) {
            removeAllViews();
            if (currentDisplayable != null) {
                currentDisplayable.destroy();
            }
            final View view = displayable.getView();
            // The cast below relies on the container turning these plain params into
            // FrameLayout.LayoutParams when the view is added.
            addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if(view.getLayoutParams()!=null){
            ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = getAdAlignment().toGravity();
            }if(displayable.getView() instanceof AdVideoView){
                // Video creatives get a black background and are prepared only after being
                // attached.
                setBackgroundColor(Color.BLACK);
                displayable.prepare();
            }
        }
        else if (transitionAnimator != null) {
            // getTransitionType reports NONE whenever the animator is null, so this branch runs
            // only with an animator. The new view's gravity is set, and its params are copied onto
            // the animator.
            if(displayable.getView().getLayoutParams()!=null){
            ((FrameLayout.LayoutParams) displayable.getView().getLayoutParams()).gravity = getAdAlignment().toGravity();
            transitionAnimator.setLayoutParams(displayable.getView().getLayoutParams());
            }
            // For the first ad shown with a transition, the container is cleared and the animator
            // becomes its only child, holding the view. Later ads are added to the animator, and
            // showNext flips to them.
            if (getChildCount() == 0 || indexOfChild(transitionAnimator) == -1) {
                removeAllViews();
                if(displayable.getView() instanceof AdVideoView){
                displayable.prepare();
            }
                addView(transitionAnimator, 0);
                transitionAnimator.addView(displayable.getView());
            } else {
                if(displayable.getView() instanceof AdVideoView){
                    displayable.prepare();
                }
                transitionAnimator.addView(displayable.getView());
                transitionAnimator.showNext();
            }
            // The outgoing displayable is destroyed only after its animation ends, through
            // AnimationEndListener. Without an animation it is destroyed right away.
            if (currentDisplayable != null) {
                if (currentDisplayable.getView().getAnimation() != null) {
                    currentDisplayable.getView().getAnimation().setAnimationListener(new AnimationEndListener(currentDisplayable, transitionAnimator));
                } else {
                    currentDisplayable.destroy();
                }
            }
        }
        skipLayoutReset();
        // Updated last so that the identity check and the destroy calls above see the previous ad.
        currentDisplayable = displayable;
        return true;
    }

    @Override
    protected void parseAttributes(final Context context, final AttributeSet attrs) {
        // Reset state (late loaded xml could've make changes already)
        resetState();

        // getIndexCount and getIndex visit only the attributes present in the XML, so absent ones
        // keep the defaults set by resetState.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.yq_ad_view);
        final int n = typedArray.getIndexCount();

        HaoboLog.v(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.found_n_in_xml, n));

        for (int i = 0; i < n; ++i) {
            final int attr = typedArray.getIndex(i);
            if (attr == R.styleable.yq_ad_view_yq_ad_slotId) {
                setAdSlotId(typedArray.getString(attr));
                HaoboLog.d(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.placement_id, typedArray.getString(attr)));
            } else if (attr == R.styleable.yq_ad_view_yq_auto_refresh_interval) {
                // A missing or non-positive period keeps refresh off and flags the controller to
                // start in setup. Positive values are clamped, so 5000 becomes 10000.
                final int period = typedArray.getInt(attr, -1);
                setAutoRefreshInterval(period);
                if (period <= 0) {
                    needsStart = true;
                }
                HaoboLog.d(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.xml_set_period, period));
            } else if (attr == R.styleable.yq_ad_view_yq_test) {
                // Written to the shared AdConfig instance, so the flag applies beyond this view.
                AdConfig.getInstance().test = (typedArray.getBoolean(attr, false));
                HaoboLog.d(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.xml_set_test, AdConfig.getInstance().test));
            } else if (attr == R.styleable.yq_ad_view_yq_ad_size) {
                final String sizeString = typedArray.getString(attr);
                AdSize adSize = null;
                if (sizeString != null && !sizeString.isEmpty()) {
                    try {
                        // The string names a static AdSize field that is looked up by reflection.
                        // An unknown name throws, gets logged and falls back to AdSize.g.
                        adSize = (AdSize) AdSize.class.getDeclaredField(sizeString).get(null);
                    } catch (final Exception e) {
                        Logger2.logException("YQAd", "An Exception Caught", e);
                    }
                }
                if (adSize == null) {
                    adSize = AdSize.g;
                }
                HaoboLog.d(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.xml_ad_size, adSize.toString()));
                setAdSize(adSize.getWidth(), adSize.getHeight());
            } else if (attr == R.styleable.yq_ad_view_yq_should_reload_on_resume) {
                setShouldReloadOnResume(typedArray.getBoolean(attr, false));
                HaoboLog.d(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.xml_set_should_reload, shouldReloadOnResume));
            } else if (attr == R.styleable.yq_ad_view_yq_opens_native_browser) {
                setOpensNativeBrowser(typedArray.getBoolean(attr, false));
                HaoboLog.d(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.xml_set_opens_native_browser, getOpensNativeBrowser()));
            } else if (attr == R.styleable.yq_ad_view_yq_expands_to_fit_screen_width) {
                setExpandsToFitScreenWidth(typedArray.getBoolean(attr, false));
                HaoboLog.d(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.xml_set_expands_to_full_screen_width, expandsToFitScreenWidth));
            } else if (attr == R.styleable.yq_ad_view_yq_resize_ad_to_fit_container) {
                setResizeAdToFitContainer(typedArray.getBoolean(attr, false));
                HaoboLog.d(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.xml_resize_ad_to_fit_container, resizeAdToFitContainer));
            } else if (attr == R.styleable.yq_ad_view_yq_show_loading_indicator) {
                HaoboLog.d(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.show_loading_indicator_xml));
                setShowLoadingIndicator(typedArray.getBoolean(attr, true));
            } else if (attr == R.styleable.yq_ad_view_yq_transition_type) {
                HaoboLog.d(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.transition_type));
                // Transition type, direction and duration take effect only if setup created the
                // animator; otherwise these setters do nothing.
                setTransitionType(TransitionType.getTypeForInt(typedArray.getInt(attr, 0)));
            } else if (attr == R.styleable.yq_ad_view_yq_transition_direction) {
                HaoboLog.d(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.transition_direction));
                setTransitionDirection(TransitionDirection.getDirectionForInt(typedArray.getInt(attr, 0)));
            } else if (attr == R.styleable.yq_ad_view_yq_transition_duration) {
                HaoboLog.d(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.transition_duration));
                setTransitionDuration(typedArray.getInt(attr, 1000));
            } else if (attr == R.styleable.yq_ad_view_yq_load_landing_page_in_background) {
                setLoadsInBackground(typedArray.getBoolean(attr, true));
                HaoboLog.d(HaoboLog.xmlLogTag, HaoboLog.getString(R.string.xml_load_landing_page_in_background, loadsInBackground));
            }
        }
        // The TypedArray goes back to the framework and must not be read after this.
        typedArray.recycle();
    }

    public AdAlignment getAdAlignment() {
        // A lazy default means displayAd always gets a gravity, even if setAdAlignment was never
        // called or was passed null.
        if (adAlignment == null) {
            adAlignment = AdAlignment.CENTER;
        }
        return adAlignment;
    }

    /**
     * @return the height of the ad being displayed
     */
    public int getAdHeight() {
        HaoboLog.d(HaoboLog.baseLogTag, HaoboLog.getString(R.string.get_height, adSize.getHeight()));
        return adSize.getHeight();
    }

    /**
     * @return the width of the ad being displayed
     */
    public int getAdWidth() {
        HaoboLog.d(HaoboLog.baseLogTag, HaoboLog.getString(R.string.get_width, adSize.getWidth()));
        return adSize.getWidth();
    }

    /**
     * @return The length of time between automatic refreshes in milliseconds
     */
    public int getAutoRefreshInterval() {
        HaoboLog.d(HaoboLog.publicFunctionsLogTag, HaoboLog.getString(R.string.get_period, autoRefreshInterval));
        return autoRefreshInterval;
    }

    /**
     * Gets whether or not the ad will be expanded to fit the full width of the screen.
     *
     * @return whether or not the ad will be expanded to fit the full width of the screen
     */
    public boolean getExpandsToFitScreenWidth() {
        return expandsToFitScreenWidth;
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.SPLASH;
    }

    public boolean getResizeAdToFitContainer() {
        return resizeAdToFitContainer;
    }

    /**
     * Checks whether or not the SDK will reload the banner's HTML on resume.
     *
     * @return Returns whether the view will be reloaded or not
     */
    public boolean getShouldReloadOnResume() {
        HaoboLog.d(HaoboLog.publicFunctionsLogTag, HaoboLog.getString(R.string.get_should_resume, shouldReloadOnResume));
        return shouldReloadOnResume;
    }

    public TransitionDirection getTransitionDirection() {
        if (transitionAnimator != null) {
            return transitionAnimator.getTransitionDirection();
        }
        // Without an animator the direction defaults to UP, the same value setup creates the
        // animator with.
        return TransitionDirection.UP;
    }

    public long getTransitionDuration() {
        if (transitionAnimator != null) {
            return transitionAnimator.getTransitionDuration();
        }
        // Without an animator the duration defaults to 500 ms, matching the animator created in
        // setup.
        return 500;
    }

    /**
     * @return the type of transition to use when injecting new html into the banner's content window
     */
    public TransitionType getTransitionType() {
        if (transitionAnimator != null) {
            return transitionAnimator.getTransitionType();
        }
        // Without an animator there is no transition, so displayAd takes its direct-replacement
        // path.
        return TransitionType.NONE;
    }

    /**
     * Tells the superclass this view is a splash view and not a banner.
     */
    @Override
    boolean isSplash() {
        return true;
    }

    @Override
    boolean isBanner() {
        return false;
    }

    /**
     * Checks the laid-out size against the ad size and stores it as the container size.
     */
    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right,
                               final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // skipLayout is a one-shot flag: the first layout after it is set is ignored, and the flag
        // is cleared.
        if (skipLayout) {
            skipLayout = false;
            return;
        }
        // The size is checked on the first layout and on every bounds change. Pixels are divided
        // by the config scale and rounded half up, so 1080 px at scaleX 3.0 gives 360.
        if (!sizeMeasured || changed) {
            final AdConfig config = AdConfig.getInstance();
            int w = (int) ((right - left) / config.scaleX() + 0.5f);
            int h = (int) ((bottom - top) / config.scaleY() + 0.5f);
            // A non-empty container smaller than the ad in either dimension stops the controller.
            // For example, a 300x200 container for a 320x480 ad fails, and sizeMeasured stays
            // false, so the check repeats. A zero width or height skips this check, and the zeros
            // are stored.
            if ((w < adSize.getWidth() || h < adSize.getHeight()) && w > 0 && h > 0) {
                HaoboLog.e(HaoboLog.baseLogTag, HaoboLog.getString(R.string.adsize_too_big, w, h, adSize.getWidth(), adSize.getHeight()));
                onLayoutMeasured();
                if (adController != null) {
                    adController.stop();
                }
                return;
            }else {
                adSize.setContainerWidth(w);
                adSize.setContainerHeight(h);

            }

            // On success, onLayoutMeasured runs only on the first fitting layout. A too-small
            // container calls it each time it fails.
            if (!sizeMeasured) {
                onLayoutMeasured();
            }
            sizeMeasured = true;
        }

        if (running && shouldReloadOnResume) {
            startRefresh();
        }
    }

    /**
     * Take action based on this view's visibility.
     * <p/>
     * <ul>
     * <li>VISIBLE: startRefresh() when refreshing applies, then resume the web view</li>
     * <li>otherwise: stopRefresh() while running, then pause the web view</li>
     * </ul>
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if(visibility==View.VISIBLE) {
            HaoboLog.d(HaoboLog.baseLogTag, HaoboLog.getString(R.string.unhidden));
            // Refresh restarts on becoming visible only when something calls for it: the view is
            // running, reload-on-resume is set, or the interval is positive. It also needs no
            // resume suppression, no pending layout skip, no block and a controller.
            if ((running || shouldReloadOnResume || (autoRefreshInterval > 0)) && !resumeSuppressed
                    && !skipLayout && !isRefreshBlocked() && adController != null) {
                startRefresh();
            }

            // Cleared on every visible transition, so a suppression covers only one resume.
            resumeSuppressed = false;
            // Only a WebView at child index 0 is resumed or paused; content held inside the
            // animator is not.
            if (getChildAt(0) instanceof WebView)
                WebviewUtil.onResume((WebView) getChildAt(0));
        }else {
            Logger2.logInfo("YQAd","enter onWindowVisibilityChanged before dismantleBroadcast");
            HaoboLog.d(HaoboLog.baseLogTag, HaoboLog.getString(R.string.hidden));
            // Stops only while running, so hiding the view twice does not stop the controller
            // twice.
            if (adController != null && running) {
                stopRefresh();
            }
            if (getChildAt(0) instanceof WebView)
                WebviewUtil.onPause((WebView) getChildAt(0));
        }
    }

    @Override
    public void onActivityDestroy() {
        // The pending displayable is released and forgotten before the controller is stopped. It
        // is stopped whether or not it is running.
        if (pendingDisplayable != null) {
            pendingDisplayable.release();
            pendingDisplayable = null;
        }
        Logger2.logInfo("YQAd","enter activityOnDestroy before dismantleBroadcast");
        if (adController != null) {
            stopRefresh();
        }
    }

    @Override
    public void onActivityPause() {
        if (pendingDisplayable != null) {
            pendingDisplayable.onPause();
        }
    }

    @Override
    public void onActivityResume() {
        if (pendingDisplayable != null) {
            pendingDisplayable.onResume();
        }
    }

    @Override
    void onReset() {
        // nothing
    }

    /**
     * Sets the ad alignment.
     *
     * @param adAlignment New ad alignment.
     */
    public void setAdAlignment(final AdAlignment adAlignment) {
        this.adAlignment = adAlignment;
    }

    /**
     * Sets the length of time between automatic refreshes.
     * <p/>
     * Set this to <= 0 to disable refreshing
     *
     * @param milliseconds The length of time between automatic refreshes, in milliseconds.
     */
    public void setAutoRefreshInterval(final int milliseconds) {
        // Positive values are raised to at least 10000 ms, so 3000 becomes 10000 while 15000
        // stays. Zero or negatives are kept to disable refresh. The controller gets the period now
        // if it exists; otherwise setup passes it on.
        autoRefreshInterval = milliseconds > 0 ? Math.max(10000, milliseconds) : milliseconds;
        HaoboLog.d(HaoboLog.publicFunctionsLogTag, HaoboLog.getString(R.string.set_period, autoRefreshInterval));
        if (adController != null) {
            adController.setPeriod(autoRefreshInterval);
        }
    }

    /**
     * Expand the ad width to fit the screen.
     *
     * @param expandsToFitScreenWidth Expand to fit screen width.
     */
    public void setExpandsToFitScreenWidth(final boolean expandsToFitScreenWidth) {
        this.expandsToFitScreenWidth = expandsToFitScreenWidth;
    }

    /**
     * Resize ad to fit inside the AdView container.
     *
     * @param resizeAdToFitContainer Resize ad to fit inside the AdView container.
     */
    public void setResizeAdToFitContainer(final boolean resizeAdToFitContainer) {
        this.resizeAdToFitContainer = resizeAdToFitContainer;
    }

    /**
     * Sets whether or not the View will be reloaded when it's made visible after
     * being hidden.
     *
     * @param shouldReload If true, SDK will auto-reload ads upon resume.
     */
    public void setShouldReloadOnResume(final boolean shouldReload) {
        HaoboLog.d(HaoboLog.publicFunctionsLogTag, HaoboLog.getString(R.string.set_should_resume, shouldReload));
        shouldReloadOnResume = shouldReload;
    }

    /**
     * Sets the transition direction.
     *
     * @param transitionDirection Direction for current transition type.
     */
    public void setTransitionDirection(final TransitionDirection transitionDirection) {
        if (transitionAnimator != null) {
            transitionAnimator.setTransitionDirection(transitionDirection);
        }
    }

    /**
     * Sets the duration of the configured transition.
     *
     * @param transitionDuration Duration for current transition type.
     */
    public void setTransitionDuration(final long transitionDuration) {
        if (transitionAnimator != null) {
            transitionAnimator.setTransitionDuration(transitionDuration);
        }
    }

    /**
     * Sets the transition type.
     *
     * @param transitionType Type of transition when changing ad content.
     */
    public void setTransitionType(final TransitionType transitionType) {
        if (transitionAnimator != null) {
            transitionAnimator.setTransitionType(transitionType);
        }
    }

    /**
     * Starts auto-refreshing the view ad impl.
     */
    void startRefresh() {
        // The guard on running keeps repeated calls from starting the controller again.
        if (!running) {
            HaoboLog.d(HaoboLog.publicFunctionsLogTag, HaoboLog.getString(R.string.start));
            adController.start();
            running = true;
        }
    }

    /**
     * Stops the auto-refresh timer.
     */
    void stopRefresh() {
        HaoboLog.d(HaoboLog.publicFunctionsLogTag, HaoboLog.getString(R.string.stop));
        // adController is dereferenced without a check, so every caller makes sure it is non-null
        // first.
        adController.stop();
        running = false;
    }

    /**
     * Available ad alignment values.
     */
    public enum AdAlignment {
        TOP_LEFT, TOP_CENTER, TOP_RIGHT,
        CENTER_LEFT, CENTER, CENTER_RIGHT,
        BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT;

        /**
         * TOP_LEFT uses absolute LEFT, while the other side values use relative START and END,
         * which swap in right-to-left layouts.
         */
        int toGravity() {
            switch (this) {
                case TOP_LEFT:
                    return Gravity.TOP | Gravity.LEFT;
                case TOP_CENTER:
                    return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                case TOP_RIGHT:
                    return Gravity.TOP | Gravity.END;
                case CENTER_LEFT:
                    return Gravity.CENTER_VERTICAL | Gravity.START;
                case CENTER:
                    return Gravity.CENTER;
                case CENTER_RIGHT:
                    return Gravity.CENTER_VERTICAL | Gravity.END;
                case BOTTOM_LEFT:
                    return Gravity.BOTTOM | Gravity.START;
                case BOTTOM_CENTER:
                    return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                case BOTTOM_RIGHT:
                    return Gravity.BOTTOM | Gravity.END;
                default:
                    return Gravity.CENTER;
            }
        }
    }

    /**
     * Delays destroying an outgoing displayable until its exit animation has ended.
     */
    class AnimationEndListener implements Animation.AnimationListener {

        private final Animator animator;
        private final AdDisplayable displayable;

        AnimationEndListener(final AdDisplayable displayable, final Animator animator) {
            this.displayable = displayable;
            this.animator = animator;
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            // Detaching first makes sure the end event is handled only once.
            animation.setAnimationListener(null);
            if (displayable != null && animator != null) {
                // The cleanup is posted to the view's handler, so it runs after this animation
                // callback returns. The animator's animation is cleared before the destroy and set
                // again after it.
                displayable.getView().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // clear the animation from the animator, destroy the old displayable,
                        // then set the animation again
                        animator.clearAnimation();
                        displayable.destroy();
                        animator.setAnimation();
                    }
                });
            }
        }

        @Override
        public void onAnimationRepeat(final Animation animation) {
            // no-op
        }

        @Override
        public void onAnimationStart(final Animation animation) {
            // no-op
        }
    }
}
