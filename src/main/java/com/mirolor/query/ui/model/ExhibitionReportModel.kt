/*
 * Model for the exhibition report that makes no requests.
 */
package com.mirolor.query.ui.model

import unnamed.MvpModel

class ExhibitionReportModel : MvpModel<ExhibitionReportModel>() {

}
