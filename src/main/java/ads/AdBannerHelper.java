package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts the ad banner into a screen's sponsored slot.
 */
public final class AdBannerHelper {

    /**
     * The app's ads come from PremiumHelper, whose stand-in serves no ad: the slot stays empty and is
     * hidden so it takes no room. bannerType is the kind of banner the screen asks for.
     */
    public static void showBanner(Activity activity, ViewGroup container, int bannerType) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
