// Stand-in for com.allen.library.interfaces.BuildHeadersListener (library not served by any registry): headers asked for each request.
package com.allen.library.interfaces

interface BuildHeadersListener {
    fun buildHeaders(): Map<String, String>
}
