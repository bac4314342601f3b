/*
 * Forwards the three main-screen requests to MainModel and relays each reply to the view. start
 * must run first, because every request goes through mainModel?. and is skipped while mainModel is
 * null.
 */
package unnamed

import com.mirolor.query.bean.MainBannerBean
import com.mirolor.query.bean.OrcFieldsbean
import com.mirolor.query.bean.VersionInfoBean
import com.mirolor.query.mvp.MvpPresenter
import com.mirolor.query.ui.listener.MainOnListener
import com.mirolor.query.ui.model.MainModel

import java.util.HashMap

class MainPresenter: MvpPresenter<MainContract.View>(), MainContract.Presenter, MainOnListener {
    var mainModel: MainModel? = null

    override fun start() {
        mainModel = MainModel()
    }

    override fun getBannerList() {
        // Resets the listener to this presenter before every request, so the single listener field
        // routes replies for all three calls back here.
        mainModel?.listener = this
        mainModel?.getBannerList()
    }

    override fun getBannerListFail(message: String) {
        // The view?. call drops the reply when no view is attached at the moment it arrives.
        view?.getBannerListError(message)
    }

    override fun getBannerListSuccess(data: MainBannerBean) {
        view?.getBannerListSuccess(data)
    }

    override fun getVersionInfo(map: HashMap<String, String>) {
        mainModel?.listener = this
        // The map is handed to the model unchanged.
        mainModel?.getVersionInfo(map)
    }

    override fun getVersionInfoFail(message: String) {
        view?.getVersionInfoError(message)
    }

    override fun getVersionInfoSuccess(data: VersionInfoBean) {
        view?.getVersionInfoSuccess(data)
    }

    override fun getOrcFields(map: HashMap<String, String>) {
        mainModel?.listener = this
        mainModel?.getOrcFields(map)
    }

    override fun getOrcFieldsFail(message: String) {
        view?.getOrcFieldsError(message)
    }

    override fun getOrcFieldsSuccess(data: OrcFieldsbean) {
        view?.getOrcFieldsSuccess(data)
    }

}
