// Stand-in helper shared by the ad network SDK stand-ins in stubs/: the plain placeholder ad that
// each of them shows (a solid colour with the network's name and slot id), and the full-screen
// window that a shown interstitial, reward or full-screen video ad sits in, with its close control,
// and the main-looper timing of their callbacks (answers, video play-through, exposure on screen).
// The user taps the view whose content description is AD, and closes through the one whose content
// description is CLOSE.
package com.yd.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Placeholder {

    public static final String AD = "ad";
    public static final String CLOSE = "close";
    /** How long a stand-in video plays, in milliseconds, before it is played through. */
    public static final long VIDEO_MS = 5000;
    /** How long a shown stand-in splash stays, in milliseconds, before its time is over. */
    public static final long SPLASH_MS = 5000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Placeholder() {
    }

    /** The placeholder ad: white text on a solid colour, reading "network slot". */
    public static TextView view(Context context, String network, String slot, int color) {
        TextView view = new TextView(context);
        view.setText(network + " " + slot);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        view.setContentDescription(AD);
        view.setClickable(true);
        return view;
    }

    /** A close control: dark text on a light grey ground, reading "Close". */
    public static TextView closeButton(Context context, View.OnClickListener onClick) {
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.LTGRAY);
        close.setPadding(24, 12, 24, 12);
        close.setContentDescription(CLOSE);
        close.setOnClickListener(onClick);
        return close;
    }

    /**
     * Shows the ad view full screen with a close control; the dialog is dismissed and onClose runs
     * when the user closes it.
     */
    public static Dialog showFullScreen(Activity activity, View adView, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(closeButton(activity, v -> {
            dialog.dismiss();
            if (onClose != null) {
                onClose.run();
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** Runs on the main thread after the delay, as an SDK's own callbacks do. */
    public static void later(long delayMs, Runnable action) {
        MAIN.postDelayed(action, delayMs);
    }

    /** Runs the action once the view is on screen (attached to a window): at once when it already is. */
    public static void whenOnScreen(View view, Runnable action) {
        if (view.isAttachedToWindow()) {
            action.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Posts the action to the main thread once the view is on screen (at once when it already is),
     * as an SDK reports what it saw: exposure, a video's start.
     */
    public static void postWhenOnScreen(View view, Runnable action) {
        whenOnScreen(view, () -> post(action));
    }

    /** Runs on the main thread as soon as it is free: an SDK's answer to a load comes this way. */
    public static void post(Runnable action) {
        MAIN.post(action);
    }
}
