package com.ixvoro.you;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/** Host setup: the memory class of a phone (Robolectric reports 16, below the app's thresholds). */
@Implements(ActivityManager.class)
public class DeviceActivityManager extends ShadowActivityManager {
    @Implementation
    @Override
    protected int getMemoryClass() {
        // In megabytes, as getMemoryClass reports; it must stay above the app's thresholds, which
        // Robolectric's 16 misses.
        return 256;
    }
}
