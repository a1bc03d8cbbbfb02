// Stand-in for the Vungle/Liftoff SDK's banner view (com.vungle.ads, not on Maven Central). The code
// only names the type in a listener callback; no Vungle banner is ever loaded.
package com.vungle.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BannerView extends RelativeLayout {
    public BannerView(Context context) { super(context); }

    public BannerView(Context context, AttributeSet attrs) { super(context, attrs); }
}
