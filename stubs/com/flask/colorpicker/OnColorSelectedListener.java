/* Stand-in for the QuadFlask colour picker's listener: told of each colour tapped. */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
