// Stand-in for com.hjq.base.BaseActivity (library not served by any registry): an Activity running the layout/view/data steps.
package com.hjq.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        initLayout();
        initView(savedInstanceState);
        initData();
    }

    protected void initActivity() {}

    protected void initLayout() {
        if (getLayoutId() > 0) setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected int getTitleId() { return 0; }

    public Activity getActivity() { return this; }

    public View getContentView() { return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0); }

    public void startActivityFinish(Intent intent) {
        startActivity(intent);
        finish();
    }
}
