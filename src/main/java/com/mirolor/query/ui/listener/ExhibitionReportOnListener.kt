/*
 * Empty listener interface that declares no callbacks.
 */
package com.mirolor.query.ui.listener

interface ExhibitionReportOnListener{

}
