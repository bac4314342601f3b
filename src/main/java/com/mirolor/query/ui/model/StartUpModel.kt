/*
 * Model for the start-up screen that makes no requests.
 */
package com.mirolor.query.ui.model

import com.mirolor.query.ui.listener.StartUpOnListener

import unnamed.MvpModel

class StartUpModel : MvpModel<StartUpOnListener>(){

}
