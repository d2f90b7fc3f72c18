package com.ixvoro.you;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host setup: getCurrentFocus() answers the window's focused view, as on a device (Robolectric's
 * activity answers only a view set with setCurrentFocus, which still comes first).
 */
@Implements(Activity.class)
public class DeviceActivity extends ShadowActivity {
    @Implementation
    @Override
    protected View getCurrentFocus() {
        View set = super.getCurrentFocus();
        // A view set with setCurrentFocus still wins; otherwise the window's focused view answers,
        // such as a field given requestFocus.
        return set != null ? set : realActivity.getWindow().getCurrentFocus();
    }
}
