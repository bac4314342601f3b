/*
 * Mutable field/value string pair whose toString prints the name CheckBodiesBean.
 */
package com.mirolor.query.bean

class CheckBodiesBean1 (var field: String = "",
                         var value: String = "") {
    override fun toString(): String {
        return "CheckBodiesBean(field='$field', value='$value')"
    }
}
