/*
 * Renders a detection report from intent extras into two identical report layouts and lets the
 * user save a screenshot of it. initView measures the screen to size the download preview panel
 * and the grid item width, then wires the click handlers. initData reads the result code, date,
 * report number, detail rows and photo map, builds two pairs of grid adapters and hands everything
 * to setData, which fills both layouts. Tapping download opens the preview panel, and its download
 * button requests storage permissions before capturing ll_report_png to a file.
 */
package com.mirolor.query.ui.activity

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zhy.android.percent.support.PercentLinearLayout
import com.mirolor.query.R
import com.mirolor.query.adapter.ReportImageAdapter
import com.mirolor.query.adapter.ReportImageAdapter01
import com.mirolor.query.adapter.ReportInfoAdapter
import com.mirolor.query.adapter.ReportInfoAdapter01
import com.mirolor.query.bean.ScannerChipInfoBean.ScannerChipInfoBeanData.DataBean
import com.mirolor.query.mvp.MvpActivity
import com.mirolor.query.ui.contract.ExhibitionReportContract
import com.mirolor.query.ui.presenter.ExhibitionReportPresenter
import com.mirolor.query.utils.DensityUtil
import com.mirolor.query.utils.PdfInstructions
import com.mirolor.query.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_exhibition_report.*
import java.io.File

