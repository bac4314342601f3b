/*
 * Checks the splash countdown, the first-launch consent dialog and its links, what happens on a
 * later launch, and the agreement pages. Each test starts an activity through AppTest, then reads
 * the intents it fired, the dialogs and toasts it showed, and the stored AGREEMENT flag.
 */
package com.mirolor.query

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.hjq.bar.TitleBar
import com.hjq.permissions.XXPermissions
import com.mirolor.query.ui.activity.AgreementWebActivity
import com.mirolor.query.ui.activity.MainActivity
import com.mirolor.query.ui.activity.StartUpActivity
import com.mirolor.query.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LaunchTest : AppTest() {
    @Test
    fun splashShowsVersionAndCountdownThenOpensMain() {
        val a = start<StartUpActivity>().get()
        assertEquals("版本号 1.0.0", text(a, R.id.tv_app_version))
        // pass moves the looper clock forward, so the countdown runs without real waiting. One
        // second in the label reads 2S, and by 4.1 seconds in total MainActivity must have been
        // opened.
        pass(1000)
        assertEquals("2S 跳过", text(a, R.id.tv_jump_over))
        assertNull(started(a, MainActivity::class.java))
        pass(3100)
        assertNotNull(started(a, MainActivity::class.java))
        assertTrue(a.isFinishing)
    }

    @Test
    fun skipOpensMainAtOnce() {
        val a = start<StartUpActivity>().get()
        // Skip must open MainActivity with no looper time passing at all.
        click(a, R.id.tv_jump_over)
        assertNotNull(started(a, MainActivity::class.java))
        assertTrue(a.isFinishing)
    }

    @Test
    fun firstLaunchConsentLinksOpenAgreementsAndAcceptingAsksPermissions() {
        val a = start<MainActivity>().get()
        val dialog = dialogWith(R.id.tv_agr_text)!!
        val tv = dialog.findViewById<TextView>(R.id.tv_agr_text)
        val text = tv.text as Spanned
        // Sorting by start position puts the links in reading order, whatever order getSpans
        // returns them in.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《保护协议》", "《隐私政策》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        assertEquals(listOf("保护协议", "隐私政策"), links.map {
            // Clicking each span must start AgreementWebActivity with the link's name, without its
            // book-title brackets, as the title extra.
            it.onClick(tv)
            started(a, AgreementWebActivity::class.java)!!.getStringExtra("title")
        })
        dialog.findViewById<TextView>(R.id.tv_agr_true).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(true, SPUtils.get("AGREEMENT", false))
        // The XXPermissions fragment being present shows that accepting went straight on to
        // request permissions.
        assertNotNull(a.fragmentManager.findFragmentByTag(XXPermissions.TAG))
    }

    @Test
    fun refusingConsentToastsAndCloses() {
        val a = start<MainActivity>().get()
        dialogWith(R.id.tv_agr_text)!!.findViewById<TextView>(R.id.tv_agr_false).performClick()
        assertEquals("若不同意本隐私政策，很遗憾我们将无法给你提供服务", toast())
        assertTrue(a.isFinishing)
        // The flag still reads as its false default, so refusing stored no acceptance.
        assertEquals(false, SPUtils.get("AGREEMENT", false))
    }

    @Test
    fun laterLaunchAsksPermissionsWithoutConsent() {
        SPUtils.put("AGREEMENT", true)
        val a = start<MainActivity>().get()
        // With AGREEMENT already true no consent dialog appears, yet permissions are still
        // requested.
        assertNull(dialogWith(R.id.tv_agr_text))
        assertNotNull(a.fragmentManager.findFragmentByTag(XXPermissions.TAG))
    }

    @Test
    fun agreementPagesLoadTheirAssetShowTheTitleAndGoBack() {
        agreed()
        val main = start<MainActivity>().get()
        // Pairs each link on the main screen with the asset page it must load.
        for ((link, page) in listOf(R.id.tv_protect to "serverAgreement.htm", R.id.tv_privacy to "掌上追溯隐私协议.html")) {
            click(main, link)
            val intent = started(main, AgreementWebActivity::class.java)!!
            val a = start<AgreementWebActivity>(intent).get()
            assertEquals("file:///android_asset/$page", shadowOf(a.findViewById<WebView>(R.id.wb_agreement_web)).lastLoadedUrl)
            val bar = a.findViewById<TitleBar>(R.id.tb_title)
            assertEquals(intent.getStringExtra("title"), bar.title.toString())
            // Child 0 of the TitleBar is clicked as its back button, and this must finish the
            // page.
            bar.getChildAt(0).performClick()
            assertTrue(a.isFinishing)
        }
    }
}
