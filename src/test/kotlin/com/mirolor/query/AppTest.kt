/*
 * A base class for the app's Robolectric tests, with helpers that prepare state, advance or drain
 * the main looper, and read back what screens showed or started. The server starts once per JVM on
 * first use and is shared by every test. Helpers such as started, toast and dialogWith read
 * Robolectric's records, so they also see what earlier steps of the same test produced.
 */
package com.mirolor.query

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.mirolor.query.bean.MainBannerBean
import com.mirolor.query.bean.OrcFieldsbean
import com.mirolor.query.bean.VersionInfoBean
import com.mirolor.query.ui.listener.MainOnListener
import com.mirolor.query.utils.SPUtils
import com.mirolor.query.utils.ToastUtil
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The app as Robolectric runs it, reaching the backend stand-in through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: BackendServer by lazy {
            // Port 0 lets the system pick a free port, which is then read back through it.port.
            BackendServer.start(0).also {
                System.setProperty("http.proxyHost", "127.0.0.1")
                System.setProperty("http.proxyPort", it.port.toString())
            }
        }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUpBackend() {
        // Reading server forces the lazy start before any screen makes a request.
        server
        // Resets ToastUtil's static oldMsg to null, so no message from an earlier test carries
        // over into this one.
        ToastUtil::class.java.getDeclaredField("oldMsg").apply { isAccessible = true }.set(null, null)
    }

    /** Consent given earlier and every permission granted, as on a later launch. */
    fun agreed() {
        SPUtils.put("AGREEMENT", true)
        shadowOf(app).grantPermissions(Manifest.permission.NFC, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun nfc(enabled: Boolean) {
        // Sets both the hardware flag and the FEATURE_NFC system feature before fetching the
        // adapter and changing its enabled state.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(enabled)
    }

    /**
     * setup runs create, start, post-create, resume and visible, so the returned activity is
     * already on screen.
     */
    inline fun <reified A : Activity> start(intent: Intent? = null): ActivityController<A> =
        Robolectric.buildActivity(A::class.java, intent).setup()

    /**
     * Moves the main looper's clock forward by ms and runs everything due by then, such as
     * countdown ticks, without waiting in real time.
     */
    fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper while answers come back from the backend, until [get] gives a value. */
    fun <T> await(get: () -> T?): T {
        // Sleeps in real time between idles so that work on other threads can finish. With 400
        // rounds of 20 ms, the wait is capped at about 8 seconds plus the time spent idling.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        return get().also { assertNotNull("timed out", it) }!!
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun dialogWith(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(id) != null }

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /** The next started activity's intent of the given class, skipping others such as permission requests. */
    fun started(a: Activity, cls: Class<*>): Intent? {
        while (true) {
            // Removes each intent it passes over, so the next call starts after the match; returns
            // null once the queue is empty.
            val i = shadowOf(a).nextStartedActivity ?: return null
            if (i.component?.className == cls.name) return i
        }
    }

    /**
     * A MainOnListener that logs each callback as a short string, such as "version 2" or "fail
     * msg", so a test can check which calls arrived and in what order.
     */
    class Recorder : MainOnListener {
        val calls = mutableListOf<String>()
        override fun getVersionInfoSuccess(bean: VersionInfoBean) { calls += "version ${bean.versionCode}" }
        override fun getVersionInfoFail(message: String) { calls += "fail $message" }
        override fun getBannerListSuccess(bean: MainBannerBean) { calls += "banners ${bean.data.size}" }
        override fun getBannerListFail(message: String) { calls += "fail $message" }
        override fun getOrcFieldsSuccess(bean: OrcFieldsbean) { calls += "fields ${bean.data.size}" }
        override fun getOrcFieldsFail(message: String) { calls += "fail $message" }
    }
}
