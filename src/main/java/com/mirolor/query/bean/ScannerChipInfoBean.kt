/*
 * Models the chip data returned after a scan. The outer bean extends BaseDataBean and wraps one
 * data object holding result, number, date and report-code strings plus a productJson list. Each
 * entry in that list carries type, title, field and value text, an isnull flag and a props object
 * with a show flag. Every nested class implements Serializable, so Java serialization can reach
 * the whole tree.
 */
package com.mirolor.query.bean

import com.mirolor.polymerization.bean.BaseDataBean

import java.io.Serializable
import java.util.ArrayList

/**
 * <p>获取扫描后芯片数据 Bean</p>
 *
 */
data class ScannerChipInfoBean(
    var data: ScannerChipInfoBeanData
) : BaseDataBean(), Serializable {

    /**
     * productJson has no default, so every construction must supply a list.
     */
    data class ScannerChipInfoBeanData(
        var result: String = "",
        var number: String = "",
        var date: String = "",
        var reportCode: String = "",
        var productJson: ArrayList<DataBean>
    ) :Serializable{

        data class DataBean(
            var isnull: Boolean = false,
            var type: String = "",
            var title: String = "",
            var field: String = "",
            var value: String = "",
            var props: PropsData
        ):Serializable {

            data class PropsData(
                var show: Boolean = false
            ):Serializable
        }
    }

}
