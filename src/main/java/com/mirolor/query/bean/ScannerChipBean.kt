/*
 * Holds a scanned chip's number together with a list of detection items, each pairing a
 * detection-item id with its measured value.
 */
package com.mirolor.query.bean

import java.util.ArrayList

/**
 * <p>芯片扫描信息</p>
 *
 */
data class ScannerChipBean(
    var chipNumber: String = "",//芯片码号
    var checkBodies: ArrayList<CheckBodiesBean>//检测项目
) {
    /**
     * Unlike the generated data-class form, this wraps chipNumber in single quotes.
     */
    override fun toString(): String {
        return "ScannerChipBean(chipNumber='$chipNumber', checkBodies=$checkBodies)"
    }

    data class CheckBodiesBean(
        var field: String = "",//检测项目id
        var value: String = ""//检测值
    ) {
        /**
         * Quotes both string fields, so empty or space-padded values stay visible.
         */
        override fun toString(): String {
            return "CheckBodiesBean(field='$field', value='$value')"
        }
    }

}
