/*
 * Extends the title-bar binding: the superclass constructor hooks up the imageViewRight click,
 * then webView is looked up. unbind keeps a local target because super.unbind nulls the field
 * before webView is cleared.
 */
package com.obdavex.keqin.view.activity;

import android.webkit.WebView;

import butterknife.internal.Finder;

import com.obdavex.keqin.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> extends TitleBarActivity_ViewBinding<T> {
  public WebViewActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.webView = null;
  }
}
