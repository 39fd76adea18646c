/*
 * Shows a month-by-month loan repayment table built from figures passed in the launching Intent,
 * with a radio group that switches between the two schedules, type 1 and type 2. onCreate sets the
 * layout, registers this activity as the radio listener and then calls setupDetailView.
 * setupDetailView copies the extras into fields, fills the summary TextViews and sets
 * everyMeonthPrice, and only then calls buildDetailRows. buildDetailRows walks year by year and
 * month by month and emits one Repayment row per month, holding a payment and a remaining balance
 * in yuan; amounts arrive in units of 10,000, hence every × 10000. Each radio change updates type
 * and the summary, rebuilds the rows and installs a fresh RepaymentAdapter and pinned header.
 */
package com.jalsavik.zhaimao.common.calculator

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.jalsavik.zhaimao.baselibrary.ui.activity.BaseActivity
import com.jalsavik.zhaimao.common.R
import com.jalsavik.zhaimao.common.calculator.adapter.RepaymentAdapter
import com.jalsavik.zhaimao.common.calculator.model.Repayment
import com.jalsavik.zhaimao.common.utils.PinnedHeaderListView
import com.zaltelio.android.module.widget.TitleBarView
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Also acts as the radio group's listener, so toggling the schedule re-enters onCheckedChanged,
 * which recomputes the rows from the fields that setupDetailView already filled.
 */
class CalculatorDetailActivity : BaseActivity(), HasAndroidInjector, RadioGroup.OnCheckedChangeListener {
    /**
     * Filled by Dagger and handed out by androidInjector(), so Dagger's Android support can look
     * up injectors through this activity.
     */
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    /**
     * 1 and 2 select the two schedules in buildDetailRows, and any other value yields an empty
     * list; read from the extra, then overwritten by onCheckedChanged.
     */
    private var type: Int = 0        //结清方式
    private var loanPrice: Float = 0f               //贷款总额
    private var year: Int = 0                    //贷款年限
    private var interest: Double = 0.toDouble()             //贷款总利息
    private var interest1: Double = 0.toDouble()             //贷款总利息
    /**
     * Set by setupDetailView or onCheckedChanged before rows are built; type 1 shows it directly,
     * and the combined unequal-term branches subtract it from the total to size the tail payments.
     */
    private var everyMeonthPrice: Double = 0.toDouble()     //每月还款金额

    private var monthSubtract: Float = 0f                // 每月递减额

    private var monthly_principal_payment: Int = 0   //每月本金

    private var fund_monthly_principal_payment: Int = 0   //每月本金

    /**
     * 3 sends buildDetailRows into the branches that compare business_year with fund_year; every
     * other value uses the single-term loops over year.
     */
    private var calculator_type: Int = 0

    private var business_year: Int = 0
    private var fund_year: Int = 0
    /**
     * Written only in the unequal-term branches, so the divisor fund_business_x * 12 is at least
     * 12 wherever it is used.
     */
    private var fund_business_x: Int = 0

    private var group_every_price: Int = 0              //组合每月等额还款
    private var group_benjin_every: Int = 0             //组合首月每月本金

    private var group_principal_balance: Double = 0.toDouble()   //组合年限相同时的每月本金

    private var business_subtract: Float = 0f          // 商贷每月递减额
    private var fund_subtract: Float = 0f              //公积金每月递减额

    /**
     * Carried from month to month in the type 2 tail loops and truncated with toInt each step, so
     * rounding losses accumulate.
     */
    private var business_result: Int = 0              //不同年限每月月供
    private var fund_result: Int = 0

    private var benxi_every_price: Int = 0              //组合单一贷款每月等额还款

