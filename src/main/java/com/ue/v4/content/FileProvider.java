/*
 * Builds a content Uri for a file by reflectively calling getUriForFile on the AndroidX
 * FileProvider when the thread context class loader can find it. Otherwise it calls the
 * support-library FileProvider. Each call repeats the class lookup.
 */
package com.ue.v4.content;

import android.content.Context;
import android.net.Uri;

import com.ue.v4.util.ReflexTools;

import java.io.File;

public class FileProvider {
    private static final String Android_Class_Name="android.support.v4.content.FileProvider";
    private static final String AndroidX_Class_Name="androidx.core.content.FileProvider";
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

    public static Uri getUriForFile(Context context, String authority, File file) {

        Object obj = ReflexTools.invokeMethod(getClassName(),"getUriForFile",new Class[]{Context.class,String.class,File.class},new Object[]{context,authority,file});
        // Null means the class or method could not be resolved or the call threw, because
        // ReflexTools prints and swallows those errors; callers get null and must check for it.
        if(obj!=null){
            return (Uri)obj;
        }else{
            return null;
        }
    }

}
