/*
 * Serializable list of field/title pairs. The item class is Serializable too, so the whole list
 * can be serialized.
 */
package com.mirolor.query.bean

import com.mirolor.polymerization.bean.BaseDataBean

import java.io.Serializable
import java.util.ArrayList

class OrcFieldsbean(var data: ArrayList<DataBean>): Serializable,BaseDataBean() {
    data class DataBean(var field: String="",var title: String="") :Serializable
}
