package com.fensatro.nameonpic;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * The storage permission that saving and the font list need. The request uses code 2, the code
 * that opration_actmyname.onRequestPermissionsResult handles.
 */
public class MarshMallowPermission {
    Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForExternalStorage() {
        // checkSelfPermission and requestPermissions are Activity methods only from API 23, so
        // older devices cannot run these calls.
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForExternalStorage() {
        // This returns at once; the user's answer arrives later through
        // onRequestPermissionsResult.
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    }
}
