// Stand-in for com.allen.library.RxHttpUtils (library not served by any registry): Retrofit on the configured base URL and OkHttp client.
package com.allen.library

import android.app.Application
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RxHttpUtils {
    lateinit var context: Application
        private set
    private var baseUrl = ""
    private var client = OkHttpClient()
    private var retrofit: Retrofit? = null

    fun getInstance() = this

    fun init(app: Application) = apply { context = app }

    fun config() = this

    fun setBaseUrl(url: String) = apply { baseUrl = url; retrofit = null }

    fun setOkClient(okClient: OkHttpClient) = apply { client = okClient; retrofit = null }

    fun <T> createApi(cls: Class<T>): T = (retrofit ?: Retrofit.Builder().baseUrl(baseUrl).client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().also { retrofit = it }).create(cls)
}
