/*
 * Builds a CorrectActivity_ViewBinding for the given activity, which finds its views, and returns
 * it as the Unbinder.
 */
package com.obdavex.keqin.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CorrectActivity_ViewBinder implements ViewBinder<CorrectActivity> {
  @Override public Unbinder bind(Finder finder, CorrectActivity target, Object source) {
    return new CorrectActivity_ViewBinding<>(target, finder, source);
  }
}
