/*
 * Holds the server base URL, readable everywhere but settable only here.
 */
package com.mirolor.polymerization.api

class ApiUrl {

    companion object {
        //上线地址
        var BASE_URL = "http://backend.example/prod-api/"
            private set

    }


}
