// Stand-in for com.gyf.barlibrary.ImmersionBar (library not served by any registry): transparent status bar, its text colour and the soft input mode.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private Activity activity;
    private boolean darkFont, keyboard;
    private int keyboardMode;

    private ImmersionBar(Activity activity) { this.activity = activity; }

    public static ImmersionBar with(Activity activity) { return new ImmersionBar(activity); }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable, int mode) {
        keyboard = enable;
        keyboardMode = mode;
        return this;
    }

    public void init() {
        Window w = activity.getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);
        View d = w.getDecorView();
        int f = d.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= 23) {
            f = darkFont ? f | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : f & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        d.setSystemUiVisibility(f);
        if (keyboard) w.setSoftInputMode(keyboardMode);
    }

    public void destroy() { activity = null; }

    public static void setTitleBar(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int h = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // With a wrap_content or match_parent height, this stub only adds the top padding.
        // ImmersionBar, by contrast, also sets the height after layout to the measured height plus
        // the status bar.
        if (lp != null && lp.height > 0) lp.height += h;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(), view.getPaddingBottom());
    }
}
