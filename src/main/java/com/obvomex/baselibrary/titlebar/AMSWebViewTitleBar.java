package com.obvomex.baselibrary.titlebar;

import android.content.Context;
import android.widget.LinearLayout;

import titlebar.TitleBarController;

/**
 * The web-view title bar of the builder's UI library: its back, menu and close buttons go to the
 * controller.
 */
public class AMSWebViewTitleBar extends LinearLayout {
    public static final int DEFAULT_INDEX = 0;
    public TitleBarController controller;

    public AMSWebViewTitleBar(Context context) {
        super(context);
    }
}