class ExhibitionReportActivity : MvpActivity<ExhibitionReportPresenter>(), ExhibitionReportContract.View, View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_exhibition_report
    }

    override fun getTitleId(): Int {
        return R.id.rl_exhibition_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    /** 阳性/异常 判断数据  */
    var result: String = ""

    /** 检测时间  */
    var date: String = ""

    /** 报告编号  */
    var reportCode: String = ""

    /** 检测信息  */
    var productJson: ArrayList<DataBean> = ArrayList()
    /**
     * Photos from the photo_list extra; only the map's values are passed to the image adapters.
     */
    var photo_list: HashMap<String, String> = HashMap()
    /**
     * Detail rows whose props.show is true, filled by setData and shared by both info adapters.
     */
    var info_list: ArrayList<DataBean> = ArrayList()
    /**
     * Pixel height of the download preview panel, set to half the screen height by setScreenWidth.
     */
    var download_preview:Int = 0
    /**
     * Pixel width of each info grid cell, set by setScreenWidth before the adapters are built.
     */
    var item_width:Int=0

    override fun createPresenter(): ExhibitionReportPresenter? {
        return ExhibitionReportPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run first: setDownLoadPreviewHeight reads download_preview and the info adapters in
        // initData read item_width.
        this.setScreenWidth()
        this.setDownLoadPreviewHeight()
        button_download.setOnClickListener(this)
        iv_preview_close.setOnClickListener(this)
        tv_download.setOnClickListener(this)
        iv_title_close.setOnClickListener(this)

    }

    /**
     * The result, date, reportCode and productJson extras are cast directly. photo_list is read
     * only when its key is present, so a report without photos keeps the empty map and its image
     * sections are hidden.
     */
    override fun initData() {
        if (intent != null) {
            val bundle = intent.extras
            result = bundle?.getString("result") as String
            date = bundle?.getString("date") as String
            reportCode = bundle?.getString("reportCode") as String
            productJson = bundle?.getSerializable("productJson") as ArrayList<DataBean>
            if (bundle!!.containsKey("photo_list")) {
                photo_list = bundle.getSerializable("photo_list") as HashMap<String, String>
            }
        }


        // The plain and 01 adapter sets drive two copies of the report views; each info grid has
        // two columns and each image grid has three.
        val reportInfoAdapter = ReportInfoAdapter(this,item_width)
        val reportInfoManager = GridLayoutManager(this, 2)
        rv_report_info_recycler.layoutManager = reportInfoManager
        rv_report_info_recycler.adapter = reportInfoAdapter
        val reportImageAdapter = ReportImageAdapter(this)
        val reportImageManager = GridLayoutManager(this, 3)
        rv_image_recycler.layoutManager = reportImageManager
        rv_image_recycler.adapter = reportImageAdapter

        val reportInfoAdapter01 = ReportInfoAdapter01(this,item_width)
        val reportInfoManager01 = GridLayoutManager(this, 2)
        rv_report_info_recycler_01.layoutManager = reportInfoManager01
        rv_report_info_recycler_01.adapter = reportInfoAdapter01
        val reportImageAdapter01 = ReportImageAdapter01(this)
        val reportImageManager01 = GridLayoutManager(this, 3)
        rv_image_recycler_01.layoutManager = reportImageManager01
        rv_image_recycler_01.adapter = reportImageAdapter01
        this.setData(result, date, reportCode, reportInfoAdapter, reportImageAdapter, reportInfoAdapter01, reportImageAdapter01)
    }

    private fun setData(result: String, date: String, reportCode: String, reportInfoAdapter: ReportInfoAdapter, reportImageAdapter: ReportImageAdapter,
    reportInfoAdapter01: ReportInfoAdapter01, reportImageAdapter01: ReportImageAdapter01) {
        // An empty reportCode or date is shown as N/A in both copies; for example, a date of ""
        // gives "时间 N/A".
        tv_report_number.text = if (reportCode == "") "报告编号 N/A" else "报告编号 $reportCode"
        tv_report_date.text = if (date == "") "时间 N/A" else "时间 $date"

        tv_report_number01.text = if (reportCode == "") "报告编号 N/A" else "报告编号 $reportCode"
        tv_report_date01.text = if (date == "") "时间 N/A" else "时间 $date"
        // Only the exact string "0" selects the abnormal text and the failed image. Every other
        // value, including an empty one, shows the no-abnormality text. The status image is set
        // only on iv_report_image, in the first copy.
        when (result) {
            "0" -> {
                //阳性
                tv_report_start.text = "异常"
                tv_report_start01.text = "异常"
                iv_report_image.setImageResource(R.mipmap.report_failed)
            }
             else -> {
                 tv_report_start.text = "未见异常"
                 tv_report_start01.text = "未见异常"
                 iv_report_image.setImageResource(R.mipmap.report_abdop)
             }
         }
        // Keeps only entries whose props is non-null with show set to true; a null props is
        // skipped because the comparison is against true. Matching entries are added by reference.
        for (i in productJson.indices) {
            if (productJson[i].props?.show == true) {
                val dataBean = productJson[i]
                dataBean.title = productJson[i].title
                dataBean.value = productJson[i].value
                info_list.add(dataBean)
            }
        }
        // With no photos, both copies hide their image title, grid and divider; the grids still
        // receive an empty list below.
        if (photo_list.size == 0) {
            //隐藏  图片标题
            iv_image_title.visibility = View.GONE
            //隐藏  图片recycler
            rv_image_recycler.visibility = View.GONE
            //隐藏  图片分割线
            view_image_line.visibility = View.GONE

            //隐藏  图片标题
            iv_image_title_02.visibility = View.GONE
            //隐藏  图片recycler
            rv_image_recycler_01.visibility = View.GONE
            //隐藏  图片分割线
            view_image_line_01.visibility = View.GONE
        }
       // HashMap iteration order is unspecified, so the images need not appear in the order they
       // were put into the map.
       val urls:MutableList<String> = mutableListOf()
        for ((_, value) in photo_list) {
            urls.add(value)
        }

        // Both copies get the same list objects, so they show identical rows and images.
        reportInfoAdapter.setData(info_list)
        reportImageAdapter.setData(urls)
        reportInfoAdapter01.setData(info_list)
        reportImageAdapter01.setData(urls)

    }


    /**
     * The download button only reveals the preview panel. Saving starts from tv_download inside
     * that panel, and iv_preview_close hides the panel again.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_title_close -> {
                finish()
            }
            R.id.button_download -> {
                ll_downlaod_preview_layout.visibility = View.VISIBLE
            }
            R.id.iv_preview_close -> {
                ll_downlaod_preview_layout.visibility = View.GONE
            }
            R.id.tv_download -> {
                this.downloadReport()
            }
        }
    }

    /**
     * Requests external storage write and read through XXPermissions. Nothing is captured until
     * the hasPermission callback runs; the noPermission callback only shows a long toast.
     */
    private fun downloadReport() {
        XXPermissions.with(activity)
                .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(object : OnPermission {
                    override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
                        //未授予全部权限
                        ToastUtil.showToast(this@ExhibitionReportActivity, "未授予相关权限，无法进行下一步操作！", Toast.LENGTH_LONG)
                    }

                    override fun hasPermission(granted: MutableList<String>?, isAll: Boolean) {
                        //授予全部权限
                        //报告截图保存到本地
                        val bitmapFile: File? = PdfInstructions.completeDown(ll_report_png, this@ExhibitionReportActivity)
                        // A null file is treated as a failed capture and leaves the preview open.
                        // On success the panel closes and a toast shows the file's absolute path.
                        if (bitmapFile == null) {
                            ToastUtil.showToast(this@ExhibitionReportActivity, "追溯报告截图失败", Toast.LENGTH_LONG)
                        } else {
                            ll_downlaod_preview_layout.visibility = View.GONE
                            ToastUtil.showToast(this@ExhibitionReportActivity, "截图已保持至 " + bitmapFile.absolutePath, Toast.LENGTH_SHORT)
                        }
                    }
                })
    }


    /**
     * Worked example: on a 1080 x 1920 screen where dip2px of 40 dp gives 120 px, download_preview
     * becomes 960 and item_width becomes (1080 - 120) / 2 = 480. The 40 dp is subtracted before
     * halving, so two cells plus that margin span the width.
     */
    private fun setScreenWidth(){
        //宽度
        val outMetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(outMetrics)
        val device_screen_width = outMetrics.widthPixels
        val device_screen_height = outMetrics.heightPixels
        //下载预览界面高度
        download_preview= (device_screen_height*0.5).toInt()
        //RecyclerView item宽度
        item_width = (device_screen_width - DensityUtil.dip2px(this, 40.0f))/2
    }
    //设置 报告预览、下载界面高度
    private fun setDownLoadPreviewHeight(){
        //下载预览界面高度
        val params = ll_dow_pre_layout.layoutParams as FrameLayout.LayoutParams
        // The casts require ll_dow_pre_layout to sit in a FrameLayout and rl_start_layout in a
        // PercentLinearLayout, otherwise they throw. Assigning layoutParams back makes the new
        // height take effect.
        params.height = download_preview
        ll_dow_pre_layout.layoutParams = params
        //报告结果界面高度
        val params_result = rl_start_layout.layoutParams as PercentLinearLayout.LayoutParams
        // The result area is 60% of the preview height; for example, 960 gives 576.
        params_result.height =(download_preview*0.6).toInt()
        rl_start_layout.layoutParams = params_result

    }
}
