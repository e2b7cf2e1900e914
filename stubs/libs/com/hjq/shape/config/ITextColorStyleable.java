/*
 * Stand-in for hjq ShapeView's ITextColorStyleable (com.hjq.shape.config), a library no registry
 * serves: the styleable indices a shape text view's text colours are read from.
 */
package com.hjq.shape.config;

public interface ITextColorStyleable {

    int getTextColorStyleable();

    int getTextSelectedColorStyleable();
}
