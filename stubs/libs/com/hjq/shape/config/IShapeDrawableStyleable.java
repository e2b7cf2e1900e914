/*
 * Stand-in for hjq ShapeView's IShapeDrawableStyleable (com.hjq.shape.config), a library no
 * registry serves: the styleable indices a shape view's background is read from.
 */
package com.hjq.shape.config;

public interface IShapeDrawableStyleable {

    int getRadiusStyleable();

    int getSolidColorStyleable();

    int getSolidDisabledColorStyleable();

    int getSolidSelectedColorStyleable();
}
