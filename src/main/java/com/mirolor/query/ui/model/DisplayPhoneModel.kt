/*
 * Sends a JSON string to the chip-parsing endpoint and passes the parsed result to a
 * DisplayPhoneOnListener. The string is wrapped as a UTF-8 JSON request body and sent through
 * ApiService with Transformer.switchSchedulers. The response code then picks the success or the
 * failure callback.
 */
package com.mirolor.query.ui.model

import android.util.Log

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.query.bean.ScannerChipInfoBean
import com.mirolor.query.ui.listener.DisplayPhoneOnListener

import okhttp3.MediaType
import okhttp3.RequestBody

import unnamed.ApiService
import unnamed.MvpModel

class DisplayPhoneModel : MvpModel<DisplayPhoneOnListener>(){


    /**
     * 获取芯片深度解析
     */
    fun postScannerChip(json: String) {
        // The json string is not checked here; it is sent as the body exactly as given.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        Log.e("请求格式", "$body")
        RxHttpUtils.createApi(ApiService::class.java)
            .postScannerChip(body)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<ScannerChipInfoBean>() {
                override fun onSuccess(bean: ScannerChipInfoBean) {
                    // Only code 200 counts as success; any other code, for example 500, sends
                    // bean.msg to postScannerChipFail.
                    if (bean.code == 200){
                        listener?.postScannerChipSuccess(bean)
                    }else{
                        listener?.postScannerChipFail(bean.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    // Transport or parse failures reach the same fail callback as a non-200 code.
                    listener?.postScannerChipFail(errorMsg)
                }
            })
    }

}
