// Stand-in for com.hjq.bar.TitleBar (library not served by any registry): a plain title bar with back, title and right controls.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout implements View.OnClickListener {
    private final TextView left, title;
    private OnTitleBarListener listener;

    public TitleBar(Context context) { this(context, null); }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        left = add("返回", Gravity.START | Gravity.CENTER_VERTICAL);
        title = add(null, Gravity.CENTER);
        // In this stub the right control gets no text and cannot be given any. The library's
        // TitleBar offers a right title and a right icon.
        add(null, Gravity.END | Gravity.CENTER_VERTICAL);
        title.setTextSize(18);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        title.setText(a.getText(0));
        a.recycle();
    }

    private TextView add(CharSequence text, int gravity) {
        TextView v = new TextView(getContext());
        int p = (int) (15 * getResources().getDisplayMetrics().density);
        v.setPadding(p, 0, p, 0);
        v.setGravity(Gravity.CENTER);
        v.setText(text);
        v.setOnClickListener(this);
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return v;
    }

    public CharSequence getTitle() { return title.getText(); }

    public void setTitle(CharSequence text) { title.setText(text); }

    public void setOnTitleBarListener(OnTitleBarListener l) { listener = l; }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v == left) listener.onLeftClick(v);
        else if (v == title) listener.onTitleClick(v);
        else listener.onRightClick(v);
    }
}
