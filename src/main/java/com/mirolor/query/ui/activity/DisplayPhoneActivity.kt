/*
 * Builds one title and one input for each field in the launching intent. On submit, it sends the
 * chip number and each field's typed text to the presenter as JSON. A successful answer opens
 * ExhibitionReportActivity with the returned result, date, report code and items, and a failure
 * shows the message in a long toast. fields and inputs stay index-aligned, which the submit step
 * relies on.
 */
package com.mirolor.query.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.mirolor.query.R
import com.mirolor.query.bean.OrcFieldsbean
import com.mirolor.query.bean.ScannerChipBean
import com.mirolor.query.bean.ScannerChipInfoBean
import com.mirolor.query.mvp.MvpActivity
import com.mirolor.query.utils.ToastUtil
import unnamed.DisplayPhoneContract
import unnamed.DisplayPhonePresenter

/**
 * 录入检测值：芯片号 "id"，检测项 "title"，提交后打开报告
 */
class DisplayPhoneActivity : MvpActivity<DisplayPhonePresenter>(), DisplayPhoneContract.View, View.OnClickListener {

    private var chipNumber: String = ""
    private var fields: ArrayList<OrcFieldsbean.DataBean> = ArrayList()
    /**
     * Filled in the same order as fields, so inputs[i] always holds the value for fields[i].
     */
    private val inputs: MutableList<EditText> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_display_phone
    }

    override fun getTitleId(): Int {
        return R.id.tb_display_title
    }

    override fun createPresenter(): DisplayPhonePresenter {
        return DisplayPhonePresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun initData() {
        chipNumber = intent.getStringExtra("id") ?: ""
        // A missing extra, or one of another type, gives an empty list, so the screen shows no
        // inputs and a submit sends no readings.
        fields = intent.getSerializableExtra("title") as? ArrayList<OrcFieldsbean.DataBean> ?: ArrayList()
        findViewById<TextView>(R.id.tv_chip_number).text = "芯片编号 $chipNumber"
        val layout = findViewById<LinearLayout>(R.id.ll_field_inputs)
        for (field in fields) {
            val title = TextView(this)
            title.text = field.title
            // Each field adds two children, its title and then its input, so field i's input is
            // child 2i+1 of the layout.
            layout.addView(title)
            val input = EditText(this)
            layout.addView(input)
            inputs.add(input)
        }
    }

    override fun onClick(v: View?) {
        val checkBodies = ArrayList<ScannerChipBean.CheckBodiesBean>()
        for (i in fields.indices) {
            checkBodies.add(ScannerChipBean.CheckBodiesBean(fields[i].field, inputs[i].text.toString()))
        }
        // For example, fields ph and temperature typed as 7.2 and 25 give checkBodies of (ph, 7.2)
        // and (temperature, 25), sent together with the chip number.
        presenter.postScannerChip(Gson().toJson(ScannerChipBean(chipNumber = chipNumber, checkBodies = checkBodies)))
    }

    override fun postScannerChipSuccess(data: ScannerChipInfoBean) {
        val intent = Intent(this, ExhibitionReportActivity::class.java)
        intent.putExtra("result", data.data.result)
        intent.putExtra("date", data.data.date)
        intent.putExtra("reportCode", data.data.reportCode)
        intent.putExtra("productJson", data.data.productJson)
        startActivity(intent)
    }

    override fun postScannerChipError(msg: String) {
        ToastUtil.showToast(this, msg, Toast.LENGTH_LONG)
    }
}
