/*
 * Checks, under Robolectric, how PermissionActivity handles storage and phone-state permissions,
 * using a counter bumped by the callback given to request. When all three are already granted, the
 * activity calls back once and finishes straight away. When some are missing, it asks only for
 * those, stays open, and ends once their result arrives.
 */
package com.quavizo.sdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts how often the callback has run; JUnit builds a fresh instance for each test, so every
     * test starts from zero.
     */
    private int overs;

    private PermissionActivity start() {
        PermissionActivity.request(app, () -> overs++);
        // request only starts the activity through the application, so the intent is taken from
        // the shadow's started-activity queue and run through the activity's lifecycle by setup().
        return Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void allGrantedIsOverAtOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        PermissionActivity activity = start();
        assertEquals(1, overs);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedOnesAreAskedForAndTheirResultEndsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionActivity activity = start();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertFalse(activity.isFinishing());

        // The result is fed back by hand, since Robolectric only records the request; 0 is
        // PackageManager.PERMISSION_GRANTED, so both permissions count as granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
        assertEquals(1, overs);
        assertTrue(activity.isFinishing());
    }
}
