// Stand-in for the support library's Fragment (com.android.support:support-fragment, not served
// here). Glide 4.9.0 names it in an overload of Glide.with, so javac needs the type to choose
// with(Activity); the app itself uses no support fragments.
package android.support.v4.app;

/**
 * Empty, unlike the support library's Fragment.
 */
public class Fragment {
}
