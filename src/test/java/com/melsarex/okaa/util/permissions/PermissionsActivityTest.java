package com.melsarex.okaa.util.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity asks PermissionsActivity for permissions and finishes when it answers 1 (denied).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    private PermissionsActivity ask(String... permissions) {
        Activity host = Robolectric.setupActivity(Activity.class);
        PermissionsActivity.startActivityForResult(host, 0, permissions);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PermissionsActivity.class, started).setup().get();
    }

    @Test
    public void answersGrantedWhenHeldAndDeniedWhenRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionsActivity held = ask(Manifest.permission.CAMERA);
        assertTrue(held.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadowOf(held).getResultCode());

        PermissionsActivity asked = ask(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(asked).getLastRequestedPermission().requestedPermissions[1]);
        asked.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(asked.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(asked).getResultCode());
    }
}
