/*
 * Binds a TitleBarActivity by creating a TitleBarActivity_ViewBinding, which attaches the click
 * handler for imageViewRight.
 */
package com.obdavex.keqin.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TitleBarActivity_ViewBinder implements ViewBinder<TitleBarActivity> {
  @Override
  public Unbinder bind(Finder finder, TitleBarActivity target, Object source) {
    return new TitleBarActivity_ViewBinding<>(target, finder, source);
  }
}