    private var benjin_price: Int = 0                   //组合单一贷款每月等额本金的首月本金金额
    /**
     * 构建还款明细列表
     */
    private fun buildDetailRows(): List<Repayment> {
        // Total to repay in yuan, e.g. loanPrice 100 and interest 50 give 1,500,000; each month
        // removes an equal share of it.
        var balance = (loanPrice + this.interest) * 10000

        // Same total but with interest1; the type 2 combined unequal-term branches count down this
        // copy instead of balance.
        var balance1 = (loanPrice + this.interest1) * 10000
        val list = arrayListOf<Repayment>()
        if (type == 1) { //等额本息还款
            list.clear()
            when (calculator_type) {
                3 -> {

                    if (business_year > fund_year) {

                        fund_business_x = business_year - fund_year
                        for (i in 1..fund_year) {
                            for (j in 1..12) {
                                // Equal step of the total over year * 12 months, e.g. 1,500,000 /
                                // 120 = 12,500, so the first row shows 1,487,500.
                                balance -= (loanPrice + interest) * 10000 / (year * 12)
                                // Repeated floating-point subtraction could end slightly below
                                // zero; clamping keeps the last rows at 0 before toInt.
                                if (balance < 0) {
                                    balance = 0.0
                                }
                                list.add(Repayment("第${i}年", "${j}月", "¥${Math.round(group_every_price.toFloat())}", "¥${balance.toInt()}"))
                            }

                        }
                        for (i in fund_year + 1..business_year) {
                            for (j in 1..12) {
                                balance -= (loanPrice + interest) * 10000 / (year * 12)
                                // Tail payment after the shorter term ends: the total minus what
                                // the first fund_year * 12 months paid, spread over the remaining
                                // months. Example: 1,500,000 − 10,000 × 60 = 900,000, and 900,000
                                // / 60 = 15,000, using integer division after toInt.
                                val fund_principal = ((loanPrice + interest) * 10000 - everyMeonthPrice * (fund_year * 12)).toInt() / (fund_business_x * 12)
                                if (balance < 0) {
                                    balance = 0.0
                                }

                                list.add(Repayment("第${i}年", "${j}月", "¥${fund_principal}", "¥${balance.toInt()}"))
                            }
                        }
                    } else if (business_year < fund_year) {

                        fund_business_x = fund_year - business_year
                        for (i in 1..business_year) {
                            for (j in 1..12) {
                                balance -= (loanPrice + interest) * 10000 / (year * 12)
                                if (balance < 0) {
                                    balance = 0.0
                                }
                                list.add(Repayment("第${i}年", "${j}月", "¥${Math.round(group_every_price.toFloat())}", "¥${balance.toInt()}"))
                            }

                        }

                        for (i in business_year + 1..fund_year) {
                            for (j in 1..12) {
                                balance -= (loanPrice + interest) * 10000 / (year * 12)
                                // Mirror of the tail computation with the roles swapped; the value
                                // is the same every month, so each tail row shows one constant
                                // amount.
                                val business_principal = ((loanPrice + interest) * 10000 - everyMeonthPrice * (business_year * 12)).toInt() / (fund_business_x * 12)
                                if (balance < 0) {
                                    balance = 0.0
                                }
                                list.add(Repayment("第${i}年", "${j}月", "¥${business_principal}", "¥${balance.toInt()}"))
                            }
                        }
                    } else {
                        // Equal terms: one loop over year, with the combined payment on every row.
                        for (i in 1..year) {
                            for (j in 1..12) {
                                balance -= (loanPrice + interest) * 10000 / (year * 12)
                                if (balance < 0) {
                                    balance = 0.0
                                }
                                list.add(Repayment("第${i}年", "${j}月", "¥${Math.round(group_every_price.toFloat())}", "¥${balance.toInt()}"))
                            }

                        }
                    }
                }
                else -> {
                    for (i in 1..year) {
                        for (j in 1..12) {
                            balance -= (loanPrice + interest) * 10000 / (year * 12)
                            if (balance < 0) {
                                balance = 0.0
                            }
                            // Math.round on a Double returns a Long, hence the extra toInt.
                            list.add(Repayment("第${i}年", "${j}月", "¥${Math.round(everyMeonthPrice).toInt()}", "¥${balance.toInt()}"))
                        }

                    }
                }
            }

        } else if (type == 2) { // 等额本金还款

            list.clear()
            when (calculator_type) {
                3 -> {
                    if (business_year > fund_year) {
                        fund_business_x = business_year - fund_year
                        for (i in 1..fund_year) {
                            for (j in 1..12) {
                                // The first month seeds both the remaining balance and the
                                // payment; every later month is derived from the previous one.
                                if (i == 1 && j == 1) {
                                    balance1 = (loanPrice + interest1) * 10000 - (loanPrice + interest1) * 10000 / (year * 12)
                                    fund_monthly_principal_payment = group_benjin_every

                                } else {
                                    balance1 -= (loanPrice + interest1) * 10000 / (year * 12)
                                    // Each month the payment drops by monthSubtract and is
                                    // rounded, e.g. 12,000 − 33.3 = 11,966.7, which becomes
                                    // 11,967.
                                    fund_monthly_principal_payment = Math.round(fund_monthly_principal_payment.toFloat() - monthSubtract)
                                }
                                if (balance1 < 0) {
                                    balance1 = 0.0
                                }
                                list.add(Repayment("第${i}年", "${j}月", "¥${fund_monthly_principal_payment}", "¥${Math.floor(balance1).toInt()}"))
                            }

                        }

                        // balance1 continues from where the first loop left it, so the remaining
                        // balance runs on across the switch to the longer loan.
                        for (i in fund_year + 1..business_year) {
                            for (j in 1..12) {
                                balance1 -= (loanPrice + interest1) * 10000 / (year * 12)

                                if (j == 1) {
                                    if (i == fund_year + 1) {
                                        // Computed once, in the first month after the shorter
                                        // term, from interest and everyMeonthPrice
                                        // (group_every_price for calculator_type 3); later months
                                        // step down from it.
                                        val business_principal = ((loanPrice + interest) * 10000 - everyMeonthPrice * (fund_year * 12)).toInt() / (fund_business_x * 12)
                                        business_result = business_principal
                                    } else {
                                        // Truncation, not rounding: 15,000 − 37.5 = 14,962.5
                                        // becomes 14,962, then 14,924.5 becomes 14,924.
                                        business_result = (business_result - business_subtract).toInt()
                                    }

                                } else {
                                    business_result = (business_result - business_subtract).toInt()
                                }
                                if (balance < 0) {
                                    balance = 0.0
                                }
                                list.add(Repayment("第${i}年", "${j}月", "¥${business_result}", "¥${balance1.toInt()}"))
                            }
                        }
                    } else if (business_year < fund_year) {
                        fund_business_x = fund_year - business_year
                        for (i in 1..business_year) {
                            for (j in 1..12) {
                                if (i == 1 && j == 1) {
                                    balance1 = (loanPrice + interest1) * 10000 - (loanPrice + interest1) * 10000 / (year * 12)
                                    fund_monthly_principal_payment = group_benjin_every

                                } else {
                                    balance1 -= (loanPrice + interest1) * 10000 / (year * 12)
                                    fund_monthly_principal_payment = Math.round(fund_monthly_principal_payment.toFloat() - monthSubtract)
                                }
                                if (balance1 < 0) {
                                    balance1 = 0.0
                                }
                                list.add(Repayment("第${i}年", "${j}月", "¥${fund_monthly_principal_payment}", "¥${Math.floor(balance1).toInt()}"))
                            }

                        }
                        for (i in business_year + 1..fund_year) {
                            for (j in 1..12) {
                                balance1 -= (loanPrice + interest1) * 10000 / (year * 12)
                                if (j == 1) {
                                    if (i == business_year + 1) {
                                        // Same seeding as the business-longer case but with the
                                        // terms swapped; fund_result then falls by fund_subtract
                                        // each month.
                                        val business_principal = ((loanPrice + interest) * 10000 - everyMeonthPrice * (business_year * 12)).toInt() / (fund_business_x * 12)
                                        fund_result = business_principal
                                    } else {
                                        fund_result = (fund_result - fund_subtract).toInt()
                                    }

                                } else {
                                    fund_result = (fund_result - fund_subtract).toInt()
                                }
                                if (balance < 0) {
                                    balance = 0.0
                                }
                                list.add(Repayment("第${i}年", "${j}月", "¥${fund_result}", "¥${balance1.toInt()}"))
                            }
                        }
                    } else {

                        for (i in 1..year) {
                            for (j in 1..12) {

                                // Reuses balance but reseeds it from interest1, so the type 1
                                // starting value computed above is discarded.
                                if (i == 1 && j == 1) {
                                    balance = (loanPrice + interest1) * 10000 - (loanPrice + interest1) * 10000 / (year * 12)
                                    group_principal_balance = group_benjin_every.toDouble()
                                } else {
                                    balance -= (loanPrice + interest1) * 10000 / (year * 12)
                                    // Rounded to a whole number before being stored back as a
                                    // Double, so each step starts from an integer.
                                    group_principal_balance = Math.round(group_principal_balance - monthSubtract).toDouble()
                                }
                                if (balance < 0) {
                                    balance = 0.0
                                }
                                list.add(Repayment("第${i}年", "${j}月", "¥${group_principal_balance.toInt()}", "¥${Math.floor(balance).toInt()}"))
                            }

                        }
                    }
                }
                else -> {
                    for (i in 1..year) {
                        for (j in 1..12) {
                            if (i == 1 && j == 1) {
                                // benjin_price is the first month's payment; every later month
                                // subtracts monthSubtract from the previous rounded value.
                                monthly_principal_payment = benjin_price
                                balance = (loanPrice + interest1) * 10000 - (loanPrice + interest1) * 10000 / (year * 12)
                            } else {
                                // For example, 8,000 − 27.6 = 7,972.4 rounds to 7,972, and the
                                // next month starts from 7,972.
                                monthly_principal_payment = Math.round(monthly_principal_payment.toFloat() - monthSubtract)
                                balance -= (loanPrice + interest1) * 10000 / (year * 12)
                            }
                            if (balance < 0) {
                                balance = 0.0
                            }
                            list.add(Repayment("第${i}年", "${j}月", "¥${Math.round(monthly_principal_payment.toFloat())}", "¥${Math.floor(balance).toInt()}"))
                        }

                    }
                }
            }
        }
        return list
    }

