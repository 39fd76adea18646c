/*
 * Lets the user pick a commercial loan rate from a list passed in through the intent, or type one
 * in, then posts the result on the default EventBus and closes. onCreate sets the layout and calls
 * initView. initView reads the intent extras, fills the rate field, marks the selected row and
 * sets a list click handler. The "way" extra decides which of the two lists and adapters is used.
 * The setup and the list clicks write to the shared selection fields, the rate name and the
 * EditText. The title bar's right button reads these to post either a LoanRecord or an ItemRecord,
 * depending on whether a "tag" extra was given.
 */
package com.jalsavik.zhaimao.common.calculator

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ListView
import app.permission.ToastUtil
import com.jalsavik.zhaimao.baselibrary.ui.activity.BaseActivity
import com.jalsavik.zhaimao.common.R
import com.jalsavik.zhaimao.common.calculator.adapter.FundSelectAdapter
import com.jalsavik.zhaimao.common.calculator.adapter.ProductSelectAdapter
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate2
import com.jalsavik.zhaimao.common.holder.ItemRecord
import com.jalsavik.zhaimao.common.holder.LoanRecord
import com.jalsavik.zhaimao.common.utils.NumberUtils
import com.zaltelio.android.module.widget.TitleBarView
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import javax.inject.Inject

/**
 * 商贷利率列表
 */
