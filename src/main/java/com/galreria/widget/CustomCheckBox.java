/*
 * Makes a checkbox ignore toggle() unless setEnableToggle(true) was called. Toggling starts
 * disabled, so taps, which reach toggle through performClick, leave the state as it is, while
 * setChecked still changes it.
 */
package com.galreria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CustomCheckBox extends CheckBox {
  private boolean enableToggle = false;

  public CustomCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setEnableToggle(boolean enabled) {
    this.enableToggle = enabled;
  }

  @Override
  public void toggle() {
    if (this.enableToggle) {
      super.toggle();
    }
  }
}
