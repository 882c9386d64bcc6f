// Plain stand-in for the Audience Network SDK (ad services are not rebuilt here): a banner that, once
// loaded, shows as one solid box of its size. No network.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private final AdSize adSize;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void loadAd() {
        loaded = true;
        setBackgroundColor(Color.rgb(66, 103, 178));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(adSize.width * density);
        setMeasuredDimension(loaded ? width : 0, loaded ? Math.round(adSize.height * density) : 0);
    }
}
