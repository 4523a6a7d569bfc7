package titlebar;

import android.view.View;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/**
 * Hears the web-view title bar's buttons (AMSWebViewTitleBar.controller).
 */
public interface TitleBarController {
    void onBackClick();

    void onMenuClick(View view);

    void onButtonClick(AMSTitleBar.LeftButton button);
}
