/*
 * The main screen gates its use behind an agreement dialog, then prepares NFC tag reading and
 * loads a banner carousel and version info through the presenter. The agreement choice is stored
 * under "AGREEMENT" with SPUtils, so the dialog appears only until the user agrees once. Whenever
 * checkGpsAndNfc() returns 1 the NFC settings dialog is offered, and when it returns 2 NfcUtil is
 * built and is_nfc is set, which turns on foreground dispatch in onResume and tag handling in
 * onNewIntent. A read chip id is kept in info_read and sent to getOrcFields, and a non-empty
 * result opens DisplayPhoneActivity with that id and the returned list. The fields is_nfc,
 * is_show_nfc_dialog and info_read carry state between lifecycle callbacks, dialog listeners and
 * presenter callbacks.
 */
package com.mirolor.query.ui.activity

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Outline
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.mirolor.query.R
import com.mirolor.query.bean.MainBannerBean
import com.mirolor.query.bean.OrcFieldsbean
import com.mirolor.query.bean.VersionInfoBean
import com.mirolor.query.helper.GlideImageLoader
import com.mirolor.query.mvp.MvpActivity
import com.mirolor.query.utils.NfcUtil
import com.mirolor.query.utils.SPUtils
import com.mirolor.query.utils.ToastUtil

import listener.OnBtnClickListener
import listener.OnInitUiListener

import model.UiConfig
import model.UpdateConfig

import unnamed.MainContract
import unnamed.MainPresenter

import update.UpdateAppUtils

