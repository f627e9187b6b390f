/*
 * A WeakReference subclass that only adds a typed accessor, so callers check getRealApplication
 * for null on each use instead of keeping its result.
 */
package com.hx.sdk.wrapper.core.weakref;

import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * Holds the application without keeping it alive; getRealApplication gives null once it is collected.
 */
public class WeakReferenceApplication extends WeakReference<Application> {

    public WeakReferenceApplication(Application application) {
        super(application);
    }

    public Application getRealApplication() {
        return get();
    }
}
