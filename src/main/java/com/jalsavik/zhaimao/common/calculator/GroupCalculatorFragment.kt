/*
 * Computes a combined mortgage made of a commercial loan and a housing provident fund loan, under
 * equal-installment (等额本息) or equal-principal (等额本金) repayment. It shows the totals, the monthly
 * figures and a principal/interest pie chart. Three text watchers keep the house price, fund
 * amount and commercial amount fields consistent with the total loan held in tv_loan_price, using
 * each field's tag as a focus flag so that edits made by code do not cascade. Pickers and EventBus
 * rate events write terms and rates into fields; calculate() reads the inputs back from the views,
 * fills the shared result fields and hands off to one of two display methods. onViewCreated must
 * run first, because it builds the pickers, seeds the rates from the arguments and registers with
 * EventBus, which onDestroyView undoes.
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
import com.jalsavik.zhaimao.common.calculator.model.AccumulationFundRate
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate2
import com.jalsavik.zhaimao.common.holder.IndexHolder
import com.jalsavik.zhaimao.common.holder.LoanRecord
import com.jalsavik.zhaimao.common.holder.PlanRecord
import com.jalsavik.zhaimao.common.utils.DigitEditText
import com.jalsavik.zhaimao.common.utils.NumberUtils
import com.jalsavik.zhaimao.common.utils.PieChartHelper
import com.github.mikephil.charting.charts.PieChart

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 组合贷款（商贷 + 公积金）计算器
 */
class GroupCalculatorFragment: BaseFragment(), View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {
    /**
     * Longer of the two loan terms in years, set only when the detail screen is opened; for
     * example, a business term of 30 and a fund term of 20 give 30.
     */
    private var maxYears = 0
    private var totalLoan = 0f
    /**
     * Equal-installment average monthly payment in yuan, rounded up; written by showInterestResult
     * and passed to the detail screen.
     */
    private var monthlyRepayment = 0
    /**
     * Per-month decrease in yuan of the commercial part (businessSubtract) and the fund part
     * (fundSubtract) under equal-principal repayment; both are set by every successful
     * calculate().
     */
    private var businessSubtract = 0f
    private var fundSubtract = 0f
    /**
     * Rate tables from the fragment arguments: businessRateData backs loanWay 2, businessRateData2
     * backs loanWay 1, and fundRateData backs the fund rate. Each entry's value is multiplied by
     * 100 to get the percent shown, so 0.049 becomes 4.9.
     */
    private var businessRateData: ArrayList<BusinessLoanRate>? = null
    private var businessRateData2: ArrayList<BusinessLoanRate2>? = ArrayList()
    private var fundRateData: ArrayList<AccumulationFundRate>? = null
    /**
     * Reused chart data: it is cleared and refilled with two slices, principal then interest, each
     * time a result is shown.
     */
    private val pieEntries: ArrayList<PieEntry> = ArrayList()
    private lateinit var pieChartHelper: PieChartHelper
    /**
     * Index of the selected entry in each rate table. Each is reset to 0 when its table is
     * (re)loaded, updated from EventBus events, and passed to the rate selection screens as
     * "position" and "position2".
     */
    private var fundRatePosition = 0
    private var businessPosition = 0
    private var businessPosition2 = 0
    /**
     * A value of 1 selects businessRateData2 and 2 selects businessRateData; the loan way picker
     * maps its index 1 to 1 and its index 0 to 2.
     */
    private var loanWay = 1
    /**
     * Read from the arguments; when it is 2, the activity's recommend block stays hidden after a
     * share capture.
     */
    private var appType: Int = 0
    /**
     * Picker item lists, filled from string array resources in onViewCreated; both year pickers
     * map item index i to i + 1 years.
     */
    private val fundYearOptions = ArrayList<String>()
    private val loanProportionOptions = ArrayList<String>()
    private val loanWayOptions = ArrayList<String>()
    private val businessYearOptions = ArrayList<String>()
    private lateinit var fundYearPicker: OptionsPickerView<String>    //公积金时间
    private lateinit var loanProportionPicker: OptionsPickerView<String>    //首付比例
    private lateinit var loanWayPicker: OptionsPickerView<String>    //利率方式
    private lateinit var businessYearPicker: OptionsPickerView<String>    //商贷时间
    /**
     * Amounts are in units of 10,000 yuan (万): results append 万, and the monthly figures multiply
     * these amounts by 10000 to get yuan.
     */
    private var loanPrice: Float = 0f  //贷款金额
    private var businessLoanAmount: Float = 0f  //商贷贷款金额
    private var fundLoanAmount: Float = 0f  //公积金贷款金额
    /**
     * Fraction of the house price that is borrowed; the default of 0.7 matches the proportion
     * picker's preselected index 2.
     */
    private var loanProportion = 0.7f  //贷款比例
    /**
     * Annual rates in percent, divided by 1200 to get a monthly rate. They are replaced by the
     * first table entry in onViewCreated when the arguments supply a non-empty table.
     */
    private var businessRate = 4.9f  //商业利率
    private var fundRate = 3.25f  //公积金利率
    private var businessTotalPayment = 0f  //商贷还款总额
    private var fundTotalPayment = 0f  //公积金还款总额
    /**
     * 1 means equal installment and 2 means equal principal, following the radio group;
     * calculate() chooses the display method from this value.
     */
    private var repaymentType = 1  //还款方式
    /**
     * Both totals are in 万 and summed over the commercial and fund parts, with each part rounded
     * to two decimals before adding.
     */
    private var totalInterest = 0.0  //等额本息总支付利息
    private var totalInterestAlt = 0.0  //等额本金总支付利息
    private var monthlySubtract = 0f   //每月递减多少元
    /**
     * Equal-principal first-month payment in yuan, truncated to Int.
     */
    private var monthlyPayment = 0   //每月供
    /**
     * The defaults of 30 match the year pickers' preselected index 29.
     */
    private var businessYears = 30   //商贷时间
    private var fundYears = 30   //公积金时间