    /**
     * Needs the content view set first, since it looks up views by id; it must also run before any
     * rows are built, because buildDetailRows reads only fields.
     */
    private fun setupDetailView() {

        val intent = intent

        // Every missing extra falls back to 0; with year 0 the month loops are empty, and the
        // floating-point divisions by year * 12 do not throw.
        type = intent.getIntExtra("type", 0)
        loanPrice = intent.getFloatExtra("loan_price", 0f)
        year = intent.getIntExtra("year", 0)
        interest = intent.getDoubleExtra("interest", 0.0)
        interest1 = intent.getDoubleExtra("interest1", 0.0)
        monthSubtract = intent.getFloatExtra("month_subtract", 0f)
        intent.getIntExtra("result_everyMonth", 0)
        intent.getFloatExtra("proportion", 0f)

        business_year = intent.getIntExtra("business_year", 0)
        fund_year = intent.getIntExtra("fund_year", 0)
        group_every_price = intent.getIntExtra("group_every_price", 0)
        group_benjin_every = intent.getIntExtra("group_benjin_every", 0)
        business_subtract = intent.getFloatExtra("business_subtract", 0f)
        fund_subtract = intent.getFloatExtra("fund_subtract", 0f)
        benxi_every_price = intent.getIntExtra("benxi_every_price", 0)
        benjin_price = intent.getIntExtra("benjin_price", 0)

        calculator_type = intent.getIntExtra("calculator_type", 0)

        findViewById<TextView>(R.id.tv_price_all).text = "${loanPrice}万元"
        // Shows the month count with the years in brackets, e.g. year 20 gives "240(20年)".
        findViewById<TextView>(R.id.tv_month_number).text = "${year * 12}(${year}年)"

        if (type == 1) {
            // If this changes the selection, the listener registered in onCreate runs
            // onCheckedChanged and builds a list early; the rows built at the end of this method
            // then replace it.
            findViewById<RadioGroup>(R.id.rg_payment_type).check(R.id.rb_interest_price)
            findViewById<TextView>(R.id.tv_rate_all).text = "${this.interest}万元"
            if (calculator_type == 3) {
                // everyMeonthPrice has to be set here, before buildDetailRows, because the type 1
                // rows and the combined tail payments read it.
                everyMeonthPrice = group_every_price.toDouble()
            } else {
                everyMeonthPrice = benxi_every_price.toDouble()
            }
            // Rounded up, e.g. 1,000,000 / 240 = 4,166.67 is shown as 4,167.
            findViewById<TextView>(R.id.tv_every_month).text = "${Math.ceil((loanPrice + this.interest) * 10000 / (year * 12)).toInt()}元"  //每月还款金额

        } else {
            findViewById<RadioGroup>(R.id.rg_payment_type).check(R.id.rb_principal_price)
            findViewById<TextView>(R.id.tv_rate_all).text = "${this.interest1}万元"
            if (calculator_type == 3) {
                everyMeonthPrice = group_every_price.toDouble()
            }
            // Here the share is truncated instead, so the same 4,166.67 is shown as 4,166.
            findViewById<TextView>(R.id.tv_every_month).text = "${((loanPrice + this.interest1) * 10000 / (year * 12)).toInt()}元"  //每月归还本金

        }

        val detailRows = buildDetailRows()
        // Inflated with the list as parent only for layout params; attachToRoot false keeps the
        // view out of the list so it can be handed to setPinnedHeader.
        layoutInflater.inflate(R.layout.header_loan_detail, findViewById<PinnedHeaderListView>(R.id.header_list), false)
                .let { findViewById<PinnedHeaderListView>(R.id.header_list).setPinnedHeader(it) }
        // A new adapter over the freshly built rows; it also gets the list's scroll events so it
        // can drive the pinned header.
        val adapter = RepaymentAdapter(this, detailRows)
        findViewById<PinnedHeaderListView>(R.id.header_list).adapter = adapter
        findViewById<PinnedHeaderListView>(R.id.header_list).setOnScrollListener(adapter)
    }

