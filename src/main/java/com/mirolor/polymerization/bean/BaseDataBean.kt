/*
 * Open base for response beans carrying code and msg, which MyDataObsever checks.
 */
package com.mirolor.polymerization.bean

open class BaseDataBean(
    var code: Int = 0,
    var msg: String = ""
) {
    override fun toString(): String {
        return "BaseDataBean(code=$code, msg='$msg')"
    }
}
