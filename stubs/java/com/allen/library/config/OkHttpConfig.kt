// Stand-in for com.allen.library.config.OkHttpConfig (library not served by any registry): builds the OkHttpClient.
package com.allen.library.config

import android.content.Context
import com.allen.library.interfaces.BuildHeadersListener
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

class OkHttpConfig {
    /** The cache times and the debug flag are not used: OkHttp's Cache follows the server's cache headers. */
    class Builder(private val context: Context) {
        private var headers: BuildHeadersListener? = null
        private var cache = false
        private var cookieJar: CookieJar? = null
        private var readTimeout = 10_000L
        private var writeTimeout = 10_000L
        private var connectTimeout = 10_000L

        fun setHeaders(listener: BuildHeadersListener) = apply { headers = listener }
        fun setCache(isCache: Boolean) = apply { cache = isCache }
        fun setHasNetCacheTime(time: Int) = this
        fun setNoNetCacheTime(time: Int) = this
        fun setCookieType(jar: CookieJar) = apply { cookieJar = jar }
        fun setReadTimeout(ms: Long) = apply { readTimeout = ms }
        fun setWriteTimeout(ms: Long) = apply { writeTimeout = ms }
        fun setConnectTimeout(ms: Long) = apply { connectTimeout = ms }
        /**
         * Nothing is logged in this stub. The library's builder adds an HTTP logging interceptor
         * when debug is on.
         */
        fun setDebug(isDebug: Boolean) = this

        fun build(): OkHttpClient = OkHttpClient.Builder().apply {
            headers?.let { l ->
                addInterceptor { chain ->
                    val request = chain.request().newBuilder()
                    l.buildHeaders().forEach { (name, value) -> request.header(name, value) }
                    chain.proceed(request.build())
                }
            }
            if (cache) cache(Cache(File(context.cacheDir, "http_cache"), 10L * 1024 * 1024))
            cookieJar?.let { cookieJar(it) }
            readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
        }.build()
    }
}
