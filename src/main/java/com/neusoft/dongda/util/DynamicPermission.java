/*
 * Gates an action behind camera and external-storage write permission. getPermissionStart checks
 * both against the activity. If every permission is already held, it runs the PassPermission
 * callback at once; otherwise it requests only the missing ones under REQUEST_CODE. The activity
 * must pass its permission result on to permissionRequestOperation, which runs the callback only
 * when the code matches and no result is a denial. A denial ends without any callback.
 */
package com.neusoft.dongda.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 6.0动态权限：申请尚未授予的权限，全部授予后执行PassPermission
 */
public class DynamicPermission {

    /**
     * Passed to requestPermissions and checked again in permissionRequestOperation, so results
     * from the activity's other permission requests are ignored.
     */
    public static final int REQUEST_CODE = 100;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Activity mActivity;
    private final PassPermission mPassPermission;

    public interface PassPermission {
        void operation();
    }

    public DynamicPermission(Activity activity, PassPermission passPermission) {
        mActivity = activity;
        mPassPermission = passPermission;
    }

    public void getPermissionStart() {
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            mPassPermission.operation();
        } else {
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void permissionRequestOperation(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // If grantResults is empty, this loop does nothing and the callback below runs.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        mPassPermission.operation();
    }
}
