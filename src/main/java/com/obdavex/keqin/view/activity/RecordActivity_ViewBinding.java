/*
 * Binds the thirteen view fields RecordActivity declares with @BindView and clears them again. It
 * extends the TitleBarActivity binding, so the parent's fields are bound before these and unbound
 * before these are cleared. Each lookup finds a required view by resource id and casts it to the
 * field's type. The description string passed with each lookup names the field in the error raised
 * when the view is missing or has another type. unbind nulls exactly the same thirteen fields, so
 * a field added to the activity must be added to both methods.
 */
package com.obdavex.keqin.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.obdavex.keqin.R;

public class RecordActivity_ViewBinding<T extends RecordActivity> extends TitleBarActivity_ViewBinding<T> {
  public RecordActivity_ViewBinding(T target, Finder finder, Object source) {
    // The parent constructor runs first, binding the title bar views and storing the target that
    // unbind reads back.
    super(target, finder, source);

    target.name = finder.findRequiredViewAsType(source, R.id.record_name, "field 'name'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.record_recycleview, "field 'recyclerView'", RecyclerView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.record_content, "field 'content'", EditText.class);
    target.commit = finder.findRequiredViewAsType(source, R.id.record_commit, "field 'commit'", Button.class);
    target.departmentText = finder.findRequiredViewAsType(source, R.id.record_department, "field 'departmentText'", EditText.class);
    target.linkmanPhone = finder.findRequiredViewAsType(source, R.id.record_linkman_phone, "field 'linkmanPhone'", EditText.class);
    target.check1 = finder.findRequiredViewAsType(source, R.id.record_check1, "field 'check1'", LinearLayout.class);
    target.check2 = finder.findRequiredViewAsType(source, R.id.record_check2, "field 'check2'", LinearLayout.class);
    target.checkText = finder.findRequiredViewAsType(source, R.id.record_check_text, "field 'checkText'", TextView.class);
    target.checkImage1 = finder.findRequiredViewAsType(source, R.id.record_check1_image, "field 'checkImage1'", ImageView.class);
    target.checkText1 = finder.findRequiredViewAsType(source, R.id.record_check1_text, "field 'checkText1'", TextView.class);
    target.checkImage2 = finder.findRequiredViewAsType(source, R.id.record_check2_image, "field 'checkImage2'", ImageView.class);
    target.checkText2 = finder.findRequiredViewAsType(source, R.id.record_check2_text, "field 'checkText2'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local so the fields below can still be cleared after super.unbind
    // runs, whatever that call does to the stored reference.
    T target = this.target;
    super.unbind();

    target.name = null;
    target.recyclerView = null;
    target.content = null;
    target.commit = null;
    target.departmentText = null;
    target.linkmanPhone = null;
    target.check1 = null;
    target.check2 = null;
    target.checkText = null;
    target.checkImage1 = null;
    target.checkText1 = null;
    target.checkImage2 = null;
    target.checkText2 = null;
  }
}
