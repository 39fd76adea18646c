/*
 * Full-screen launch ad overlay: show() displays a cached image or GIF and starts a countdown
 * whose label shows the seconds left. Tapping the close label, clicking the view or letting the
 * countdown end each reports through the finish listener. The listener is cleared after its first
 * call, so only one outcome is reported. release() hides the view and stops the timer and the
 * video.
 */
package com.jalsavik.zhaimao.common.ad

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import app.permission.FileUtils
import com.jalsavik.zhaimao.common.R
import java.io.File

class AdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var countdown: AdCountdownTimer? = null
    /**
     * Read only when show() first builds the timer, so setTime must come before the first show;
     * setTime(3) then gives a 3000 ms countdown.
     */
    private var displaySeconds = 5 //默认显示时长
    private var adBean: LaunchListBean? = null
    private var finishListener: AdFinishListener? = null

    init {
        initViews()
    }

    private fun initViews() {
        inflate(context, R.layout.ad_layout, this)
        visibility = View.GONE
        findViewById<TextView>(R.id.tv_close).apply {
            setOnClickListener {
                finishListener?.run {
                    onAdClosed(false)
                    finishListener = null
                }
            }
        }
        setOnClickListener {
            finishListener?.run {
                onAdClicked(adBean)
                finishListener = null
            }
        }
    }

    fun release() {
        visibility = View.GONE
        // cancel() does not call onFinish(), so the close label is reset here.
        countdown?.run {
            cancel()
            findViewById<TextView>(R.id.tv_close).text = "关闭"
            countdown = null
        }
        // The safe call skips this step when the layout has no video view.
        findViewById<FullScreenVideo>(R.id.video_1)?.run {
            stopPlayback()
            suspend()
        }
    }

    fun show(bean: LaunchListBean?) {
        if (bean == null) {
            return
        }
        adBean = bean
        // The timer is reused across shows, and start() restarts it from the full duration.
        if (countdown == null)
            countdown = AdCountdownTimer((displaySeconds * 1000).toLong(), 1000L)
        countdown?.start()
        visibility = View.VISIBLE
        val imageView = findViewById<ImageView>(R.id.iv_1)
        imageView.visibility = View.VISIBLE
        val type = FileUtils.getMimeType(File(bean.path))
        // Chooses by the file's MIME type: GIFs load as animations and everything else loads as a
        // bitmap.
        if ("image/gif" == type) {
            Glide.with(this).asGif().run {
                load(bean.path)
                into(imageView)
            }
        } else {
            Glide.with(this).asBitmap().run {
                load(bean.path)
                into(imageView)
            }
        }
    }

    internal fun setAdFinishListener(listener: AdFinishListener?) {
        finishListener = listener
    }

    fun setTime(time: Int) {
        displaySeconds = time
    }

    private inner class AdCountdownTimer(startTime: Long, intervalTime: Long) :
        CountDownTimer(startTime, intervalTime) {

        override fun onTick(millisUntilFinished: Long) {
            println(millisUntilFinished)
            // Shows whole seconds left, so 4300 ms reads 4s.
            findViewById<TextView>(R.id.tv_close).text =
                "${millisUntilFinished / 1000}s" + "关闭"
            // Integer division makes any time under 1000 ms read as 0s. The ad then closes as a
            // timeout on this tick.
            if (millisUntilFinished / 1000 <= 0) {
                // Once this reports a timeout the listener is null, so the later system onFinish
                // only resets the label.
                countdown!!.onFinish()
            }
        }

        override fun onFinish() {
            findViewById<TextView>(R.id.tv_close).text = "关闭"
            finishListener?.run {
                onAdClosed(true)
                finishListener = null
            }
        }
    }
}
