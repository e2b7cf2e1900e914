/*
 * An immutable pixel width and height, held in public final fields and returned unchanged by the
 * getters.
 */
package com.pelvaren.camera.entity;

/**
 * A width and height in pixels.
 */
public class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
