/*
 * Passes a fixed width and height straight to the base box's constructor.
 */
package app.widget;

import app.layout.BaseSizedBox;

public final class SizedBox extends BaseSizedBox {
  public SizedBox(int width, int height) {
    super(width, height);
  }
}
