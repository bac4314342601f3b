/*
 * Robolectric tests that pin down rules of the app's network model, data observer, toast helper,
 * fragment base, network notice, location base and image encoder. Model tests give MainModel a
 * Recorder as its listener and wait for the first call before comparing. One test points the
 * http.proxyPort property at port 1 so that requests fail.
 */
package com.mirolor.query

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.ViewGroup
import android.widget.TextView
import com.mirolor.polymerization.base.MyDataObsever
import com.mirolor.polymerization.base.MyFragment
import com.mirolor.polymerization.bean.BaseDataBean
import com.mirolor.query.base.BaseGPSActivity
import com.mirolor.query.base.MyActivity
import com.mirolor.query.ui.activity.MainActivity
import com.mirolor.query.ui.activity.AgreementWebActivity
import com.mirolor.query.ui.model.MainModel
import com.mirolor.query.utils.SPUtils
import com.mirolor.query.utils.ToastUtil
import com.mirolor.query.utils.phome.ImageFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.IOException

/** A page on the fragment base, added as a screen would add one. */
class StatusFragment : MyFragment<MyActivity>() {
    override fun getLayoutId() = R.layout.main_banner_layout
}

class RulesTest : AppTest() {
    /**
     * Waits until the Recorder holds a first call, then returns its call list as it stands at that
     * moment.
     */
    private fun orcFields(chip: String): List<String> {
        val r = Recorder()
        MainModel().apply { listener = r }.getOrcFields(hashMapOf("chipNumber" to chip))
        await { r.calls.firstOrNull() }
        return r.calls
    }

    @Test
    fun onlyCode200ReachesSuccessAndOtherCodesPassTheServersMessage() {
        assertEquals(listOf("fields 2"), orcFields("04B1C2D3E4F5A6"))
        // The fail call for an unknown chip carries the server's message unchanged, chip number
        // included.
        assertEquals(listOf("fail 未找到芯片 FFFF"), orcFields("FFFF"))
    }

    @Test
    fun everyRequestCarriesTheTokenAndAnExpiredOneReachesFailWithTheNotice() {
        SPUtils.put("USER_TOKEN", "expired-token-0001")
        val r = Recorder()
        MainModel().apply { listener = r }.getBannerList()
        await { r.calls.firstOrNull() }
        // The test expects the fixed login notice, not the server's message, both as a toast and
        // as the only fail call.
        assertEquals("您的账户登录已失效，请重新登录", toast())
        assertEquals(listOf("fail 您的账户登录已失效，请重新登录"), r.calls)
    }

    @Test
    fun aFailedRequestToastsItsErrorAndReachesFail() {
        val port = System.getProperty("http.proxyPort")
        System.setProperty("http.proxyPort", "1")
        try {
            val calls = orcFields("04B1C2D3E4F5A6")
            assertTrue(calls.single().startsWith("fail "))
            assertEquals(calls.single().removePrefix("fail "), toast())
        } finally {
            System.setProperty("http.proxyPort", port)
        }
    }

    @Test
    fun dataObserverTurns401IntoANoticeAndAnErrorAndErrorsIntoToasts() {
        val got = mutableListOf<String>()
        val o = object : MyDataObsever<BaseDataBean>() {
            override fun onSuccess(t: BaseDataBean) { got += "ok ${t.code}" }
            override fun onError(errorMsg: String) { got += "error $errorMsg" }
        }
        // These calls are made by hand, so got keeps them in call order. A 401 gives the login
        // notice on onError plus a toast. A 500 still reaches onSuccess. A thrown error reaches
        // onError by its message and is toasted.
        o.onNext(BaseDataBean(401, "expired"))
        assertEquals("您的账户登录已失效，请重新登录", toast())
        o.onNext(BaseDataBean(500, "busy"))
        o.onError(IOException("timeout"))
        assertEquals(listOf("error 您的账户登录已失效，请重新登录", "ok 500", "error timeout"), got)
        assertEquals("timeout", toast())
    }

    @Test
    fun fragmentStatusCallsCoverItsPage() {
        agreed()
        val a = start<MainActivity>().get()
        val f = StatusFragment()
        // commitNow attaches the fragment at once, so its view exists before showEmpty is expected
        // to add the notice as the last child of content.
        a.fragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        f.showEmpty()
        val content = a.findViewById<ViewGroup>(android.R.id.content)
        assertEquals("暂无数据", (content.getChildAt(content.childCount - 1) as TextView).text.toString())
    }

    @Test
    fun aToastRepeatsOnlyAfterAnotherMessageOrTwoSeconds() {
        repeat(2) { ToastUtil.showToast(app, "a", 0) }
        assertEquals(1, ShadowToast.shownToastCount())
        // A different text in between lets a repeat show, giving 3. Setting the private static
        // time 2100 ms back, past two seconds, makes the next repeat show, giving 4.
        ToastUtil.showToast(app, "b", 0)
        ToastUtil.showToast(app, "a", 0)
        assertEquals(3, ShadowToast.shownToastCount())
        ToastUtil::class.java.getDeclaredField("time").apply { isAccessible = true }.set(null, System.currentTimeMillis() - 2100)
        ToastUtil.showToast(app, "a", 0)
        assertEquals(4, ShadowToast.shownToastCount())
    }

    @Test
    fun losingTheNetworkToastsOnTheOpenScreen() {
        start<AgreementWebActivity>(Intent(app, AgreementWebActivity::class.java).putExtra("title", "隐私政策"))
        // Clears the active network and sends the connectivity broadcast by hand; pass(100) lets
        // the broadcast be handled before the toast is read.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        pass(100)
        assertEquals("当前网络异常", toast())
    }

    @Test
    fun locationScreenAsksForPermissionThenStoresTheBestLocation() {
        val a = start<BaseGPSActivity>().get()
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(a).lastRequestedPermission.requestedPermissions[1])
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.5; longitude = 120.25 })
        // After the first start's permission request, both grants and a GPS fix, a second start is
        // expected to store the fix as latitude,longitude, here 31.5,120.25, under LOCATION in
        // rxhttp_sp.
        start<BaseGPSActivity>()
        assertEquals("31.5,120.25", app.getSharedPreferences("rxhttp_sp", Context.MODE_PRIVATE).getString("LOCATION", null))
    }

    @Test
    fun imageParamIsUrlEncodedBase64OfTheFile() {
        val f = File.createTempFile("ocr", ".jpg").apply { writeBytes(byteArrayOf(0xFB.toByte(), 0xFF.toByte(), 0x01)) }
        // The bytes FB FF 01 are +/8B in Base64, and URL encoding turns + into %2B and / into %2F.
        assertEquals("image=%2B%2F8B", ImageFormat.getImageParam(f.path))
        f.delete()
        assertTrue(runCatching { ImageFormat.getImageParam(f.path) }.exceptionOrNull() is IOException)
    }
}
