/*
 * Connects a Flutter method channel to the YdSDK ad library for interstitial, reward video,
 * splash, banner and template ads. onMethodCall sends init to SDK configuration, and routes every
 * other method by its action argument to a load, show, ready or release handler; these handlers
 * keep the ad object in adMap under the caller's request id. SDK listeners report back by invoking
 * a Dart method named after the ad type, with a map holding reqId, event and, for failures,
 * errMsg. Banner and template views are parked in MediatomViewTempUtil under the same id for
 * platform views to pick up, and release clears both maps. Every new load needs the Activity set
 * by onAttachedToActivity.
 */
package com.yd.mediatom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ydsdk.YdBanner;
import com.yd.saas.ydsdk.YdInterstitial;
import com.yd.saas.ydsdk.YdVideo;
import com.yd.saas.ydsdk.api.YdSDK;
import com.yd.saas.ydsdk.manager.YdConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MediatomPlugin implements FlutterPlugin, ActivityAware, MethodCallHandler {

    /**
     * Created in onAttachedToEngine; while it is null, callback drops each event instead of
     * sending it to Dart.
     */
    private MethodChannel channel;

    private Context mContext;

    /**
     * Held weakly so the plugin does not keep an Activity alive; get() returns null once it is
     * collected, and loads that need a new ad then end with an Activity-is-null error.
     */
    private WeakReference<Activity> mActivityWeakReference;

    /**
     * Request id to ad object for all five ad types in one map, so one reqId used for two types
     * shares a single slot. Values are YdBanner, YdInterstitial, YdVideo, SpreadManager or
     * NativeAd, and readers must cast to the type the id was loaded with.
     */
    private final HashMap<String, Object> adMap = new HashMap<>();

    /**
     * Replaces whatever was stored under reqId before; a null reqId is a valid HashMap key, so a
     * call without reqID stores under null.
     */
    private void addAd(String reqId, Object ad) {
        adMap.put(reqId, ad);
    }

    /**
     * Banners have no show case: the view delivered in onReceived is displayed by the
     * mediatom/banner platform view, so Dart only loads, polls and releases here.
     */
    private void banner(String placeId, String reqId, String action, Result result, int width, int height) {
        switch (action) {
            case "load":
                loadBanner(placeId, reqId, result, width, height);
                break;
            case "ready":
                isReadyBanner(reqId, result);
                break;
            case "release":
                releaseBanner(reqId);
                result.success("release Banner is finish");
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Sends a failed event carrying the SDK error text; for example, callFailed("r1", "reward",
     * msg) invokes the Dart method reward with {reqId: r1, event: failed, errMsg: msg}.
     */
    private void callFailed(String reqId, String type, String errMsg) {
        callback(reqId, type, "failed", map -> map.put("errMsg", errMsg));
    }

    private void callback(String reqId, String type, String event) {
        callback(reqId, type, event, null);
    }

    /**
     * Builds a fresh map with reqId and event and lets the optional consumer add keys such as
     * errMsg. It then calls the Dart method named by type, so each ad type has its own Dart
     * handler and the event key tells its events apart.
     */
    private void callback(String reqId, String type, String event, Consumer<Map<String, String>> callback) {
        if (channel == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("reqId", reqId);
        map.put("event", event);
        if (callback != null) {
            callback.accept(map);
        }
        channel.invokeMethod(type, map);
    }

    /**
     * Null before onAttachedToActivity and after the weakly held Activity is collected; callers
     * treat null as an error.
     */
    private Activity getActivity() {
        if (mActivityWeakReference != null) {
            return mActivityWeakReference.get();
        }
        return null;
    }

    /**
     * The cast is unchecked, so the caller's variable decides the type, and the check happens at
     * that assignment. It throws ClassCastException if the stored ad is of another type, for
     * example a reqId loaded as a banner and then queried as an interstitial.
     */
    @SuppressWarnings("unchecked")
    private <T> T getAd(String reqId) {
        Object ad = adMap.get(reqId);
        if (ad == null) {
            return null;
        }
        return (T) ad;
    }

    /**
     * Copies each top-level key of the extra JSON text into the SDK's custom map before
     * initializing. Values keep their org.json types, so {"a":{"b":1}} stores a JSONObject under
     * a. Invalid JSON is printed and skipped, and init still runs with the plain arguments.
     */
    private void init(MethodCall call) {
        String appId = call.argument("appId");
        String channelId = call.argument("channelId");
        String extra = call.argument("extra");
        // Only a Boolean true turns debug on; a missing, null or non-Boolean argument gives false.
        boolean isDebug = Boolean.TRUE.equals(call.argument("debug"));

        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                Map<String, Object> map = new HashMap<>();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, jsonObject.get(key));
                }
                YdConfig.getInstance().setCustomMap(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        YdConfig.getInstance().init(mContext, appId, channelId, isDebug);
    }

    private void interstitial(String placeId, String reqId, String action, Result result) {
        switch (action) {
            case "load":
                loadInterstitial(placeId, reqId, result);
                break;
            case "show":
                showInterstitial(reqId, result);
                break;
            case "ready":
                isReadyInterstitial(reqId, result);
                break;
            case "release":
                releaseInterstitial(reqId);
                result.success("release Interstitial is finish");
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * True as soon as a load was requested, because loadBanner stores the banner right after
     * requestBanner, before any view arrives; the SDK is not asked.
     */
    private void isReadyBanner(String reqId, Result result) {
        YdBanner banner = getAd(reqId);
        result.success(banner != null);
    }

    private void isReadyInterstitial(String reqId, Result result) {
        YdInterstitial ad = getAd(reqId);
        result.success(ad != null && ad.isReady());
    }

    private void isReadyRewardVideo(String reqId, Result result) {
        YdVideo rewardVideo = getAd(reqId);
        result.success(rewardVideo != null && rewardVideo.isReady());
    }

    private void isReadySplash(String reqId, Result result) {
        SpreadManager splash = getAd(reqId);
        result.success(splash != null && splash.isReady());
    }

    /**
     * A template entry exists only after onNativeAdLoaded delivered a non-null ad, so true here
     * means the load finished, unlike the banner check.
     */
    private void isReadyTemplate(String reqId, Result result) {
        NativeAd nativeAd = getAd(reqId);
        result.success(nativeAd != null);
    }

    /**
     * An existing banner for reqId is reused, and ready is sent again whether or not its earlier
     * request has delivered a view. Otherwise a new banner is built, requested and stored. The
     * Dart result succeeds at once, and the outcome arrives later as callback events.
     */
    private void loadBanner(String placeId, String reqId, Result result, int width, int height) {
        YdBanner banner = getAd(reqId);
        if (banner != null) {
            LogcatUtil.d("YdSDk_Flutter", "loadBanner placeId:" + placeId + ", but is Ready");
            callback(reqId, "banner", "ready");
            result.success("load Banner is finish");
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            // The message text goes in the error code slot, with null message and details.
            result.error("loadBanner, but Activity is null", null, null);
            return;
        }

        YdBanner.Builder builder = new YdBanner.Builder(activity).setKey(placeId).setBannerListener(new AdViewBannerListener() {
            @Override
            public void onAdClick(String s) {
                callback(reqId, "banner", "click");
            }

            @Override
            public void onAdExposure() {
                callback(reqId, "banner", "show");
            }

            @Override
            public void onAdFailed(YdError adError) {
                callFailed(reqId, "banner", adError.toString());
            }

            @Override
            public void onClosed() {
                callback(reqId, "banner", "closed");
            }

            @Override
            public void onReceived(View view) {
                // Stored before ready is sent, so a platform view that Dart creates on that event
                // finds it; one built earlier found nothing and shows an empty frame.
                MediatomViewTempUtil.getInstance().addAdView(reqId, view);
                callback(reqId, "banner", "ready");
            }
        });
        // A missing width or height arrives as 0 from onMethodCall, so only positive sizes are
        // passed to the builder.
        if (width > 0) {
            builder.setExpressWidth(width);
        }
        if (height > 0) {
            builder.setExpressHeight(height);
        }
        banner = builder.build();
        banner.requestBanner();
        // The listeners capture only reqId, so every event they send is labeled with this id, not
        // with the banner object.
        addAd(reqId, banner);
        result.success("load Banner is finish");
    }

    /**
     * Reuse needs both an entry and isReady(); an entry that exists but is not ready is replaced
     * by a new interstitial under the same reqId.
     */
    private void loadInterstitial(String placeId, String reqId, Result result) {
        YdInterstitial ad = getAd(reqId);
        if (ad != null && ad.isReady()) {
            LogcatUtil.d("YdSDk_Flutter", "loadInterstitial placeId:" + placeId + ", but is Ready");
            callback(reqId, "interstitial", "ready");
            result.success("load Interstitial is finish");
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            result.error("loadInterstitial, but Activity is null", null, null);
            return;
        }

        ad = new YdInterstitial.Builder(activity).setKey(placeId).setInterstitialListener(new AdViewInterstitialListener() {
            @Override
            public void onAdClick(String s) {
                callback(reqId, "interstitial", "click");
            }

            @Override
            public void onAdClosed() {
                callback(reqId, "interstitial", "closed");
            }

            @Override
            public void onAdDisplay() {
                callback(reqId, "interstitial", "show");
            }

            @Override
            public void onAdFailed(YdError adError) {
                callFailed(reqId, "interstitial", adError.toString());
            }

            @Override
            public void onAdReady() {
                callback(reqId, "interstitial", "ready");
            }
        }).build();
        ad.requestInterstitial();
        addAd(reqId, ad);
        result.success("load Interstitial is finish");
    }

    /**
     * Follows the interstitial pattern: a ready video is reused, and anything else starts a new
     * request. customData comes from the call's extra argument.
     */
    private void loadRewardVideo(String placeId, String reqId, Result result, String userId, String customData) {
        YdVideo rewardVideo = getAd(reqId);
        if (rewardVideo != null && rewardVideo.isReady()) {
            LogcatUtil.d("YdSDk_Flutter", "loadRewardVideo placeId:" + placeId + ", but is Ready");
            callback(reqId, "reward", "ready");
            result.success("load RewardVideo is finish");
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            result.error("loadRewardVideo, but Activity is null", null, null);
            return;
        }

        YdVideo.Builder builder = new YdVideo.Builder(activity).setKey(placeId).setVideoListener(new AdViewVideoListener() {
            @Override
            public void onAdClick(String s) {
                callback(reqId, "reward", "click");
            }

            @Override
            public void onAdClose() {
                callback(reqId, "reward", "closed");
            }

            @Override
            public void onAdFailed(YdError adError) {
                callFailed(reqId, "reward", adError.toString());
            }

            @Override
            public void onAdShow() {
                callback(reqId, "reward", "show");
            }

            // A skip sends no event to Dart.
            @Override
            public void onSkipVideo() {

            }

            @Override
            public void onVideoCompleted() {
                callback(reqId, "reward", "completed");
            }

            @Override
            public void onVideoPrepared() {
                callback(reqId, "reward", "ready");
            }

            // The reward amount v is dropped; Dart receives only the reward event, with no value.
            @Override
            public void onVideoReward(double v) {
                callback(reqId, "reward", "reward");
            }
        });
        // The user id, customData and a check listener are set together, and only when userId is
        // non-empty, so customData without a userId is ignored.
        if (!TextUtils.isEmpty(userId)) {
            builder.setUserId(userId);
            builder.setCustomData(customData);
            builder.setAdViewVideoCheckListener(new AdViewVideoCheckListener() {
                @Override
                public void onVideoCheckReward(String s) {

                }
            });
        }
        rewardVideo = builder.build();
        // 加载视频广告
        rewardVideo.requestRewardVideo();
        addAd(reqId, rewardVideo);
        result.success("load RewardVideo is finish");
    }

    /**
     * A splash entry is reused whenever one exists, without asking it whether it is ready; the
     * logo argument goes to SpreadManager along with the place id.
     */
    private void loadSplash(String placeId, String reqId, String logo, Result result) {
        SpreadManager splash = getAd(reqId);
        if (splash != null) {
            LogcatUtil.d("YdSDk_Flutter", "loadSplash placeId:" + placeId + ", but is Ready");
            callback(reqId, "splash", "ready");
            result.success("load splash is finish");
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            result.error("loadSplash, but Activity is null", null, null);
            return;
        }

        splash = new SpreadManager(placeId, logo);
        // The success callback's string is forwarded as the event name unchanged, and the error
        // callback's string becomes errMsg of a failed event.
        splash.loadSpread(activity, adReady -> {
            callback(reqId, "splash", adReady);
        }, adError -> {
            callFailed(reqId, "splash", adError);
        });
        addAd(reqId, splash);
        result.success("load splash is finish");
    }

    /**
     * Returns success before the SDK answers. The NativeAd is stored only in onNativeAdLoaded, so
     * a second load for the same reqId before that point starts another request.
     */
    private void loadTemplate(String placeId, String reqId, Result result, int width, int height) {
        NativeAd nativeAd = getAd(reqId);
        if (nativeAd != null) {
            LogcatUtil.d("YdSDk_Flutter", "loadTemplate placeId:" + placeId + ", but is Ready");
            callback(reqId, "template", "ready");
            result.success("load Template is finish");
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            result.error("loadTemplate, but Activity is null", null, null);
            return;
        }

        AdParams.Builder builder = new AdParams.Builder(placeId);
        if (width > 0) {
            builder.setExpressWidth(width);
        }
        if (height > 0) {
            builder.setExpressHeight(height);
        }
        YdSDK.loadMixNative(activity, builder.build(), new NativeLoadListener() {
            @Override
            public void onAdFailed(YdError adError) {
                callFailed(reqId, "template", adError.toString());
            }

            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // A null ad produces no event at all, so Dart gets neither ready nor failed for
                // that load.
                if (ad != null) {
                    addAd(reqId, ad);
                    ad.setNativeEventListener(new NativeEventListener() {
                        @Override
                        public void onAdClicked(NativeAdView adView) {
                            callback(reqId, "template", "click");
                        }

                        @Override
                        public void onAdClose(NativeAdView adView) {
                            callback(reqId, "template", "closed");
                        }

                        @Override
                        public void onAdFailed(NativeAdView adView, YdError adError) {
                            callFailed(reqId, "template", adError.toString());
                        }

                        @Override
                        public void onAdImpressed(NativeAdView view) {
                            callback(reqId, "template", "show");
                        }

                        @Override
                        public void onAdVideoEnd(NativeAdView view) {

                        }

                        @Override
                        public void onAdVideoProgress(NativeAdView view, long progress) {

                        }

                        @Override
                        public void onAdVideoStart(NativeAdView view) {

                        }
                    });
                    // Rendering runs before ready, so an express ad's view is already in
                    // MediatomViewTempUtil when Dart reacts to the event.
                    renderNativeView(reqId, ad);
                    callback(reqId, "template", "ready");
                }
            }
        });
        result.success("load Template is finish");
    }

    /**
     * Builds a view only for express ads. The media view fills a NativeAdView, the ad's container
     * is rendered into it, and prepare binds it to the Activity before it is stored for the
     * platform view. Non-express ads, or a missing Activity, still get ready but no stored view.
     */
    private void renderNativeView(String reqId, NativeAd ad) {
        Activity activity = getActivity();
        if (ad == null || activity == null || !ad.isNativeExpress()) {
            return;
        }

        NativeAdView adView = new NativeAdView(activity);

        adView.addView(ad.getAdMaterial().getAdMediaView(), ViewHelper.getMatchParent());

        // 组合Native广告的样式
        ad.renderAdContainer(adView, null);
        // 完成绑定
        NativePrepareInfo info = new NativePrepareInfo();
        info.setActivity(activity);
        ad.prepare(info);
        MediatomViewTempUtil.getInstance().addAdView(reqId, adView);
    }

    /**
     * Destroys through the shared BaseAPI type, then clears both the ad and its stored view. An
     * unknown reqId only clears, while a reqId holding another ad type throws ClassCastException
     * at the cast.
     */
    private void releaseBanner(String reqId) {
        BaseAPI ad = (YdBanner) getAd(reqId);
        if (ad != null) ad.destroy();
        removeAd(reqId);
    }

    private void releaseInterstitial(String reqId) {
        BaseAPI ad = (YdInterstitial) getAd(reqId);
        if (ad != null) ad.destroy();
        removeAd(reqId);
    }

    private void releaseRewardVideo(String reqId) {
        BaseAPI ad = (YdVideo) getAd(reqId);
        if (ad != null) ad.destroy();
        removeAd(reqId);
    }

    private void releaseSplash(String reqId) {
        SpreadManager ad = getAd(reqId);
        if (ad != null) ad.destroy();
        removeAd(reqId);
    }

    private void releaseTemplate(String reqId) {
        NativeAd ad = getAd(reqId);
        if (ad != null) {
            ad.release();
        }
        removeAd(reqId);
    }

    /**
     * Taking the view out of MediatomViewTempUtil does not detach it from a platform view that
     * already shows it; that frame keeps it until disposed.
     */
    private void removeAd(String reqId) {
        adMap.remove(reqId);
        MediatomViewTempUtil.getInstance().removeAdView(reqId);
    }

    /**
     * customData is the call's extra argument; it and userId matter only for load.
     */
    private void reward(String placeId, String reqId, String action, Result result, String userId, String customData) {
        switch (action) {
            case "load":
                loadRewardVideo(placeId, reqId, result, userId, customData);
                break;
            case "show":
                showRewardVideo(reqId, result);
                break;
            case "ready":
                isReadyRewardVideo(reqId, result);
                break;
            case "release":
                releaseRewardVideo(reqId);
                result.success("release RewardVideo is finish");
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Showing never loads: a missing or not-ready interstitial is an error, and only a ready one
     * is shown.
     */
    private void showInterstitial(String reqId, Result result) {
        YdInterstitial ad = getAd(reqId);
        if (ad == null) {
            result.error("show Interstitial, but YdInterstitial is null", null, null);
            return;
        }
        if (ad.isReady()) {
            ad.show();
            result.success("show Interstitial is finish");
        } else {
            result.error("show Interstitial, but YdInterstitial is not ready", null, null);
        }
    }

    private void showRewardVideo(String reqId, Result result) {
        YdVideo ad = getAd(reqId);
        if (ad == null) {
            result.error("show RewardVideo, but YdVideo is null", null, null);
            return;
        }
        if (ad.isReady()) {
            ad.show();
            result.success("show RewardVideo is finish");
        } else {
            result.error("show Interstitial, but YdVideo is not ready", null, null);
        }
    }

    /**
     * Unlike interstitial and reward video, there is no readiness check; show runs whenever an
     * entry and an Activity exist.
     */
    private void showSplash(String reqId, Result result) {
        SpreadManager splash = getAd(reqId);
        if (splash == null) {
            result.error("showSplash, but Splash is null", null, null);
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            result.error("showSplash, but Activity is null", null, null);
            return;
        }

        splash.show(activity);
        result.success("showSplash is finish");
    }

    private void splash(MethodCall call, String placeId, String reqId, String action, Result result) {
        switch (action) {
            case "load":
                // The logo argument is read only for load; other splash actions ignore it.
                String logo = call.argument("logo");
                loadSplash(placeId, reqId, logo, result);
                break;
            case "show":
                showSplash(reqId, result);
                break;
            case "ready":
                isReadySplash(reqId, result);
                break;
            case "release":
                releaseSplash(reqId);
                result.success("release splash is finish");
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Like banners, templates have no show case; the rendered view reaches the screen through a
     * platform view that reads MediatomViewTempUtil.
     */
    private void template(String placeId, String reqId, String action, Result result, int width, int height) {
        switch (action) {
            case "load":
                loadTemplate(placeId, reqId, result, width, height);
                break;
            case "ready":
                isReadyTemplate(reqId, result);
                break;
            case "release":
                releaseTemplate(reqId);
                result.success("release Template is finish");
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        mActivityWeakReference = new WeakReference<>(activityPluginBinding.getActivity());
    }

    /**
     * Uses the application context, which outlives any Activity, for SDK init and both view
     * factories. Dart must use the same channel name mediatom and the same view type ids.
     */
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        mContext = flutterPluginBinding.getApplicationContext();
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "mediatom");
        channel.setMethodCallHandler(this);
        // The platform views are registered under view types named after the channel.
        flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("mediatom/banner", new BannerViewFactory(mContext));
        flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("mediatom/native", new NativeViewFactory(mContext));
    }

    /**
     * The weak Activity reference is left as it is and is replaced only on the next attach.
     */
    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    /**
     * Only unregisters the handler; stored ads and views stay in their maps.
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    /**
     * Every method except init shares one argument set. The request id is read under the key
     * reqID, while platform views read theirs under reqId from their creation params.
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        //调用call.method获得传过来的方法名
        String method = call.method;
        if (TextUtils.equals(method, "init")) {
            init(call);
            result.success("init finish");
        } else {
            String placeId = call.argument("placeId");
            String reqId = call.argument("reqID");
            String action = call.argument("action");
            String userId = call.argument("userId");
            String extra = call.argument("extra");

            // call.argument returns an Integer that is unboxed here. A missing value throws
            // NullPointerException, and a non-Integer, such as a Long from a Dart int beyond 32
            // bits, throws ClassCastException. Both are printed and leave 0, which the loaders
            // treat as no size.
            int width = 0, height = 0;
            try {
                width = call.argument("width");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                height = call.argument("height");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            LogcatUtil.e("YDSDK", reqId);
            // A missing or empty action ends the call with notImplemented before any ad code runs,
            // even for a known method name.
            if (TextUtils.isEmpty(action)) {
                LogcatUtil.e("YdSDk_Flutter", String.format("method: %s, placeId: %s, but action is empty", method, placeId));
                result.notImplemented();
                return;
            }
            // Any method name other than these five gets notImplemented.
            switch (method) {
                case "interstitial":
                    interstitial(placeId, reqId, action, result);
                    break;
                case "reward":
                    reward(placeId, reqId, action, result, userId, extra);
                    break;
                case "splash":
                    splash(call, placeId, reqId, action, result);
                    break;
                case "banner":
                    banner(placeId, reqId, action, result, width, height);
                    break;
                case "template":
                    template(placeId, reqId, action, result, width, height);
                    break;
                default:
                    result.notImplemented();
                    break;
            }
        }
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
        // The activity recreated for a configuration change replaces the destroyed one.
        mActivityWeakReference = new WeakReference<>(activityPluginBinding.getActivity());
    }
}
