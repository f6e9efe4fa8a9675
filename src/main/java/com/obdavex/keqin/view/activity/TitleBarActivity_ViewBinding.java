/*
 * Binds no fields but routes clicks on imageViewRight to the target's right method through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. The view is kept so unbind can
 * detach that listener. Subclasses such as WebViewActivity_ViewBinding build on this constructor
 * and unbind.
 */
package com.obdavex.keqin.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obdavex.keqin.R;

public class TitleBarActivity_ViewBinding<T extends TitleBarActivity> implements Unbinder {
  protected T target;

  private View imageViewRight;

  public TitleBarActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.imageViewRight, "method 'right'");
    imageViewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.right(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    imageViewRight.setOnClickListener(null);
    imageViewRight = null;

    this.target = null;
  }
}
