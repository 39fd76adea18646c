/*
 * Looks up ads in the application's loaded ad data by position code and shows one ad in a dialog.
 * getAdItem and getAdGroup both scan positionList for a group whose nocode matches the given code.
 * getAdItem also picks a random item from that group's dataList. showAdDialog inflates the layout,
 * shows the dialog, loads the ad image with Glide and attaches two click listeners. Both listeners
 * dismiss the dialog; the image listener first opens the ad's resourceUrl when its type is 1.
 */
package com.jalsavik.zhaimao.find.ad

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalsavik.zhaimao.common.ad.AdGroup
import com.jalsavik.zhaimao.common.ad.AdItem
import com.jalsavik.zhaimao.find.MyApplication
import com.jalsavik.zhaimao.find.R
import com.jalsavik.zhaimao.find.glide.GlideRoundTransform
import com.jalsavik.zhaimao.find.ui.WebDetailActivity
import kotlin.random.Random
import com.uuzuche.lib_zxing.R as ZxingR

object AdPopup {
    /** The one AdPopup, as Java callers reach it (AdPopup.instance). */
    @JvmField
    val instance: AdPopup = this

    /**
     * 根据广告位序号筛选广告列表，从中随机取1条广告
     */
    fun getAdItem(adIndex: String): AdItem? {

        // The scan stops at the first matching group whose dataList is non-null. A match with a
        // null dataList is passed over, so a later group with the same nocode can still answer.
        MyApplication.getInstance().dataImp.ad?.positionList?.forEach {
            if (it.nocode == adIndex) {
                // nextInt(size) returns 0 until size, so three ads give index 0, 1 or 2, each
                // equally likely. An empty list returns null instead of indexing.
                it.dataList?.let { adList -> return if (adList.isEmpty()) null else adList[Random.nextInt(adList.size)] }
            }
        }

        return null
    }

    fun getAdGroup(adIndex: String): AdGroup? {
        // The first group with a matching nocode is returned; a null ad or positionList gives
        // null.
        MyApplication.getInstance().dataImp.ad?.positionList?.forEach {
            if (it.nocode == adIndex) {
                return it
            }
        }

        return null
    }

    fun showAdDialog(context: Context, positionAd: AdItem) {
        val builder = AlertDialog.Builder(context)
        val view: View = View.inflate(context, R.layout.ad_dialog, null)
        val alertDialog: AlertDialog = builder.setView(view).create()

        // The window is configured before show so the transparent background and animation apply
        // from the first frame.
        alertDialog.window?.setBackgroundDrawableResource(ZxingR.color.transparent)
        alertDialog.window?.setWindowAnimations(R.style.MyDialogAnimation)
        alertDialog.show()
        val thumbImg: ImageView = view.findViewById(R.id.iv_thumb)
        val closeImg: ImageView = view.findViewById(R.id.iv_close)

        val requestBuilder = Glide
            .with(context)
            .asBitmap()
        // The bitmap is center-cropped, then rounded with 8, and DiskCacheStrategy.ALL keeps both
        // the source and the transformed image on disk.
        requestBuilder.load(positionAd.imgUrl)
        requestBuilder
            .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), GlideRoundTransform(8))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(thumbImg)

        closeImg.setOnClickListener(DismissClickListener(alertDialog))

        thumbImg.setOnClickListener(AdClickListener(positionAd, context, alertDialog))
    }

    private class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Only type 1 with a non-empty resourceUrl opens WebDetailActivity. Any other type, or an
     * empty URL, just closes the dialog.
     */
    private class AdClickListener(private val positionAd: AdItem, private val context: Context, private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            //跳H5
            if (positionAd.type == 1) {
                if (!TextUtils.isEmpty(positionAd.resourceUrl))
                    WebDetailActivity.start(context, positionAd.resourceUrl, null, null, null, 0)
            }
            dialog.dismiss()
        }
    }
}
