package com.obdavex.keqin.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view around the search results.
 */
public class ObservableScrollView extends ScrollView {
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
