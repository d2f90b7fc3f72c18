/*
 * Builds the toast with Robolectric's own makeText and then gives it a view inflated from the
 * framework's notification layout. The same text is written into that view, so both the shadow's
 * record and the view show it.
 */
package com.ixvoro.you;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Host setup: a text toast has the framework's view, as on a device for the app's target SDK. */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // The layout is looked up by name in the system resources, with no parent; its
        // android.R.id.message TextView receives the text.
        int layout = Resources.getSystem().getIdentifier("transient_notification", "layout", "android");
        View view = LayoutInflater.from(context).inflate(layout, null);
        ((TextView) view.findViewById(android.R.id.message)).setText(text);
        toast.setView(view);
        return toast;
    }
}
