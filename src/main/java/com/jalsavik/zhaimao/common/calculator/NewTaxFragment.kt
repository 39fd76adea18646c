/*
 * Turns a floor area and a unit price into an estimated purchase cost: deed tax, a fixed
 * registration fee and stamp tax, shown as text and as a pie chart. Tax data arrives in the
 * arguments as a serialized list of PurchaseCostResult. onViewCreated takes the stamp rate from
 * its first element and fills the house-number options; the selected entry supplies the deed
 * brackets in deedBeans. Tapping ll_first selects that entry, tv_count runs calculateTax, and
 * tv_share captures the title area as a bitmap for sharing. The view properties, the picker and
 * pieChartHelper work only after onViewCreated has run.
 */
package com.jalsavik.zhaimao.common.calculator

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import com.bigkoo.pickerview.OptionsPickerView
import com.jalsavik.android.share.ShareManager
import com.jalsavik.android.share.WeChatShareHelper
import com.jalsavik.zhaimao.baselibrary.fragment.BaseFragment
import com.jalsavik.zhaimao.common.R
import com.jalsavik.zhaimao.common.calculator.model.Deed
import com.jalsavik.zhaimao.common.calculator.model.HouseNum
import com.jalsavik.zhaimao.common.calculator.model.PurchaseCostResult
import com.jalsavik.zhaimao.common.utils.NumberUtils
import com.jalsavik.zhaimao.common.utils.PieChartHelper
import app.permission.ToastUtil
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.charts.PieChart

class NewTaxFragment : BaseFragment(), View.OnClickListener {

    /**
     * Copy of the first result's houseNum list, read only in onViewCreated to choose the default
     * entry.
     */
    private val houseNumBeans = ArrayList<HouseNum>()
    /**
     * Deed tax brackets of the chosen house-number entry. Each selection replaces them rather than
     * merging, and calculateTax scans them in list order.
     */
    private val deedBeans = ArrayList<Deed>()
    /**
     * Kept parallel to optionNames: index i in both lists is the same houseNum entry, so the
     * picker's options1 index addresses either list.
     */
    private val firstOptionBeans = ArrayList<HouseNum>()
    private var taxesData: ArrayList<PurchaseCostResult>? = null
    private var stampTaxRate: Double = 0.0
    /**
     * Persists between calculations: if no bracket matches the area, it keeps 0 or the previously
     * matched rate.
     */
    private var deedTaxRate: Float = 0f
    /**
     * Reused on every calculation and cleared first, so repeated taps don't stack slices.
     */
    private val pieEntries = ArrayList<PieEntry>()
    private lateinit var pieChartHelper: PieChartHelper
    private val optionNames = ArrayList<Any>()
    private lateinit var firstPicker: OptionsPickerView<Any>
    private var shareBitmap: Bitmap? = null

    private val areaWatcher = AreaTextWatcher()

    private val priceWatcher = PriceTextWatcher()

    /**
     * Each of these properties calls findViewById on every read, so it works only while the
     * fragment has a view; requireView throws outside that window.
     */
    private val et_new_area: EditText get() = requireView().findViewById(R.id.et_new_area)
    private val et_new_price: EditText get() = requireView().findViewById(R.id.et_new_price)
    private val fl_new_result: FrameLayout get() = requireView().findViewById(R.id.fl_new_result)
    private val tv_result_house_price: TextView get() = requireView().findViewById(R.id.tv_result_house_price)
    private val tv_result_deed: TextView get() = requireView().findViewById(R.id.tv_result_deed)
    private val tv_result_register: TextView get() = requireView().findViewById(R.id.tv_result_register)
    private val tv_result_stamp: TextView get() = requireView().findViewById(R.id.tv_result_stamp)
    private val tv_result_tax_all: TextView get() = requireView().findViewById(R.id.tv_result_tax_all)
    private val new_pieChart: PieChart get() = requireView().findViewById(R.id.new_pieChart)
    private val tv_first_buy: TextView get() = requireView().findViewById(R.id.tv_first_buy)
    private val ll_first: LinearLayout get() = requireView().findViewById(R.id.ll_first)
    private val ll_save_pic: LinearLayout get() = requireView().findViewById(R.id.ll_save_pic)
    private val tv_count: TextView get() = requireView().findViewById(R.id.tv_count)
    private val tv_share: TextView get() = requireView().findViewById(R.id.tv_share)

