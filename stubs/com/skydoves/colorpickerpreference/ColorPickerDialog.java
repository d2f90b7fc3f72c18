// Stand-in for ColorPickerPreference's ColorPickerDialog: an AlertDialog built in code with a
// preview and three SeekBars (red, green, blue); OK hands the colour to the ColorListener.
package com.skydoves.colorpickerpreference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public final class ColorPickerDialog {

    private ColorPickerDialog() {
    }

    /**
     * This stub builds only three R, G and B SeekBars with a preview strip, while the library's
     * Builder wraps a ColorPickerView palette, which it exposes through getColorPickerView(); this
     * class has no such view or method.
     */
    public static class Builder extends AlertDialog.Builder {
        private static final String KEY_COLOR = "color";

        private final View preview;
        private final SeekBar red;
        private final SeekBar green;
        private final SeekBar blue;
        private String preferenceName;

        public Builder(Context context, int theme) {
            super(context, theme);
            Context themed = getContext();
            int padding = dp(themed, 20);

            LinearLayout layout = new LinearLayout(themed);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding / 2, padding, 0);

            preview = new View(themed);
            layout.addView(preview, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dp(themed, 48)));

            red = addChannel(themed, layout, "R");
            green = addChannel(themed, layout, "G");
            blue = addChannel(themed, layout, "B");

            setColor(Color.WHITE);
            setView(layout);
        }

        /** Remembers the last picked colour in the SharedPreferences of this name. */
        public Builder setPreferenceName(String preferenceName) {
            this.preferenceName = preferenceName;
            SharedPreferences prefs = getPreferences();
            if (prefs != null && prefs.contains(KEY_COLOR)) {
                setColor(prefs.getInt(KEY_COLOR, Color.WHITE));
            }
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final ColorListener colorListener) {
            super.setPositiveButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int color = getColor();
                    SharedPreferences prefs = getPreferences();
                    if (prefs != null) {
                        prefs.edit().putInt(KEY_COLOR, color).apply();
                    }
                    if (colorListener != null) {
                        colorListener.onColorSelected(new ColorEnvelope(color));
                    }
                }
            });
            return this;
        }

        private SeekBar addChannel(Context context, LinearLayout layout, String label) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);

            TextView name = new TextView(context);
            name.setText(label);
            row.addView(name, new LinearLayout.LayoutParams(dp(context, 24),
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            SeekBar bar = new SeekBar(context);
            bar.setMax(255);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    updatePreview();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            row.addView(bar, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = dp(context, 8);
            layout.addView(row, rowParams);
            return bar;
        }

        private void setColor(int color) {
            red.setProgress(Color.red(color));
            green.setProgress(Color.green(color));
            blue.setProgress(Color.blue(color));
            updatePreview();
        }

        private int getColor() {
            return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
        }

        private void updatePreview() {
            // The SeekBars' listeners may fire before all three exist.
            if (red != null && green != null && blue != null) {
                preview.setBackgroundColor(getColor());
            }
        }

        private SharedPreferences getPreferences() {
            if (preferenceName == null || preferenceName.isEmpty()) {
                return null;
            }
            return getContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        }

        private static int dp(Context context, int value) {
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }
}
