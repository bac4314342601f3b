/*
 * Application class that keeps static references to itself and its context. On create it registers
 * the network state receiver and sets up image loading, SPUtils, EventBus and the RxHttpUtils
 * client. The client's header builder reads USER_TOKEN from SPUtils on every header build and adds
 * it as Authorization unless is_token has been set to false. getAppContext returns null until
 * onCreate has run.
 */
package com.mirolor.query.base

import android.app.Application
import android.content.Context
import com.allen.library.RxHttpUtils
import com.allen.library.config.OkHttpConfig
import com.allen.library.cookie.store.SPCookieStore
import com.allen.library.interfaces.BuildHeadersListener
import com.hjq.image.ImageLoader
import com.tianma.netdetector.lib.NetStateChangeReceiver
import com.mirolor.polymerization.api.ApiUrl
import com.mirolor.query.ohter.EventBusManager
import com.mirolor.query.utils.DebugUtils
import com.mirolor.query.utils.SPUtils

class MyApplication : Application() {
    companion object {
        private var app: Application? = null
        private var context: Context? = null
        /**
         * Setting this to false leaves the Authorization header out of the next header build only,
         * since buildHeaders sets it back to true after each use.
         */
        var is_token: Boolean = true
        fun getAppContext(): Context? {
            return app?.applicationContext
        }
    }

    fun getContext(): Context? {
        return context
    }


    override fun onCreate() {
        super.onCreate()
        app = this
        context = getApplicationContext()
        initSDK(this)
    }

    /**
     * 初始化一些第三方框架
     */
    fun initSDK(myApplication: MyApplication) {
        //集成时使用，注册广播监听网络状态变化的广播
        NetStateChangeReceiver.registerReceiver(this)
        ImageLoader.init(myApplication)
        SPUtils.getInstance().init(myApplication)
        EventBusManager.init()
        networkFramework(myApplication)

    }

    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's status_bar_height dimension by name and returns its size in
        // pixels.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(resourceId)
    }

    /**
     * 网络框架配置
     *
     * @param myApplication
     */
    private fun networkFramework(myApplication: MyApplication) {
        // 60 * 60 gives 3600 for the no-network cache time; the three timeouts below each come to
        // 60000.
        val okHttpClient = OkHttpConfig.Builder(myApplication)
                .setHeaders(object : BuildHeadersListener {
                    override fun buildHeaders(): HashMap<String, String> {
                        val token = SPUtils.get("USER_TOKEN","").toString()
                        val headers = HashMap<String, String>()
                        if (is_token){
                            headers["Authorization"] = token
                        }
                        is_token = true
                        return headers
                    }
                })
                .setCache(true)
                .setHasNetCacheTime(10)
                .setNoNetCacheTime(60 * 60)
                .setCookieType(SPCookieStore(myApplication)) //使用sp保持cookie
                .setReadTimeout((1000 * 60).toLong())
                .setWriteTimeout((1000 * 60).toLong())
                .setConnectTimeout((1000 * 60).toLong())
                .setDebug(DebugUtils.isDebug(myApplication)) //仅调试包下显示http日志和一些缓存信息
                .build()
        // Every request uses ApiUrl.BASE_URL as its base and goes through the OkHttp client built
        // above.
        RxHttpUtils.getInstance().init(myApplication)
                .config()
                .setBaseUrl(ApiUrl.BASE_URL)
                .setOkClient(okHttpClient)
        is_token = true


    }


}