    /**
     * Area is validated before price. If both are missing, only the area toast appears.
     */
    private fun calculateTax() {
        val areaText = et_new_area.text.toString()
        if (!TextUtils.isEmpty(areaText.trim { it <= ' ' })) {
            // toFloatOrNull parses the trimmed text. An empty, unparsable or zero area hides the
            // result and shows the same toast.
            if ((et_new_area.text.toString().trim { it <= ' ' }.toFloatOrNull() ?: 0f) != 0f) {
                val priceText = et_new_price.text.toString()
                if (!TextUtils.isEmpty(priceText.trim { it <= ' ' })) {
                    if ((et_new_price.text.toString().trim { it <= ' ' }.toFloatOrNull() ?: 0f) != 0f) {
                        // 计算并展示结果数据
                        fl_new_result.visibility = View.VISIBLE
                        // Parsing cannot fail here because the same trimmed text already parsed in
                        // the checks above.
                        val buildArea = et_new_area.text.toString().trim { it <= ' ' }.toFloat()
                        val unitPrice = et_new_price.text.toString().trim { it <= ' ' }.toFloat()
                        val totalPrice = NumberUtils.multiplyToDouble(buildArea, unitPrice)
                        // Converts yuan to 万 (units of 10,000): 100 m² at 30000 per m² is
                        // 3,000,000 yuan, shown as 300万.
                        val housePrice = totalPrice / 10000
                        tv_result_house_price.text = "${NumberUtils.roundDoubleToTwoDecimals(housePrice)}万"

                        // 匹配契税比例
                        for (i in deedBeans.indices) {
                            val bLow = deedBeans[i].low
                            val bHigh = deedBeans[i].high
                            // The first bracket with low < area <= high wins, and a high of 0
                            // means no upper limit. With brackets 0–90, 90–144 and 144–0, an area
                            // of 100 takes the second rate and 200 the third.
                            if (buildArea > bLow && (buildArea <= bHigh || bHigh == 0)) {
                                deedTaxRate = deedBeans[i].value
                                break
                            }
                        }

                        // Deed tax is computed in 万 and scaled by 10000 for display, so 300万 at a
                        // 0.015 rate is about 4.5万, roughly 45000元.
                        val deedValue = NumberUtils.multiplyToDouble(housePrice.toFloat(), deedTaxRate)
                        tv_result_deed.text = "${deedValue * 10000}元"
                        // The registration fee is a fixed 80 yuan whatever the price or area.
                        val registerValue = 80
                        tv_result_register.text = "${registerValue}元"
                        val stampValue = (housePrice * 10000 * stampTaxRate).toFloat()
                        tv_result_stamp.text = "${stampValue}元"
                        // The total adds all three amounts in yuan.
                        tv_result_tax_all.text = "${deedValue * 10000 + registerValue + stampValue}元"

                        pieEntries.clear()
                        // The deed slice uses the deed value rounded to two decimals in 万 before
                        // scaling, so it can differ slightly from the deed text. Slices are added
                        // in the order deed, registration, stamp.
                        pieEntries.add(
                            PieEntry(
                                (NumberUtils.roundDoubleToTwoDecimals(deedValue) * 10000).toFloat(), 0
                            )
                        )
                        pieEntries.add(PieEntry(registerValue.toFloat(), 0))
                        pieEntries.add(PieEntry(stampValue, 0))

                        new_pieChart.centerText = "参考税金"
                        pieChartHelper.populateChart(new_pieChart, pieEntries)
                    } else {
                        fl_new_result.visibility = View.GONE
                        ToastUtil.show(context, "请输入单价", Toast.LENGTH_SHORT)
                    }
                } else {
                    fl_new_result.visibility = View.GONE
                    ToastUtil.show(context, "请输入单价", Toast.LENGTH_SHORT)
                }
            } else {
                fl_new_result.visibility = View.GONE
                ToastUtil.show(context, "请输入建筑面积", Toast.LENGTH_SHORT)
            }
        } else {
            fl_new_result.visibility = View.GONE
            ToastUtil.show(context, "请输入建筑面积", Toast.LENGTH_SHORT)
        }

    }

