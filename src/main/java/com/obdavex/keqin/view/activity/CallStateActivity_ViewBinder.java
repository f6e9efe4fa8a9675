/*
 * ButterKnife binder for CallStateActivity. It returns the binding that assigns the tab and pager
 * views.
 */
package com.obdavex.keqin.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CallStateActivity_ViewBinder implements ViewBinder<CallStateActivity> {
  @Override
  public Unbinder bind(Finder finder, CallStateActivity target, Object source) {
    return new CallStateActivity_ViewBinding<>(target, finder, source);
  }
}
