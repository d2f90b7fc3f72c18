// Stand-in for the SmartRate library's rate dialog: a plain AlertDialog built in code, with a
// 5-star RatingBar; from openStoreFromStars stars up it asks for a store rating, below that it
// says thanks. color tints the dialog buttons (the title is left as the theme draws it).
package guy4444.smartrate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

public final class SmartRate {

    private SmartRate() {
    }

    public static void Rate(final Activity activity, final String title, String text,
                            String continueText, final String googlePlayText,
                            final String clickHereText, final String cancelText,
                            final String thanksText, final int color,
                            final int openStoreFromStars) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int padding = dp(activity, 20);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding / 2, padding, 0);

        TextView message = new TextView(activity);
        message.setText(text);
        layout.addView(message);

        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(0f);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = padding / 2;
        layout.addView(ratingBar, barParams);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(continueText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int stars = Math.round(ratingBar.getRating());
                        if (stars >= openStoreFromStars) {
                            askForStoreRating(activity, title, googlePlayText, clickHereText,
                                    cancelText, color);
                        } else {
                            Toast.makeText(activity, thanksText, Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
        dialog.show();
        tintButtons(dialog, color);
    }

    private static void askForStoreRating(final Activity activity, String title,
                                          String googlePlayText, String clickHereText,
                                          String cancelText, int color) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(googlePlayText)
                .setPositiveButton(clickHereText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage(activity);
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
        dialog.show();
        tintButtons(dialog, color);
    }

    private static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: try the store's web page instead.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
                // Nothing can show the store page.
            }
        }
    }

    private static void tintButtons(AlertDialog dialog, int color) {
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setTextColor(color);
        }
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negative != null) {
            negative.setTextColor(color);
        }
    }

    private static int dp(Activity activity, int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
