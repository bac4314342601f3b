/*
 * Presenter for the exhibition report view. Its start method creates the model, so
 * exhibitionReportModel stays null until start has run. Any code that reads the model earlier gets
 * null.
 */
package com.mirolor.query.ui.presenter

import com.mirolor.query.mvp.MvpPresenter
import com.mirolor.query.ui.contract.ExhibitionReportContract
import com.mirolor.query.ui.listener.StartUpOnListener
import com.mirolor.query.ui.model.ExhibitionReportModel

class ExhibitionReportPresenter : MvpPresenter<ExhibitionReportContract.View>(),
    ExhibitionReportContract.Presenter, StartUpOnListener {


    var exhibitionReportModel: ExhibitionReportModel? = null

    override fun start() {
        exhibitionReportModel = ExhibitionReportModel()
    }
}
