/*
 * Full-screen, non-cancelable dialog that hosts a loaded splash ad. onCreate inflates the splash
 * layout and, if it can, shows an app logo read from the Flutter asset bundle. Once the dialog is
 * shown, it hands the ad container to the ad object so the ad renders itself.
 */
package com.yd.mediatom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.common.util.ImageUtils;

public class SplashDailog extends Dialog {

    private final SpreadLoadListener.SpreadAd mSpreadAd;
    private final String logoUrl;

    public SplashDailog(@NonNull Context context, String logoUrl, SpreadLoadListener.SpreadAd mSpreadAd) {
        super(context);
        this.logoUrl = logoUrl;
        this.mSpreadAd = mSpreadAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this runs first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(0);//设置窗口弹出动画
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dailog_splash, null);
        ViewGroup adContainer = view.findViewById(R.id.ad_container);
        View appInfoContainer = view.findViewById(R.id.app_info_container);
        if (!TextUtils.isEmpty(logoUrl)) {
            // Paths are relative to the Flutter asset root, e.g. a logoUrl of images/logo.png is
            // read from flutter_assets/images/logo.png.
            Bitmap bitmap = ImageUtils.getAssetsBitmap(getContext(), "flutter_assets/" + logoUrl);
            if (bitmap != null) {
                ImageView logoImage = view.findViewById(R.id.app_logo);
                logoImage.setImageBitmap(bitmap);
                // The app info area is made visible only when the bitmap loads; otherwise the
                // layout's own visibility stays.
                appInfoContainer.setVisibility(View.VISIBLE);
            }
        }
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(false);
        // The ad is shown only after the dialog is on screen, so the container is already attached
        // to the window.
        setOnShowListener(dialog -> mSpreadAd.show(adContainer));
    }

}
