/*
 * Requests runtime permissions by reflectively calling requestPermissions on the AndroidX
 * ActivityCompat when the context class loader can load it, and otherwise on the support-library
 * class. The choice is made again on every call. ReflexTools prints and drops any lookup or
 * invocation failure, so a failed request ends with no permission dialog and no error.
 */
package com.ue.v4.app;

import android.app.Activity;

import com.ue.v4.content.ContextCompat;
import com.ue.v4.util.ReflexTools;

public class ActivityCompat extends ContextCompat {
    private static final String Android_Class_Name="android.support.v4.app.ActivityCompat";
    private static final String AndroidX_Class_Name="androidx.core.app.ActivityCompat";
    /**
     * Captured once, from the thread that initializes this class; when it is null, AndroidX is
     * never detected.
     */
    private static final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

    private static boolean isAndroidXSupport() {
        if(classLoader==null){
            return false;
        }
        try {
            if(null!=classLoader.loadClass(AndroidX_Class_Name)){
                return true;
            }
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    private static String getClassName(){
        if(isAndroidXSupport()){
            return AndroidX_Class_Name;
        }else{
            return Android_Class_Name;
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {

        // The Class array must match the target signature exactly; int.class matches the primitive
        // parameter even though requestCode is autoboxed into the Object array.
        ReflexTools.invokeMethod(getClassName(),"requestPermissions",new Class[]{Activity.class,String[].class,int.class},new Object[]{activity,permissions,requestCode});

    }
}
