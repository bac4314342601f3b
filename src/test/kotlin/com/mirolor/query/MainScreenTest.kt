/*
 * Drives MainActivity against the backend: the banner, the update dialog and hand-off to the
 * installer, the NFC checks, and what a read chip leads to. Tags come from Tag.createMockTag,
 * reached by reflection, so a test can choose the id bytes. Most tests call agreed first so no
 * consent dialog gets in the way.
 */
package com.mirolor.query

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.mirolor.query.adapter.BannerImageAdapter
import com.mirolor.query.bean.MainBannerBean
import com.mirolor.query.bean.OrcFieldsbean
import com.mirolor.query.bean.VersionInfoBean
import com.mirolor.query.ui.activity.DisplayPhoneActivity
import com.mirolor.query.ui.activity.MainActivity
import com.youth.banner.Banner
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class MainScreenTest : AppTest() {
    /**
     * Builds a tag-discovered intent whose tag has the given id bytes and no technologies. Each
     * Int is cut to its low byte, e.g. 0xA2 becomes byte -94.
     */
    private fun tag(vararg id: Int): Intent = Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG,
        Tag::class.java.getMethod("createMockTag", ByteArray::class.java, IntArray::class.java, Array<Bundle>::class.java, Long::class.java)
            .invoke(null, ByteArray(id.size) { id[it].toByte() }, IntArray(0), arrayOf<Bundle>(), 0L) as Tag)

    @Test
    fun bannerShowsTheBackendImagesTurningEveryTwoSeconds() {
        agreed()
        val a = start<MainActivity>().get()
        val banner = a.findViewById<Banner>(R.id.home_banner)
        // Waits until the banner holds a child view.
        await { banner.getChildAt(0) }
        // An empty list and an error arriving later must leave the two images already shown in
        // place.
        a.getBannerListSuccess(MainBannerBean(arrayListOf()))
        a.getBannerListError("ignored")
        val images = (0 until banner.childCount).map { banner.getChildAt(it) }.filterIsInstance<ImageView>()
        assertEquals(2, images.size)
        assertEquals(View.VISIBLE, images[0].visibility)
        // Two seconds later the second image must be showing and the first must be hidden.
        pass(2000)
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), images.map { it.visibility })
    }

    @Test
    fun bannerAdapterPagesShowTheirBannersImages() {
        val list = arrayListOf(MainBannerBean.DataBean("a", "http://backend.example/prod-api/files/banner_blue.png"),
            MainBannerBean.DataBean("b", "http://backend.example/prod-api/files/banner_green.png"))
        val adapter = BannerImageAdapter(list).apply { setData(list) }
        // Binding position 3 with only two banners must still yield a drawable. The item is laid
        // out at 360 by 150 first, so Glide has a size to load into.
        val page = adapter.onCreateViewHolder(FrameLayout(app), 0).also { it.itemView.layout(0, 0, 360, 150); adapter.onBindViewHolder(it, 3) }
        await { (page.itemView as ImageView).drawable }
    }

    @Test
    fun newerVersionOffersTheApkAndHandsItToTheInstaller() {
        agreed()
        val a = start<MainActivity>().get()
        // Waits for the backend's version answer to raise the update dialog.
        val dialog = await { dialogWith(R.id.tv_update_title) }
        assertEquals("V 1.0.1", dialog.findViewById<android.widget.TextView>(R.id.tv_update_title).text.toString())
        dialog.findViewById<View>(R.id.btn_update_sure).performClick()
        val install = await { shadowOf(a).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // Reading the installer intent's content URI must give exactly the bytes of the APK file
        // under stubs/backend/files.
        assertArrayEquals(File("stubs/backend/files/app-release.apk").readBytes(),
            a.contentResolver.openInputStream(install.data!!)!!.readBytes())
    }

    @Test
    fun updateIsOfferedOnlyForAGreaterVersionCodeAndCancelCloses() {
        agreed()
        val a = start<MainActivity>().get()
        val shown = ShadowDialog.getShownDialogs().size
        // versionCode 1 must add no dialog while 2 must, so only a greater code offers an update.
        a.getVersionInfoSuccess(VersionInfoBean(version = "1.0.0", versionCode = 1))
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        a.getVersionInfoSuccess(VersionInfoBean(version = "1.0.1", versionCode = 2))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_update_cancel).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun withoutNfcTheScreenSaysSo() {
        agreed()
        // No nfc() call, so no NFC hardware is set up, and the toast must have appeared by the end
        // of start.
        start<MainActivity>()
        assertEquals("您的手机没有NFC功能， 不能使用", toast())
    }

    @Test
    fun nfcOffOffersItsSettingsAndNfcOnTurnsOnForegroundDispatch() {
        agreed()
        nfc(false)
        val c = start<MainActivity>()
        val a = c.get()
        // With NFC off, the dialog's settings link must open the system NFC settings.
        dialogWith(R.id.tv_nfc_setting)!!.findViewById<View>(R.id.tv_nfc_setting).performClick()
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(a).nextStartedActivity.action)
        nfc(true)
        click(a, R.id.iv_next)
        assertEquals("请将手机背面靠近标签位置", toast())
        // Pausing must turn off foreground dispatch for this activity, and resuming must turn it
        // back on.
        c.pause()
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(app))
        assertEquals(a, adapter.disabledActivity)
        c.resume()
        assertEquals(a, adapter.enabledActivity)
    }

    @Test
    fun aReadChipOpensItsFieldsScreen() {
        agreed()
        nfc(true)
        val c = start<MainActivity>()
        // Delivers the tag as a new intent, the way SINGLE_TOP dispatch reaches a running
        // activity.
        c.newIntent(tag(0x04, 0xA2, 0xB3, 0xC4, 0xD5, 0xE6, 0xF7))
        val i = await { started(c.get(), DisplayPhoneActivity::class.java) }
        // The id extra is the tag's bytes in upper-case hex, as readNFCId formats them.
        assertEquals("04A2B3C4D5E6F7", i.getStringExtra("id"))
        @Suppress("UNCHECKED_CAST")
        val fields = i.getSerializableExtra("title") as List<OrcFieldsbean.DataBean>
        assertEquals(listOf("酸碱度", "温度", "检测员编号"), fields.map { it.title })
    }

    @Test
    fun anUnreadableOrUnknownChipToasts() {
        agreed()
        nfc(true)
        val c = start<MainActivity>()
        // An intent with no tag extra must give the read-failure toast at once.
        c.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED))
        assertEquals("NFC读取失败", toast())
        c.newIntent(tag(0x01, 0x02))
        // The id 0102 must produce a toast naming it and must open no fields screen.
        await { toast()?.takeIf { it.contains("0102") } }
        assertNull(started(c.get(), DisplayPhoneActivity::class.java))
    }
}
