/*
 * Fetches version info, home banner images and basic field data from ApiService. All three
 * requests follow the same path: create the API, apply Transformer.switchSchedulers, then
 * subscribe with MyDataObsever. A response with code 200 goes to the listener's success callback.
 * Any other code sends bean.msg to the matching fail callback, and transport errors send their
 * message there too. The calls run asynchronously and return nothing. Because listener is read
 * with a safe call, results are dropped when no listener is set.
 */
package com.mirolor.query.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.query.bean.MainBannerBean
import com.mirolor.query.bean.OrcFieldsbean
import com.mirolor.query.bean.VersionInfoBean
import com.mirolor.query.ui.listener.MainOnListener

import java.util.HashMap

import unnamed.ApiService
import unnamed.MvpModel

class MainModel : MvpModel<MainOnListener>(){

    /**
     * 获取版本信息.
     */
    fun getVersionInfo(map: HashMap<String, String>) {
        // The map is handed to getAppVersionAPK as the request parameters.
        RxHttpUtils.createApi(ApiService::class.java)
            .getAppVersionAPK(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<VersionInfoBean>() {
                override fun onSuccess(bean: VersionInfoBean) {
                   // For example, code 404 goes to getVersionInfoFail with the server's msg rather
                   // than to the success callback.
                   if (bean.code == 200){
                       listener?.getVersionInfoSuccess(bean)
                    }else{
                       listener?.getVersionInfoFail(bean.msg)
                   }
                }
                override fun onError(errorMsg: String) {
                    listener?.getVersionInfoFail(errorMsg)
                }
            })
    }

    /**
     * 获取首页图片集合
     */
    fun getBannerList() {
        // Takes no parameters; the endpoint alone decides which banners come back.
        RxHttpUtils.createApi(ApiService::class.java)
                .getBannerList()
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<MainBannerBean>() {
                    override fun onSuccess(bean: MainBannerBean) {
                        if (bean.code == 200){
                            listener?.getBannerListSuccess(bean)
                        }else{
                            listener?.getBannerListFail(bean.msg)
                        }
                    }
                    // A failed banner request reaches only getBannerListFail, so the caller must
                    // handle an empty banner area itself.
                    override fun onError(errorMsg: String) {
                        listener?.getBannerListFail(errorMsg)
                    }
                })
    }

    /**
     * 获取基本信息
     */
    fun getOrcFields(map: HashMap<String, String>) {
        // The map is passed straight to getOrcFields; any required keys have to be added by the
        // caller.
        RxHttpUtils.createApi(ApiService::class.java)
            .getOrcFields(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<OrcFieldsbean>() {
                override fun onSuccess(bean: OrcFieldsbean) {
                    if (bean.code == 200){
                        listener?.getOrcFieldsSuccess(bean)
                    }else{
                        listener?.getOrcFieldsFail(bean.msg)
                    }
                }
                override fun onError(errorMsg: String) {
                    // The version and banner requests are independent, so a failure here does not
                    // affect them.
                    listener?.getOrcFieldsFail(errorMsg)
                }
            })
    }

}
