package com.lorvebex.sdk.helpers.smartbanners;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvebex.sdk.helpers.smartbanners.storage.SmartBannerData;

/**
 * A banner over a list: as wide as the screen less its margins, as high as its ratio gives. The
 * banner art is missing, so it shows as a plain solid bar. Without settings it is never placed.
 */
public class SmartBannerView {

    View view;

    public static SmartBannerView buildBannerWithSettings(Context context, SmartBannerData data, RelativeLayout container) {
        SmartBannerView banner = new SmartBannerView();
        banner.view = new View(context);
        if (data != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = metrics.widthPixels - (int) ((data.margin_left + data.margin_right) * metrics.density);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width / data.ratio));
            params.setMargins((int) (data.margin_left * metrics.density), (int) (data.margin_top * metrics.density),
                    (int) (data.margin_right * metrics.density), (int) (data.margin_bottom * metrics.density));
            banner.view.setBackgroundColor(0xFF2E7D32);
            container.addView(banner.view, params);
        }
        return banner;
    }

    public View getView() {
        return view;
    }
}
