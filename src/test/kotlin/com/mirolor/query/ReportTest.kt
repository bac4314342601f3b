/*
 * Covers the readings screen's round trip through the backend, and the report screen's display,
 * preview and saving. readings opens DisplayPhoneActivity with three fixed fields, types in the
 * given values and submits. report opens ExhibitionReportActivity directly with chosen extras and
 * two items, one marked shown and one not.
 */
package com.mirolor.query

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.XXPermissions
import com.mirolor.query.bean.OrcFieldsbean
import com.mirolor.query.bean.ScannerChipInfoBean.ScannerChipInfoBeanData.DataBean
import com.mirolor.query.ui.activity.DisplayPhoneActivity
import com.mirolor.query.ui.activity.ExhibitionReportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ReportTest : AppTest() {
    /**
     * The three fields go in as the title extra in ph, temperature, operator order, so values are
     * matched to them by position.
     */
    private fun readings(vararg values: String): DisplayPhoneActivity {
        val fields = arrayListOf(OrcFieldsbean.DataBean("ph", "酸碱度"), OrcFieldsbean.DataBean("temperature", "温度"),
            OrcFieldsbean.DataBean("operator", "检测员编号"))
        val a = start<DisplayPhoneActivity>(Intent(app, DisplayPhoneActivity::class.java)
            .putExtra("id", "04A2B3C4D5E6F7").putExtra("title", fields)).get()
        assertEquals("芯片编号 04A2B3C4D5E6F7", text(a, R.id.tv_chip_number))
        val inputs = a.findViewById<LinearLayout>(R.id.ll_field_inputs)
        // Children alternate between title and input, so value i goes into child 2i+1.
        values.forEachIndexed { i, v -> (inputs.getChildAt(2 * i + 1) as EditText).setText(v) }
        click(a, R.id.tv_submit)
        return a
    }

    /**
     * Every item's value is "1"; show sets the item's props flag.
     */
    private fun item(title: String, show: Boolean) = DataBean(title = title, value = "1", props = DataBean.PropsData(show))

    /**
     * photos, when given, goes in as the photo_list extra; otherwise the extra is left out
     * altogether.
     */
    private fun report(result: String, date: String, photos: HashMap<String, String>? = null) =
        start<ExhibitionReportActivity>(Intent(app, ExhibitionReportActivity::class.java).putExtra("result", result)
            .putExtra("date", date).putExtra("reportCode", "BG9").apply { photos?.let { putExtra("photo_list", it) } }
            .putExtra("productJson", arrayListOf(item("酸碱度", true), item("检测员编号", false)))).get()

    private fun count(a: ExhibitionReportActivity, id: Int) = a.findViewById<RecyclerView>(id).adapter!!.itemCount

    @Test
    fun submittedReadingsOpenTheBackendsReport() {
        val a = readings("7.2", "25", "12")
        val i = await { started(a, ExhibitionReportActivity::class.java) }
        // Readings of 7.2, 25 and 12 must come back with result "1", while a pH of 9.9 with the
        // same other readings must come back "0".
        assertEquals("1", i.getStringExtra("result"))
        assertTrue(i.getStringExtra("reportCode")!!.isNotEmpty())
        @Suppress("UNCHECKED_CAST")
        val items = i.getSerializableExtra("productJson") as List<DataBean>
        // The report items carry the typed values back in field order.
        assertEquals(listOf("7.2", "25", "12"), items.map { it.value })
        assertEquals("0", await { started(readings("9.9", "25", "12"), ExhibitionReportActivity::class.java) }.getStringExtra("result"))
    }

    @Test
    fun aMissingReadingToastsTheBackendsMessage() {
        val a = readings("7.2", "", "12")
        // An empty temperature must make the backend answer with an error naming 温度, shown as a
        // toast, and no report may open.
        await { toast()?.takeIf { it.contains("温度") } }
        assertEquals(null, started(a, ExhibitionReportActivity::class.java))
    }

    @Test
    fun abnormalReportShowsShownItemsNaAndNoPhotoRows() {
        val a = report("0", "")
        // Result "0" must label both status views 异常 and pick the report_failed image.
        for (id in listOf(R.id.tv_report_start, R.id.tv_report_start01)) assertEquals("异常", text(a, id))
        assertEquals(R.mipmap.report_failed, shadowOf(a.findViewById<android.widget.ImageView>(R.id.iv_report_image).drawable).createdFromResId)
        // An empty date must show as N/A.
        assertEquals("时间 N/A", text(a, R.id.tv_report_date01))
        assertEquals("报告编号 BG9", text(a, R.id.tv_report_number))
        // Each info list holds one row, although two items were passed in.
        assertEquals(listOf(1, 1), listOf(count(a, R.id.rv_report_info_recycler), count(a, R.id.rv_report_info_recycler_01)))
        // With no photo_list, every photo title, photo list and divider must be hidden.
        for (id in listOf(R.id.iv_image_title, R.id.rv_image_recycler, R.id.view_image_line, R.id.iv_image_title_02,
                R.id.rv_image_recycler_01, R.id.view_image_line_01)) assertEquals(View.GONE, a.findViewById<View>(id).visibility)
        click(a, R.id.iv_title_close)
        assertTrue(a.isFinishing)
    }

    @Test
    fun normalReportShowsItsPhotos() {
        // One photo must give one row in each of the two photo lists.
        val a = report("1", "2026-12-16", hashMapOf("a" to "http://backend.example/prod-api/files/banner_blue.png"))
        assertEquals("未见异常", text(a, R.id.tv_report_start))
        assertEquals(R.mipmap.report_abdop, shadowOf(a.findViewById<android.widget.ImageView>(R.id.iv_report_image).drawable).createdFromResId)
        assertEquals("时间 2026-12-16", text(a, R.id.tv_report_date))
        assertEquals(listOf(1, 1), listOf(count(a, R.id.rv_image_recycler), count(a, R.id.rv_image_recycler_01)))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.rv_image_recycler).visibility)
    }

    @Test
    fun savingWritesAJpegIntoPicturesAndToastsItsPath() {
        agreed()
        // The Pictures folder is created first, and afterwards it must hold exactly one file.
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val a = report("1", "2026-12-16")
        val preview = a.findViewById<View>(R.id.ll_downlaod_preview_layout)
        // The download button must open the preview, and its close button must hide it again.
        click(a, R.id.button_download)
        assertEquals(View.VISIBLE, preview.visibility)
        click(a, R.id.iv_preview_close)
        assertEquals(View.GONE, preview.visibility)
        click(a, R.id.button_download)
        pass(100)
        click(a, R.id.tv_download)
        val jpg = pictures.listFiles()!!.single()
        assertEquals("截图已保持至 ${jpg.absolutePath}", toast())
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the saved file must be a JPEG.
        assertEquals(listOf(0xFF, 0xD8), jpg.readBytes().take(2).map { it.toInt() and 0xFF })
        // A media-scan broadcast for the same path must have been sent, so the gallery picks up
        // the file.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE && it.data!!.path == jpg.path })
        assertEquals(View.GONE, preview.visibility)
    }

    @Test
    fun aRefusedPermissionToastsAndSavesNothing() {
        // There is no agreed() call, so storage permissions are not granted and saving has to ask
        // for them.
        val a = report("1", "2026-12-16")
        click(a, R.id.button_download)
        pass(100)
        click(a, R.id.tv_download)
        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Answers the pending XXPermissions request with both storage permissions denied, as a
        // user refusing would.
        a.fragmentManager.findFragmentByTag(XXPermissions.TAG)!!
            .onRequestPermissionsResult(1, storage, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals("未授予相关权限，无法进行下一步操作！", toast())
        assertEquals(0, pictures.listFiles()!!.size)
    }
}