    /**
     * Order matters: the layout must exist before the listeners are attached, and the radio
     * listener must be attached before setupDetailView checks a button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_detail)
        findViewById<TitleBarView>(R.id.title_bar).setLeftOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
        // Registered before setupDetailView, so the programmatic check there can reach
        // onCheckedChanged.
        findViewById<RadioGroup>(R.id.rg_payment_type).setOnCheckedChangeListener(this)
        setupDetailView()
    }

    /**
     * Calling check on the id that is already selected leaves the selection unchanged, so it does
     * not trigger another callback.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_interest_price -> {
                // 等额本息还款
                findViewById<RadioGroup>(R.id.rg_payment_type).check(R.id.rb_interest_price)
                findViewById<TextView>(R.id.tv_rate_all).text = "${this.interest}万元"
                // For calculator_type 3, everyMeonthPrice keeps the group_every_price set in
                // setupDetailView, which the tail payments depend on.
                if (calculator_type != 3) {
                    everyMeonthPrice = benxi_every_price.toDouble()
                }
                findViewById<TextView>(R.id.tv_every_month).text = "${Math.ceil((loanPrice + this.interest) * 10000 / (year * 12)).toInt()}元"  //每月还款金额
                // type is updated before the rebuild below, since buildDetailRows chooses its
                // schedule from this field.
                type = 1
            }
            R.id.rb_principal_price -> {
                // 等额本金还款
                findViewById<RadioGroup>(R.id.rg_payment_type).check(R.id.rb_principal_price)
                findViewById<TextView>(R.id.tv_rate_all).text = "${interest1}万元"
                if (calculator_type != 3) {
                    everyMeonthPrice = benjin_price.toDouble()
                }
                findViewById<TextView>(R.id.tv_every_month).text = "${Math.round((loanPrice + interest1) * 10000 / (year * 12))}元"  //每月还款金额
                type = 2
            }
        }
        // Rebuilds the whole list and replaces the adapter and header, so nothing from the
        // previous schedule carries over.
        val detailRows = buildDetailRows()
        layoutInflater.inflate(R.layout.header_loan_detail, findViewById<PinnedHeaderListView>(R.id.header_list), false)
                .let { findViewById<PinnedHeaderListView>(R.id.header_list).setPinnedHeader(it) }
        val adapter = RepaymentAdapter(this, detailRows)
        findViewById<PinnedHeaderListView>(R.id.header_list).adapter = adapter
        findViewById<PinnedHeaderListView>(R.id.header_list).setOnScrollListener(adapter)
    }


}
