/*
 * Pairs the chip-scan request with the view callbacks that receive either an error message or the
 * parsed result.
 */
package unnamed

import com.mirolor.query.bean.ScannerChipInfoBean
import com.mirolor.query.mvp.MvpView

class DisplayPhoneContract {
    interface Presenter {
        fun postScannerChip(json: String)
    }

    interface View : MvpView {
        fun postScannerChipError(msg: String)

        fun postScannerChipSuccess(data: ScannerChipInfoBean)

    }
}
