/*
 * Reports every scroll offset change to one optional listener, after the ScrollView's own
 * handling.
 */
package com.galreria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
  /**
   * Only one listener is held; setting a new one replaces it, and null stops the callbacks.
   */
  private ScrollViewListener scrollListener = null;

  public CustomScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (scrollListener != null) {
      // l and t are the new horizontal and vertical offsets; oldl and oldt are the previous ones.
      scrollListener.onScrollChanged(this, l, t, oldl, oldt);
    }
  }

  public void setScrollViewListener(ScrollViewListener scrollViewListener) {
    this.scrollListener = scrollViewListener;
  }

  public interface ScrollViewListener {
    void onScrollChanged(CustomScrollView scrollView, int l, int t, int oldl, int oldt);
  }
}
