/*
 * A mutable holder of window settings. By default it wraps content, shows a transparent
 * background, has no animation style and allows cancelling by back and by an outside touch.
 * create() gives a fresh instance and the setters change it in place, so an instance shared
 * between dialogs changes for all of them.
 */
package app.ui;

import android.graphics.Color;
import android.view.ViewGroup;

/**
 * How a dialog's window is laid out: size, the colour behind it, animations and how it may be
 * cancelled.
 */
public class DialogConfig {
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int backgroundColor = Color.TRANSPARENT;
    /**
     * 0 means no animation style.
     */
    private int animations = 0;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public static DialogConfig create() {
        return new DialogConfig();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Writes the same field as setBackgroundColor, so the dim colour and the background are one
     * value.
     */
    public void setDimColor(int dimColor) {
        setBackgroundColor(dimColor);
    }

    public int getAnimations() {
        return animations;
    }

    public void setAnimations(int animations) {
        this.animations = animations;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }
}
