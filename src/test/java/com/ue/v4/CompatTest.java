/*
 * Checks under Robolectric that the ContextCompat, ActivityCompat and FileProvider classes of
 * com.ue.v4 answer from framework state. Each test first sets that state through a shadow (a
 * permission grant, a provider registration) and then calls the class under test, so the setup
 * must come before the call.
 */
package com.ue.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import com.hx.tw.R;
import com.ue.v4.app.ActivityCompat;
import com.ue.v4.content.ContextCompat;
import com.ue.v4.content.FileProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompatTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly set up
     * activity with nothing granted or requested.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void checkSelfPermissionGivesTheRealState() {
        // Nothing has granted CAMERA yet, so this must read denied; the shadow grant then flips
        // the same call to granted.
        assertEquals(PackageManager.PERMISSION_DENIED, ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(PackageManager.PERMISSION_GRANTED, ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA));
    }

    @Test
    public void requestPermissionsMakesTheRequest() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 42);
        // The shadow keeps only the latest request, so this checks that the code and the first
        // permission reach the activity unchanged.
        assertEquals(42, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void getUriForFileGivesContentUriForDeclaredProviderAndNullOtherwise() {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.hx.tw.files";
        provider.name = "androidx.core.content.FileProvider";
        provider.packageName = activity.getPackageName();
        provider.metaData = new Bundle();
        // The paths resource goes under the metadata key the provider reads, and registration lets
        // the authority resolve.
        provider.metaData.putInt("android.support.FILE_PROVIDER_PATHS", R.xml.file_paths);
        shadowOf(activity.getPackageManager()).addOrUpdateProvider(provider);

        File file = new File(activity.getFilesDir(), "city.json");
        assertEquals("content://com.hx.tw.files/files/city.json", FileProvider.getUriForFile(activity, "com.hx.tw.files", file).toString());
        // An authority with no registered provider is expected to give null, not to throw.
        assertNull(FileProvider.getUriForFile(activity, "com.hx.tw.unknown", file));
    }
}
