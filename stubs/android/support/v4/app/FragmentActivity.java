// Stand-in for the support library's FragmentActivity (com.android.support:support-fragment, not
// served here). Glide 4.9.0 names it in an overload of Glide.with, so javac needs the type to
// choose with(Activity); the app's activities are plain Activities.
package android.support.v4.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike the support FragmentActivity.
 */
public class FragmentActivity extends Activity {
}
