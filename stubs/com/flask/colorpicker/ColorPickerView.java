/* Stand-in for the QuadFlask colour picker's view: only its wheel types are used here. */
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
