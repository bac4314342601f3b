/*
 * Groups the exhibition report's View and Presenter interfaces, which declare nothing.
 */
package com.mirolor.query.ui.contract

import com.mirolor.query.mvp.MvpView

class ExhibitionReportContract {


    interface View : MvpView {

    }

    interface Presenter {

    }

}
