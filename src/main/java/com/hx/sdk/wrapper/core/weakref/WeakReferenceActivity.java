/*
 * A WeakReference subclass that only adds a typed accessor, so callers check getRealActivity for
 * null on every use instead of keeping its result.
 */
package com.hx.sdk.wrapper.core.weakref;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity without keeping it alive; getRealActivity gives null once it is collected.
 */
public class WeakReferenceActivity extends WeakReference<Activity> {

    public WeakReferenceActivity(Activity activity) {
        super(activity);
    }

    public Activity getRealActivity() {
        return get();
    }
}
