/*
 * Wires the search screen's views into a SearchActivity: the constructor looks up seven views by
 * id in the given source through the Finder and assigns each to a field of the target, and unbind
 * nulls those same fields and then the stored target. The constructor must run before the activity
 * uses those fields, and unbind works only once.
 */
package com.obdavex.keqin.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obdavex.keqin.R;
import com.obdavex.keqin.view.widget.FlowLayout;
import com.obdavex.keqin.view.widget.ObservableScrollView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  public SearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class makes the Finder fail
    // here rather than leave a field null.
    target.flowLinear = finder.findRequiredViewAsType(source, R.id.search_flow_linear, "field 'flowLinear'", LinearLayout.class);
    target.flowLayout = finder.findRequiredViewAsType(source, R.id.search_flow, "field 'flowLayout'", FlowLayout.class);
    target.delete = finder.findRequiredViewAsType(source, R.id.search_delete, "field 'delete'", Button.class);
    target.cansel = finder.findRequiredViewAsType(source, R.id.search_cansel, "field 'cansel'", Button.class);
    target.editText = finder.findRequiredViewAsType(source, R.id.search_edittext, "field 'editText'", EditText.class);
    target.observableScrollView=finder.findRequiredViewAsType(source,R.id.search_result,"field 'observableScrollView'", ObservableScrollView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.search_recycleview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flowLinear = null;
    target.flowLayout = null;
    target.delete = null;
    target.cansel = null;
    target.editText = null;
    target.observableScrollView=null;
    target.recyclerView = null;

    // Clearing target last is what makes the check above trip on any later call.
    this.target = null;
  }
}
