/*
 * Callbacks for an ad closing, by timeout or not, or being clicked.
 */
package com.jalsavik.zhaimao.common.ad

interface AdFinishListener {
    fun onAdClosed(forTimeout: Boolean)
    fun onAdClicked(adBean: LaunchListBean?)
}
