// Stand-in for ColorPickerPreference's ColorListener: told the colour picked in the dialog.
package com.skydoves.colorpickerpreference;

public interface ColorListener {
    void onColorSelected(ColorEnvelope envelope);
}
