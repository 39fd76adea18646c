/*
 * Computes loan repayments from a typed house price, a loan ratio, a term in years and an annual
 * fund rate, and shows the results as text and as a pie chart. Data flows one way. The price
 * watcher and the ratio picker keep loanPrice current, the year picker sets loanYears, and the
 * rate comes from the arguments or from FundRecord events. recalculate() turns these fields into
 * results for the selected repayment type and stores them in fields, so the detail screen opened
 * from ll_detail reuses the last computation. The fragment registers with EventBus in
 * onViewCreated and unregisters in onDestroyView.
 */
package com.jalsavik.zhaimao.common.calculator

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import app.permission.ToastUtil
import com.bigkoo.pickerview.OptionsPickerView
import com.jalsavik.android.share.ShareClickListener
import com.jalsavik.android.share.ShareManager
import com.jalsavik.android.share.WeChatShareHelper
import com.jalsavik.zhaimao.baselibrary.fragment.BaseFragment
import com.jalsavik.zhaimao.common.R
import com.jalsavik.zhaimao.common.calculator.model.AccumulationFundRate
import com.jalsavik.zhaimao.common.holder.FundRecord
import com.jalsavik.zhaimao.common.holder.IndexHolder
import com.jalsavik.zhaimao.common.utils.DigitEditText
import com.jalsavik.zhaimao.common.utils.NumberUtils
import com.jalsavik.zhaimao.common.utils.PieChartHelper
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own click and radio-group listener, so onViewCreated wires every tappable
 * row and the payment-type group straight to this instance.
 */
