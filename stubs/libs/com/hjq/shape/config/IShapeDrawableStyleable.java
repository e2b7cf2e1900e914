/*
 * Stand-in for hjq ShapeView's IShapeDrawableStyleable (com.hjq.shape.config), a library no
 * registry serves: the styleable indices a shape view's background is read from.
 */
package com.hjq.shape.config;

public interface IShapeDrawableStyleable {

    int getShapeTypeStyleable();

    int getRadiusStyleable();

    int getRadiusInTopLeftStyleable();

    int getRadiusInTopRightStyleable();

    int getRadiusInBottomLeftStyleable();

    int getRadiusInBottomRightStyleable();

    int getSolidColorStyleable();

    int getSolidPressedColorStyleable();

    int getSolidDisabledColorStyleable();

    int getSolidSelectedColorStyleable();

    int getStrokeColorStyleable();

    int getStrokeSizeStyleable();
}
