// Stand-in for com.hjq.bar.OnTitleBarListener (library not served by any registry): the title bar's click callbacks.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
