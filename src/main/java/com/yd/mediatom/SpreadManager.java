/*
 * Loads a splash ad through the YdSpread SDK, shows it in a SplashDailog and reports progress as
 * string events. loadSpread must run first: it stores the event consumers and requests the ad, and
 * its load listener keeps the ad so that show can place it in a dialog. While the dialog is up,
 * lifecycle callbacks on the showing activity and the SDK close callback share the isCanClose flag
 * to decide when it is dismissed. destroy releases the SDK object and the callbacks.
 */
package com.yd.mediatom;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdSpread;
import com.yd.saas.base.interfaces.SpreadLoadListener;

public class SpreadManager {

    private final String placeId;
    private final String logoUrl;
    private YdSpread ydSpread;
    private Consumer<String> mEvent;
    private Consumer<String> mFailedEvent;
    private SplashDailog splashDailog;
    /**
     * True when a close may happen at once; an ad close or a resume that finds it false only sets
     * it, so the other of the two triggers does the close.
     */
    private boolean isCanClose = false;

    private SpreadLoadListener.SpreadAd mSpreadAd;
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;
    private Application mApplication;


    public SpreadManager(String placeId, String logoUrl) {
        this.placeId = placeId;
        this.logoUrl = logoUrl;
    }

    public void destroy() {
        if (ydSpread != null) {
            ydSpread.destroy();
        }
        unregisterActivityLifecycleCallbacks();
    }

    public boolean isReady() {
        // Becomes true once the SDK delivers an ad and stays true after showing, because mSpreadAd
        // is assigned only on load.
        return mSpreadAd != null;
    }

    public void loadSpread(Activity activity, Consumer<String> event, Consumer<String> failedEvent) {
        mEvent = event;
        mFailedEvent = failedEvent;
        ydSpread = new YdSpread.Builder(activity).setKey(placeId).setSpreadLoadListener(ad -> {
            mSpreadAd = ad;
            mEvent.accept("ready");
        }).setSpreadListener(new AdViewSpreadListener() {
            @Override
            public void onAdDisplay() {
                mEvent.accept("show");
            }

            @Override
            public void onAdClick(String s) {
                mEvent.accept("click");
            }

            @Override
            public void onAdFailed(YdError ydError) {
                mFailedEvent.accept(ydError.toString());
                //加载错误，需要直接close当前插页
                closeSpread();
            }

            @Override
            public void onAdClose() {
                // Trace: the user clicks and leaves, the pause sets the flag false, the ad closes
                // while away and sets it true, and the resume then dismisses the dialog; with the
                // activity in front, the flag is true and the close is immediate.
                if (isCanClose) {
                    closeSpread();
                } else {
                    isCanClose = true;
                }
            }
        }).build();
        ydSpread.requestSpread();
    }

    private void closeSpread() {
        unregisterActivityLifecycleCallbacks();
        if (splashDailog != null) {
            splashDailog.dismiss();
            // The closed event is sent only when a dialog exists, so a load failure before show
            // reports just the failure message.
            mEvent.accept("closed");
        }
    }

    public void show(Activity activity) {
        if (mSpreadAd == null) {
            mFailedEvent.accept("show spread, but mSpreadAd empty");
            return;
        }
        // Start closable so that an ad close with no pause in between dismisses the dialog at
        // once.
        isCanClose = true;
        splashDailog = new SplashDailog(activity, logoUrl, mSpreadAd);
        registerActivityLifecycleCallbacks(activity);
        splashDailog.show();
    }


    /**
     * Returns the cached callbacks if present; each new set is bound to curActivity and ignores
     * events from any other activity.
     */
    private Application.ActivityLifecycleCallbacks loadLifecycleCallbacks(final Activity curActivity) {
        if (mLifecycleCallbacks != null) {
            return mLifecycleCallbacks;
        }
        return mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (curActivity != activity) {
                    return;
                }
                isCanClose = false;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (curActivity != activity) {
                    return;
                }
                if (isCanClose) {
                    closeSpread();// 再次
                }
                // After any resume, the next ad close may dismiss the dialog directly.
                isCanClose = true;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        };
    }

    private void registerActivityLifecycleCallbacks(Activity activity) {
        // A later show may come with another activity: its callbacks replace the earlier ones.
        unregisterActivityLifecycleCallbacks();
        this.mApplication = activity.getApplication();
        mApplication.registerActivityLifecycleCallbacks(loadLifecycleCallbacks(activity));
    }

    private void unregisterActivityLifecycleCallbacks() {
        // Nulling the field makes a later register create callbacks for the new activity instead
        // of reusing the old ones.
        if (mLifecycleCallbacks != null) {
            mApplication.unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
            mLifecycleCallbacks = null;
        }
    }

}
