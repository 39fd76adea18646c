/*
 * Screen that estimates taxes and fees on a resale home from rate tables handed in through the
 * fragment arguments. Picker selections decide which property type, purchase count, holding
 * period, only-home option and count way are active, and the matching lists are copied into
 * fields. When the count button is pressed, calculateResult validates the inputs and looks up
 * rates by matching the labels on screen. It then fills the result rows, builds the other-fee
 * rows, sums a total and redraws a pie chart. onViewCreated must seed the lists and create all
 * pickers before any click or picker callback runs.
 */
package com.jalsavik.zhaimao.common.calculator

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import app.permission.ToastUtil
import com.bigkoo.pickerview.OptionsPickerView
import com.jalsavik.android.share.ShareManager
import com.jalsavik.android.share.WeChatShareHelper
import com.jalsavik.zhaimao.baselibrary.fragment.BaseFragment
import com.jalsavik.zhaimao.common.R
import com.jalsavik.zhaimao.common.calculator.model.Deed
import com.jalsavik.zhaimao.common.calculator.model.HouseNum
import com.jalsavik.zhaimao.common.calculator.model.HouseYear
import com.jalsavik.zhaimao.common.calculator.model.IncomeItem
import com.jalsavik.zhaimao.common.calculator.model.OtherFee
import com.jalsavik.zhaimao.common.calculator.model.PurchaseCostResult
import com.jalsavik.zhaimao.common.utils.DigitEditText
import com.jalsavik.zhaimao.common.utils.NumberUtils
import com.jalsavik.zhaimao.common.utils.PieChartHelper
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import java.util.Random

/**
 * Calculator for tax on a second-hand home. Rates come from the PurchaseCostResult list passed in the
 * arguments under "taxesData". Each entry is one property type with its own rates, purchase-count
 * options, year options and fixed fees. Prices are entered in units of ten thousand yuan, and
 * every result is shown in yuan.
 */
class OldTaxFragment : BaseFragment(), View.OnClickListener {
    /**
     * Position of the chosen property type in taxesData; the count-way picker reloads land rates
     * from this entry, and it preselects the property picker.
     */
    private var wuyeIndex: Int = 0
    /**
     * Last chosen only-home row, used to preselect the picker when it is reopened and the index is
     * still inside the current list.
     */
    private var onlyIndex: Int = 0
    private var yearIndex: Int = 0

    /**
     * Every rate below is multiplied by a price in ten-thousand-yuan units, and results are scaled
     * by 10000 to give yuan.
     */
    private var transferRate = 0f//过户费
    private var stampRate = 0f//印花税
    private var landPriceRate = 0f//土地出让金
    private var originLandPriceRate = 0f//土地差价出让金
    private var deedRate = 0f//契税
    private var addedTaxRate = 0f//增值税率
    private var personalTaxRate = 0f//个人所得税率
    private var personalTaxRateOrigin = 0f//个人所得税按差价

    /**
     * Holds the value as typed, in ten-thousand-yuan units.
     */
    private var housePrice: Float = 0f//总房价
    private var originPrice: Float = 0f//原价
    private var otherFeesTotal: Float = 0f//杂费

    /**
     * landValueTax is stored already in yuan, while personalTax stays in ten-thousand-yuan units
     * and is scaled when shown, totalled and charted.
     */
    private var landValueTax: Float = 0f//土地出让金(元)
    private var personalTax: Float = 0f//个人所得税
    private var shareBitmap: Bitmap? = null
    /**
     * Null until onViewCreated reads the arguments; the pickers and the calculation index into it.
     */
    private var taxesData: ArrayList<PurchaseCostResult>? = null
    /**
     * Lists for the selected property type, replaced when the property picker changes;
     * calculateResult finds rows in them by title.
     */
    private val houseNumBeans = ArrayList<HouseNum>()
    private val houseYearBeans = ArrayList<HouseYear>()
    private val otherPriceBeans = ArrayList<OtherFee>()
    private val deedBeans = ArrayList<Deed>()
    /**
     * Reassigned to the onlyOne list of a HouseYear entry, so it refers to that model's own list
     * rather than a separate copy.
     */
    private var onlyOneBeans = ArrayList<IncomeItem>()//是否家庭唯一住房

