/*
 * ButterKnife binder for CallDetailsActivity. It creates the binding that looks up views in
 * source, and returns that binding as the Unbinder.
 */
package com.obdavex.keqin.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CallDetailsActivity_ViewBinder implements ViewBinder<CallDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, CallDetailsActivity target, Object source) {
    return new CallDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
