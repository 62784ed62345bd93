/*
 * Stores the running Application in a static field during onCreate, so getInstance returns it from
 * then on and returns null if called before onCreate has run.
 */
package lorriro.com.allringtone;

import android.app.Application;

/**
 * The application named in the manifest; keeps its instance for the activities.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Whether the banners and the interstitial show; for this app they do.
     */
    public boolean isAdsEnabled() {
        return true;
    }
}
