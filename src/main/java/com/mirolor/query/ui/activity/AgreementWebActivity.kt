/*
 * Shows a bundled agreement page in a WebView, picked by the intent's title extra, which also
 * becomes the title bar text.
 */
package com.mirolor.query.ui.activity

import android.os.Bundle
import android.webkit.WebView
import com.hjq.bar.TitleBar
import com.mirolor.query.R
import com.mirolor.query.base.MyActivity

class AgreementWebActivity:MyActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_agreement_web
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        val title=intent.getStringExtra("title")
        title?.let {
            val tb_title=findViewById<TitleBar>(R.id.tb_title)
            tb_title.title=it
            // A missing title leaves both the title bar and the WebView untouched. Only the exact
            // privacy-policy title (隐私政策) loads the privacy page; any other title loads the
            // service agreement.
            if (title=="隐私政策"){
                findViewById<WebView>(R.id.wb_agreement_web).loadUrl("file:///android_asset/掌上追溯隐私协议.html")
            } else {
                findViewById<WebView>(R.id.wb_agreement_web).loadUrl("file:///android_asset/serverAgreement.htm")
            }
        }

    }

    override fun getTitleId(): Int {
        return R.id.tb_title
    }
}
