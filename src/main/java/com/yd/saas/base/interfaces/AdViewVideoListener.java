/*
 * Callbacks of a reward video across its life: prepared, shown, clicked, rewarded, completed,
 * skipped, closed or failed.
 */
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

public interface AdViewVideoListener {
    void onVideoPrepared();

    void onAdShow();

    void onAdClick(String url);

    void onVideoReward(double amount);

    void onVideoCompleted();

    void onSkipVideo();

    void onAdClose();

    void onAdFailed(YdError error);
}
