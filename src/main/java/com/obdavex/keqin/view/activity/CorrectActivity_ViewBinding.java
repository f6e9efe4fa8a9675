/*
 * Looks up each view of CorrectActivity by id in the given source, casts it to the field's type
 * and stores it in the matching field. unbind later sets those fields back to null. Every lookup
 * is required, so the layout holding these ids must be in place before construction, or the finder
 * reports the missing view.
 */
package com.obdavex.keqin.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.amap.api.maps.MapView;
import com.obdavex.keqin.R;

public class CorrectActivity_ViewBinding<T extends CorrectActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which marks these bindings as spent.
   */
  protected T target;

  public CorrectActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string names the field in the finder's message if the view is missing or has another
    // type.
    target.mapView = finder.findRequiredViewAsType(source, R.id.correct_map, "field 'mapView'", MapView.class);
    target.centerImage = finder.findRequiredViewAsType(source, R.id.correct_centermarker_image, "field 'centerImage'", ImageView.class);
    target.location = finder.findRequiredViewAsType(source, R.id.correct_centermarker_location, "field 'location'", Button.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.correct_recycleview, "field 'recyclerView'", RecyclerView.class);
    target.okButton = finder.findRequiredViewAsType(source, R.id.correct_ok, "field 'okButton'", Button.class);
    target.backImage = finder.findRequiredViewAsType(source, R.id.correct_back, "field 'backImage'", ImageView.class);
    target.searchLinear = finder.findRequiredViewAsType(source, R.id.correct_search, "field 'searchLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.centerImage = null;
    target.location = null;
    target.recyclerView = null;
    target.okButton = null;
    target.backImage = null;
    target.searchLinear = null;

    this.target = null;
  }
}
