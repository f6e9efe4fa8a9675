/*
 * Binds ChangePasswordActivity's old and new password EditTexts and its change Button from the
 * source, after the parent binding, and nulls them on unbind. A missing or wrongly typed view
 * makes binding fail with an error naming the field.
 */
package com.obdavex.keqin.view.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Finder;

import com.obdavex.keqin.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity>
    extends TitleBarActivity_ViewBinding<T> {
  public ChangePasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.oldPassword = finder.findRequiredViewAsType(source, R.id.changepassword_old, "field 'oldPassword'", EditText.class);
    target.newPassword = finder.findRequiredViewAsType(source, R.id.changepassword_new, "field 'newPassword'", EditText.class);
    target.changeButton = finder.findRequiredViewAsType(source, R.id.changepassword_change, "field 'changeButton'", Button.class);
  }

  @Override
  public void unbind() {
    // Taken before super.unbind so the target is still at hand if the parent drops its reference.
    ChangePasswordActivity target = this.target;

    super.unbind();

    target.oldPassword = null;
    target.newPassword = null;
    target.changeButton = null;
  }
}
