/*
 * Presenter that StartUpActivity creates through createPresenter. Its start method builds a
 * StartUpModel, and startUpModel is null until then.
 */
package com.mirolor.query.ui.presenter

import com.mirolor.query.mvp.MvpPresenter
import com.mirolor.query.ui.contract.StartUpContract
import com.mirolor.query.ui.listener.StartUpOnListener
import com.mirolor.query.ui.model.StartUpModel

class StartUpPresenter : MvpPresenter<StartUpContract.View>(),
    StartUpContract.Presenter, StartUpOnListener {


    var startUpModel: StartUpModel? = null

    override fun start() {
        startUpModel = StartUpModel()
    }
}