    /**
     * Each title list feeds a picker, and its Copy list is filled in the same order, so a picker
     * index also addresses the matching bean.
     */
    private val houseNumCopy = ArrayList<HouseNum>()
    private val firstOptionTitles = ArrayList<Any>()
    private val wuyeTaxesCopy = ArrayList<PurchaseCostResult>()
    private val wuyeOptionTitles = ArrayList<Any>()
    private val yearBeansCopy = ArrayList<HouseYear>()
    private val yearOptionTitles = ArrayList<Any>()
    private val onlyOneBeansCopy = ArrayList<IncomeItem>()
    private val onlyOptionTitles = ArrayList<Any>()
    private val wayOptionTitles = ArrayList<Any>()
    /**
     * Reused for every calculation and cleared first.
     */
    private val pieEntries = ArrayList<PieEntry>()
    /**
     * Created in onViewCreated; the setup methods must run after that, or lateinit access throws.
     */
    private lateinit var firstPicker: OptionsPickerView<Any>
    private lateinit var wuyePicker: OptionsPickerView<Any>
    private lateinit var yearPicker: OptionsPickerView<Any>
    private lateinit var onlyPicker: OptionsPickerView<Any>
    private lateinit var wayPicker: OptionsPickerView<Any>
    private var calcMode = 1//1按照全额 2按照差价
    private lateinit var pieChartHelper: PieChartHelper
    /**
     * Only records the chosen title and index; calculateResult reads the income rates later by
     * matching this label.
     */
    private fun setupOnlyPicker() {
        onlyPicker.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                val onlyTitle = onlyOptionTitles[options1]
                onlyIndex = options1
                requireView().findViewById<TextView>(R.id.tv_home_only).text =
                    onlyTitle.toString()
            }
        })
    }

    /**
     * Option 0 selects full-price mode and hides the original-price row, while option 1 selects
     * difference mode and shows it. Each branch reloads only the land rate its mode uses, taken
     * from the selected property type.
     */
    private fun setupWayPicker() {
        wayPicker.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                val countWay = wayOptionTitles[options1]
                requireView().findViewById<TextView>(R.id.tv_count_way).text =
                    countWay.toString()
                if (options1 == 0) {
                    requireView().findViewById<LinearLayout>(R.id.ll_origin_price).visibility =
                        View.GONE
                    calcMode = 1
                    landPriceRate = taxesData!![wuyeIndex].landPrice1
                } else if (options1 == 1) {
                    requireView().findViewById<LinearLayout>(R.id.ll_origin_price).visibility =
                        View.VISIBLE
                    calcMode = 2
                    originLandPriceRate = taxesData!![wuyeIndex].landPrice2
                }
            }
        })
    }

    /**
     * Switching property type replaces the purchase-count, holding-period and other-fee lists with
     * that entry's lists. It shows the first title of each, or an empty label when a list is
     * empty, rebuilds the first-purchase titles and reloads the flat rates.
     */
    private fun setupWuyePicker() {
        wuyePicker.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                val wuyeType = wuyeOptionTitles[options1]
                wuyeIndex = options1
                requireView().findViewById<TextView>(R.id.tv_wuye_type).text =
                    wuyeType.toString()

                houseNumBeans.clear()
                houseNumBeans.addAll(taxesData!![options1].houseNum)
                requireView().findViewById<TextView>(R.id.tv_first_buy).text =
                    if (taxesData!![options1].houseNum.size > 0) taxesData!![options1].houseNum[0].title else ""

                //购房年限
                houseYearBeans.clear()
                houseYearBeans.addAll(taxesData!![options1].houseYear)
                requireView().findViewById<TextView>(R.id.tv_year_number).text =
                    if (houseYearBeans.size > 0) houseYearBeans[0].title else ""

                otherPriceBeans.clear()
                otherPriceBeans.addAll(taxesData!![options1].otherPrice)

                //首次购房
                firstOptionTitles.clear()
                houseNumCopy.clear()
                // Rebuilds the first-purchase titles so that firstPicker's options follow the new
                // property type.
                for (i in houseNumBeans.indices) {
                    if (houseNumBeans.isNotEmpty()) {
                        firstOptionTitles.add(houseNumBeans[i].title)
                        houseNumCopy.add(houseNumBeans[i])
                    }
                }
                // Flat rates come straight from the property entry, while the added-tax and income
                // rates depend on further choices and are resolved in calculateResult.
                stampRate = taxesData!![options1].stamp
                transferRate = taxesData!![options1].transferring
                landPriceRate = taxesData!![options1].landPrice1
                originLandPriceRate = taxesData!![options1].landPrice2

            }
        })
    }

    /**
     * Checks the area first, then the total price, then the original price in difference mode. At
     * the first missing or zero value it hides the result panel and shows a toast. Otherwise it
     * resolves rates from the labels on screen, fills each result row, builds the other-fee rows,
     * sums the total and redraws the pie chart.
     */
    private fun calculateResult() {
        // Empty, non-numeric and zero input are all rejected, because toFloatOrNull gives null for
        // text that does not parse and that null falls back to 0.
        if (!TextUtils.isEmpty(requireView().findViewById<DigitEditText>(R.id.et_old_area).text.toString().trim())
            && (requireView().findViewById<DigitEditText>(R.id.et_old_area).text.toString().trim()
                .toFloatOrNull() ?: 0F) != 0F
        ) {
            if (!TextUtils.isEmpty(requireView().findViewById<DigitEditText>(R.id.et_old_price).text.toString().trim())
                && (requireView().findViewById<DigitEditText>(R.id.et_old_price).text.toString().trim()
                    .toFloatOrNull() ?: 0F) != 0F
            ) {

                // Only difference mode needs the original price, so full-price mode skips this
                // check.
                if (calcMode == 2) {
                    if (TextUtils.isEmpty(requireView().findViewById<DigitEditText>(R.id.et_origin_price).text.toString().trim())
                        || (requireView().findViewById<DigitEditText>(R.id.et_origin_price).text.toString().trim()
                            .toFloatOrNull() ?: 0F) == 0F
                    ) {
                        requireView().findViewById<FrameLayout>(R.id.fl_old_result).visibility =
                            View.GONE
                        ToastUtil.show(context, "请输入原价", Toast.LENGTH_SHORT)
                        return
                    }
                }
                // toFloat is reached only after the checks above, so the text parses here.
                housePrice =
                    requireView().findViewById<DigitEditText>(R.id.et_old_price).text.toString().trim()
                        .toFloat()
                requireView().findViewById<FrameLayout>(R.id.fl_old_result).visibility = View.VISIBLE
                //总房价
                requireView().findViewById<TextView>(R.id.tv_result_house_price).text =
                    "$housePrice" + "万元"
                //增值税率
                if (houseYearBeans.size > 0) {
                    for (i in houseYearBeans.indices) {
                        if (requireView().findViewById<TextView>(R.id.tv_year_number).text.toString() == houseYearBeans[i].title) {
                            addedTaxRate = houseYearBeans[i].added
                            onlyOneBeans = houseYearBeans[i].onlyOne
                        }
                    }
                }
                // Income rates likewise come from the only-home row that matches its label:
                // income1 serves full-price mode and income2 serves difference mode.
                if (onlyOneBeans.size > 0) {
                    for (i in onlyOneBeans.indices) {
                        if (requireView().findViewById<TextView>(R.id.tv_home_only).text == onlyOneBeans[i].title) {
                            personalTaxRate = onlyOneBeans[i].income1
                            personalTaxRateOrigin = onlyOneBeans[i].income2
                        }
                    }
                }

                // The product is in ten-thousand-yuan units, and times(10000) converts it to yuan.
                val addedTax =
                    NumberUtils.multiplyToDouble(housePrice, addedTaxRate).times(10000)

                // The shown value is computed directly: a price of 200 at rate 0.05 gives 200 *
                // 10000 * 0.05 = 100000 yuan.
                requireView().findViewById<TextView>(R.id.tv_result_added).text =
                    "${(housePrice * 10000) * addedTaxRate}" + "元"

                when (calcMode) {
                    // Full-price mode taxes the whole price; personalTax stays in
                    // ten-thousand-yuan units and is scaled only for display, the total and the
                    // chart.
                    1 -> {
                        //个人所得税率
                        personalTax = NumberUtils.multiplyToDouble(
                            housePrice,
                            personalTaxRate
                        ).toFloat()
                        requireView().findViewById<TextView>(R.id.tv_result_personal).text =
                            "${(housePrice * 10000) * personalTaxRate}" + "元"

                        landValueTax =
                            NumberUtils.multiplyToDouble(housePrice, landPriceRate)
                                .times(10000).toFloat()
                        requireView().findViewById<TextView>(R.id.tv_result_landPrice).text =
                            "${(landValueTax)}" + "元"
                    }
                    2 -> {
                        // Difference mode taxes the gain: a price of 300 with an original price of
                        // 200 gives a difference of 100, which is taxed with the difference rates.
                        originPrice =
                            requireView().findViewById<DigitEditText>(R.id.et_origin_price).text.toString().trim()
                                .toFloat()
                        var subPrice = housePrice - originPrice
                        // A loss or zero gain is clamped to 0, so income tax and land fee become 0
                        // instead of negative.
                        if (subPrice <= 0) {
                            subPrice = 0F
                        }
                        personalTax = NumberUtils.multiplyToDouble(
                            subPrice,
                            personalTaxRateOrigin
                        ).toFloat()
                        requireView().findViewById<TextView>(R.id.tv_result_personal).text =
                            "${personalTax.times(10000)}" + "元"

                        landValueTax =
                            NumberUtils.multiplyToDouble(subPrice, originLandPriceRate)
                                .times(10000).toFloat()

                        requireView().findViewById<TextView>(R.id.tv_result_landPrice).text =
                            "${(landValueTax)}" + "元"


                    }
                }

                // The transfer fee is shown rounded to two decimals through NumberUtils, while the
                // stamp duty below is shown unrounded.
                val guoHuFei =
                    NumberUtils.multiplyToDouble(housePrice, transferRate).times(10000)
                requireView().findViewById<TextView>(R.id.tv_result_transferring).text =
                    "${NumberUtils.roundDoubleToTwoDecimals(guoHuFei)}" + "元"

                val yinHuaTax =
                    (NumberUtils.multiplyToDouble(housePrice, stampRate).times(10000))
                requireView().findViewById<TextView>(R.id.tv_result_stamp).text =
                    "$yinHuaTax" + "元"

                // Parsed without a fallback because the area check at the top already rejected
                // text that does not parse.
                val area = requireView().findViewById<DigitEditText>(R.id.et_old_area).text.toString().trim().toFloat()
                // Deed tiers come from the purchase-count row whose title matches the label, and
                // they are rebuilt on each run so a changed choice takes effect.
                deedBeans.clear()

                for (i in houseNumBeans.indices) {
                    if (requireView().findViewById<TextView>(R.id.tv_first_buy).text == houseNumBeans[i].title) {
                        deedBeans.addAll(houseNumBeans[i].deed)
                    }
                }
                // Reset so that, when no tier matches the area, the deed tax is 0 rather than a
                // rate left over from an earlier run.
                deedRate = 0F

                for (i in deedBeans.indices) {
                    val low = deedBeans[i].low//小值
                    val high = deedBeans[i].high//大值

                    // Each tier excludes its low bound and includes its high bound, a high of 0
                    // means no upper limit, and the first match wins. With tiers 0–90 and 90–(no
                    // limit), an area of 120 fails the first and takes the second, while an area
                    // of exactly 90 takes the first.
                    if (area > low && (area <= high || high == 0)) {
                        deedRate = deedBeans[i].value
                        break
                    }
                }
                val deedTax = NumberUtils.multiplyToDouble(housePrice, deedRate).times(10000)
                requireView().findViewById<TextView>(R.id.tv_result_deed).text =
                    "${(housePrice * 10000) * deedRate}" + "元"

                val params =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // Cleared first so that repeated calculations do not stack duplicate fee rows.
                requireView().findViewById<LinearLayout>(R.id.ll_other_price).removeAllViews()
                // Other fees are fixed amounts in yuan and are added without scaling.
                otherFeesTotal = 0F
                for (i in otherPriceBeans.indices) {
                    val itemView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.item_loan_other_price, null)
                    itemView.findViewById<TextView>(R.id.tv_other_name).text =
                        otherPriceBeans[i].title + ":"
                    itemView.findViewById<TextView>(R.id.tv_other_price).text =
                        "${otherPriceBeans[i].value}" + "元"

                    // Each row gets one of three circle backgrounds at random; nextInt(3) returns
                    // 0 to 2, which stays inside the three-element array.
                    itemView.findViewById<ImageView>(R.id.iv_other)
                        .setBackgroundResource(circleDrawables[random.nextInt(3)])

                    // Inserted at index i so the rows keep the order of otherPriceBeans.
                    requireView().findViewById<LinearLayout>(R.id.ll_other_price)
                        .addView(itemView, i, params)

                    otherFeesTotal += otherPriceBeans[i].value
                }

                // Every term is in yuan except personalTax, which is scaled here; other fees count
                // toward the total but get no slice in the pie chart below.
                val total =
                    addedTax + deedTax + personalTax * 10000 + yinHuaTax + otherFeesTotal + landValueTax + guoHuFei
                requireView().findViewById<TextView>(R.id.tv_result_tax_all).text = "$total" + "元"

                // Six slices in fixed order: added tax, deed tax, income tax, stamp duty, transfer
                // fee and land fee, each rounded to two decimals first.
                pieEntries.clear()
                pieEntries.add(
                    PieEntry(
                        NumberUtils.roundDoubleToTwoDecimals(addedTax).toFloat(),
                        0,
                    )
                )
                pieEntries.add(
                    PieEntry(
                        NumberUtils.roundDoubleToTwoDecimals(deedTax).toFloat(),
                        0,
                    )
                )
                pieEntries.add(
                    PieEntry(
                        NumberUtils.roundFloatToTwoDecimals(personalTax.times(10000)).toFloat(),
                        0,
                    )
                )
                pieEntries.add(
                    PieEntry(
                        NumberUtils.roundFloatToTwoDecimals(yinHuaTax.toFloat()).toFloat(),
                        0,
                    )
                )
                pieEntries.add(
                    PieEntry(
                        NumberUtils.roundDoubleToTwoDecimals(guoHuFei).toFloat(),
                        0,
                    )
                )
                pieEntries.add(
                    PieEntry(
                        NumberUtils.roundFloatToTwoDecimals(landValueTax).toFloat(),
                        0,
                    )
                )
                val pieChart = requireView().findViewById<PieChart>(R.id.old_pieChart)
                pieChart.centerText = "参考税金"
                pieChartHelper.populateChart(pieChart, pieEntries)
            } else {
                requireView().findViewById<FrameLayout>(R.id.fl_old_result).visibility = View.GONE
                ToastUtil.show(context, "请输入总价", Toast.LENGTH_SHORT)
            }

        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_old_result).visibility = View.GONE
            ToastUtil.show(context, "请输入建筑面积", Toast.LENGTH_SHORT)
        }
    }

    /**
     * Stores the new holding period and takes the added-tax rate and only-home options at the
     * chosen index. The index lines up because onClick fills yearBeansCopy and yearOptionTitles
     * from houseYearBeans in the same order.
     */
    private fun setupYearPicker() {
        yearPicker.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                val yearTitle = yearOptionTitles[options1]
                yearIndex = options1
                requireView().findViewById<TextView>(R.id.tv_year_number).text =
                    yearTitle.toString()

                addedTaxRate = yearBeansCopy[options1].added
                onlyOneBeans = houseYearBeans[options1].onlyOne
            }
        })
    }

    /**
     * Only updates the label; calculateResult finds the deed tiers by matching this text.
     */
    private fun setupFirstPicker() {
        firstPicker.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                val firstTitle = firstOptionTitles[options1]
                requireView().findViewById<TextView>(R.id.tv_first_buy).text =
                    firstTitle.toString()


            }
        })
    }

    /**
     * Each selector hides the keyboard and refuses to open when its list is empty. It then fills
     * its picker titles from the current list and, when only one option exists, sets that option
     * directly with a toast instead of showing the picker.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_wuye_type -> {
                hideSoftKeyboard()
                if (taxesData != null) {
                    if (taxesData!!.size == 0) {
                        ToastUtil.show(context, "暂无数据", Toast.LENGTH_SHORT)
                        return
                    }

                } else {
                    ToastUtil.show(context, "暂无数据", Toast.LENGTH_SHORT)
                    return
                }
                wuyePicker.setTitle("物业类型")
                wuyePicker.setPicker(wuyeOptionTitles)
                wuyePicker.setCyclic(false, false, false)
                // wuyeIndex + 1 <= size is the same as wuyeIndex < size, so an index beyond the
                // list falls back to row 0.
                if (wuyeIndex + 1 <= taxesData!!.size) {
                    wuyePicker.setSelectOptions(wuyeIndex, 0, 0)
                } else {
                    wuyePicker.setSelectOptions(0, 0, 0)
                }
                // Titles and copies are rebuilt from taxesData in list order on every open, so
                // picker positions match the taxesData indices that setupWuyePicker reads.
                wuyeOptionTitles.clear()
                wuyeTaxesCopy.clear()
                for (i in taxesData!!.indices) {
                    wuyeOptionTitles.add(taxesData!![i].purpose)
                    wuyeTaxesCopy.add(taxesData!![i])
                }
                // With a single property type only the label is set; the lists and rates stay as
                // onViewCreated seeded them from entry 0.
                if (taxesData!!.size == 1) {
                    ToastUtil.show(context, "暂时只有该一条数据", Toast.LENGTH_SHORT)
                    requireView().findViewById<TextView>(R.id.tv_wuye_type).text =
                        taxesData!![0].purpose
                } else {
                    wuyePicker.show()
                }
            }
            R.id.ll_home_only -> {
                hideSoftKeyboard()
                // onlyOneBeans stays empty until a holding period with options has been loaded, so
                // the picker cannot open before that.
                if (onlyOneBeans.size == 0) {
                    ToastUtil.show(context, "暂无数据", Toast.LENGTH_SHORT)
                    return
                }
                onlyPicker.setTitle("是否家庭唯一住宅")
                onlyPicker.setPicker(onlyOptionTitles)
                onlyPicker.setCyclic(false, false, false)
                if (onlyIndex + 1 <= onlyOneBeans.size) {
                    onlyPicker.setSelectOptions(onlyIndex, 0, 0)
                } else {
                    onlyPicker.setSelectOptions(0, 0, 0)
                }
                onlyOptionTitles.clear()
                onlyOneBeansCopy.clear()
                for (i in onlyOneBeans.indices) {
                    onlyOptionTitles.add(onlyOneBeans[i].title)
                    onlyOneBeansCopy.add(onlyOneBeans[i])
                }
                if (onlyOneBeans.size == 1) {
                    ToastUtil.show(context, "暂时只有该一条数据", Toast.LENGTH_SHORT)
                    requireView().findViewById<TextView>(R.id.tv_home_only).text =
                        onlyOneBeans[0].title
                } else {
                    onlyPicker.show()
                }
            }
            R.id.ll_year_number -> {
                hideSoftKeyboard()
                if (houseYearBeans.size == 0) {
                    ToastUtil.show(context, "暂无数据", Toast.LENGTH_SHORT)
                    return
                }
                yearPicker.setTitle("房产购置年限")
                yearPicker.setPicker(yearOptionTitles)
                yearPicker.setCyclic(false, false, false)
                // Always preselects the first row.
                yearPicker.setSelectOptions(0, 0, 0)
                yearOptionTitles.clear()
                yearBeansCopy.clear()
                for (i in houseYearBeans.indices) {
                    yearOptionTitles.add(houseYearBeans[i].title)
                    yearBeansCopy.add(houseYearBeans[i])
                }

                if (houseYearBeans.size == 1) {
                    ToastUtil.show(context, "暂时只有该一条数据", Toast.LENGTH_SHORT)
                    requireView().findViewById<TextView>(R.id.tv_year_number).text =
                        houseYearBeans[0].title

                    // With one period, its only-home options are loaded here because no picker
                    // callback will run.
                    onlyOneBeans = houseYearBeans[0].onlyOne
                } else {
                    yearPicker.show()
                }

            }
            R.id.ll_count_way -> {
                hideSoftKeyboard()
                // Its options are the R.array.way_count strings loaded once in onViewCreated.
                wayPicker.show()
            }

            R.id.tv_count -> {
                hideSoftKeyboard()
                // The scroll is posted to run 300 ms later, so it runs after calculateResult below
                // has made the result panel visible.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        requireActivity().findViewById<NestedScrollView>(R.id.scroll_view)
                            .fullScroll(View.FOCUS_DOWN)
                    }
                }, 300L)

                calculateResult()
            }
            R.id.ll_first -> {
                hideSoftKeyboard()
                if (houseNumBeans.size == 0) {
                    ToastUtil.show(context, "暂无数据", Toast.LENGTH_SHORT)
                    return
                }
                if (houseNumBeans.size == 1) {
                    ToastUtil.show(context, "暂时只有该一条数据", Toast.LENGTH_SHORT)
                    requireView().findViewById<TextView>(R.id.tv_first_buy).text =
                        houseNumBeans[0].title

                    // Single option: the deed tiers are loaded directly, and calculateResult
                    // rebuilds them from the label in any case.
                    deedBeans.clear()
                    deedBeans.addAll(houseNumBeans[0].deed)
                } else {
                    firstPicker.show()
                }
            }
            R.id.tv_share -> {
                // The share and count buttons are hidden while the view is captured, which keeps
                // them out of the image, and are shown again right after.
                val shareText: TextView = requireView().findViewById(R.id.tv_share)
                shareText.visibility = View.GONE
                val countText: TextView = requireView().findViewById(R.id.tv_count)
                countText.visibility = View.GONE
                shareBitmap = WeChatShareHelper.captureView(requireActivity().findViewById(R.id.ll_save_tax_title))
                countText.visibility = View.VISIBLE
                shareText.visibility = View.VISIBLE
                // The captured bitmap is shared as an image, and EmptyShareCallback leaves the
                // platform choice without any further action.
                val share = ShareManager.create(context, 0)
                share.createBean(requireView().findViewById<LinearLayout>(R.id.ll_save_pic)).apply {
                    setTypeImage()
                }.apply {
                    setBitmap(shareBitmap)
                }.apply {
                    setListener(EmptyShareCallback)
                }.share()
            }
        }
    }

    /**
     * Shared by all instances: the random source and the three backgrounds used for other-fee
     * rows.
     */
    companion object {
        private val random = Random()
        private val circleDrawables = intArrayOf(
            R.drawable.circle_loan_other1,
            R.drawable.circle_loan_other2,
            R.drawable.circle_loan_other3
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_old_tax, container, false)
    }

    /**
     * Wires the click handlers and seeds the labels, lists and flat rates from the first taxesData
     * entry. It then creates every picker and attaches their listeners only afterwards, because
     * the setup methods touch the lateinit pickers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.ll_wuye_type).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_year_number).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_count).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_first).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_share).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_count_way).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_home_only).setOnClickListener(this)
        pieChartHelper = PieChartHelper(context)
        if (arguments != null) {
            // The arguments are expected to hold a list of PurchaseCostResult under this key.
            taxesData = requireArguments().getSerializable("taxesData") as ArrayList<PurchaseCostResult>

            if (taxesData != null) {
                if (taxesData!!.size != 0) {
                    // A label stays empty or unchanged when its list is empty, so later title
                    // matching finds no row and leaves the rates as they are.
                    requireView().findViewById<TextView>(R.id.tv_wuye_type).text =
                        taxesData!![0].purpose
                    if (taxesData!![0].houseNum.size > 0) {
                        requireView().findViewById<TextView>(R.id.tv_first_buy).text =
                            if (taxesData!![0].houseNum.size > 0) taxesData!![0].houseNum[0].title else ""
                    }
                    if (taxesData!![0].houseYear.size > 0) {
                        if (taxesData!![0].houseYear[0].onlyOne.size > 0) {
                            requireView().findViewById<TextView>(R.id.tv_home_only).text =
                                if (taxesData!![0].houseYear[0].onlyOne.size > 0) taxesData!![0].houseYear[0].onlyOne[0].title else ""
                        }
                    }
                    requireView().findViewById<TextView>(R.id.tv_year_number).text =
                        if (taxesData!![0].houseYear.size > 0) taxesData!![0].houseYear[0].title else ""


                    houseNumBeans.clear()
                    houseNumBeans.addAll(taxesData!![0].houseNum)
                    houseYearBeans.clear()
                    houseYearBeans.addAll(taxesData!![0].houseYear)
                    otherPriceBeans.clear()
                    otherPriceBeans.addAll(taxesData!![0].otherPrice)

                    // onlyOneBeans and the added-tax rate start from the first holding period,
                    // which matches the label set above.
                    if (taxesData!![0].houseYear.size > 0) {
                        onlyOneBeans = taxesData!![0].houseYear[0].onlyOne
                    }
                    if (houseYearBeans.size > 0) {
                        addedTaxRate = houseYearBeans[0].added
                    }
                    stampRate = taxesData!![0].stamp
                    transferRate = taxesData!![0].transferring
                    landPriceRate = taxesData!![0].landPrice1
                    originLandPriceRate = taxesData!![0].landPrice2
                }
            }


        }
        firstPicker = OptionsPickerView(context)
        firstPicker.setTitle("是否首次购房")
        firstPicker.setPicker(firstOptionTitles)
        firstPicker.setCyclic(false, false, false)
        firstPicker.setSelectOptions(0, 0, 0)
        firstOptionTitles.clear()
        houseNumCopy.clear()
        // First-purchase titles come from the seeded houseNumBeans, one per row in order.
        for (i in houseNumBeans.indices) {
            if (houseNumBeans.isNotEmpty()) {
                firstOptionTitles.add(houseNumBeans[i].title)
                houseNumCopy.add(houseNumBeans[i])
            }
        }

        wuyePicker = OptionsPickerView(context)
        yearPicker = OptionsPickerView(context)
        onlyPicker = OptionsPickerView(context)

        wayPicker = OptionsPickerView(context)

        wayPicker.setTitle("计算方式")
        wayPicker.setPicker(wayOptionTitles)
        wayPicker.setCyclic(false, false, false)
        wayPicker.setSelectOptions(0, 0, 0)
        wayOptionTitles.clear()
        // Count-way titles come from resources, and their order decides that index 0 means full
        // price and index 1 means difference in setupWayPicker.
        val wayArray = resources.getStringArray(R.array.way_count)
        for (i in wayArray.indices) {
            wayOptionTitles.add(wayArray[i])
        }
        // Listeners are attached last, once all five pickers exist.
        setupFirstPicker()
        setupWuyePicker()
        setupYearPicker()
        setupWayPicker()
        setupOnlyPicker()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
