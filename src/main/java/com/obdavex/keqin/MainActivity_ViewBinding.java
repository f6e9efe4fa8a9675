/*
 * Holds a MainActivity's view references between binding and unbinding. The constructor looks up
 * each view by id inside source through the Finder, casts it to the field's type and stores it in
 * the matching field of the target. unbind sets every one of those fields back to null. It then
 * drops the target, so a second unbind throws instead of running again. MainActivity_ViewBinder
 * creates one instance per bind call and hands it back as the Unbinder.
 */
package com.obdavex.keqin;

import android.support.v4.widget.DrawerLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.amap.api.maps.MapView;

/**
 * Binds the map screen's views (map, top bar, tabs, info panel, drawer) into MainActivity's fields.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The bound activity. It stays set until unbind, and its null value is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * source is the object the views are searched in, handed over by the Finder. Every lookup is a
   * required one, so an id missing from the inflated layout, or a view of another class, stops the
   * binding with an exception whose message names the field given in the description string.
   */
  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookups run in field order, so the layout must already be set on source when the binding
    // is created; otherwise the first required lookup already fails.
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.main_drawerlayout, "field 'drawerLayout'", DrawerLayout.class);
    target.mapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.locationButton = finder.findRequiredViewAsType(source, R.id.main_location, "field 'locationButton'", Button.class);
    target.baifangButton = finder.findRequiredViewAsType(source, R.id.main_baifang, "field 'baifangButton'", Button.class);
    target.updateButton = finder.findRequiredViewAsType(source, R.id.main_info_update, "field 'updateButton'", Button.class);
    target.userTop = finder.findRequiredViewAsType(source, R.id.main_user, "field 'userTop'", Button.class);
    target.searchTop = finder.findRequiredViewAsType(source, R.id.main_search, "field 'searchTop'", Button.class);
    target.shuaXinButton = finder.findRequiredViewAsType(source, R.id.main_shuaxin, "field 'shuaXinButton'", ImageButton.class);
    target.topAll = finder.findRequiredViewAsType(source, R.id.main_all_view, "field 'topAll'", TextView.class);
    target.topYi = finder.findRequiredViewAsType(source, R.id.main_yi_view, "field 'topYi'", TextView.class);
    target.topWei = finder.findRequiredViewAsType(source, R.id.main_wei_view, "field 'topWei'", TextView.class);
    target.allLinear = finder.findRequiredViewAsType(source, R.id.main_all_linear, "field 'allLinear'", LinearLayout.class);
    target.callLinear = finder.findRequiredViewAsType(source, R.id.main_info_computer_call, "field 'callLinear'", LinearLayout.class);
    target.weiLinear = finder.findRequiredViewAsType(source, R.id.main_wei_linear, "field 'weiLinear'", LinearLayout.class);
    target.computerInfoRootView = finder.findRequiredViewAsType(source, R.id.main_computer_info_rootview, "field 'computerInfoRootView'", LinearLayout.class);
    target.yiLinear = finder.findRequiredViewAsType(source, R.id.main_yi_linear, "field 'yiLinear'", LinearLayout.class);
    target.centerImage = finder.findRequiredViewAsType(source, R.id.main_centermarker_image, "field 'centerImage'", ImageView.class);
    target.daohangLinear = finder.findRequiredViewAsType(source, R.id.main_info_computer_daohang, "field 'daohangLinear'", LinearLayout.class);
    target.computerName = finder.findRequiredViewAsType(source, R.id.main_info_computer_name, "field 'computerName'", TextView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.main_info_computer_address, "field 'address'", TextView.class);
    target.baifangNumber = finder.findRequiredViewAsType(source, R.id.main_info_number, "field 'baifangNumber'", TextView.class);
    target.dis = finder.findRequiredViewAsType(source, R.id.main_info_computer_dis, "field 'dis'", TextView.class);
    target.baifangTime = finder.findRequiredViewAsType(source, R.id.main_info_baifang_time, "field 'baifangTime'", TextView.class);
    target.jiluText = finder.findRequiredViewAsType(source, R.id.main_info_computer_jilu, "field 'jiluText'", TextView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.left_nickname, "field 'nickName'", TextView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.left_phone, "field 'phone'", TextView.class);
    target.change = finder.findRequiredViewAsType(source, R.id.left_change, "field 'change'", LinearLayout.class);
    target.baifang = finder.findRequiredViewAsType(source, R.id.left_baifang, "field 'baifang'", LinearLayout.class);
    target.logout = finder.findRequiredViewAsType(source, R.id.left_logout, "field 'logout'", Button.class);
    target.linkman = finder.findRequiredViewAsType(source, R.id.main_info_computer_linkman, "field 'linkman'", TextView.class);
    target.xieyiText = finder.findRequiredViewAsType(source, R.id.registphone_xieyi, "field 'xieyiText'", TextView.class);
    target.yinsiText = finder.findRequiredViewAsType(source, R.id.registphone_yinsi, "field 'yinsiText'", TextView.class);
  }

  /**
   * Clears each field the constructor set, so the activity no longer holds its views. This list
   * must stay in step with the constructor's: a field added there and not here keeps its view
   * after unbind.
   */
  @Override
  public void unbind() {
    // The field is read into a local once, so the null check and every clearing step below act on
    // the same activity.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drawerLayout = null;
    target.mapView = null;
    target.locationButton = null;
    target.baifangButton = null;
    target.updateButton = null;
    target.userTop = null;
    target.searchTop = null;
    target.shuaXinButton = null;
    target.topAll = null;
    target.topYi = null;
    target.topWei = null;
    target.allLinear = null;
    target.callLinear = null;
    target.weiLinear = null;
    target.computerInfoRootView = null;
    target.yiLinear = null;
    target.centerImage = null;
    target.daohangLinear = null;
    target.computerName = null;
    target.address = null;
    target.baifangNumber = null;
    target.dis = null;
    target.baifangTime = null;
    target.jiluText = null;
    target.nickName = null;
    target.phone = null;
    target.change = null;
    target.baifang = null;
    target.logout = null;
    target.linkman = null;
    target.xieyiText = null;
    target.yinsiText = null;

    // Dropping the target last marks this binding as used. A second unbind then fails at the check
    // above instead of clearing fields again.
    this.target = null;
  }
}
