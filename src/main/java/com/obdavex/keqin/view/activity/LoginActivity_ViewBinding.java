/*
 * Binds the seven view fields of a LoginActivity and later clears them. The constructor fills each
 * field from the layout source by resource id through the Finder's required typed lookup, which
 * takes a field description for its error message. unbind nulls the same seven fields and then
 * drops the stored target.
 */
package com.obdavex.keqin.view.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obdavex.keqin.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.username = finder.findRequiredViewAsType(source, R.id.login_username, "field 'username'", EditText.class);
    target.password = finder.findRequiredViewAsType(source, R.id.login_password, "field 'password'", EditText.class);
    target.login = finder.findRequiredViewAsType(source, R.id.login_login, "field 'login'", Button.class);
    target.xieyiText = finder.findRequiredViewAsType(source, R.id.registphone_xieyi, "field 'xieyiText'", TextView.class);
    target.yinsiText = finder.findRequiredViewAsType(source, R.id.registphone_yinsi, "field 'yinsiText'", TextView.class);
    target.check_iv = finder.findRequiredViewAsType(source, R.id.check_iv, "field 'check_iv'", ImageView.class);
    target.check_iv_ll = finder.findRequiredViewAsType(source, R.id.check_iv_ll, "field 'check_iv_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null only at the end of a first unbind, so a second call stops here with an
    // exception instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.username = null;
    target.password = null;
    target.login = null;
    target.xieyiText = null;
    target.yinsiText = null;
    target.check_iv = null;
    target.check_iv_ll = null;

    this.target = null;
  }
}
