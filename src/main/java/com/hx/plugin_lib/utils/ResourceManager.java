/*
 * A process-wide holder for one Resources object, so later colour lookups through getInstance need
 * no context of their own.
 */
package com.hx.plugin_lib.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Reads colours from the app's own resources; init must run before getColor.
 */
public class ResourceManager {
    private static final ResourceManager instance = new ResourceManager();
    private Resources mResources;

    private ResourceManager() {
    }

    public static void init(Context context) {
        // Keeps the application context's resources rather than the caller's, so a passed activity
        // is not retained; a later init replaces the stored value.
        instance.mResources = context.getApplicationContext().getResources();
    }

    public static ResourceManager getInstance() {
        return instance;
    }

    @SuppressWarnings("deprecation")
    public int getColor(int resId) {
        return mResources.getColor(resId);
    }
}