    /**
     * Recomputes the total loan when the user types a house price: total = loanProportion × price,
     * so 0.7 × 200 gives 140.0. The result goes to tv_loan_price and to the commercial field,
     * which then holds the whole loan.
     */
    private val houseTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Input longer than nine characters is ignored, and the derived fields keep their
            // previous values.
            if (s.length > 9) {
                return
            }
            val view = requireView().findViewById<DigitEditText>(R.id.et_house_price)
            val isFocus = view.tag
            // The tag is non-null only while this field has focus (see the focus listeners in
            // onViewCreated), so text set by code does not start a recompute here.
            if (isFocus == null) {
                return
            }
            var newText = s.toString()
            var housePrice = 0f
            // A lone "." or empty text counts as 0 instead of being parsed.
            if (newText != "." && newText.isNotEmpty()) {
                housePrice = java.lang.Float.parseFloat(newText)
            }
            val loan = NumberUtils.multiplyToDouble(loanProportion, housePrice)

            val tvLoan = requireView().findViewById<TextView>(R.id.tv_loan_price)
            tvLoan.text = loan.toString()

            // The commercial field is not focused at this point, so its own watcher returns at the
            // tag check and does not rewrite the fund field.
            requireView()
                .findViewById<DigitEditText>(R.id.et_business_price)
                .setText(loan.toString())

        }
    }

    /**
     * When the user edits the fund amount, this watcher sets the commercial amount to the rest of
     * the total loan; a total of 70 and a fund amount of 30 give commercial "40.0".
     */
    private val fundTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.length > 9) {
                return
            }
            val view =
            requireView().findViewById<DigitEditText>(R.id.et_fund_price)
            val isFocus = view.tag
            if (isFocus == null) {
                return
            }
            val tvLoan = requireView().findViewById<TextView>(R.id.tv_loan_price)
            var totalLoanText = tvLoan.text.toString()

            var loanAmount = 0f

            // Reads the current total from tv_loan_price, the shared value that the house price
            // watcher and the proportion picker write.
            if (totalLoanText != "." && totalLoanText.isNotEmpty()) {
                loanAmount = java.lang.Float.parseFloat(totalLoanText)
            }
            var newText = s.toString()
            var fundLoan = 0f
            if (newText != "." && newText.isNotEmpty()) {
                fundLoan = java.lang.Float.parseFloat(newText)
            }

            // A fund amount above the total only shows a toast, and the commercial field keeps its
            // previous value.
            if (fundLoan > loanAmount) {
                Toast.makeText(context, "公积金不能大于贷款总额", Toast.LENGTH_SHORT).show()
                return
            }

            val temp = (loanAmount - fundLoan).toString()

                // The commercial field lacks focus, so its watcher stops at the tag check, and the
                // two watchers do not feed each other in a loop.
                requireView()
                    .findViewById<DigitEditText>(R.id.et_business_price)
                    .setText("$temp")

            }

    }

    /**
     * When the user edits the commercial amount, this watcher sets the fund field to the total
     * minus the commercial amount, provided the current fund plus commercial amounts do not exceed
     * the total; a total of 70 with commercial 50 gives fund "20.0".
     */
    private val businessTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.length > 9) {
                return
            }

            val view =
            requireView().findViewById<DigitEditText>(R.id.et_business_price)
            val isFocus = view.tag
            if (isFocus == null) {
                return
            }

            val tvLoan = requireView().findViewById<TextView>(R.id.tv_loan_price)
            var totalLoanText = tvLoan.text.toString()

            var loanAmount = 0f
            if (!TextUtils.isEmpty(totalLoanText)) {
                loanAmount = java.lang.Float.parseFloat(totalLoanText)
            }

            if (loanAmount == 0f) {
                loanAmount = 0f
            }

            // The fund value read here is the one from before this edit, and it is used only for
            // the limit check below.
            var fundLoanText = requireView().findViewById<DigitEditText>(R.id.et_fund_price).text.toString()

            var fundAmount = 0f
            if (fundLoanText != "." && fundLoanText.isNotEmpty()) {
                fundAmount = java.lang.Float.parseFloat(fundLoanText)
            }

            var newText = s.toString()
            var businessAmount = 0f

            if (newText != "." && newText.isNotEmpty()) {
                businessAmount = java.lang.Float.parseFloat(newText)
            }

            // With a total of 70, a fund amount of 30 and a commercial amount of 50, the sum is
            // 80, so neither field changes.
            if (fundAmount + businessAmount > loanAmount) {
                return
            } else {
                val temp = (loanAmount - businessAmount).toString()

                // The fund field is unfocused, so its watcher returns at the tag check.
                requireView()
                    .findViewById<DigitEditText>(R.id.et_fund_price)
                    .setText("$temp")

            }

        }

    }
    //商业贷款时间
    private fun initBusinessYearPicker() {
        // Picker index i means i + 1 years, so index 19 gives 20; the chosen label text is shown
        // in tv_business_year.
        businessYearPicker.setOnoptionsSelectListener(object :
            OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                businessYears = options1 + 1
                val text = businessYearOptions[options1]
                requireView()
                    .findViewById<TextView>(R.id.tv_business_year).setText(text)
            }
        })
    }


    //计算
    private fun calculate() {
        // These defaults are used when a field is empty or "."; Java's Float.parseFloat accepts
        // the trailing f, so "0f" parses to 0.
        var fundPrice = "0f"
        var businessPrice = "0f"

        var fundPriceText =
       requireView()
            .findViewById<DigitEditText>(R.id.et_fund_price).text.toString()
            .trim()

        if (!TextUtils.isEmpty(fundPriceText) && fundPriceText != ".") {
            fundPrice = fundPriceText
        }

        var businessPriceText =
       requireView()
            .findViewById<DigitEditText>(R.id.et_business_price)
            .text.toString()
            .trim()

        if (!TextUtils.isEmpty(businessPriceText) && businessPriceText != ".") {
            businessPrice = businessPriceText
        }

        var housePriceText =
       requireView()
            .findViewById<DigitEditText>(R.id.et_house_price)
            .text.toString()
            .trim()

        // The house price must be present and nonzero. Each failed check hides the result panel,
        // shows a toast and returns before any result field changes.
        if (!TextUtils.isEmpty(housePriceText) && housePriceText != ".") {
            if (housePriceText.toFloat() == 0f) {
                requireView().findViewById<FrameLayout>(R.id.fl_group_result).visibility = View.GONE
                ToastUtil.show(
                    context,
                    "请输入房价总额",
                    Toast.LENGTH_SHORT
                )
                return
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_group_result).visibility = View.GONE
            ToastUtil.show(
                context,
                "请输入房价总额",
                Toast.LENGTH_SHORT
            )
            return
        }

        // Each part is compared with the total in tv_loan_price on its own; their sum is not
        // checked here.
        if (fundPrice.toFloat() >
            requireView().findViewById<TextView>(R.id.tv_loan_price).text.toString().toFloat()
        ) {
            requireView().findViewById<FrameLayout>(R.id.fl_group_result).visibility = View.GONE
            ToastUtil.show(context, "公积金贷款不能大于总贷款", Toast.LENGTH_SHORT)
            return
        }

        if (businessPrice.toFloat() >
           requireView().findViewById<TextView>(R.id.tv_loan_price).text.toString().toFloat()
        ) {
            requireView().findViewById<FrameLayout>(R.id.fl_group_result).visibility = View.GONE
            ToastUtil.show(context, "商业贷款不能大于总贷款", Toast.LENGTH_SHORT)
            return
        }

        var fundRateText =
       requireView()
            .findViewById<TextView>(R.id.tv_fund_rate)
            .text.toString()
            .trim()

        // Only empty rate text stops the calculation at this step; the rate used later comes from
        // the fields, not from this text.
        if (!TextUtils.isEmpty(fundRateText)) {
            if (housePriceText.toFloat() == 0f) {
                requireView().findViewById<FrameLayout>(R.id.fl_group_result).visibility = View.GONE
                ToastUtil.show(
                    context,
                    "请选择或输入公积金利率",
                    Toast.LENGTH_SHORT
                )
                return
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_group_result).visibility = View.GONE
            ToastUtil.show(
                context,
                "请选择或输入公积金利率",
                Toast.LENGTH_SHORT
            )
            return
        }

        var businessRateText =
            requireView()
                .findViewById<TextView>(R.id.tv_business_rate)
                .text.toString()
                .trim()

        if (!TextUtils.isEmpty(businessRateText)) {
            if (housePriceText.toFloat() == 0f) {
                requireView().findViewById<FrameLayout>(R.id.fl_group_result).visibility = View.GONE
                ToastUtil.show(
                    context,
                    "请选择或输入商贷利率",
                    Toast.LENGTH_SHORT
                )
                return
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_group_result).visibility = View.GONE
            ToastUtil.show(
                context,
                "请选择或输入商贷利率",
                Toast.LENGTH_SHORT
            )
            return
        }


        // The panel is shown once every check has passed, and onCheckedChanged later uses this
        // visibility to decide whether to recalculate.
        requireView().findViewById<FrameLayout>(R.id.fl_group_result).visibility = View.VISIBLE

        // Amounts are parsed from the field text, in 万. The equal-installment total below is P × r
        // × (1+r)^n × n / ((1+r)^n − 1), with r = rate / 1200 and n = years × 12. For 100 at 4.9%
        // over 30 years, r ≈ 0.0040833, the monthly payment is about 0.5307, the total about
        // 191.06 and the interest about 91.06.
        businessLoanAmount = businessPrice.toFloat()
        // Equal-principal interest below is P × r × (n + 1) / 2, so 100 at 4.9% for 360 months
        // gives ≈ 73.70. The monthly decrease is P × 10000 / n × rate% / 12, here ≈ 11.34 yuan,
        // and the first payment adds P × 10000 × rate% / 12, here 2777.78 + 4083.33 ≈ 6861 yuan.
        fundLoanAmount = fundPrice.toFloat()

        //                等额本息商贷支付总额
        businessTotalPayment = (businessLoanAmount * businessRate / 1200 * Math.pow(
           businessRate / 1200.00 + 1,
           businessYears * 12.00
        )
                * businessYears * 12.00 / (Math.pow(
           businessRate / 1200.00 + 1,
            businessYears * 12.00
        ) - 1)).toFloat()

        //                等额本息公积金支付总额
        fundTotalPayment = (fundLoanAmount * fundRate / 1200 * Math.pow(
            fundRate / 1200.00 + 1,
            fundYears * 12.00
        )
                * fundYears * 12.00 / (Math.pow(
            fundRate / 1200.00 + 1,
            fundYears * 12.00
        ) - 1)).toFloat()

        //                支付利息
        totalInterest =
            NumberUtils.roundFloatToTwoDecimals(businessTotalPayment - businessLoanAmount) + NumberUtils.roundFloatToTwoDecimals(
                (fundTotalPayment - fundLoanAmount))

        //                等额本金支付利息
        totalInterestAlt =
            NumberUtils.roundFloatToTwoDecimals(businessLoanAmount * businessRate / 1200 * (1 + businessYears * 12) / 2) +
                    NumberUtils.roundFloatToTwoDecimals(fundLoanAmount * fundRate / 1200 * (1 + fundYears * 12) / 2)

        //                每月递减
        monthlySubtract =
            (businessLoanAmount * 10000 / (businessYears * 12) * businessRate * 0.01f / 12) + (fundLoanAmount * 10000/ (fundYears * 12) * fundRate * 0.01f / 12)

        //                显示月供
        monthlyPayment =
            (businessLoanAmount * 10000/ (businessYears * 12) + businessLoanAmount * 10000* businessRate * 0.01f / 12 +  (fundLoanAmount * 10000/ (fundYears * 12) + fundLoanAmount * 10000* fundRate * 0.01f / 12)).toInt()

        //                商业递减
        businessSubtract = ((businessLoanAmount * 10000/ (businessYears * 12)) * businessRate * 0.01f / 12)

        //                公积金递减
        fundSubtract = ((fundLoanAmount * 10000/ (fundYears * 12)) * fundRate * 0.01f / 12)

        // Only the values 1 and 2 have a display method; the shared fields above are filled in
        // either case so the detail screen can use them.
        when (repaymentType) {
            1 -> showInterestResult()
            2 -> showPrincipalResult()
        }

        // Posts IndexHolder(1) to EventBus subscribers after every calculation that passes
        // validation, whichever display method ran.
        EventBus.getDefault().post(IndexHolder(1))
    }


    //          等额本金显示数据
    private fun showPrincipalResult() {
        // Recomputes the equal-principal figures from the amounts and rates set by calculate();
        // totalLoan also feeds the detail screen.
        totalLoan = businessLoanAmount + fundLoanAmount

      requireView().findViewById<TextView>(R.id.tv_result_price).text = "贷款总额:" + totalLoan + "万"

        //                    支付利息
        val businessPayment = businessLoanAmount * businessRate / 1200 * (1 + businessYears * 12) / 2
        // Uses the same P × r × (n + 1) / 2 interest as totalInterestAlt, kept unrounded here for
        // the text and the chart.
        val fundPayment = fundLoanAmount * fundRate / 1200 * (1 + fundYears * 12) / 2

        //                    首月月供
        val firstMonthPayback = (businessLoanAmount * 10000 / (businessYears * 12) + businessLoanAmount * 10000 * businessRate * 0.01f / 12 + (fundLoanAmount  * 10000 / (fundYears * 12) + fundLoanAmount * 10000 * fundRate * 0.01f / 12)).toInt()

        // This is the same value as monthlyPayment, for example 6861 for 100 万 at 4.9% over 30
        // years.
        requireView().findViewById<TextView>(R.id.tv_result_first_month).text = "首月月供:" + firstMonthPayback + "元"

        requireView().findViewById<TextView>(R.id.tv_result_interest).text =
            "支付利息:" + NumberUtils.roundDoubleToTwoDecimals(
                NumberUtils.roundFloatToTwoDecimals(
                    businessPayment
                ) +
                        NumberUtils.roundFloatToTwoDecimals(fundPayment)
            ) + "万"

        //                    每月递减
        val everyMonthSubtract =
            NumberUtils.roundFloatToTwoDecimals(businessLoanAmount * 10000 / (businessYears * 12) * businessRate * 0.01f / 12) + NumberUtils.roundFloatToTwoDecimals(
                fundLoanAmount * 10000 / (fundYears * 12) * fundRate * 0.01f / 12
            )

        // Each part's decrease is rounded to two decimals before summing, and the sum is then
        // rounded again for display.
        requireView().findViewById<TextView>(R.id.tv_result_month_subtract).text =
            "每月递减:" + NumberUtils.roundDoubleToTwoDecimals(everyMonthSubtract) + "元"

        // Both rates are shown from the rate text views, as the user sees them, rather than from
        // the float fields.
        requireView().findViewById<TextView>(R.id.tv_result_business_rate).text =
            "商业利率:" + (requireView().findViewById<TextView>(R.id.tv_business_rate).text) + "%"

        requireView().findViewById<TextView>(R.id.tv_result_fund_rate).text =
            "公积金利率:" + (requireView().findViewById<TextView>(R.id.tv_fund_rate).text) + "%"

        // Slice order is principal, then interest, both in 万.
        pieEntries.clear()
        pieEntries.add(
            PieEntry(
                totalLoan,
                0
            )
        )
        pieEntries.add(
            PieEntry(
                (NumberUtils.roundFloatToTwoDecimals(businessPayment) + NumberUtils.roundFloatToTwoDecimals(
                    fundPayment
                )).toFloat(),
                0
            )
        )

        val chart = requireView().findViewById<PieChart>(R.id.group_pieChart)
        // The chart centre shows the first-month payment in yuan.
        chart.centerText = "月供\n¥" + firstMonthPayback
        pieChartHelper.populateChart(chart, pieEntries)
    }

    //        等额本息显示数据
    private fun showInterestResult() {
        // Equal-installment display reuses businessTotalPayment and fundTotalPayment, so it must
        // run after calculate() has set them.
        totalLoan = businessLoanAmount + fundLoanAmount
        requireView()
            .findViewById<TextView>(R.id.tv_result_price)
            .text = "贷款总额:" + totalLoan + "万"

        //                    支付利息
        val businessPayment = businessTotalPayment - businessLoanAmount
        // Interest for each part is the total repaid minus the principal, in 万.
        val fundPayment = fundTotalPayment - fundLoanAmount
        requireView()
            .findViewById<TextView>(R.id.tv_result_interest)
            .text =
                "支付利息:" + NumberUtils.roundDoubleToTwoDecimals(
                    NumberUtils.roundFloatToTwoDecimals(businessPayment) +
                        NumberUtils.roundFloatToTwoDecimals(fundPayment)
                ) + "万"
        requireView()
            .findViewById<TextView>(R.id.tv_result_business_rate)
            .text =
                "商业利率:" + (requireView().findViewById<TextView>(R.id.tv_business_rate).text) + "%"
        requireView()
            .findViewById<TextView>(R.id.tv_result_fund_rate)
            .text =
                "公积金利率:" + (requireView().findViewById<TextView>(R.id.tv_fund_rate).text) + "%"
        //                    月均还款
        monthlyRepayment =
                Math.ceil((businessTotalPayment * 10000 / (businessYears * 12)).toDouble() + fundTotalPayment * 10000 / (fundYears * 12)).toInt()

        // monthlyRepayment above divides each part's total, converted to yuan, by that part's own
        // number of months and rounds the sum up; 191.06 万 over 360 months gives ≈ 5307.27 and
        // shows 5308.
        requireView()
            .findViewById<TextView>(R.id.tv_result_reference_month)
            .text = "月均还款:" + monthlyRepayment + "元"

        // Slices are principal, then interest; the centre text is the rounded-up average monthly
        // payment.
        pieEntries.clear()
        pieEntries.add(
            PieEntry(
                totalLoan,
                0
            )
        )
        pieEntries.add(
            PieEntry(
                (NumberUtils.roundFloatToTwoDecimals(businessPayment) + NumberUtils.roundFloatToTwoDecimals(
                    fundPayment
                )).toFloat(),
                0
            )
        )
        val chart = requireView().findViewById<PieChart>(R.id.group_pieChart)
        chart.centerText = "月供\n¥" + monthlyRepayment
        pieChartHelper.populateChart(chart, pieEntries)
    }


    /**
     * Uses the same index-to-years mapping as the commercial picker and writes fundYears and
     * tv_fund_year.
     */
    private fun initFundYearPicker() {
        fundYearPicker.setOnoptionsSelectListener(object :
            OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                fundYears = options1 + 1
                val text = fundYearOptions[options1]

                requireView()
                    .findViewById<TextView>(R.id.tv_fund_year).setText(text)
            }
        })
    }


    //    首付比例
    private fun initLoanProportionPicker() {
        // Index i is a down payment of (i + 1) × 10%, so the loan share is 1 − (i + 1) × 0.1;
        // index 2 gives 0.7. The arithmetic runs in Double and is converted back to Float.
        loanProportionPicker.setOnoptionsSelectListener(object :
            OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {

                //                    贷款比例 = 1 - 首付比例
                loanProportion = (1 - (options1 + 1) * 0.1).toFloat()
                requireView()
                    .findViewById<TextView>(R.id.tv_house_rate)
                    .setText(loanProportionOptions[options1])

                val houseText = requireView().findViewById<DigitEditText>(R.id.et_house_price).text.toString().trim()

                // When a house price is present, the total loan in tv_loan_price is recomputed at
                // once; the fund and commercial fields keep their current text.
                if (!TextUtils.isEmpty(houseText) && houseText != ".") {
                    var housePrice = houseText.toFloat()
                    //                    贷款金额
                    loanPrice =
                        NumberUtils.multiplyToDouble(loanProportion, housePrice).toFloat()

                    // loanPrice is written only here; the house price watcher updates
                    // tv_loan_price without touching it.
                    requireView().findViewById<TextView>(R.id.tv_loan_price).text = loanPrice.toString()
                }
            }
        })
    }


    //利率方式选择器初始化
    private fun initLoanWayPicker() {
        // Switching the rate type resets both selected positions to the first entry and loads that
        // entry's rate and title, or blanks both when the table is empty.
        loanWayPicker.setOnoptionsSelectListener(object :
            OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                val tx = loanWayOptions[options1]
                requireView().findViewById<TextView>(R.id.tv_loan_way).text = tx

                // Index 0 uses businessRateData and sets loanWay 2; index 1 uses businessRateData2
                // and sets loanWay 1.
                if (options1 == 0) {   //浮动方式
                    loanWay = 2
                    businessPosition = 0
                    businessPosition2 = 0
                    if (businessRateData!!.isEmpty()) {
                        requireView()
                            .findViewById<TextView>(R.id.tv_business_rate)
                            .text = ""
                        requireView()
                            .findViewById<TextView>(R.id.tv_loan_title)
                            .text = ""
                    } else {
                        // The rate is the table value times 100, so 0.049 becomes 4.9. When
                        // NumberUtils.decimalPlaces reports four or more, the text is fixed to
                        // four decimals with DecimalFormat; otherwise Float.toString is shown.
                        val rate = businessRateData!![0].value * 100
                        val decimalFormat = DecimalFormat("0.0000")
                        businessRate = rate
                        if (NumberUtils.decimalPlaces(rate) >= 4) {
                            requireView()
                                .findViewById<TextView>(R.id.tv_business_rate)
                                .text = decimalFormat.format(rate)
                        } else {
                            requireView()
                                .findViewById<TextView>(R.id.tv_business_rate)
                                .text = rate.toString()
                        }
                        // A non-empty title is shown in parentheses, and an empty one clears the
                        // label.
                        requireView()
                            .findViewById<TextView>(R.id.tv_loan_title)
                            .text =
                                if (!TextUtils.isEmpty(businessRateData!![0].title)) "(" + businessRateData!![0].title + ")" else ""
                    }
                } else if (options1 == 1) {
                    loanWay = 1
                    businessPosition = 0
                    businessPosition2 = 0
                    if (businessRateData2!!.isEmpty()) {
                        requireView()
                            .findViewById<TextView>(R.id.tv_business_rate)
                            .text = ""
                        requireView()
                            .findViewById<TextView>(R.id.tv_loan_title)
                            .text = ""
                    } else {
                        // Same rate and title handling as the branch above, taken from the second
                        // table.
                        val rate = businessRateData2!![0].value * 100
                        val decimalFormat = DecimalFormat("0.0000")
                        businessRate = rate
                        if (NumberUtils.decimalPlaces(rate) >= 4) {
                            requireView()
                                .findViewById<TextView>(R.id.tv_business_rate)
                                .text = decimalFormat.format(rate)
                        } else {
                            requireView()
                                .findViewById<TextView>(R.id.tv_business_rate)
                                .text = rate.toString()
                        }
                        requireView()
                            .findViewById<TextView>(R.id.tv_loan_title)
                            .text =
                                if (!TextUtils.isEmpty(businessRateData2!![0].title)) "(" + businessRateData2!![0].title + ")" else ""
                    }
                }
            }
        })
    }

    /**
     * Receives a chosen commercial rate as a LoanRecord on the main thread while registered. The
     * label becomes the rate and its text, the code becomes the bracketed title, and order is
     * stored as the position for the current loanWay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
      fun EventBusiness(messageEvent: LoanRecord) {
        businessRate = messageEvent.label.toFloat()
       requireView()
            .findViewById<TextView>(R.id.tv_business_rate)
            .text = messageEvent.label.toString()
       requireView()
            .findViewById<TextView>(R.id.tv_loan_title).text =
                if (!TextUtils.isEmpty(messageEvent.code)) "(" + messageEvent.code + ")" else ""

        // loanWay 1 tracks positions in businessRateData2 and loanWay 2 tracks them in
        // businessRateData, matching what the loan way picker loads.
        if (loanWay == 1) {
            businessPosition2 = messageEvent.order
        } else {
            businessPosition = messageEvent.order
        }
    }

    /**
     * Fund counterpart of EventBusiness: the PlanRecord label becomes fundRate and tv_fund_rate,
     * the code becomes the title and order becomes fundRatePosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
       fun EventFund(messageEvent: PlanRecord){

        fundRate = messageEvent.label.toFloat()
       requireView()
            .findViewById<TextView>(R.id.tv_fund_rate)
            .text = messageEvent.label.toString()
       requireView()
            .findViewById<TextView>(R.id.tv_fund_title).text =
                if (!TextUtils.isEmpty(messageEvent.code)) "(" + messageEvent.code + ")" else ""

        fundRatePosition = messageEvent.order
    }


    /**
     * Shows the reference-month row for equal installment, or the first-month and decrease rows
     * for equal principal, and records repaymentType.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.rb_interest_price) {//等额本息
            requireView()
                .findViewById<TextView>(R.id.tv_result_reference_month)
                .visibility = View.VISIBLE
            requireView()
                .findViewById<TextView>(R.id.tv_result_first_month)
                .visibility = View.GONE
            requireView()
                .findViewById<TextView>(R.id.tv_result_month_subtract)
                .visibility = View.GONE
            repaymentType = 1
        } else if (checkedId == R.id.rb_principal_price) {//等额本金
           requireView()
                .findViewById<TextView>(R.id.tv_result_reference_month)
                .visibility = View.GONE
           requireView()
                .findViewById<TextView>(R.id.tv_result_first_month)
                .visibility = View.VISIBLE
           requireView()
                .findViewById<TextView>(R.id.tv_result_month_subtract)
                .visibility = View.VISIBLE
            repaymentType = 2
        }
        // Recalculates only when a result is already on screen, so switching types before the
        // first calculation shows no validation toasts.
        if (
           requireView()
                .findViewById<FrameLayout>(R.id.fl_group_result)
                .visibility == View.VISIBLE
        ) {
           requireView()
                .findViewById<FrameLayout>(R.id.fl_group_result)
                .visibility = View.VISIBLE
            calculate()
        } else {
           requireView()
                .findViewById<FrameLayout>(R.id.fl_group_result)
                .visibility = View.GONE
        }
    }

    /**
     * Handles clicks for every view registered with this listener in onViewCreated.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_share -> {//分享
               // Hides the share and calculate buttons and the activity's recommend block so that
               // the bitmap captured from ll_save_loan_title leaves them out, then restores them.
               requireView()
                    .findViewById<TextView>(R.id.tv_share)
                    .visibility = View.GONE
               requireView()
                    .findViewById<TextView>(R.id.tv_count)
                    .visibility = View.GONE
                requireActivity().findViewById<LinearLayout>(R.id.ll_community_recommend).visibility = View.GONE
                val bitmap = WeChatShareHelper.captureView(requireActivity().findViewById(R.id.ll_save_loan_title))
                // After the capture, the recommend block comes back only when appType is not 2.
                if (appType == 2) {
                    requireActivity().findViewById<LinearLayout>(R.id.ll_community_recommend).visibility = View.GONE
                } else {
                    requireActivity().findViewById<LinearLayout>(R.id.ll_community_recommend).visibility = View.VISIBLE
                }

               requireView()
                    .findViewById<TextView>(R.id.tv_count)
                    .visibility = View.VISIBLE
               requireView()
                    .findViewById<TextView>(R.id.tv_share)
                    .visibility = View.VISIBLE

                //分享图片
                val shareBean = ShareManager.create(context, 0).createBean(requireView().findViewById<LinearLayout>(R.id.ll_save_pic))
                // The bean is created with ll_save_pic and given the captured bitmap as an image;
                // EmptyShareListener ignores platform clicks.
                shareBean.setTypeImage()
                shareBean.setBitmap(bitmap)

                shareBean.setListener(EmptyShareListener)
                shareBean.share()
            }
            R.id.ll_house_rate -> { //首付比例
                hideSoftKeyboard()
                loanProportionPicker.show()
            }
            R.id.ll_fund_year -> {//公积金时间
                hideSoftKeyboard()
                fundYearPicker.show()
            }
            R.id.ll_loan_way -> { //利率方式
                hideSoftKeyboard()
                loanWayPicker.show()
            }
            // Starts the fund rate selection screen with the table, the current position, the rate
            // and the tag "group", without asking for a result; this fragment updates its fund
            // rate in EventFund.
            R.id.ll_fund_rate -> {//公积金利率
                hideSoftKeyboard()
                val intent = Intent(
                    requireActivity().applicationContext,
                    CalculatorFundSelectActivity::class.java
                )
                val bundle = Bundle()
                bundle.putSerializable(
                    "loanRateAccumulationFundData",
                    fundRateData
                )
                bundle.putInt("position", fundRatePosition)
                bundle.putFloat("value", fundRate)
                bundle.putString("tag", "group")
                intent.putExtras(bundle)
                requireActivity().startActivity(intent)
            }
            R.id.ll_business_year -> {//商业贷款年数
                hideSoftKeyboard()
                businessYearPicker.show()
            }
            // Passes both commercial tables, both positions, the current rate, the tag "group" and
            // loanWay as "way", again without asking for a result; rate changes arrive through
            // EventBusiness.
            R.id.ll_business_rate -> {//商业贷款利率
                hideSoftKeyboard()
                val intent = Intent(
                    requireActivity().applicationContext,
                    CalculatorBusinessSelectActivity::class.java
                )
                val bundle = Bundle()
                bundle.putSerializable(
                    "loanRateBusinessData",
                    businessRateData
                )
                bundle.putSerializable(
                    "loanRateBusinessData2",
                    businessRateData2
                )
                bundle.putInt("position", businessPosition)
                bundle.putInt("position2", businessPosition2)
                bundle.putFloat("value", businessRate)
                bundle.putString("tag", "group")
                bundle.putInt("way", loanWay)
                intent.putExtras(bundle)
                requireActivity().startActivity(intent)
            }
            R.id.tv_count -> {
                // The scroll to the bottom is posted 300 ms later on the current looper, so it
                // runs after the synchronous calculate() below has made the result panel visible.
                hideSoftKeyboard()
                //让scrollview始终在底部显示
                Handler().postDelayed(
                    {
                        requireActivity().findViewById<NestedScrollView>(R.id.scroll_view)
                            .fullScroll(View.FOCUS_DOWN)
                    }, 300
                )

                calculate()
            }
            // Sends the stored results to the detail screen. The values come from the last
            // calculate(), or are the field defaults (mostly 0) if none has run.
            R.id.ll_detail -> {
                val intent = Intent(activity, CalculatorDetailActivity::class.java)
                intent.putExtra("type", repaymentType)
                intent.putExtra("loan_price", totalLoan)
                intent.putExtra("fund_year", fundYears)
                intent.putExtra("business_year", businessYears)
                // maxYears takes the longer term; terms of 30 and 20 give 30.
                maxYears = if (businessYears > fundYears) businessYears else fundYears
                intent.putExtra("year", maxYears)
                intent.putExtra("interest", NumberUtils.roundDoubleToTwoDecimals(totalInterest))
                intent.putExtra("interest1", NumberUtils.roundDoubleToTwoDecimals(totalInterestAlt))
                intent.putExtra("month_subtract", monthlySubtract)
                intent.putExtra("result_everyMonth", monthlyPayment)
                intent.putExtra("calculator_type",3)
                intent.putExtra("group_every_price",monthlyRepayment)
                intent.putExtra("group_benjin_every",monthlyPayment)
                intent.putExtra("business_subtract",businessSubtract)
                intent.putExtra("fund_subtract",fundSubtract)
                startActivity(intent)
            }
        }



    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_group_calculator,container,false)
    }

    /**
     * Wires the click and check listeners, reads the arguments, seeds the rates and builds the
     * four pickers. It then attaches the watchers and focus listeners and registers with EventBus;
     * the pickers must exist before any click can show them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.ll_fund_year).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_fund_rate).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_business_year).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_business_rate).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_house_rate).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_count).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_detail).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_share).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_loan_way).setOnClickListener(this)
        requireView().findViewById<RadioGroup>(R.id.rg_payment_type).setOnCheckedChangeListener(this)

        pieChartHelper = PieChartHelper(context)

        // Without arguments, the rates keep their field defaults of 4.9 and 3.25, and the rate
        // text views keep their layout text.
        arguments?.let { args->
            appType = args.getInt("appType", 0)

            fundRateData =
                    args.getSerializable("loanRateAccumulationFundData")
                as ArrayList<AccumulationFundRate>

            businessRateData =
                args.getSerializable("loanRateBusinessData")
                        as ArrayList<BusinessLoanRate>

            businessRateData2 =
                args.getSerializable("loanRateBusinessData2")
                        as ArrayList<BusinessLoanRate2>?
            if (!(fundRateData == null || fundRateData!!.size == 0)) {
                // The fund rate is taken from the first table entry, and its position is reset to
                // 0.
                fundRate = fundRateData!![0].value * 100
                val format = DecimalFormat("0.0000")
                if (NumberUtils.decimalPlaces(fundRate) >= 4) {
                    requireView().findViewById<TextView>(R.id.tv_fund_rate).text = format.format(
                        fundRate
                    )
                } else {
                    requireView().findViewById<TextView>(R.id.tv_fund_rate).text = fundRate.toString()
                }
                view?.findViewById<TextView>(R.id.tv_fund_title)?.text =
                    if (!TextUtils.isEmpty(fundRateData!![0].title)) "(" + fundRateData!![0].title + ")" else ""
                fundRatePosition = 0
            }
            // Starts in loanWay 1 with the first entry of businessRateData2, matching the loan way
            // picker's preselected index 1.
            businessPosition2 = 0
            loanWay = 1
            if (businessRateData2!!.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_business_rate).text = ""
                requireView().findViewById<TextView>(R.id.tv_loan_title).text = ""
            } else {
                val rate = businessRateData2!![0].value * 100
                val decimalFormat = DecimalFormat("0.0000")
                businessRate = rate
                if (NumberUtils.decimalPlaces(rate) >= 4) {
                    requireView().findViewById<TextView>(R.id.tv_business_rate).text =
                        decimalFormat.format(rate)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_business_rate).text = rate.toString()
                }
                requireView().findViewById<TextView>(R.id.tv_loan_title).text =
                    if (!TextUtils.isEmpty(businessRateData2!![0].title)) "(" + businessRateData2!![0].title + ")" else ""
            }

        }

        //公积金时间选择器初始化
        fundYearPicker = OptionsPickerView(context)
        // Preselects index 29, i.e. 30 years, to match the fundYears default.
        fundYearPicker.setTitle("按揭年数")
        fundYearPicker.setPicker(fundYearOptions)
        fundYearPicker.setCyclic(false, false, false)
        fundYearPicker.setSelectOptions(29, 0, 0)
        fundYearOptions.clear()
        val fundDates = resources.getStringArray(R.array.loan_year_filter)
        for (i in fundDates.indices) {
            fundYearOptions.add(fundDates[i])
        }

        //商业贷款年数
        businessYearPicker = OptionsPickerView(context)
        // Preselects index 29 for 30 years, matching businessYears; both year pickers read the
        // same loan_year_filter resource.
        businessYearPicker.setTitle("按揭年数")
        businessYearPicker.setPicker(businessYearOptions)
        businessYearPicker.setCyclic(false, false, false)
        businessYearPicker.setSelectOptions(29, 0, 0)
        businessYearOptions.clear()
        val businessDates = resources.getStringArray(R.array.loan_year_filter)
        for (i in businessDates.indices) {
            businessYearOptions.add(businessDates[i])
        }


        //首付比例选择器初始化
        loanProportionPicker = OptionsPickerView(context)
        loanProportionPicker.setTitle("首付比例")
        loanProportionPicker.setPicker(loanProportionOptions)
        loanProportionPicker.setCyclic(false, false, false)
        // Index 2 matches the default loanProportion of 0.7.
        loanProportionPicker.setSelectOptions(2, 0, 0)
        loanProportionOptions.clear()
        val loanProportions = resources.getStringArray(R.array.loan_proportion_filter)
        for (i in loanProportions.indices) {
            loanProportionOptions.add(loanProportions[i])
        }


        //利率方式选择器初始化
        loanWayPicker = OptionsPickerView(context)
        loanWayPicker.setTitle("利率方式")
        loanWayPicker.setPicker(loanWayOptions)
        loanWayPicker.setCyclic(false, false, false)
        // Index 1 matches the starting loanWay of 1.
        loanWayPicker.setSelectOptions(1, 0, 0)
        loanWayOptions.clear()
        val loanWays = resources.getStringArray(R.array.way)
        for (i in loanWays.indices) {
            loanWayOptions.add(loanWays[i])
        }





        // The select listeners are attached only after each lateinit picker has been built, since
        // the init methods use those pickers.
        initLoanProportionPicker()
        initFundYearPicker()
        initBusinessYearPicker()
        initLoanWayPicker()

        // Although the watchers are attached here, they return early until a field gains focus and
        // its tag is set by the listeners below.
        requireView().findViewById<DigitEditText>(R.id.et_house_price).addTextChangedListener(houseTextWatcher)
        requireView().findViewById<DigitEditText>(R.id.et_fund_price).addTextChangedListener(fundTextWatcher)
        requireView().findViewById<DigitEditText>(R.id.et_business_price).addTextChangedListener(businessTextWatcher )



        val housePriceText = view.findViewById<DigitEditText>(R.id.et_house_price)
        // Each focus listener stores the view in its own tag while it is focused and clears the
        // tag on blur; the watchers treat a null tag as a change made by code.
        housePriceText .onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                view.findViewById<DigitEditText>(R.id.et_house_price)
                    .tag = if (hasFocus) v else null
            }
        }

        val fundPriceText = view.findViewById<DigitEditText>(R.id.et_fund_price)
        fundPriceText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                view.findViewById<DigitEditText>(R.id.et_fund_price)
                    .tag = if (hasFocus) v else null
            }
        }
        val businessPriceText = view.findViewById<DigitEditText>(R.id.et_business_price)
        businessPriceText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                view.findViewById<DigitEditText>(R.id.et_business_price)
                    .tag = if (hasFocus) v else null
            }
        }

        // Registration is guarded because EventBus.register throws if this subscriber is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Unregistering here stops EventBusiness and EventFund, which call requireView(), from
        // running after the view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Platform click listener that does nothing, handed to the share bean.
     */
    private  object EmptyShareListener : ShareClickListener{
        override fun onPlatformClick(view: View?, platform: Int) {
        }
    }


}
