/*
 * Finds the counter texts and pager of ImageViewPgerActivity by id, casts them and stores them in
 * its fields. unbind nulls them again and throws if called twice.
 */
package com.obdavex.keqin.view.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obdavex.keqin.R;

public class ImageViewPgerActivity_ViewBinding<T extends ImageViewPgerActivity> implements Unbinder {
  /**
   * Kept only until unbind, which nulls it.
   */
  protected T target;

  public ImageViewPgerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.positionTextView = finder.findRequiredViewAsType(source, R.id.image_position, "field 'positionTextView'", TextView.class);
    target.allTextView = finder.findRequiredViewAsType(source, R.id.image_all, "field 'allTextView'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.image_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.positionTextView = null;
    target.allTextView = null;
    target.viewPager = null;

    this.target = null;
  }
}
