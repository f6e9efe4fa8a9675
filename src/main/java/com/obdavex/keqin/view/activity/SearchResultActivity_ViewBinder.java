/*
 * Entry point used to bind a SearchResultActivity: bind just builds a
 * SearchResultActivity_ViewBinding, which does the view lookups and is later unbound.
 */
package com.obdavex.keqin.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultActivity_ViewBinder implements ViewBinder<SearchResultActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchResultActivity target, Object source) {
    return new SearchResultActivity_ViewBinding<>(target, finder, source);
  }
}
