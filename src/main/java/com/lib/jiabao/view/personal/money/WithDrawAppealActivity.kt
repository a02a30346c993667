/*
 * Collects a written reason and pictures for appealing a withdrawal, then submits them through
 * WithDrawViewModel. Pictures from the camera or gallery come back in onActivityResult under
 * request code 188, are appended to selectList and shown by GridImgAdapter. On submit, each
 * picture's compressed file is uploaded. The uploadData observer gathers the returned URLs, joins
 * them with commas and calls publishAppeal. Without pictures, publishAppeal gets an empty image
 * string straight away. A publishData emission opens SingleAppealRecordActivity for the same
 * withdrawal id, as the record button also does.
 */
package com.lib.jiabao.view.personal.money

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatro.httplib.model.UploadImgResponse
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomPopupWindow
import com.lib.jiabao.ui.GridDecoration
import com.lib.jiabao.util.GlideEngine
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.home.appointrecycling.adapter.GridImgAdapter
import com.lib.jiabao.viewmodels.WithDrawViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.view.BLEditText
import com.noober.background.view.BLTextView
import java.io.File
import java.util.ArrayList

class WithDrawAppealActivity : BaseLifeCycleActivity<WithDrawViewModel>() {
    /**
     * This same list instance goes to GridImgAdapter and to the preview, and its size sets both
     * the gallery's remaining limit and the number of uploads to wait for.
     */
    var selectList: MutableList<LocalMedia> = ArrayList<LocalMedia>()
    private lateinit var imgAdapter: GridImgAdapter
    /**
     * Holds the uploaded URLs in the order the responses arrive, and is cleared at the start of
     * each submit.
     */
    private var images: MutableList<String> = ArrayList()
    private var imgPop: CustomPopupWindow? = null
    private var withdrawId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_with_draw_appeal;
    }

    override fun initView() {
        super.initView()
        // If the extra is absent, toString on the null result gives the text "null", which is then
        // sent to publishAppeal and to the record screen.
        withdrawId = intent.getStringExtra("id").toString()

        imgAdapter = GridImgAdapter(this, selectList, 4)
        // The maximum of 5 matches the camera limit and the gallery's 5 - selectList.size limit in
        // showPop.
        imgAdapter.setSelectMax(5)
        imgAdapter.setItemHeight(66)
        // A span of 5 together with GridDecoration(5) lays the thumbnails out five to a row.
        findViewById<RecyclerView>(R.id.img_recyclerView).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.img_recyclerView).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.img_recyclerView)
            .addItemDecoration(GridDecoration(5))
        findViewById<RecyclerView>(R.id.img_recyclerView).adapter = imgAdapter


        setOnClickListeners(
            findViewById(R.id.iv_back),
            findViewById(R.id.tv_appeal_record),
            findViewById(R.id.tv_submit),
        )
        initListener()
    }

    private fun initListener() {
        imgAdapter.setOnPicClickListner(object : GridImgAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                showPop()
            }

            override fun onDeletePicClick(position: Int) {
            }
        })

        imgAdapter.setOnItemClickListener(object : GridImgAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View?) {
                // The tapped position is handed straight to the preview, so it indexes selectList
                // directly.
                if (selectList.isNotEmpty()) {
                    PictureSelector.create(this@WithDrawAppealActivity)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(-1)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList)
                }

            }
        })

        findViewById<BLEditText>(R.id.edit_cause)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // The counter shows the untrimmed length, so typing "  hello" shows "7/50"
                    // even though only 5 characters count toward the minimum.
                    findViewById<TextView>(R.id.tv_num).text = "${s?.length}/50"
                    changeBtnState()
                }
            })
    }

    /**
     * Submit is enabled only when the trimmed reason has at least 10 characters, which already
     * implies it is non-empty. For example, "  abc  " trims to 3 characters, so the button is
     * disabled and drawn at 0.3 alpha. Until the first text change, the button keeps the state its
     * layout gives it.
     */
    private fun changeBtnState() {
        if (
            !TextUtils.isEmpty(findViewById<BLEditText>(R.id.edit_cause).text.toString().trim())
            &&
            findViewById<BLEditText>(R.id.edit_cause).text.toString().trim().length >= 10
        ) {
            findViewById<BLTextView>(R.id.tv_submit).isEnabled = true
            findViewById<BLTextView>(R.id.tv_submit).alpha = 1.0f
        } else {
            findViewById<BLTextView>(R.id.tv_submit).isEnabled = false
            findViewById<BLTextView>(R.id.tv_submit).alpha = 0.3f
        }
    }


    override fun initDataObserver() {
        mViewModel.uploadData.observe(this, object : Observer<UploadImgResponse> {
            override fun onChanged(t: UploadImgResponse?) {
                // Each upload response appends one URL, so publishing starts only once the count
                // reaches the number of selected images. A failed upload never arrives here, so
                // the appeal is not sent; the list is cleared when each submit starts.
                images.add(t!!.url)
                // Publish once every selected image has been uploaded
                if (images.size == selectList.size) {
                    // This builds the same result as joinToString(","): ["a", "b", "c"] becomes
                    // "a,b,c", and a single URL gets no comma.
                    val sb = StringBuffer()
                    for (i in images.indices) {
                        if (i == images.size - 1) {
                            sb.append(images[i])
                        } else {
                            sb.append(images[i] + ",")
                        }
                    }
                    // The reason is read again at publish time, after the uploads have finished,
                    // so any edits made while uploading are the ones sent.
                    mViewModel.publishAppeal(
                        withdrawId,
                        findViewById<BLEditText>(R.id.edit_cause).text.toString().trim(),
                        sb.toString()
                    )
                }
            }

        })
        mViewModel.publishData.observe(this, object : Observer<Any> {
            override fun onChanged(t: Any?) {
                // The appeal screen is not finished here, so going back from the record screen
                // returns to the filled-in form.
                var intent = Intent(this@WithDrawAppealActivity, SingleAppealRecordActivity::class.java)
                intent.putExtra("id",withdrawId)
                startActivity(intent)
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_appeal_record -> {

                var intent = Intent(this, SingleAppealRecordActivity::class.java)
                intent.putExtra("id", withdrawId)
                startActivity(intent)
            }
            R.id.tv_submit -> {
                // Only an empty trimmed reason is caught here with a toast. The 10-character
                // minimum is enforced only through the button's enabled state.
                if (TextUtils.isEmpty(findViewById<BLEditText>(R.id.edit_cause).text.toString().trim())) {
                    ToastTools.showToast("请填写申诉原因")
                    return
                } else {
                    if (selectList.isNotEmpty()) {
                        // The list is cleared before the uploads start, so the count in the
                        // uploadData observer begins again from zero for this submit.
                        images.clear()
                        for (localMedia in selectList) {
                            // Each selected picture starts its own upload. compressPath is used
                            // because both pickers request compression.
                            mViewModel.uploadImg(File(localMedia.compressPath))
                        }
                    } else {
                        mViewModel.publishAppeal(
                            withdrawId,
                            findViewById<BLEditText>(R.id.edit_cause).text.toString().trim(),
                            "",
                        )
                    }
                }
            }

        }
    }

    //popwindow 相机相册
    private fun showPop() {

        // The popup fills the screen over main_body. Outside cancel is off, so dismissal comes
        // only from the cancel button, the out_side view or a picker choice.
        imgPop = CustomPopupWindow.Builder(this)
            .setContentView(R.layout.pop_updata)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setAnimationStyle(R.style.popupAnimation)
            .setOutSideCancel(false)
            .setColor(-0x50000000)
            .builder()
            .showAtLocation(findViewById<ConstraintLayout>(R.id.main_body), Gravity.BOTTOM, 0, 0)

        imgPop?.getItemView(R.id.take_photo)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The camera uses a fixed limit of 5 rather than the remaining count that the
                // gallery uses, but its result goes through the same request code 188.
                PictureSelector.create(this@WithDrawAppealActivity)
                    .openCamera(PictureMimeType.ofImage())
                    .isZoomAnim(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(5)
                    .minSelectNum(1)
                    .imageSpanCount(5)
                    .compressQuality(50)
                    .minimumCompressSize(100)
                    .enableCrop(false)
                    .compress(true)
                    .forResult(188)
                imgPop?.dismiss()
            }
        })
        imgPop?.getItemView(R.id.fromPhotos)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                PictureSelector.create(this@WithDrawAppealActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .isZoomAnim(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(5 - selectList.size)
                    .minSelectNum(1)
                    .imageSpanCount(5)
                    .compressQuality(50)
                    .minimumCompressSize(100)
                    .compress(true)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .forResult(188)
                imgPop?.dismiss()
            }

        })
        imgPop?.getItemView(R.id.cancel)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                imgPop?.dismiss()
            }
        })
        imgPop?.getItemView(R.id.out_side)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                imgPop?.dismiss()
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from both the camera and the gallery arrive under code 188 and are appended,
        // never replacing the earlier picks.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            //图片选择结果回调
            val images = PictureSelector.obtainMultipleResult(data)
            selectList.addAll(images)
            imgAdapter.let {
                // The adapter's list is set back to the same selectList, and notifyDataSetChanged
                // redraws the whole grid, including the new items.
                it.list = selectList
                it.notifyDataSetChanged()
            }

        }
    }


}
