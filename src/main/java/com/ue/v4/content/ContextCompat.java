/*
 * Checks a runtime permission by reflectively calling checkSelfPermission on the AndroidX
 * ContextCompat when it can be loaded, and otherwise on the support-library class. The AndroidX
 * probe runs again on every call.
 */
package com.ue.v4.content;

import android.content.Context;

import com.ue.v4.util.ReflexTools;

public class ContextCompat {
    private static final String Android_Class_Name="android.support.v4.content.ContextCompat";
    private static final String AndroidX_Class_Name="androidx.core.content.ContextCompat";
    private static final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

    public static int checkSelfPermission(Context context, String permission) {

        Object obj = ReflexTools.invokeMethod(getClassName(),"checkSelfPermission",new Class[]{Context.class,String.class},new Object[]{context,permission});
        // ReflexTools.invokeMethod returns null when the class or method is missing or the call
        // throws, so that case yields -1 rather than a real check result.
        if(obj!=null){
            return (int)obj;
        }
        return -1;
    }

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
}
