/*
 * Callbacks DisplayPhoneModel uses to report the chip-parsing result bean or a failure message.
 */
package com.mirolor.query.ui.listener

import com.mirolor.query.bean.ScannerChipInfoBean

interface DisplayPhoneOnListener{


    /**
     * 获取芯片深度解析
     */
    fun postScannerChipSuccess(bean: ScannerChipInfoBean)

    /**
     * 获取芯片深度解析
     */
    fun postScannerChipFail(message: String)

}
