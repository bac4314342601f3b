/*
 * Declares the main screen's three requests. Each has a success callback taking its parsed bean
 * and an error callback taking a message.
 */
package unnamed

import com.mirolor.query.bean.MainBannerBean
import com.mirolor.query.bean.OrcFieldsbean
import com.mirolor.query.bean.VersionInfoBean
import com.mirolor.query.mvp.MvpView

import java.util.HashMap

class MainContract {
    interface Presenter {
        fun getBannerList()
        /**
         * Takes a map of query parameters, which the model passes on to the request.
         */
        fun getVersionInfo(map: HashMap<String, String>)
        fun getOrcFields(map: HashMap<String, String>)
    }

    interface View: MvpView {
        fun getBannerListSuccess(data: MainBannerBean)
        fun getBannerListError(message: String)

        fun getVersionInfoSuccess(data: VersionInfoBean)
        fun getVersionInfoError(message: String)

        fun getOrcFieldsSuccess(data: OrcFieldsbean)
        fun getOrcFieldsError(message: String)
    }
}
