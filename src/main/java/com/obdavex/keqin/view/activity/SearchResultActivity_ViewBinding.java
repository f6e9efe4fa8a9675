/*
 * Assigns the four views the result screen uses to the target's bound fields by id, and unbind
 * clears them and then the stored target. The binding must be built before the activity touches
 * those fields, and unbind works only once.
 */
package com.obdavex.keqin.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obdavex.keqin.R;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  public SearchResultActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.backButton = finder.findRequiredViewAsType(source, R.id.searchresult_back, "field 'backButton'", Button.class);
    target.searchKey = finder.findRequiredViewAsType(source, R.id.searchresult_edittext, "field 'searchKey'", EditText.class);
    target.searchButton = finder.findRequiredViewAsType(source, R.id.searchresult_search, "field 'searchButton'", Button.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.searchresult_recycleview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backButton = null;
    target.searchKey = null;
    target.searchButton = null;
    target.recyclerView = null;

    // Nulling target last is what marks this binding as spent for the check above.
    this.target = null;
  }
}