class MainActivity : MvpActivity<MainPresenter>(), MainContract.View, View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return R.id.titleView
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    /**
     * Only the start button and the two agreement links are wired here; the banner and the dialogs
     * are set up later, from presenter callbacks and showNFCDialog / showDialogAgreement.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_next).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_protect).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener(this)
    }

    override fun initData() {
        // Without the stored flag the agreement dialog runs first, and its agree button makes the
        // same permission request as the else branch. The banner and version requests below run in
        // both branches.
        if (SPUtils.get("AGREEMENT", false) == false) {
            showDialogAgreement()
        } else {
            // Both callbacks run the same checkGpsAndNfc() branch, so NFC setup goes ahead whether
            // or not the permissions were granted. Only hasPermission shows a toast, and only when
            // isAll is false.
            XXPermissions.with(this)
                .permission("android.permission.NFC")
                .permission("android.permission.CAMERA")//调起相机权限
                .permission("android.permission.READ_EXTERNAL_STORAGE")//读出文件权限
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")//写入文件权限
                .request(object : OnPermission {
                    override fun hasPermission(granted: List<String>?, isAll: Boolean) {
                        if (!isAll) {
                            ToastUtil.showToast(this@MainActivity, "获取权限成功，部分权限未正常授予", Toast.LENGTH_LONG)
                        }
                        when (checkGpsAndNfc()) {
                            1 -> {
                                // The flag stops a second settings dialog from stacking on one
                                // that is already open.
                                if (is_show_nfc_dialog)
                                    showNFCDialog()
                            }
                            2 -> {
                                NfcUtil(this@MainActivity)
                                is_nfc = true
                            }
                        }
                    }

                    override fun noPermission(denied: List<String>?, quick: Boolean) {
                        when (checkGpsAndNfc()) {
                            1 -> {
                                if (is_show_nfc_dialog)
                                    showNFCDialog()
                            }
                            2 -> {
                                NfcUtil(this@MainActivity)
                                is_nfc = true
                            }
                        }
                    }
                })
        }
        // The "type" value "ANDROID" is the only entry sent with the version request. The answer
        // arrives in getVersionInfoSuccess or getVersionInfoError.
        presenter.getBannerList()

        val map = HashMap<String, String>()
        map["type"] = "ANDROID"
        presenter.getVersionInfo(map)

        UpdateAppUtils.init(this)
    }

    /**
     * 点击事件处理方法
     * @param v 点击的控件
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //点击开始读取NFC标签
            R.id.iv_next -> {
                // Unlike the automatic checks, a tap on iv_next shows the settings dialog even
                // when is_show_nfc_dialog is false. On result 2 it adds a prompt toast before
                // setting up NFC, and any other result does nothing.
                when (checkGpsAndNfc()) {
                    1 -> {
                        showNFCDialog()
                    }
                    2 -> {
                        ToastUtil.showToast(this, "请将手机背面靠近标签位置", Toast.LENGTH_LONG)
                        NfcUtil(this)
                        is_nfc = true
                    }
                }
            }
            R.id.tv_privacy -> {
                val intent = Intent(this, AgreementWebActivity::class.java)
                intent.putExtra("title", "隐私政策")
                startActivity(intent)
            }
            R.id.tv_protect -> {
                val intent = Intent(this, AgreementWebActivity::class.java)
                intent.putExtra("title", "保护协议")
                startActivity(intent)
            }
        }
    }

    /**
     * Set to true only after NfcUtil has been built. onPause, onResume and onNewIntent read it
     * before they touch NfcUtil's static members.
     */
    var is_nfc = false
    var is_read: Boolean = true

    /**
     * Dispatch is only disabled when it could have been enabled, so the adapter is not touched if
     * NFC was never set up.
     */
    override fun onPause() {
        super.onPause()
        if (is_nfc) {
            // 当前应用暂停时将不会接收到任何Nfc消息,取消订阅
            NfcUtil.mNfcAdapter.disableForegroundDispatch(this)
        }
    }

    /**
     * The check runs on every resume, so returning from the system NFC settings screen with NFC
     * now on sets is_nfc before the enable call below. That is why the check comes before the
     * dispatch step.
     */
    override fun onResume() {
        super.onResume()
        initializationApp()
        when (checkGpsAndNfc()) {
            1 -> {
                if (is_show_nfc_dialog)
                    showNFCDialog()
            }
            2 -> {
                NfcUtil(this)
                is_nfc = true
            }
        }
        // Foreground dispatch sends matching tag intents to this activity, where they arrive
        // through onNewIntent while the screen is in front.
        if (is_nfc) {
            //开启前台调用
            NfcUtil.mNfcAdapter.enableForegroundDispatch(
                this,
                NfcUtil.mPendingIntent,
                NfcUtil.mIntentFilter,
                NfcUtil.mTechList
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Intents are ignored until NFC has been set up. A successful read is stored in info_read
     * first, because getOrcFieldsSuccess later reads it back as the "id" extra.
     */
    override fun onNewIntent(intent: Intent?) {
        if (is_nfc) {
            info_read = NfcUtil.readNFCId(intent)
            if(info_read==null){
                ToastUtil.showToast(this,"NFC读取失败",Toast.LENGTH_LONG)
            }
            else{
                val map = HashMap<String, String>()
                map["chipNumber"] = info_read
                presenter.getOrcFields(map)
            }
        }
    }

    /**
     * Holds the last chip id from readNFCId, shared between onNewIntent and getOrcFieldsSuccess.
     */
    var info_read: String = ""

    /**
     * A null or empty list leaves the banner untouched. Otherwise each item's imageUrl is
     * collected, for example three items give three URLs.
     */
    override fun getBannerListSuccess(data: MainBannerBean) {
        if (data.data != null && data.data.size > 0) {
            val list = ArrayList<String>()
            for (banner in data.data) {
                // The URLs keep the server order.
                list.add(banner.imageUrl)
            }
            setBanner(list)
        }
    }

    override fun getBannerListError(message: String) {

    }

    /**
     * An update is offered only when the server's versionCode is strictly greater than the
     * installed one. For example, server 12 against installed 11 calls upAPk, while 11 against 11
     * does nothing.
     */
    override fun getVersionInfoSuccess(data: VersionInfoBean) {
        val pm = getPackageManager()
        var packInfo: PackageInfo? = pm?.getPackageInfo(getPackageName(), 0)
        if(data.versionCode>packInfo?.versionCode!!){
            upAPk(data)
        }
    }
    override fun getVersionInfoError(message: String) {

    }

    /**
     * The presenter's message is shown unchanged.
     */
    override fun getOrcFieldsError(message: String) {
        ToastUtil.showToast(this, message, Toast.LENGTH_LONG)
    }

    /**
     * An empty list opens nothing. An exception while opening the screen lands in the catch block
     * and shows the failure toast.
     */
    override fun getOrcFieldsSuccess(data: OrcFieldsbean) {
        try{
            if (data.data.size > 0) {
                val intent = Intent(this, DisplayPhoneActivity::class.java)
                val bundle = Bundle()
                bundle.putString("id", info_read)
                bundle.putSerializable("title", data.data)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
        catch (e:Exception){
            ToastUtil.showToast(this, "信息读取失败！", Toast.LENGTH_LONG)
        }
    }

    /**
     * Each setting step looks the Banner up again by id. The image loader and the image list must
     * be set before start() begins the carousel.
     */
    fun setBanner(imageUrl: ArrayList<String>) {
        // The outline is a rounded rectangle over the view's full width and height with a radius
        // of 30 pixels. It is computed from the view's current size each time the outline is
        // requested.
        findViewById<Banner>(R.id.home_banner)!!.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setRoundRect(
                    0,
                    0,
                    view?.getWidth()!!,
                    view.getHeight(),
                    30.0f
                );
            }
        }
        // Without clipToOutline the images would draw past the rounded corners, because the
        // outline alone only shapes shadows.
        findViewById<Banner>(R.id.home_banner)!!.clipToOutline = true
        // Delay 2000 means each slide stays for 2000 ms before the next one while auto play is on.
        findViewById<Banner>(R.id.home_banner)!!.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)//设置指示器
        findViewById<Banner>(R.id.home_banner)!!.setImageLoader(GlideImageLoader())//设置图片加载器
        findViewById<Banner>(R.id.home_banner)!!.setImages(imageUrl)
        findViewById<Banner>(R.id.home_banner)!!
            .isAutoPlay(true)//设置自动轮播
            .setDelayTime(2000) //设置轮播时间
            .start()//开始轮播
    }

    /**
     * The dialog sits at the bottom at full width. Back can cancel it, but a touch outside cannot.
     * While it is open is_show_nfc_dialog is false, and the two button listeners set it back to
     * true.
     */
    fun showNFCDialog(){
        val selectDialog = Dialog(
            this,
            R.style.DialogTheme
        )
        val inflate = View.inflate(getActivity(), R.layout.dialog_nfc_setting, null)
        val nfc_close = inflate.findViewById<TextView>(R.id.tv_nfc_close)
        val nfc_setting = inflate.findViewById<TextView>(R.id.tv_nfc_setting)
        selectDialog.setContentView(inflate)
        val window = selectDialog.window
        window?.setGravity(Gravity.BOTTOM) //设置窗口显示位置
        window?.setWindowAnimations(R.style.main_menu_animStyle) //设置显示动画
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        selectDialog.show()
        selectDialog.setCancelable(true)
        selectDialog.setCanceledOnTouchOutside(false) // 外部点击不取消
        selectDialog
            .show()
        is_show_nfc_dialog = false
        nfc_close.setOnClickListener { selectDialog.dismiss()
            is_show_nfc_dialog = true
        }
        // The system NFC settings screen opens before the dismiss. When the user comes back,
        // onResume checks NFC again.
        nfc_setting.setOnClickListener{
            val intent = Intent(Settings.ACTION_NFC_SETTINGS)
            startActivity(intent)
            selectDialog.dismiss()
            is_show_nfc_dialog = true
        }
    }
    /**
     * Starts true, so the first automatic check that returns 1 shows the settings dialog.
     */
    var is_show_nfc_dialog =true

    private fun initializationApp() {

    }

    /**
     * The update dialog uses the custom layout dialog_up_apk_layout, takes the download URL from
     * data.path and builds its title from data.version. For example, version "2.1" gives the title
     * "V 2.1".
     */
    private fun upAPk(data:VersionInfoBean) {
        UpdateAppUtils.getInstance()
            .uiConfig(UiConfig("CUSTOM",R.layout.dialog_up_apk_layout))
            .setOnInitUiListener(object : OnInitUiListener {
                override fun onInitUpdateUi(view: View?, updateConfig: UpdateConfig, uiConfig: UiConfig) {
                }
            })
            .setCancelBtnClickListener(object : OnBtnClickListener {
                override fun onClick(): Boolean {
                    return false
                }
            })
            .apkUrl(data.path)
            .updateTitle("V "+data.version)
            .update()
    }

    /**
     * The dialog cannot be cancelled by back or by a touch outside, so only its two buttons close
     * it: decline finishes the activity and agree continues.
     */
    fun showDialogAgreement() {
        val selectDialog = Dialog(
            getActivity(),
            R.style.DialogTheme
        )
        // 加载自动关联父控件的布局
        val inflate = View.inflate(getActivity(), R.layout.dialog_agreement, null)
        val agr_text = inflate.findViewById<TextView>(R.id.tv_agr_text)
        val agr_false = inflate.findViewById<TextView>(R.id.tv_agr_false)
        val agr_true = inflate.findViewById<TextView>(R.id.tv_agr_true)
        selectDialog.setContentView(inflate)
        selectDialog.setCanceledOnTouchOutside(false) // 外部点击不取消
        // 获取对话框所在的窗体
        val window = selectDialog.window
        window?.setGravity(Gravity.CENTER) //设置窗口显示位置
        window?.setWindowAnimations(R.style.main_menu_animStyle) //设置显示动画
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        selectDialog.show()
        selectDialog.setCancelable(false)
        // The link spans are built from the text already in the layout, so the positions found
        // with indexOf depend on that text.
        val content = agr_text.text.toString()
        val builder = SpannableStringBuilder()
        builder.append(content)
        // The first link covers six characters starting at the first 《. For example, if 《 is at
        // index 10, the span covers indices 10 to 15 and opens the protection agreement page.
        val i = content.indexOf("《")
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@MainActivity, AgreementWebActivity::class.java)
                intent.putExtra("title", "保护协议")
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@MainActivity, R.color.color_text_09)
                ds.isUnderlineText = false
            }
        }, i, i + 6, 0)
        // The second link starts at the last 《 and covers six characters, opening the privacy
        // policy page. If the text held only one 《, i and j would be equal and both spans would
        // cover the same range.
        val j = content.lastIndexOf("《")
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@MainActivity, AgreementWebActivity::class.java)
                intent.putExtra("title", "隐私政策")
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@MainActivity, R.color.color_text_09)
                ds.isUnderlineText = false
            }
        }, j, j + 6, 0)
        // LinkMovementMethod is what lets taps reach the ClickableSpans. Without it the styled
        // text would show but not respond.
        agr_text.setMovementMethod(LinkMovementMethod.getInstance())
        agr_text.setText(
            builder,
            TextView.BufferType.SPANNABLE
        )
        // Declining shows a long toast and closes the screen, and nothing is stored, so the dialog
        // appears again on the next launch.
        agr_false.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Toast.makeText(
                    this@MainActivity.getActivity(),
                    "若不同意本隐私政策，很遗憾我们将无法给你提供服务",
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
        })
        // Agreeing persists the flag before the permission request, so later launches skip the
        // dialog even if the permission step is left unfinished. The request that follows has the
        // same callbacks as the one in initData.
        agr_true.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectDialog.dismiss()
                SPUtils.put("AGREEMENT", true)
                XXPermissions.with(this@MainActivity)
                    .permission("android.permission.NFC")
                    .permission("android.permission.CAMERA")//调起相机权限
                    .permission("android.permission.READ_EXTERNAL_STORAGE")//读出文件权限
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")//写入文件权限
                    .request(object : OnPermission {
                        override fun hasPermission(granted: List<String>?, isAll: Boolean) {
                            if (!isAll) {
                                ToastUtil.showToast(this@MainActivity, "获取权限成功，部分权限未正常授予", Toast.LENGTH_LONG)
                            }

                            when (checkGpsAndNfc()) {
                                1 -> {
                                    if (is_show_nfc_dialog)
                                        showNFCDialog()
                                }
                                2 -> {
                                    NfcUtil(this@MainActivity)
                                    is_nfc = true
                                }
                            }
                        }

                        override fun noPermission(denied: List<String>?, quick: Boolean) {
                            when (checkGpsAndNfc()) {
                                1 -> {
                                    if (is_show_nfc_dialog)
                                        showNFCDialog()
                                }
                                2 -> {
                                    NfcUtil(this@MainActivity)
                                    is_nfc = true
                                }
                            }
                        }
                    })
            }
        })
    }
}
