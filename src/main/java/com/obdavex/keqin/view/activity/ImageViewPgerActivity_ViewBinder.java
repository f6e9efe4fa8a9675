/*
 * Builds an ImageViewPgerActivity_ViewBinding for the given activity, which finds its views, and
 * returns it as the Unbinder.
 */
package com.obdavex.keqin.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageViewPgerActivity_ViewBinder implements ViewBinder<ImageViewPgerActivity> {
  @Override public Unbinder bind(Finder finder, ImageViewPgerActivity target, Object source) {
    return new ImageViewPgerActivity_ViewBinding<>(target, finder, source);
  }
}
