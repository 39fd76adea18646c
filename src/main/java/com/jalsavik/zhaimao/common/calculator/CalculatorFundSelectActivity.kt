/*
 * Lets the user pick an accumulation fund rate from a list supplied by the caller, or type one in,
 * and sends the result back over EventBus. initView reads the intent extras, fills the rate field
 * and marks one row as selected. Tapping a row rewrites the field, the chosen name and position,
 * and the row flags, which the adapter shares. The title bar's right button checks the field and
 * posts a PlanRecord or a FundRecord before finishing. Every pause also posts IndexHolder(0).
 */
package com.jalsavik.zhaimao.common.calculator

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import app.permission.ToastUtil
import com.jalsavik.zhaimao.baselibrary.ui.activity.BaseActivity
import com.jalsavik.zhaimao.common.R
import com.jalsavik.zhaimao.common.calculator.adapter.FundChoiceAdapter
import com.jalsavik.zhaimao.common.calculator.model.AccumulationFundRate
import com.jalsavik.zhaimao.common.holder.FundRecord
import com.jalsavik.zhaimao.common.holder.IndexHolder
import com.jalsavik.zhaimao.common.holder.PlanRecord
import com.jalsavik.zhaimao.common.utils.NumberUtils
import com.zaltelio.android.module.widget.TitleBarView
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import java.util.ArrayList
import javax.inject.Inject

class CalculatorFundSelectActivity : BaseActivity(), HasAndroidInjector {

    /**
     * Filled by Dagger and handed back through androidInjector.
     */
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    /**
     * This is the same list instance given to FundChoiceAdapter, so isSelect changes made here
     * appear once notifyDataSetChanged runs.
     */
    private var fundDataList: ArrayList<AccumulationFundRate>? = null

    /**
     * 适配器
     */
    var adapter: FundChoiceAdapter? = null
        private set
    /**
     * 上一个页面的tag
     */
    private var tag: String? = null
    /**
     * 利率选择的 position
     */
    private var selectPosition: Int = 0

    /**
     * 传入的利率值
     */
    private var inputValue: Float = 0.toFloat()

    /**
     * 利率名称
     */
    private var selectedName: String? = null

    /**
     * Looked up with findViewById on every access rather than cached.
     */
    private val et_fund: EditText
        get() = findViewById(R.id.et_fund)

    /**
     * 设置标题
     */
    private fun setupTitleBar() {
        val titleBarView = findViewById<View>(R.id.title_bar) as TitleBarView
        titleBarView
                .setLeftOnClickListener(View.OnClickListener { onBackPressed() })
                .setRightOnClickListener(View.OnClickListener {
                    // A non-null tag means the caller (the combined calculator) wants a PlanRecord
                    // back; without it a FundRecord is posted instead. Both carry the same label,
                    // code and order.
                    if (tag != null) {
                        val planRecord = PlanRecord()
                        // Rejects input that is blank after trimming, though the label posted
                        // below uses the untrimmed text.
                        if (TextUtils.isEmpty((et_fund.text.toString().trim { it <= ' ' }))) {
                            ToastUtil.show(this@CalculatorFundSelectActivity, "请输入利率或选择利率", 0)
                            return@OnClickListener
                        }
                        // Text that does not parse as a float counts as zero, so "abc" or "0.00"
                        // gets the same toast as an empty field.
                        if (((et_fund.text.toString().trim { it <= ' ' }).toFloatOrNull() ?: 0.0f) == 0.0f) {
                            ToastUtil.show(this@CalculatorFundSelectActivity, "请输入利率或选择利率", 0)
                            return@OnClickListener
                        }
                        planRecord.setLabel(et_fund.text.toString())
                        // selectedName is set only from a list row, so a typed or passed-in rate
                        // with no row tapped posts a null code.
                        planRecord.setCode(selectedName)
                        planRecord.setOrder(selectPosition)
                        EventBus.getDefault().post(planRecord)
                        finish()
                    } else {
                        val fundRecord = FundRecord()
                        if (TextUtils.isEmpty((et_fund.text.toString().trim { it <= ' ' }))) {
                            ToastUtil.show(this@CalculatorFundSelectActivity, "请输入利率或选择利率", 0)
                            return@OnClickListener
                        }
                        if (((et_fund.text.toString().trim { it <= ' ' }).toFloatOrNull() ?: 0.0f) == 0.0f) {
                            ToastUtil.show(this@CalculatorFundSelectActivity, "请输入利率或选择利率", 0)
                            return@OnClickListener
                        }
                        fundRecord.setLabel(et_fund.text.toString())
                        fundRecord.setCode(selectedName)
                        fundRecord.setOrder(selectPosition)
                        EventBus.getDefault().post(fundRecord)
                        finish()
                    }
                })

    }

