/*
 * Base activity that, on each start, asks LocationUtils for a location under a high-power,
 * fine-accuracy criteria and saves it as "lat,lng" under LOCATION. On each resume it checks both
 * location permissions and requests them when missing, with flag recording whether both are held.
 * Since onStart runs before onResume, the location read of a cycle comes before that cycle's
 * permission check. Layout and title ids return 0, and the presenter is a new MainPresenter.
 */
package com.mirolor.query.base

import android.Manifest
import android.content.pm.PackageManager
import android.location.Criteria
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import com.allen.library.utils.SPUtils
import com.mirolor.query.helper.gps.LocationUtils
import com.mirolor.query.mvp.MvpActivity
import unnamed.MainPresenter

open class BaseGPSActivity(): MvpActivity<MainPresenter>() {

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    override fun onStart() {
        super.onStart()
        getBestLocation()
    }

    override fun onResume() {
        super.onResume()
        initPermission()
    }

    //是否有了权限请求标识
    private var flag = false
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(grantResults.isNotEmpty()){
            when(requestCode){
                1->{
                    // Request code 1 is the one initPermission uses; flag becomes true only if
                    // both coarse and fine are granted.
                    flag = grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                }
            }
        }
    }

    //判断是否有定位权限
    private fun initPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有权限
            if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                flag = true
            } else {
                //最后一个参数为 请求码
                ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION), 1)
            }
        }else{
            // Before Android 6.0 location permissions are granted at install, so no request is
            // needed.
            flag = true
        }
    }

    //最好位置
    private fun getBestLocation(){
        val criteria = Criteria()
        criteria.powerRequirement =Criteria.POWER_HIGH//高耗电模式
        criteria.isAltitudeRequired = true //需要获取海拔数据
        criteria.bearingAccuracy =Criteria.ACCURACY_MEDIUM//方向精度

        criteria.accuracy = Criteria.ACCURACY_FINE    //  设置为精确坐标

        val location = LocationUtils.getBestLocation(this, criteria)
        // A null location leaves the stored LOCATION value as it was; a fix at 31.2, 121.5 is
        // saved as "31.2,121.5".
        location?.let {
            SPUtils.put("LOCATION","${it.latitude},${it.longitude}")
            Log.e("BaseNfcActivity","best location: lat==${it.latitude} lng==${it.longitude}")
        }
    }





}