    /**
     * options1 indexes both optionNames and firstOptionBeans, so the title shown and the brackets
     * loaded come from the same houseNum entry; the second and third indexes are ignored.
     */
    private fun setupPickerListener() {
        // 首次购房
        firstPicker.setOnoptionsSelectListener { options1, options2, options3 ->
            val firstBuy = optionNames[options1].toString()
            tv_first_buy.text = firstBuy

            // The next calculation then uses the chosen entry's deed rates.
            deedBeans.clear()
            deedBeans.addAll(firstOptionBeans[options1].deed)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_first -> {
                hideSoftKeyboard()
                // A null list shows a toast and an empty list does nothing. A single houseNum
                // entry is applied directly without the picker, and several entries open it.
                if (taxesData == null) {
                    ToastUtil.show(context, "暂无数据", Toast.LENGTH_SHORT)
                } else if (taxesData!!.size > 0) {
                    if (taxesData!![0].houseNum == null) {
                        ToastUtil.show(context, "暂无数据", Toast.LENGTH_SHORT)
                    } else if (taxesData!![0].houseNum.size == 0) {
                        ToastUtil.show(context, "暂无数据", Toast.LENGTH_SHORT)
                    } else if (taxesData!![0].houseNum.size == 1) {
                        tv_first_buy.text = taxesData!![0].houseNum[0].title
                        deedBeans.clear()
                        deedBeans.addAll(taxesData!![0].houseNum[0].deed)
                    } else {
                        firstPicker.show()
                    }
                }


            }
            R.id.tv_count -> {
                hideSoftKeyboard()

                // Delayed 300 ms so the scroll runs after calculateTax below has made the result
                // frame visible, bringing the results into view.
                Handler().postDelayed({
                    requireActivity().findViewById<NestedScrollView>(R.id.scroll_view).fullScroll(View.FOCUS_DOWN)
                }, 300)

                calculateTax()
            }
            R.id.tv_share -> {
                // Both buttons are hidden while ll_save_tax_title is captured, so they don't
                // appear in the shared image, and shown again right after.
                tv_share.visibility = View.GONE
                tv_count.visibility = View.GONE
                shareBitmap = WeChatShareHelper.captureView(requireActivity().findViewById<View>(R.id.ll_save_tax_title))
                tv_count.visibility = View.VISIBLE
                tv_share.visibility = View.VISIBLE
                val view = ll_save_pic
                val shareManager = ShareManager.create(context, 0)
                // The bean is built from ll_save_pic, while the image shared is the bitmap
                // captured above.
                val shareBean = shareManager.createBean(view)
                shareBean.setTypeImage()
                shareBean.setBitmap(shareBitmap)
                shareBean.setListener(ShareNoopCallback)
                shareBean.share()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_tax, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ll_first.setOnClickListener(this)
        tv_count.setOnClickListener(this)
        tv_share.setOnClickListener(this)

        // 获取数据
        if (arguments?.getSerializable("taxesData") != null) {
            // The arguments must hold an ArrayList under taxesData or this cast throws; its
            // element type is not checked here.
            @Suppress("UNCHECKED_CAST")
            taxesData = arguments!!.getSerializable("taxesData")
                as ArrayList<PurchaseCostResult>

            if (taxesData != null && taxesData!!.size != 0) {
                // Read through the float's text, so 0.0005 stays 0.0005 and 300万 gives 1500.0元, not 1500.0001元.
                stampTaxRate = taxesData!!.get(0).stamp.toString().toDouble()
                houseNumBeans.clear()
                houseNumBeans.addAll(taxesData!![0].houseNum)

                // Defaults to the first houseNum entry, so a calculation works before the picker
                // is ever opened.
                if (houseNumBeans.size > 0) {
                    tv_first_buy.text = houseNumBeans[0].title
                    deedBeans.clear()
                    deedBeans.addAll(houseNumBeans[0].deed)
                }
            }

        }

        pieChartHelper = PieChartHelper(context)
        // 是否首次购房
        firstPicker = OptionsPickerView<Any>(context)
        firstPicker.setTitle("是否首次购房")
        firstPicker.setPicker(optionNames)
        firstPicker.setCyclic(false, false, false)
        // The picker starts on the first option, matching the default entry chosen above.
        firstPicker.setSelectOptions(0, 0, 0)

        // Both lists are rebuilt together from the first result's houseNum, which keeps their
        // indexes aligned for the picker callback.
        optionNames.clear()
        firstOptionBeans.clear()
        if(taxesData!=null&&taxesData!!.size>0) {
            for (i in 0 until taxesData!![0].houseNum.size) {
                optionNames.add(taxesData!![0].houseNum[i].title)
                firstOptionBeans.add(taxesData!![0].houseNum[i])
            }
        }
        setupPickerListener()
        // Each watcher strips a leading dot from its field as the user types.
        et_new_area.addTextChangedListener(areaWatcher)
        et_new_price.addTextChangedListener(priceWatcher)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