    private fun initView() {
        setupTitleBar()
        val intent = intent
        // These extra keys must match the ones the caller put into the intent.
        fundDataList = intent.getSerializableExtra("loanRateAccumulationFundData") as ArrayList<AccumulationFundRate>
        tag = intent.getStringExtra("tag")
        selectPosition = intent.getIntExtra("position", 0)
        inputValue = intent.getFloatExtra("value", 0.0f)

        // Runs only for a non-null, non-empty list; otherwise the field stays blank and the list
        // gets no adapter.
        fundDataList?.run {

            if (this.size != 0) {
                val df = DecimalFormat("0.0000")//格式化小数
                // A non-zero passed-in value is shown as it is, while list values are multiplied
                // by 100 for display, e.g. 0.0325 becomes 3.25.
                if (inputValue != 0.0f) {
                    // When NumberUtils.decimalPlaces reports four or more places, the value is
                    // rounded to four digits by the 0.0000 pattern, so 3.123456 shows as 3.1235;
                    // shorter values are printed through a string template.
                    if (NumberUtils.decimalPlaces(inputValue) >= 4) {
                        et_fund.setText(df.format(inputValue))
                    } else {
                        et_fund.setText("$inputValue")
                    }
                } else {
                    val rate = this[0].value * 100
                    selectedName = this[0].title
                    if (NumberUtils.decimalPlaces(rate) >= 4) {
                        et_fund.setText(df.format(rate))
                    } else {
                        et_fund.setText("$rate")
                    }
                }

                // Both branches mark the row at selectPosition; rows already flagged in the
                // incoming list are not cleared here.
                if (selectPosition != 0) {
                    this[selectPosition].isSelect = true
                } else {
                    this[0].isSelect = true
                }
                // The adapter is built only after the flags are set, so the first draw already
                // shows the selection.
                adapter = FundChoiceAdapter(this@CalculatorFundSelectActivity, fundDataList)
                val lvFund = findViewById<View>(R.id.lv_fund) as ListView
                lvFund.adapter = adapter
            }

        }

        // The click listener is attached even when no adapter was set.
        val lvFund = findViewById<View>(R.id.lv_fund) as ListView
        /**
         * 列表的点击事件
         */
        lvFund.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View, position: Int, id: Long ->
            val rate = fundDataList!![position].value * 100
            selectedName = fundDataList!![position].title
            val df = DecimalFormat("0.0000")//格式化小数
            if (NumberUtils.decimalPlaces(rate) >= 4) {

                et_fund.setText(df.format(rate))

            } else {
                et_fund.setText("$rate")
            }

            // Leaves exactly one row flagged and stores its index, which is sent as the order on
            // confirm.
            for (i in fundDataList!!.indices) {

                if (i == position) {
                    fundDataList!![i].isSelect = true
                    selectPosition = i
                } else {
                    fundDataList!![i].isSelect = false
                }
            }
            adapter!!.notifyDataSetChanged()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_select)
        initView()
    }


    /**
     * Posted on every pause, including when the screen closes after a confirm.
     */
    override fun onPause() {
        super.onPause()
        val indexHolder = IndexHolder(0)
        EventBus.getDefault().post(indexHolder)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }
}
