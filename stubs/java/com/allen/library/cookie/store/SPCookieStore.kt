// Stand-in for com.allen.library.cookie.store.SPCookieStore (library not served by any registry): cookies per host in SharedPreferences.
package com.allen.library.cookie.store

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class SPCookieStore(context: Context) : CookieJar {
    private val sp = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE)

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val kept = load(url).filterNot { old -> cookies.any { it.name() == old.name() && it.domain() == old.domain() && it.path() == old.path() } }
        sp.edit().putStringSet(url.host(), (kept + cookies).filter { it.expiresAt() > System.currentTimeMillis() }.map { it.toString() }.toSet()).apply()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> = load(url).filter { it.matches(url) }

    private fun load(url: HttpUrl) = sp.getStringSet(url.host(), emptySet())!!
        .mapNotNull { Cookie.parse(url, it) }.filter { it.expiresAt() > System.currentTimeMillis() }
}
