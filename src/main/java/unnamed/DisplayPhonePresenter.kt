/*
 * Passes a chip-scan JSON string to DisplayPhoneModel and forwards the model's failure or success
 * callback to the attached view.
 */
package unnamed

import com.mirolor.query.bean.ScannerChipInfoBean
import com.mirolor.query.mvp.MvpPresenter
import com.mirolor.query.ui.listener.DisplayPhoneOnListener
import com.mirolor.query.ui.model.DisplayPhoneModel

class DisplayPhonePresenter : MvpPresenter<DisplayPhoneContract.View>(), DisplayPhoneContract.Presenter,
    DisplayPhoneOnListener {

    var displayPhoneModel: DisplayPhoneModel? = null

    /**
     * Must run before postScannerChip, because while displayPhoneModel is null the request is
     * silently skipped.
     */
    override fun start() {
        displayPhoneModel = DisplayPhoneModel()
    }

    override fun postScannerChip(json: String) {
        // Registers this presenter as the model's listener before each request, so the reply comes
        // back through postScannerChipFail or postScannerChipSuccess.
        displayPhoneModel?.listener = this
        displayPhoneModel?.postScannerChip(json)
    }

    override fun postScannerChipFail(msg: String) {
        // Maps the model's fail callback onto the view's error callback, passing the message
        // unchanged.
        view.postScannerChipError(msg)
    }

    override fun postScannerChipSuccess(data: ScannerChipInfoBean) {
        view.postScannerChipSuccess(data)
    }
}
