// Stand-in for ColorPickerPreference's ColorEnvelope: the picked colour.
package com.skydoves.colorpickerpreference;

import java.util.Locale;

public class ColorEnvelope {
    private final int color;

    ColorEnvelope(int color) {
        this.color = color;
    }

    /** The colour as six hex digits RRGGBB, without '#'. */
    public String getColorHtml() {
        return String.format(Locale.US, "%06X", color & 0xFFFFFF);
    }
}
