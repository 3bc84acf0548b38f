/*
 * Holds a private long id and int width and height, with no accessors.
 */
package com.daldavo.tvgo.model;

public class FeaturedPosition {
    private long id;
    private int width;
    private int height;
}