class LoanCalculatorFragment : BaseFragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Read from the arguments; after a share capture, a value of 2 keeps ll_community_recommend
     * hidden and any other value shows it again.
     */
    private var appType = 0
    private lateinit var yearPicker: OptionsPickerView<String>
    private val yearOptions = ArrayList<String>()
    private lateinit var proportionPicker: OptionsPickerView<String>
    private val proportionOptions = ArrayList<String>()
    /**
     * Arrives under "loanRateAccumulationFundData"; its first entry seeds the displayed rate, and
     * the whole list is forwarded to the rate-selection screen.
     */
    private var fundRateList: ArrayList<AccumulationFundRate>? = null
    private lateinit var fundPicker: OptionsPickerView<String>
    private val fundOptions = ArrayList<String>()
    private val fundValues = ArrayList<Float>()
    /**
     * Annual rate in percent, because list values are multiplied by 100; dividing it by 1200 gives
     * the monthly fraction.
     */
    private var fundRate = 0f
    /**
     * Term in years; 30 matches the year picker's preselected index 29, because index i maps to i
     * + 1 years.
     */
    private var loanYears = 30
    /**
     * Loan amount in the unit of the typed price, which the labels mark with 万 and multiply by
     * 10000 to show 元 per month; it equals the house price times downRatio.
     */
    private var loanPrice = 0f
    /**
     * Fraction of the price that is borrowed: ratio-picker index i gives 1 - 0.1 × (i + 1), so the
     * preselected index 2 yields this 0.7.
     */
    private var downRatio = 0.7f
    /**
     * 1 means equal monthly installments (rb_interest_price) and 2 means equal principal
     * (rb_principal_price); recalculate() branches on it, and the detail screen receives it as
     * "type".
     */
    private var paymentType = 1
    private val pieEntries = ArrayList<PieEntry>()
    private var chartHelper: PieChartHelper? = null
    private var fundPosition = 0
    /**
     * Total interest in the loan unit, rounded to two decimals, for equal installments here and
     * for equal principal in the next field; both are filled on every recalculation whatever
     * paymentType is.
     */
    private var annuityInterest = 0.0
    private var linearInterest = 0.0
    /**
     * This field and the ones below keep results from the last recalculate() so ll_detail can pass
     * them on; they stay 0 until a calculation succeeds.
     */
    private var monthSubtract = 0f
    private var everyMonthPayment = 0
    private var totalPayment = 0f
    private var monthlyAverage = 0f
    private var firstMonthPayment = 0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fund_calculator, container, false)
    }

    /**
     * Wires the listeners, seeds the rate display, builds the pickers and attaches the price
     * watcher; the click and event handlers depend on this having run, since they use
     * requireView() and the lateinit pickers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<LinearLayout>(R.id.ll_house_rate).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_fund_rate).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_year).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_count).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_detail).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_share).setOnClickListener(this)
        view.findViewById<RadioGroup>(R.id.rg_payment_type).setOnCheckedChangeListener(this)

        // Created here and dereferenced with !! in recalculate(), which can only be reached after
        // this line has run.
        chartHelper = PieChartHelper(context)

        arguments?.let {
            appType = it.getInt("appType", 0)
            fundRateList =
                it.getSerializable("loanRateAccumulationFundData") as ArrayList<AccumulationFundRate>

            fundRateList?.let {
                if (it.size != 0) {
                    // Converts the list's fractional value to percent for both the display and the
                    // formulas.
                    fundRate = it[0].value * 100
                    val df = DecimalFormat("0.0000")
                    // Rates that NumberUtils reports as having four or more decimal places go
                    // through the 0.0000 pattern; shorter ones are shown with Float.toString.
                    if (NumberUtils.decimalPlaces(fundRate) >= 4) {
                        view.findViewById<TextView>(R.id.tv_fund_rate)
                            .setText(df.format(java.lang.Float.valueOf(fundRate)))
                    } else
                        view.findViewById<TextView>(R.id.tv_fund_rate).setText(fundRate.toString())
                    // The title is shown in parentheses, or cleared when it is empty.
                    view.findViewById<TextView>(R.id.tv_fund_title).setText(if (!TextUtils.isEmpty(it[0].title)) "(" + it[0].title + ")" else "")
                    fundPosition = 0
                }
            }

        }

        // Each picker is handed its backing list, which is then cleared and refilled from a string
        // resource; the same ArrayList instance is kept, so the select listeners index into the
        // filled list.
        yearPicker = OptionsPickerView<String>(context)
        yearPicker.setTitle("按揭年数")
        yearPicker.setPicker(yearOptions)
        yearPicker.setCyclic(false, false, false)
        // Preselects index 29, the entry that matches the default 30-year term.
        yearPicker.setSelectOptions(29, 0, 0)
        yearOptions.clear()
        val yearArray = resources.getStringArray(R.array.loan_year_filter)
        for (i in yearArray.indices) {
            yearOptions.add(yearArray[i])
        }
        proportionPicker = OptionsPickerView<String>(context)
        proportionPicker.setTitle("首付比例")
        proportionPicker.setPicker(proportionOptions)
        proportionPicker.setCyclic(false, false, false)
        // Preselects index 2, the entry that matches the default downRatio of 0.7.
        proportionPicker.setSelectOptions(2, 0, 0)
        proportionOptions.clear()
        val proportionArray = resources.getStringArray(R.array.loan_proportion_filter)
        for (i in proportionArray.indices) {
            proportionOptions.add(proportionArray[i])
        }
        fundPicker = OptionsPickerView<String>(context)
        fundPicker.setTitle("公积金利率")
        fundPicker.setPicker(fundOptions)
        fundPicker.setCyclic(false, false, false)
        fundPicker.setSelectOptions(0, 0, 0)
        fundOptions.clear()
        fundValues.clear()
        // Copies titles and values in list order, so index i in both lists refers to
        // fundRateList[i].
        fundRateList?.let {
            for (i in it.indices) {
                fundOptions.add(it[i].title)
                fundValues.add(it[i].value)
            }
        }
        // Listener setup runs after the pickers exist, because the setup functions touch the
        // lateinit fields.
        setupYearPicker()
        setupProportionPicker()
        // From here on, every keystroke updates loanPrice using the current downRatio.
        view.findViewById<DigitEditText>(R.id.et_house_price).addTextChangedListener(priceWatcher)

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        // Unregisters before the view goes away, because Event() calls requireView(), which throws
        // once the view is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun setupYearPicker() {
        yearPicker.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                // Index 0 is one year, so the term is the picked index plus one; yearOptions
                // supplies the label.
                loanYears = options1 + 1
                val yearStr = yearOptions[options1]
                requireView().findViewById<TextView>(R.id.tv_year).text = yearStr
            }
        })
    }

    private fun setupProportionPicker() {
        proportionPicker.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                // Maps index i to 1 - 0.1 × (i + 1): index 0 gives 0.9 and index 2 gives 0.7.
                downRatio = (1 - 0.1 * (options1 + 1)).toFloat()
                requireView().findViewById<TextView>(R.id.tv_house_rate).text = proportionOptions[options1]
                val priceStr = requireView().findViewById<DigitEditText>(R.id.et_house_price).text.toString().trim { it <= ' ' }
                // Empty text or a lone "." is skipped because parseFloat would throw on it;
                // otherwise loanPrice is refreshed at once, so the new ratio shows without
                // retyping the price.
                if (!TextUtils.isEmpty(priceStr) && priceStr != ".") {
                    val price = java.lang.Float.parseFloat(priceStr)
                    loanPrice = NumberUtils.multiplyToDouble(downRatio, price).toFloat()
                    requireView().findViewById<TextView>(R.id.tv_loan_price).text = loanPrice.toString()
                }
            }
        })
    }

    /**
     * Runs on the main thread: label becomes the rate in percent, code becomes the title in
     * parentheses, and order becomes the position sent on the next ll_fund_rate click;
     * label.toFloat() throws on non-numeric text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: FundRecord) {
        fundRate = messageEvent.label.toFloat()
        requireView().findViewById<TextView>(R.id.tv_fund_rate).text = fundRate.toString()
        requireView().findViewById<TextView>(R.id.tv_fund_title).text = if (!TextUtils.isEmpty(messageEvent.code)) "(${messageEvent.code})" else ""
        fundPosition = messageEvent.order
    }

    /**
     * Swaps the visible result rows: type 1 shows the monthly-average row, and type 2 shows the
     * first-month and monthly-decrease rows.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.rb_interest_price) {
            requireView().findViewById<TextView>(R.id.tv_result_reference_month).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_result_first_month).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_result_month_subtract).visibility = View.GONE
            paymentType = 1
        } else if (checkedId == R.id.rb_principal_price) {
            requireView().findViewById<TextView>(R.id.tv_result_reference_month).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_result_first_month).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_result_month_subtract).visibility = View.VISIBLE
            paymentType = 2
        }

        // Results are recomputed only if they are already on screen; before the first Count tap, a
        // type change only updates visibility and paymentType.
        val fundVisibility = requireView().findViewById<FrameLayout>(R.id.fl_fund_result).visibility
        if (fundVisibility == View.VISIBLE) {
            requireView().findViewById<FrameLayout>(R.id.fl_fund_result).visibility = View.VISIBLE
            recalculate()
        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_fund_result).visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_share -> {
                // The share and Count buttons and the activity's recommendation row are hidden
                // before captureView so they stay out of the bitmap, then restored afterwards.
                requireView().findViewById<TextView>(R.id.tv_share).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_count).visibility = View.GONE
                requireActivity().findViewById<LinearLayout>(R.id.ll_community_recommend).visibility = View.GONE
                val bitmap = WeChatShareHelper.captureView(requireActivity().findViewById(R.id.ll_save_loan_title))
                if (appType == 2) {
                    requireActivity().findViewById<LinearLayout>(R.id.ll_community_recommend).visibility = View.GONE
                } else {
                    requireActivity().findViewById<LinearLayout>(R.id.ll_community_recommend).visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.tv_count).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_share).visibility = View.VISIBLE
                // The share bean is built around ll_save_pic, but the image it sends is the bitmap
                // captured from ll_save_loan_title.
                val bean = ShareManager.create(context, 0).createBean(requireView().findViewById<LinearLayout>(R.id.ll_save_pic))
                bean.setTypeImage()
                bean.setBitmap(bitmap)
                bean.setListener(EmptyShareActionListener)
                bean.share()
            }
            R.id.ll_house_rate -> {
                hideSoftKeyboard()
                proportionPicker.show()
            }
            R.id.ll_fund_rate -> {
                hideSoftKeyboard()
                // Sends the rate list, the current position and the current rate, so the selection
                // screen can show the existing choice.
                val intent = Intent(requireActivity().applicationContext, CalculatorFundSelectActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("loanRateAccumulationFundData", fundRateList)
                bundle.putInt("position", fundPosition)
                bundle.putFloat("value", fundRate)
                intent.putExtras(bundle)
                requireActivity().startActivity(intent)
            }
            R.id.ll_year -> {
                hideSoftKeyboard()
                yearPicker.show()
            }
            R.id.tv_count -> {
                hideSoftKeyboard()
                // The scroll waits 300 ms, giving the result frame that recalculate() makes
                // visible time to lay out before scrolling to the bottom.
                Handler().postDelayed({ requireActivity().findViewById<NestedScrollView>(R.id.scroll_view).fullScroll(View.FOCUS_DOWN) }, 300)
                recalculate()
            }
            R.id.ll_detail -> {
                // The values sent come from fields set by pickers or by the last recalculate(), so
                // tapping before Count sends zeros for the results; the two monthly figures use
                // the same ceiling and rounding as the labels.
                val intent = Intent(activity, CalculatorDetailActivity::class.java)
                intent.putExtra("type", paymentType)
                intent.putExtra("loan_price", loanPrice)
                intent.putExtra("year", loanYears)
                intent.putExtra("interest", annuityInterest)
                intent.putExtra("interest1", linearInterest)
                intent.putExtra("month_subtract", monthSubtract)
                intent.putExtra("result_everyMonth", everyMonthPayment)
                intent.putExtra("proportion", downRatio)
                intent.putExtra("benxi_every_price", Math.ceil(monthlyAverage.toDouble()).toInt())
                intent.putExtra("benjin_price", Math.round(firstMonthPayment))
                startActivity(intent)
            }
        }

    }

    /**
     * Validates the inputs, computes both repayment schemes into fields, then renders the selected
     * one and refreshes the loan total. An empty, unparseable or zero price hides the result frame
     * and shows a toast; a lone "." parses to null and counts as zero.
     */
    private fun recalculate() {
        val priceStr = requireView().findViewById<DigitEditText>(R.id.et_house_price).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(priceStr) || (priceStr.toFloatOrNull() ?: 0.0f) == 0.0f) {
            requireView().findViewById<FrameLayout>(R.id.fl_fund_result).visibility = View.GONE
            ToastUtil.show(context, "请输入房价总额", Toast.LENGTH_SHORT)
            return
        }
        val textFundRate = requireView().findViewById<TextView>(R.id.tv_fund_rate).text.toString().trim { it <= ' ' }
        // The rate check only requires non-empty display text; the price was already shown to be
        // non-zero above.
        if (TextUtils.isEmpty(textFundRate) || java.lang.Float.parseFloat(priceStr) == 0.0f) {
            requireView().findViewById<FrameLayout>(R.id.fl_fund_result).visibility = View.GONE
            ToastUtil.show(context, "请选择或输入公积金利率", Toast.LENGTH_SHORT)
            return
        }

        requireView().findViewById<FrameLayout>(R.id.fl_fund_result).visibility = View.VISIBLE
        // Total repayment for equal monthly installments; the annual rate is in percent, so /1200 gives the monthly rate
        totalPayment = (loanPrice * fundRate / 1200 * Math.pow(1 + fundRate / 1200.0, loanYears * 12.0) * loanYears * 12 / (Math.pow(1 + fundRate / 1200.0, loanYears * 12.0) - 1)).toFloat()
        // Equal-principal interest charges r on a falling balance, which totals P·r·(n+1)/2. For
        // example, P = 100, fundRate 3.1 and 30 years give n = 360, r ≈ 0.0025833 and 100 ×
        // 0.0025833 × 361 / 2 ≈ 46.63.
        linearInterest = NumberUtils.roundFloatToTwoDecimals(loanPrice * fundRate / 1200 * (loanYears * 12 + 1) / 2)
        // With the same example, the line above gives totalPayment ≈ 153.72, so annuityInterest ≈
        // 53.72.
        annuityInterest = NumberUtils.roundFloatToTwoDecimals(totalPayment - loanPrice)
        // Monthly decrease in 元: one month's principal share P × 10000 / n times the monthly rate,
        // which is 2777.78 × 0.0025833 ≈ 7.18 in the example.
        monthSubtract = loanPrice * 10000 / (loanYears * 12) * fundRate * 0.01f / 12f
        // First-month payment in 元, rounded: the principal share plus a full month's interest on
        // the whole loan, 2777.78 + 2583.33 ≈ 5361 in the example.
        everyMonthPayment = Math.round(loanPrice * 10000 / (loanYears * 12) + loanPrice * 10000 * fundRate * 0.01f / 12f)
        // Equal-installment monthly payment in 元: about 4270.1 in the example, displayed as its
        // ceiling, 4271.
        monthlyAverage = totalPayment * 10000 / (loanYears * 12)
        firstMonthPayment = loanPrice * 10000 / (loanYears * 12) + loanPrice * 10000 * fundRate * 0.01f / 12f
        // Only the branch for the current paymentType writes the interest, the monthly text and
        // the pie chart, which sets the loan amount against the interest.
        when (paymentType) {
            1 -> {
                val interest = totalPayment - loanPrice
                requireView().findViewById<TextView>(R.id.tv_result_interest).text = "支付利息:${NumberUtils.roundFloatToTwoDecimals(interest)}万"
                monthlyAverage = totalPayment * 10000 / (loanYears * 12)
                requireView().findViewById<TextView>(R.id.tv_result_reference_month).text = "月均还款:${Math.ceil(monthlyAverage.toDouble()).toInt()}元"
                requireView().findViewById<TextView>(R.id.tv_result_rate).text = requireView().findViewById<TextView>(R.id.tv_fund_rate).text.toString() + "%"
                pieEntries.clear()
                pieEntries.add(PieEntry(loanPrice, 0))
                pieEntries.add(PieEntry(interest, 0))
                val center = """
                    月供
                    ¥${Math.ceil(monthlyAverage.toDouble()).toInt()}
                    """.trimIndent()
                val chart = requireView().findViewById<PieChart>(R.id.fund_pieChart)
                chart.setCenterText(center)
                chartHelper!!.populateChart(chart, pieEntries)
            }
            2 -> {
                val interest = loanPrice * fundRate / 1200 * (loanYears * 12 + 1) / 2
                requireView().findViewById<TextView>(R.id.tv_result_interest).text = "支付利息:${NumberUtils.roundFloatToTwoDecimals(interest)}万"
                firstMonthPayment = loanPrice * 10000 / (loanYears * 12) + loanPrice * 10000 * fundRate * 0.01f / 12f
                // Rounded to whole 元 for both the label and the chart's centre text.
                val firstPrice = Math.round(firstMonthPayment)
                requireView().findViewById<TextView>(R.id.tv_result_first_month).text = "首月月供:${firstPrice}元"
                val tempMonthSubtract = loanPrice * 10000 / (loanYears * 12) * fundRate * 0.01f / 12f
                requireView().findViewById<TextView>(R.id.tv_result_month_subtract).text = "每月递减:${NumberUtils.roundFloatToTwoDecimals(tempMonthSubtract)}元"
                pieEntries.clear()
                pieEntries.add(PieEntry(loanPrice, 0))
                pieEntries.add(PieEntry(interest, 0))
                val center = """
                    月供
                    ¥$firstPrice
                    """.trimIndent()
                val chart = requireView().findViewById<PieChart>(R.id.fund_pieChart)
                chart.setCenterText(center)
                chartHelper!!.populateChart(chart, pieEntries)
            }
        }
        // loanPrice is rebuilt from the price text and downRatio after the results are drawn, so
        // the formulas above used the value last set by the watcher or the ratio picker. If the
        // text is longer than 9 characters, the watcher skipped it, so the formulas used the
        // earlier loanPrice while this label shows the new one.
        loanPrice = NumberUtils.multiplyToDouble(requireView().findViewById<DigitEditText>(R.id.et_house_price).text.toString().trim() { it <= ' ' }.toFloat(), downRatio).toFloat()
        requireView().findViewById<TextView>(R.id.tv_result_price).text = "贷款总额:${loanPrice}万"
        requireView().findViewById<TextView>(R.id.tv_result_rate).text = requireView().findViewById<TextView>(R.id.tv_fund_rate).text.toString() + "%"
        // Posts IndexHolder(1) after each successful calculation.
        EventBus.getDefault().post(IndexHolder(1))
    }

    /**
     * Keeps loanPrice and the tv_loan_price label in step with the typed price; it never
     * recalculates the results.
     */
    private val priceWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Text longer than 9 characters leaves loanPrice and the label unchanged.
            if (s.length > 9) {
                return
            }
            // An empty field or a lone "." counts as a price of 0, so the loan label reads 0.0.
            val price = if (s.toString() == "." || s.isEmpty()) 0.0f else java.lang.Float.valueOf(s.toString())
            loanPrice = NumberUtils.multiplyToDouble(downRatio, price).toFloat()
            requireView().findViewById<TextView>(R.id.tv_loan_price).text = loanPrice.toString()
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * Share callback that does nothing on platform clicks, so the share runs with no follow-up
     * action here.
     */
    private object EmptyShareActionListener : ShareClickListener {
        override fun onPlatformClick(v: View, platform: Int) {

        }
    }
}
