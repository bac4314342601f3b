/*
 * Groups the start-up screen's View and Presenter interfaces, which declare nothing.
 */
package com.mirolor.query.ui.contract

import com.mirolor.query.mvp.MvpView

class StartUpContract{


    interface View : MvpView {

    }

    interface Presenter {

    }

}
