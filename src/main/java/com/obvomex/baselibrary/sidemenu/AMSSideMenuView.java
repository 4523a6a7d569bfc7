package com.obvomex.baselibrary.sidemenu;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The side-menu view of the builder's UI library: its close and menu buttons go to the callback.
 */
public class AMSSideMenuView extends LinearLayout {
    public static final int DEFAULT_INDEX = 0;
    public SideMenuCallback callback;

    public AMSSideMenuView(Context context) {
        super(context);
    }
}
