/*
 * Shows or hides a shared ad banner as activities come back to the foreground, using state kept in
 * BannerState. The constructor registers one instance for activity callbacks and with the process
 * lifecycle. A creation sets skipNextResume, so the resume that follows it is passed over and the
 * flag is cleared. On a later resume, an activity that ActivityFilter does not verify has the
 * current banner container hidden. A verified one gets the banner stored under its hashCode taken
 * out of BannerState.pausedBanners and loaded again, and the shared fields then point at that
 * banner.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bramerel.frame.model.IronModel;

import banner.BannerState;

import util.ActivityFilter;

public class IronAppLifecycle implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    // Set when an activity is created so that its first resume does not restore a paused banner.
    public boolean skipNextResume;


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        // One flag covers every activity, so the next resume of any activity after any creation is
        // skipped.
        skipNextResume = true;

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

        if (!skipNextResume) {
            boolean isVerify = ActivityFilter.isVerified(activity);
            if (!isVerify) {
                if (BannerState.bannerContainer != null) {
                    BannerState.bannerContainer.setVisibility(View.GONE);
                }
            } else {

                // The hashCode is the only link between an activity and its stored banner.
                int code = activity.hashCode();
                IronModel iron =null;
                if(BannerState.pausedBanners!=null) {
                    // The entry is removed inside map, so a stored banner is restored at most
                    // once; with no match, iron stays null and nothing happens.
                    iron = BannerState.pausedBanners.entrySet().stream()
                            .filter(entry -> entry.getKey() == code)
                            .findFirst()
                            .map(store -> {
                                BannerState.pausedBanners.remove(store.getKey());
                                return store.getValue();
                            })
                            .orElse(null);
                }
                if (iron != null) {
                    BannerState.setBannerVisibility(0);
                    Log.v("JvL", "IronSource resumeBanner banner: " + activity.hashCode());
                    BannerState.loadBanner(activity, iron.getContainer(), iron.getAdsType(), null);
                    // These shared fields record which activity, container and ad type are
                    // current, which the hide branch later relies on.
                    BannerState.bannerActivityHash = activity.hashCode();
                    BannerState.bannerContainer = iron.getContainer();
                    BannerState.bannerAdsType = iron.getAdsType();
                }
            }
        } else {
            skipNextResume = false;
        }

    }

    /**
     * Both registrations need this Application, so one instance serves the whole process.
     */
    public IronAppLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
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
}
