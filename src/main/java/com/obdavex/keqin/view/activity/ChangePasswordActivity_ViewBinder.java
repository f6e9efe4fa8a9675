/*
 * ButterKnife binder for ChangePasswordActivity. It returns the binding that assigns the two
 * password fields and the button.
 */
package com.obdavex.keqin.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePasswordActivity_ViewBinder implements ViewBinder<ChangePasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangePasswordActivity target, Object source) {
    return new ChangePasswordActivity_ViewBinding<>(target, finder, source);
  }
}
