/*
 * Empty listener interface that StartUpPresenter and ExhibitionReportPresenter implement.
 */
package com.mirolor.query.ui.listener

interface StartUpOnListener{

}
