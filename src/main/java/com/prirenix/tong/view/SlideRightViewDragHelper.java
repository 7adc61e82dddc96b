/*
 * Declares an empty class with no fields or methods.
 */
package com.prirenix.tong.view;

public class SlideRightViewDragHelper {
}
