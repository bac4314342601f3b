/*
 * Carries the version-query result as isMust, version and path strings plus an integer
 * versionCode; as a plain class it has identity equality and a hand-written toString.
 */
package com.mirolor.query.bean

import com.mirolor.polymerization.bean.BaseDataBean

/**
 * <p>获取版本信息接口返回 Bean</p>
 *
 */
class VersionInfoBean(
    var isMust: String = "",
    var version: String = "",
    var path: String = "",
    var versionCode: Int = 0
) : BaseDataBean() {
    override fun toString(): String {
        return "VersionInfoBean(isMust='$isMust', version='$version', path='$path', versionCode=$versionCode)"
    }

}
