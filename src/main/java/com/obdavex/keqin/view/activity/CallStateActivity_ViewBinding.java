/*
 * Binds CallStateActivity's TabLayout and ViewPager from the source after the parent title bar
 * binding. On unbind it lets the parent unbind first, then clears both fields through a target
 * copied beforehand.
 */
package com.obdavex.keqin.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.internal.Finder;

import com.obdavex.keqin.R;

public class CallStateActivity_ViewBinding<T extends CallStateActivity>
    extends TitleBarActivity_ViewBinding<T> {
  public CallStateActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.tabLayout = finder.findRequiredViewAsType(source, R.id.callstate_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.callstate_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CallStateActivity target = this.target;

    super.unbind();

    target.tabLayout = null;
    target.viewPager = null;
  }
}
