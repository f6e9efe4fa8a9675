/*
 * Assigns CallDetailsActivity's view fields from the source through ButterKnife's Finder, after
 * the parent binding has handled the TitleBarActivity views. It clears the same fields on unbind.
 * Each field pairs with one id, so adding a @BindView field means adding a line in both methods.
 */
package com.obdavex.keqin.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.obdavex.keqin.R;

public class CallDetailsActivity_ViewBinding<T extends CallDetailsActivity>
    extends TitleBarActivity_ViewBinding<T> {
  public CallDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    // The parent binding runs first, so title bar views are assigned before these.
    super(target, finder, source);

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.detailsTime = finder.findRequiredViewAsType(source, R.id.calldetails_time, "field 'detailsTime'", TextView.class);
    target.detailsComputer = finder.findRequiredViewAsType(source, R.id.calldetails_computer, "field 'detailsComputer'", TextView.class);
    target.detailsContent = finder.findRequiredViewAsType(source, R.id.calldetails_content, "field 'detailsContent'", TextView.class);
    target.detailsDepartment = finder.findRequiredViewAsType(source, R.id.calldetails_department, "field 'detailsDepartment'", TextView.class);
    target.detailsPhone = finder.findRequiredViewAsType(source, R.id.calldetails_phone, "field 'detailsPhone'", TextView.class);
    target.stateType = finder.findRequiredViewAsType(source, R.id.calldetails_state_type, "field 'stateType'", TextView.class);
    target.state = finder.findRequiredViewAsType(source, R.id.calldetails_state, "field 'state'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.calldetails_recycleview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, so the nulling below still has it if
    // the parent clears its own reference.
    CallDetailsActivity target = this.target;

    super.unbind();

    target.detailsTime = null;
    target.detailsComputer = null;
    target.detailsContent = null;
    target.detailsDepartment = null;
    target.detailsPhone = null;
    target.stateType = null;
    target.state = null;
    target.recyclerView = null;
  }
}
