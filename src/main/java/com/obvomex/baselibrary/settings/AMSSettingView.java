package com.obvomex.baselibrary.settings;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The XML settings view of the builder's UI library (the app shows AMSSettingViewCompose): its
 * buttons go to the presenter.
 */
public class AMSSettingView extends LinearLayout {
    public static final int DEFAULT_INDEX = 0;
    public SettingsPresenter presenter;

    public AMSSettingView(Context context) {
        super(context);
    }
}
