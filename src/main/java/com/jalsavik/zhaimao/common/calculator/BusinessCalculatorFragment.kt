/*
 * Computes a commercial home loan from a house price, down-payment ratio, term in years and an
 * annual rate, and shows the result as text and a principal/interest pie chart. Three option
 * pickers and a TextWatcher keep the chosen ratio, years and loan amount in fields, while the rate
 * comes either from the argument lists or from an ItemRecord posted on EventBus by the rate
 * selection screen. calculateLoan reads those fields, stores every figure the detail screen needs
 * and redraws the result. Amounts are in units of 万 (ten thousand); monthly figures are multiplied
 * by 10000 to show 元.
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
import com.github.mikephil.charting.data.PieEntry

import com.bigkoo.pickerview.OptionsPickerView
import com.jalsavik.android.share.ShareClickListener
import com.jalsavik.android.share.ShareManager
import com.jalsavik.android.share.WeChatShareHelper
import com.jalsavik.zhaimao.baselibrary.fragment.BaseFragment
import com.jalsavik.zhaimao.common.R
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate2
import com.jalsavik.zhaimao.common.holder.IndexHolder
import com.jalsavik.zhaimao.common.holder.ItemRecord
import com.jalsavik.zhaimao.common.utils.DigitEditText
import com.jalsavik.zhaimao.common.utils.NumberUtils
import com.jalsavik.zhaimao.common.utils.PieChartHelper
import com.github.mikephil.charting.charts.PieChart

import java.text.DecimalFormat

import kotlin.math.ceil
import kotlin.math.pow

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BusinessCalculatorFragment : BaseFragment(), View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {
    /**
     * Read from the "appType" argument; only the share branch uses it, to decide whether the
     * activity's recommend section is shown again.
     */
    private var appType = 0
    /**
     * Backing lists for the three pickers, filled from string array resources in onViewCreated.
     */
    private val proportionOptions = ArrayList<String>()
    private val wayOptions = ArrayList<String>()
    private val yearOptions = ArrayList<String>()
    private lateinit var loanProportionPicker: OptionsPickerView<String>
    private lateinit var loanWayPicker: OptionsPickerView<String>
    private lateinit var loanYearPicker: OptionsPickerView<String>

    //贷款金额
    private var loanAmount = 0f

    //贷款利率
    private var interestRate = 0f

    // 等额本息还款总额
    private var totalRepayment = 0f
    /**
     * Set by calculateLoan and only read when opening the detail screen; they stay 0 until a
     * calculation has run.
     */
    private var totalInterest = 0.0
    private var halfInterest = 0.0
    private var monthlySubtract = 0f
    private var firstMonthPrincipal = 0f
    /**
     * First month of equal-principal repayment in whole 元, rounded to nearest.
     */
    private var firstMonthPayment = 0
    private lateinit var pieChartHelper: PieChartHelper
    /**
     * Has no initializer here; the init block at the end assigns it, and calculateLoan clears and
     * refills it on each run.
     */
    private  var pieEntries: MutableList<PieEntry>
    // 已选利率在列表中的位置
    private var position = 0
    /**
     * Index of the selected rate in loanRateBusinessData2 (position is the same for
     * loanRateBusinessData); both are sent to the selection screen so it can mark the current
     * choice.
     */
    private var position2 = 0
    /**
     * Equal-installment total divided by months, in 元, unrounded.
     */
    private var averageMonthlyPayment = 0f //平均月供

    /**
     * 0.7 matches the proportion picker's default index 2, since the picker maps index i to 1 -
     * 0.1·(i+1).
     */
    private var discountRatio = 0.7f // 贷款占房价的比例
    private var loanYears = 30           // 贷款年数
    /**
     * Switched by the radio group in onCheckedChanged and picks the branch in calculateLoan.
     */
    private var repaymentType = 1        // 1为等额本息，2为等额本金
    /**
     * Rate lists from the arguments; each entry's value is multiplied by 100 to get the percent
     * form interestRate uses, e.g. 0.049 becomes 4.9.
     */
    private var loanRateBusinessData:ArrayList<BusinessLoanRate> =  ArrayList()
    private var loanRateBusinessData2:ArrayList<BusinessLoanRate2> =  ArrayList()
    // 商贷类型
    private var loanWay = 1

    /**
     * Keeps loanAmount and the loan label in step with the house price as it is typed, using the
     * current discountRatio.
     */
    private val amountTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Text longer than nine characters is ignored, so loanAmount and the label keep their
            // last values.
            if (s.length > 9) return

            val amountStr = s.toString()
            var amount = 0f
            // A lone "." or empty text counts as 0 so toFloat is never called on them.
            if ("." != amountStr && amountStr.isNotEmpty()) {
                amount = amountStr.toFloat()
            }

            // For a price of 100 and ratio 0.7, loanAmount becomes 70.
            loanAmount =
                NumberUtils.multiplyToDouble(discountRatio, amount).toFloat()
            requireView().findViewById<TextView>(R.id.tv_loan_price).text = loanAmount.toString()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_business_calculator, container, false)
    }

    /**
     * Wires click targets, reads the rate lists from the arguments, builds the pickers and
     * registers for EventBus rate events.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.ll_house_rate).setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_loan_year).setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_loan_rate).setOnClickListener(this)
        requireView().findViewById<View>(R.id.tv_count).setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_detail).setOnClickListener(this)
        requireView().findViewById<View>(R.id.tv_share).setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_loan_way).setOnClickListener(this)
        requireView().findViewById<RadioGroup>(R.id.rg_payment_type).setOnCheckedChangeListener(this)


        pieChartHelper = PieChartHelper(getContext())
        // Without arguments the lists stay empty and interestRate stays 0.
        if (arguments != null) {
            appType = requireArguments().getInt("appType", 0)
            loanRateBusinessData = requireArguments().getSerializable("loanRateBusinessData") as ArrayList<BusinessLoanRate>
            loanRateBusinessData2 = requireArguments().getSerializable("loanRateBusinessData2") as ArrayList<BusinessLoanRate2>
            // Starts on loanWay 1, the list in loanRateBusinessData2, which matches the way
            // picker's default index 1.
            position2 = 0
            loanWay = 1
            if (!loanRateBusinessData2.isEmpty()) {
                interestRate = loanRateBusinessData2[0].value * 100
                val df = DecimalFormat("0.0000")
                // A rate with four or more decimal places is shown rounded to four places;
                // otherwise Float's own text is used.
                if (NumberUtils.decimalPlaces(interestRate) >= 4) {
                    requireView().findViewById<TextView>(R.id.tv_loan_rate).text =
                        df.format(interestRate)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_loan_rate).text =
                        interestRate.toString()
                }
                // The title is wrapped in parentheses, or the label is cleared when the title is
                // empty.
                requireView().findViewById<TextView>(R.id.tv_loan_title).text =
                    if (!TextUtils.isEmpty(loanRateBusinessData2.get(0).title)) "(" + loanRateBusinessData2.get(0).title + ")" else ""
            } else {
                requireView().findViewById<TextView>(R.id.tv_loan_rate).text = ""
                requireView().findViewById<TextView>(R.id.tv_loan_title).text = ""
            }
        }
        // Each picker's default index matches the field default: ratio index 2 gives 0.7, year
        // index 29 gives 30 years, way index 1 gives loanWay 1.
        loanProportionPicker = OptionsPickerView<String>(context)
        loanProportionPicker.setTitle("首付比例")
        loanProportionPicker.setPicker(proportionOptions)
        // 不循环滚动
        loanProportionPicker.setCyclic(false, false, false)
        // 设置默认选中第三个item
        loanProportionPicker.setSelectOptions(2, 0, 0)
        proportionOptions.clear()
        val proportionArr = resources.getStringArray(R.array.loan_proportion_filter)
        for (i in proportionArr.indices) {
            proportionOptions.add(proportionArr[i])
        }

        loanYearPicker = OptionsPickerView<String>(context)
        loanYearPicker.setTitle("按揭年数")
        loanYearPicker.setPicker(yearOptions)
        loanYearPicker.setCyclic(false, false, false)
        // 默认选中   30年
        loanYearPicker.setSelectOptions(29, 0, 0)
        yearOptions.clear()
        val yearArr = resources.getStringArray(R.array.loan_year_filter)
        for (i in yearArr.indices) {
            yearOptions.add(yearArr[i])
        }

        loanWayPicker = OptionsPickerView<String>(context)
        loanWayPicker.setTitle("利率方式")
        loanWayPicker.setPicker(wayOptions)
        loanWayPicker.setCyclic(false, false, false)
        // 默认选中第二项
        loanWayPicker.setSelectOptions(1, 0, 0)
        wayOptions.clear()
        val wayArr = resources.getStringArray(R.array.way)
        for (i in wayArr.indices) {
            wayOptions.add(wayArr[i])
        }
        // Listeners are attached after all three pickers and lists exist, since each listener
        // indexes its option list.
        setupProportionPicker()
        setupWayPicker()
        setupYearPicker()
        requireView().findViewById<DigitEditText>(R.id.et_house_price).addTextChangedListener(amountTextWatcher)
        // The check avoids registering twice, which EventBus rejects; onDestroyView unregisters,
        // so a recreated view registers again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Validates the price and rate, computes both repayment methods, stores the values for the
     * detail screen and shows only the figures for the current repaymentType.
     */
    private fun calculateLoan() {
        // The price must be non-blank, not just ".", and non-zero; otherwise the result is hidden
        // and the user is asked for the price.
        if (requireView().findViewById<DigitEditText>(R.id.et_house_price).text.toString().trim { it <= ' ' }
                .let { it.isNotEmpty() && it != "." }
            && requireView().findViewById<DigitEditText>(R.id.et_house_price).text.toString().trim { it <= ' ' }
                .toFloat() != 0f
        ) {
            // The rate label is empty when the chosen rate list was empty, which leads to the rate
            // prompt below.
            if (requireView().findViewById<TextView>(R.id.tv_loan_rate).text
                    .toString().trim { it <= ' ' }.isNotEmpty()
                && requireView().findViewById<DigitEditText>(R.id.et_house_price).text
                    .toString().trim { it <= ' ' }.toFloat() != 0f
            ) {

                requireView().findViewById<FrameLayout>(R.id.fl_business_result).visibility =
                    View.VISIBLE

                // Equal-installment total, the monthly annuity payment times the number of months,
                // with monthly rate r = interestRate/1200. For 70 at 4.9 over 30 years: r ≈
                // 0.0040833, n = 360, (1+r)^n ≈ 4.336, monthly ≈ 70·r·4.336/3.336 ≈ 0.3715, total
                // ≈ 133.7.
                totalRepayment = (loanAmount * interestRate / 1200 * (interestRate / 1200.0 + 1).pow(
                    loanYears * 12.0
                ) * loanYears * 12.0 / ((interestRate / 1200.0 + 1).pow(
                    loanYears * 12.0
                ) - 1)).toFloat()


                // 等额本金利息
                halfInterest =
                    NumberUtils.roundFloatToTwoDecimals((loanAmount * interestRate / 1200) * (1 + loanYears * 12) / 2)


                // halfInterest above is P·r·(n+1)/2, the equal-principal interest: about 51.6 in
                // the same example. totalInterest is the annuity total minus principal, about
                // 63.7.
                totalInterest =
                    NumberUtils.roundFloatToTwoDecimals((totalRepayment - loanAmount))

                // Monthly principal in 元 times the monthly rate: 700000/360 ≈ 1944.44, times
                // 0.049/12 ≈ 7.94 元 less each month.
                monthlySubtract =
                    (loanAmount * 10000 / (loanYears * 12)) * interestRate * 0.01f / 12
                // 等额本金首月月供
                firstMonthPrincipal = (loanAmount * 10000 / (loanYears * 12) + (loanAmount * 10000) * interestRate * 0.01f / 12)

                // 等额本金首月月供（取整）
                firstMonthPayment = Math.round(loanAmount * 10000 / (loanYears * 12) + (loanAmount * 10000) * interestRate * 0.01f / 12)

                // In the example, 1337000/360 ≈ 3715; the detail screen receives this rounded up.
                averageMonthlyPayment = totalRepayment  * 10000 /(loanYears * 12)
                // Both branches fill the interest line and the pie slices for principal and
                // interest; only the lines for this method are visible, as set by
                // onCheckedChanged.
                if (repaymentType == 1) {
                    val interest = totalRepayment - loanAmount
                    requireView().findViewById<TextView>(R.id.tv_result_interest).text =
                        "支付利息:" + NumberUtils.roundFloatToTwoDecimals(interest) + "万"
                    // ceil rounds the monthly figure up, e.g. 3715.09 becomes 3716 元.
                    requireView().findViewById<TextView>(R.id.tv_result_reference_month).text =
                        "月均还款:" + ceil((totalRepayment * 10000 / (loanYears * 12)).toDouble())
                            .toInt() + "元"
                    requireView().findViewById<TextView>(R.id.tv_result_rate).text =
                        requireView().findViewById<TextView>(R.id.tv_loan_rate).text.toString() + "%"
                    pieEntries.clear()
                    pieEntries.add(PieEntry(loanAmount, 0))
                    pieEntries.add(PieEntry(NumberUtils.roundFloatToTwoDecimals(interest).toFloat(), 0))
                    requireView().findViewById<PieChart>(R.id.business_pieChart).setCenterText("月供\n¥"+ceil((totalRepayment * 10000 / (loanYears * 12)).toDouble())
                        .toInt())
                    pieChartHelper.populateChart(
                        requireView().findViewById<PieChart>(R.id.business_pieChart),
                        pieEntries
                    )
                } else if (repaymentType == 2) {
                    // Same P·r·(n+1)/2 as halfInterest but not rounded before it goes into the pie
                    // slice.
                    val interest = loanAmount * interestRate / 1200 * (1 + loanYears * 12) / 2
                    requireView().findViewById<TextView>(R.id.tv_result_interest).text =
                        "支付利息:" + NumberUtils.roundFloatToTwoDecimals(interest) + "万"
                    // Principal share plus interest on the full balance: 1944.44 + 700000·0.049/12
                    // ≈ 1944.44 + 2858.33 ≈ 4802.78, rounded to 4803.
                    firstMonthPayment =
                        Math.round(loanAmount * 10000 / (loanYears * 12) + (loanAmount * 10000) * interestRate * 0.01f / 12)
                    requireView().findViewById<TextView>(R.id.tv_result_first_month).text =
                        "首月月供:" + firstMonthPayment + "元"
                    monthlySubtract =
                        (loanAmount * 10000 / (loanYears * 12)) * interestRate * 0.01f / 12
                    requireView().findViewById<TextView>(R.id.tv_result_month_subtract).text =
                        "每月递减:" + NumberUtils.roundFloatToTwoDecimals(monthlySubtract) + "元"
                    pieEntries.clear()
                    pieEntries.add(PieEntry(loanAmount, 0))
                    pieEntries.add(PieEntry(interest, 0))
                    requireView().findViewById<PieChart>(R.id.business_pieChart).setCenterText("月供\n¥"+firstMonthPayment)
                    pieChartHelper.populateChart(
                        requireView().findViewById<PieChart>(R.id.business_pieChart),
                        pieEntries
                    )
                }

                // loanAmount is derived again from the current price text and ratio, so the total
                // shown and later sent to the detail screen follows the input field.
                loanAmount = NumberUtils.multiplyToDouble(
                    requireView().findViewById<DigitEditText>(R.id.et_house_price).text.toString().trim { it <= ' ' }
                        .toFloat(), discountRatio
                ).toFloat()
                requireView().findViewById<TextView>(R.id.tv_result_price).text =
                    "贷款总额:" + loanAmount + "万"

                requireView().findViewById<TextView>(R.id.tv_result_rate).text =
                    requireView().findViewById<TextView>(R.id.tv_loan_rate).text.toString() + "%"

                // Posts IndexHolder(1) to EventBus subscribers after each successful calculation.
                EventBus.getDefault().post(IndexHolder(1))
            } else {
                // Each failure path hides the result before showing its prompt, so stale figures
                // do not stay visible.
                requireView().findViewById<FrameLayout>(R.id.fl_business_result).visibility =
                    View.GONE
                ToastUtil.show(context, "请选择或输入商贷利率", Toast.LENGTH_SHORT)
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_business_result).visibility =
                View.GONE
            ToastUtil.show(context, "请输入房价总额", Toast.LENGTH_SHORT)
        }
    }

    private fun setupProportionPicker() {
        loanProportionPicker.setOnoptionsSelectListener(object :
            OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                // Index 2 gives 1 - 0.3 = 0.7; index 0 gives 0.9.
                discountRatio = (1 - 0.1 * (options1 + 1)).toFloat()
                val tvText = proportionOptions[options1]
                requireView().findViewById<TextView>(R.id.tv_house_rate).text = tvText
                // The loan label updates right away, but the result figures wait until the count
                // button is pressed again.
                if (requireView().findViewById<DigitEditText>(R.id.et_house_price).text.toString().trim { it <= ' ' }.let { it.isNotEmpty() && it != "." }) {
                    loanAmount =
                        NumberUtils.multiplyToDouble(
                            discountRatio,
                            requireView().findViewById<DigitEditText>(R.id.et_house_price).text.toString()
                                .trim { it <= ' ' }.toFloat()
                        ).toFloat()
                    requireView().findViewById<TextView>(R.id.tv_loan_price).text =
                        loanAmount.toString()
                }
            }
        })
    }
    private fun setupWayPicker() {
        loanWayPicker.setOnoptionsSelectListener(object :
            OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                val tvText = wayOptions[options1]
                requireView().findViewById<TextView>(R.id.tv_loan_way).text = tvText
                // Option 0 selects loanWay 2 with loanRateBusinessData, and option 1 selects
                // loanWay 1 with loanRateBusinessData2. Both reset the saved positions to 0 and
                // load the first entry's rate and title, or clear both labels if that list is
                // empty.
                if (options1 == 0) {
                    position = 0
                    position2 = 0
                    loanWay = 2
                    if (!loanRateBusinessData.isEmpty()) {
                        interestRate = loanRateBusinessData[0].value * 100
                        val df = DecimalFormat("0.0000")
                        if (NumberUtils.decimalPlaces(interestRate) >= 4) {
                            requireView().findViewById<TextView>(R.id.tv_loan_rate).text =
                                df.format(interestRate)
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_loan_rate).text =
                                interestRate.toString()
                        }
                        requireView().findViewById<TextView>(R.id.tv_loan_title).text =
                            if (!TextUtils.isEmpty(loanRateBusinessData.get(0).title)) "(" + loanRateBusinessData.get(0).title + ")" else ""

                    } else {
                        requireView().findViewById<TextView>(R.id.tv_loan_rate).text = ""
                        requireView().findViewById<TextView>(R.id.tv_loan_title).text = ""
                    }
                } else if (options1 == 1) {
                    loanWay = 1
                    position = 0
                    position2 = 0
                    if (!loanRateBusinessData2.isEmpty()) {
                        interestRate = loanRateBusinessData2[0].value * 100
                        val df = DecimalFormat("0.0000")
                        if (NumberUtils.decimalPlaces(interestRate) >= 4) {
                            requireView().findViewById<TextView>(R.id.tv_loan_rate).text =
                                df.format(interestRate)
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_loan_rate).text =
                                interestRate.toString()
                        }
                        requireView().findViewById<TextView>(R.id.tv_loan_title).text =
                            if (!TextUtils.isEmpty(loanRateBusinessData2.get(0).title)) "(" + loanRateBusinessData2.get(0).title + ")" else ""
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_loan_rate).text = ""
                        requireView().findViewById<TextView>(R.id.tv_loan_title).text = ""
                    }
                }
            }
        })
    }


    private fun setupYearPicker() {
        loanYearPicker.setOnoptionsSelectListener(object :
            OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                // The index is one less than the years, so index 29 means 30 years.
                loanYears = options1 + 1
                val tvText = yearOptions[options1]
                requireView().findViewById<TextView>(R.id.tv_loan_year).text = tvText
            }
        })
    }

    /**
     * Receives the rate chosen on the selection screen, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: ItemRecord) {
        // The label is parsed as the percent rate, and the same text goes to the rate view
        // unformatted.
        interestRate = messageEvent.label.toFloat()
        requireView().findViewById<TextView>(R.id.tv_loan_rate)
            .text = messageEvent.label.toString()
        requireView().findViewById<TextView>(R.id.tv_loan_title).text = if (!TextUtils.isEmpty(messageEvent.code)) "(" + messageEvent.code + ")" else ""
        // The order is stored in the slot for the current loanWay and sent back as "position" or
        // "position2" when the selection screen is opened again.
        if (loanWay == 1) {
            position2 = messageEvent.order
        } else {
            position = messageEvent.order
        }
    }

    /**
     * Shows the average-month line for equal installment, or the first-month and decrease lines
     * for equal principal.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.rb_interest_price) {
            requireView().findViewById<TextView>(R.id.tv_result_reference_month).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_result_first_month).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_result_month_subtract).visibility =
                View.GONE
            repaymentType = 1
        } else if (checkedId == R.id.rb_principal_price) {
            requireView().findViewById<TextView>(R.id.tv_result_reference_month).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_result_first_month).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_result_month_subtract).visibility =
                View.VISIBLE
            repaymentType = 2
        }
        // Recalculates only when a result is already visible, so switching the method before the
        // first calculation shows nothing.
        if (requireView().findViewById<FrameLayout>(R.id.fl_business_result).visibility == View.VISIBLE) {
            requireView().findViewById<FrameLayout>(R.id.fl_business_result).visibility =
                View.VISIBLE
            calculateLoan()
        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_business_result).visibility =
                View.GONE
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_share) {
            // Hides the share and count buttons and the activity's recommend section so the
            // captured bitmap leaves them out, then shows them again after capture.
            requireView().findViewById<TextView>(R.id.tv_share).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_count).visibility = View.GONE
            requireActivity().findViewById<LinearLayout>(R.id.ll_community_recommend).visibility = View.GONE
            val bitmap =
                WeChatShareHelper.captureView(requireActivity().findViewById(R.id.ll_save_loan_title))
            // After capture the recommend section is shown again unless appType is 2.
            if (appType == 2) {
                requireActivity().findViewById<LinearLayout>(R.id.ll_community_recommend).visibility = View.GONE
            } else {
                requireActivity().findViewById<LinearLayout>(R.id.ll_community_recommend).visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.tv_count).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_share).visibility = View.VISIBLE
            // The share bean is built on ll_save_pic but carries the bitmap captured from
            // ll_save_loan_title as an image share.
            val shareBean = ShareManager.create(context, 0).createBean(requireView().findViewById<LinearLayout>(R.id.ll_save_pic))
            shareBean.setTypeImage()
            shareBean.setBitmap(bitmap)
            shareBean.setListener(object :
                ShareClickListener {
                override fun onPlatformClick(view: View, position: Int) {}
            })
            shareBean.share()
        } else if (v.id == R.id.ll_house_rate) {
            hideSoftKeyboard()
            loanProportionPicker.show()
        } else if (v.id == R.id.ll_loan_year) {
            hideSoftKeyboard()
            loanYearPicker.show()
        } else if (v.id == R.id.ll_loan_way) {
            hideSoftKeyboard()
            loanWayPicker.show()
        } else if (v.id == R.id.ll_loan_rate) {
            hideSoftKeyboard()
            // Passes both lists, both saved positions, the current way and rate; the choice comes
            // back as an ItemRecord handled by Event.
            val intent = Intent(requireActivity().applicationContext, CalculatorBusinessSelectActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("loanRateBusinessData", loanRateBusinessData)
            bundle.putSerializable("loanRateBusinessData2", loanRateBusinessData2)
            bundle.putInt("position", position)
            bundle.putInt("position2", position2)
            bundle.putInt("way", loanWay)
            bundle.putFloat("value", interestRate)
            intent.putExtras(bundle)
            requireActivity().startActivity(intent)
        } else if (v.id == R.id.tv_count) {
            hideSoftKeyboard()
            // The scroll is posted first but runs 300 ms later, after calculateLoan below has
            // already updated and shown the result.
            Handler().postDelayed({
                requireActivity().findViewById<NestedScrollView>(R.id.scroll_view).fullScroll(
                    View.FOCUS_DOWN
                )
            }, 300)
            calculateLoan()
        } else if (v.id == R.id.ll_detail) {
            val intent = Intent(
                activity,
                CalculatorDetailActivity::class.java
            )
                // Sends the values stored by the last calculateLoan. Before any calculation the
                // computed ones are 0, while loanAmount, loanYears and interestRate reflect the
                // current inputs.
                intent.putExtra("type", repaymentType)
                intent.putExtra("loan_price",loanAmount)   // 贷款金额
                intent.putExtra("year", loanYears)         //按揭年数
                intent.putExtra("interest", totalInterest)//等额本息
                intent.putExtra("interest1", halfInterest) //等额本金
                intent.putExtra("month_subtract",monthlySubtract)  //等额本金递减
                intent.putExtra("result_everyMonth",firstMonthPayment)//等额本金首月月供
                intent.putExtra("proportion",interestRate) //贷款利率
                intent.putExtra("benxi_every_price",ceil(averageMonthlyPayment.toDouble())
                        .toInt())
                intent.putExtra("benjin_price", Math.round(firstMonthPrincipal))
                startActivity(intent)
        }
    }


    /**
     * Matches the guarded register in onViewCreated, so each view lifetime registers exactly once.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Gives pieEntries its list, since its declaration has none; Kotlin requires it to be set
     * during construction.
     */
    init {
        pieEntries = ArrayList()
    }
}
