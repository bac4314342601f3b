/*
 * Models a user-info response: the outer bean wraps one DataBean of profile strings, each
 * defaulting to empty, so missing values read as empty and not null.
 */
package com.mirolor.query.base

import com.mirolor.polymerization.bean.BaseDataBean

data class UserInfoBean(val data :DataBean):BaseDataBean(){
    data class DataBean(val nickName: String = "",
                          val email: String = "",
                           val mobile: String = "",
                           val companyName: String = "",
                           val loginRole: String = "",
                           val ifOverFlow: String = "") {
        override fun toString(): String {
            return "DataBean(nickName='$nickName', email='$email', mobile='$mobile', companyName='$companyName', loginRole='$loginRole', ifOverFlow='$ifOverFlow')"
        }
    }
}