class CalculatorBusinessSelectActivity : BaseActivity(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    
    /**
     * Rate lists from the intent; only the one chosen by way is shown.
     */
    private  var loanRateBusinessData: ArrayList<BusinessLoanRate>? = null
    private  var loanRateBusinessData2: ArrayList<BusinessLoanRate2>? = null
    var loanRateAdapter: ProductSelectAdapter? = null
        private set
    var loanRateAdapter2: FundSelectAdapter? = null
        private set
    /**
     * A non-null tag switches the posted event from ItemRecord to LoanRecord.
     */
    private var tag: String? = null
    /**
     * Selected row indexes for the way-2 and way-1 lists; they start from the "position" and
     * "position2" extras and change on each list click.
     */
    private var selectPosition = 0
    private var selectPosition2 = 0
    /**
     * Rate given by the caller, shown as is without the times-100 step applied to list values; 0
     * means none was given.
     */
    private var rateValue: Float = 0.0F
    /**
     * 2 shows the BusinessLoanRate list and 1 the BusinessLoanRate2 list; any other value sets no
     * adapter and no click handler.
     */
    private var way=0
    /**
     * Title of the chosen rate, sent as the event's code. It is set from the first row when no
     * value was passed, or on a list click; otherwise it stays null.
     */
    private var selectedRateName :String?=null

    /**
     * Looked up by id on every access, so it only works after setContentView.
     */
    private val title_bar: TitleBarView
        get() = findViewById(R.id.title_bar)
    private val et_fund: EditText
        get() = findViewById(R.id.et_fund)

    private fun initTitleBar() {
        title_bar
            .setMiddleText("商贷利率")
            .setRightText("完成")
            .setLeftOnClickListener(View.OnClickListener { onBackPressed() })
            .setRightOnClickListener(View.OnClickListener {
                // Both branches fill their event the same way and differ only in the event type.
                if (tag!=null){

                    val loanRecord =LoanRecord()
                    val trim = et_fund.text.toString().trim()
                    // Rejects empty, non-numeric and zero input. "abc" and "0.00" both count as
                    // 0f, so the toast shows and nothing is posted or closed.
                    if (TextUtils.isEmpty(trim) || (trim.toFloatOrNull() ?: 0f)==0f){
                        ToastUtil.show(this@CalculatorBusinessSelectActivity,"请输入利率或选择利率", 0)
                        return@OnClickListener
                    }
                    // The label takes the untrimmed text; only the check above uses the trimmed
                    // copy.
                    loanRecord.label = et_fund.text.toString()
                    loanRecord.code = selectedRateName
                    // The order follows the list in use: way 1 sends selectPosition2, and every
                    // other way sends selectPosition.
                    loanRecord.order = if (way==1)selectPosition2 else selectPosition
                    EventBus.getDefault().post(loanRecord)

                    finish()

                }else{
                val itemRecord =ItemRecord()
                    val trim = et_fund.text.toString().trim()
                    if (TextUtils.isEmpty(trim) || (trim.toFloatOrNull() ?: 0f)==0f){
                        ToastUtil.show(this@CalculatorBusinessSelectActivity,"请输入利率或选择利率", 0)
                        return@OnClickListener
                    }
                itemRecord.label = et_fund.text.toString()
                    itemRecord.code = selectedRateName
                itemRecord.order = if (way==1)selectPosition2 else selectPosition
                EventBus.getDefault().post(itemRecord)
                finish()
                }
            })
    }

    private fun initView() {
        initTitleBar()
        // The caller must supply both list extras, since the casts are to non-null types.
        loanRateBusinessData = intent.getSerializableExtra("loanRateBusinessData") as ArrayList<BusinessLoanRate>
        loanRateBusinessData2 = intent.getSerializableExtra("loanRateBusinessData2") as ArrayList<BusinessLoanRate2>
        tag = intent.getStringExtra("tag")
        selectPosition = intent.getIntExtra("position", 0)
        selectPosition2 = intent.getIntExtra("position2", 0)
        way=intent.getIntExtra("way", 0)
        rateValue = intent.getFloatExtra("value", 0f)
            // If NumberUtils counts four or more decimal places, the value is rounded to four by
            // DecimalFormat, e.g. 4.123456 shows as 4.1235. Shorter values appear as Float's own
            // string form.
            if (rateValue != 0f) {
               var bf2 = DecimalFormat("0.0000")//结果保留4位小数
                if (NumberUtils.decimalPlaces(rateValue) >= 4){
                    et_fund.setText(bf2.format(rateValue))
                }else{
                    et_fund.setText("" + rateValue)
                }
            }

        var data1=loanRateBusinessData
        var data2=loanRateBusinessData2

        if (way==2){
            if (data1!=null && data1.size!=0) {

            // Highlights the row from the "position" extra, defaulting to the first row.
            if (selectPosition!=0){
                data1[selectPosition].isSelect=true
            }else{
                data1[0].isSelect=true
            }


            // A passed-in value takes priority over the list; only without one does the first
            // row's rate fill the field.
            if (rateValue != 0f) {
                var bf2 = DecimalFormat("0.0000")//结果保留4位小数
                if (NumberUtils.decimalPlaces(rateValue) >= 4){
                    et_fund.setText(bf2.format(rateValue))
                }else{
                    et_fund.setText("" + rateValue)
                }

            } else {
              // List rates are stored as fractions and shown as percentages, so a value of 0.049
              // becomes about 4.9.
              val value=data1[0].value*100
                selectedRateName=data1[0].title
                var bf2 = DecimalFormat("0.0000")//结果保留4位小数
                if (NumberUtils.decimalPlaces(value) >= 4){
                    et_fund.setText(bf2.format(value))
                }else{
                    et_fund.setText("" + value)
                }
            }

            loanRateAdapter = ProductSelectAdapter(this, data1)
            val rateList = findViewById<ListView>(R.id.lv_fund)
            rateList.adapter = loanRateAdapter
            }

            // Each click writes the row's percentage and title into the shared fields. It then
            // clears isSelect on every other row so only the clicked one stays marked.
            findViewById<ListView>(R.id.lv_fund).setOnItemClickListener {parent, view, position, id  ->
                 val rate=data1?.get(position)?.value!!*100
                selectedRateName=data1?.get(position)?.title

                var bf2 = DecimalFormat("0.0000")//结果保留4位小数
                if (NumberUtils.decimalPlaces(rate) >= 4){
                    et_fund.setText("" + (bf2.format(rate)))
                }else{
                    et_fund.setText("" + (rate))
                }

                data1?.size?.let {
                    for (i in 0 until  it){

                        if (i==position){
                            data1?.get(i)?.isSelect=true
                            selectPosition=i
                        }else{
                            data1?.get(i)?.isSelect=false

                        }

                    }
                }

                // Redraws the rows so the new isSelect flags show.
                loanRateAdapter!!.notifyDataSetChanged()

            }


        }else if (way==1){

            // Same flow as the way-2 branch, but with BusinessLoanRate2 rows, selectPosition2 and
            // FundSelectAdapter.
            if (data2!=null && data2.size!=0) {

            if (selectPosition2!=0){
                data2[selectPosition2].isSelect=true
            }else{
                data2[0].isSelect=true
            }


            if (rateValue != 0f) {
                var bf2 = DecimalFormat("0.0000")//结果保留4位小数
                if (NumberUtils.decimalPlaces(rateValue) >= 4){
                    et_fund.setText(bf2.format(rateValue))
                }else{
                    et_fund.setText("" + rateValue)
                }
            } else {

                val value=data2[0].value*100
                selectedRateName=data2[0].title

                var bf2 = DecimalFormat("0.0000")//结果保留4位小数
                if (NumberUtils.decimalPlaces(value) >= 4){
                    et_fund.setText(bf2.format(value))
                }else{
                    et_fund.setText("" + value)
                }
            }

            loanRateAdapter2 = FundSelectAdapter(this, data2)
            val rateList = findViewById<ListView>(R.id.lv_fund)
            rateList.adapter = loanRateAdapter2
            }

            findViewById<ListView>(R.id.lv_fund).setOnItemClickListener {parent, view, position, id  ->
                val rate=data2?.get(position)?.value!!*100
                selectedRateName=data2?.get(position)?.title

                var bf2 = DecimalFormat("0.0000")//结果保留4位小数
                if (NumberUtils.decimalPlaces(rate) >= 4){
                    et_fund.setText(bf2.format(rate))
                }else{
                    et_fund.setText("" + rate)
                }


                data2?.size?.let {
                    for (i in 0 until  it){

                        if( i==position){

                            data2?.get(i)?.isSelect=true
                            selectPosition2=i
                        }else{
                            data2?.get(i)?.isSelect=false
                        }

                    }
                }

                // Redraws the rows after the selection flags change.
                loanRateAdapter2!!.notifyDataSetChanged()
            }


        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, which finds title_bar, et_fund and lv_fund by
        // id.
        setContentView(R.layout.activity_business_select)
        initView()
    }


    /**
     * Returns the dispatcher that Dagger injects into the field above, so dagger.android can
     * inject objects hosted by this activity.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }


}
