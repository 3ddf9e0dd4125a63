/*
 * Stand-in for the QuadFlask colour picker's dialog builder. The dialog shows a row of `density`
 * colours whose hues are spread around the initial colour. A tap selects one and tells the
 * OnColorSelectedListener; the positive button hands the selected colour and all shown colours to
 * its ColorPickerClickListener. The row is drawn the same for every wheel type.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Builds an AlertDialog showing a row of density swatches where the library shows a colour wheel,
 * and ignores wheelType; the first swatch is initialColor and each later one a further 360/density
 * degrees of hue; positive passes the last tapped swatch, else initialColor.
 */
public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private int initialColor, selectedColor, density = 8;
    private Integer[] allColors;
    private OnColorSelectedListener onColorSelectedListener;

    private ColorPickerDialogBuilder(Context context, int theme) {
        builder = new AlertDialog.Builder(context, theme);
    }

    public static ColorPickerDialogBuilder with(Context context, int theme) {
        return new ColorPickerDialogBuilder(context, theme);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(dialog, selectedColor, allColors));
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        Context context = builder.getContext();
        LinearLayout row = new LinearLayout(context);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        float[] hsv = new float[3];
        Color.colorToHSV(initialColor, hsv);
        float hue = hsv[0];
        allColors = new Integer[density];
        selectedColor = initialColor;
        for (int i = 0; i < density; i++) {
            hsv[0] = (hue + 360f * i / density) % 360;
            int color = Color.HSVToColor(hsv);
            allColors[i] = color;
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(view -> {
                selectedColor = color;
                for (int j = 0; j < row.getChildCount(); j++)
                    row.getChildAt(j).setAlpha(row.getChildAt(j) == view ? 1f : 0.4f);
                if (onColorSelectedListener != null)
                    onColorSelectedListener.onColorSelected(color);
            });
            row.addView(swatch, new LinearLayout.LayoutParams(0, height, 1));
        }
        return builder.setView(row).create();
    }
}
