/*
 * Calculates purchase taxes and fees for either a new home or a resale home, and shows each amount
 * as text and as a pie chart. onClick drives everything. The two tab views swap which input rows,
 * dividers and result panels are visible, and the radio buttons set the integer codes
 * new_type_yes_no and old_type_only. Two option pickers write the purchase-count and
 * holding-period labels into TextViews. Each result button validates its inputs, computes every
 * fee and writes it into its TextView, then re-reads those TextViews to sum the total and build
 * the chart entries, so the displayed text is the state shared between steps.
 */
package com.jalsavik.zhaimao;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jalsavik.zhaimao.chart.PieChartPresenter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购房税费计算
 */
public class TaxCalculaterActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_new, tv_old;
    private EditText et_new_house_area;//新房建筑面积
    private EditText et_new_house_price;//新房单价
    private TextView new_result;
    private TextView old_result;
    private EditText et_old_house_all;
    private EditText et_old_house_area;

    private RadioButton new_house_rbno;
    private RadioButton new_house_rbyes;
    private TextView tv_old_buy;
    private RadioButton old_house_only_rbyes;
    private RadioButton old_house_only_rbno;

    private PieChart pieChart;
    private PieChart pieOldChart;
    private TextView tv_result_all, tv_new_result_tax, tv_tax_all, tv_old_result_all, tv_old_result_tax, tv_old_tax_all;
    private TextView tv_contract, tv_register, tv_old_year, tv_old_flower, tv_old_added_value_tax, tv_old_personal_contract;
    /**
     * Current tab: 1 while the new-home inputs are shown, 2 while the resale inputs are shown;
     * onClick sets it when a tab is tapped.
     */
    private int type = 1;
    /**
     * Purchase code for the new-home deed tax: 3 for a first purchase (the default, matching
     * new_house_rbyes) and 4 otherwise. Only these two values select a rate, so any other value
     * would leave the deed tax unassigned.
     */
    private int new_type_yes_no = 3;
    /**
     * Resale ownership code: 7 when the home is the seller's only home (the default) and 8
     * otherwise; only the personal income tax rules read it.
     */
    private int old_type_only = 7;
    /**
     * Set once a result of that kind has been computed, so that returning to its tab shows the
     * result panel again instead of hiding it.
     */
    private boolean newisexit = false;
    private boolean oldisexit = false;
    /**
     * Last validated new-home area in square metres and unit price. new_all is their integer
     * product, the total price in yuan; for example 100 × 20000 = 2000000.
     */
    private int new_area_count;
    private int new_price_count;
    private int new_all;

    /**
     * pvOptions picks the holding period and pvOptions1 picks the purchase count; each choice
     * becomes text in tv_old_year or tv_old_buy.
     */
    private OptionsPickerView pvOptions, pvOptions1;
    private ArrayList<String> options1Items = new ArrayList<String>();//购房年限

    private ArrayList<String> options1Items1 = new ArrayList<String>();//是否首次

    private TextView tv_old_land_tax;
    /**
     * Last labels chosen in the pickers. The resale calculation compares the TextView text rather
     * than these fields.
     */
    private String buy_only;
    private String buy_year;
    private RelativeLayout rl_old_type, rl_old_way, rl_old_year, rl_old_buy, rl_old_only, rl_old_area, rl_old_all;
    /**
     * The fl_*_result frames hold the computed figures and charts, and the fl_*_start_count frames
     * hold the buttons that start each calculation; the tab handlers toggle them as pairs.
     */
    private FrameLayout fl_new_result, fl_old_result, fl_new_start_count, fl_old_start_count;
    private ScrollView scrollView;
    /**
     * Rounded deed tax for the new home. It stays null until a new-home calculation assigns it.
     */
    private Float new_tax_count_result, new_tax_count_result1;//契税
    private Float new_tax_all;//新房税费总计
    //商业服务费
    private Float new_service1_result;
    private Float old_tax_all;
    private PieChartPresenter pieChartPresenter;
    /**
     * Slice lists for the new-home and resale charts. Each calculation clears its own list before
     * adding entries, so slices from an earlier run never carry over.
     */
    private List<PieEntry> list = new ArrayList<>();
    private List<PieEntry> list1 = new ArrayList<>();
    private TextView tv_wan;
    private ImageView iv_new_area_divider, iv_new_price_divider, iv_new_buy_divider, iv_old_type_divider, iv_old_way_divider,
            iv_old_year_divider, iv_old_buy_divider, iv_old_only_divider, iv_old_area_divider, iv_old_all_divider;

    @Override
    public Object getContentResView() {
        return R.layout.activity_tax_calculater;
    }

    @Override
    public void initView() {

        initTitleBar();
        // Binds every view used by onClick. A click reaching onClick before this runs would find
        // null fields.
        scrollView = (ScrollView) findView(R.id.scrollView);
        tv_new = (TextView) findView(R.id.tv_new);
        tv_old = (TextView) findView(R.id.tv_old);
        new_result = (TextView) findView(R.id.new_result);
        old_result = (TextView) findView(R.id.old_result);


        et_new_house_area = (EditText) findView(R.id.et_new_house_area);
        et_new_house_price = (EditText) findView(R.id.et_new_house_price);
        et_old_house_all = (EditText) findView(R.id.et_old_house_all);
        et_old_house_area = (EditText) findView(R.id.et_old_house_area);

        new_house_rbno = (RadioButton) findView(R.id.new_house_rbno);
        new_house_rbyes = (RadioButton) findView(R.id.new_house_rbyes);
        tv_old_buy = (TextView) findView(R.id.tv_old_buy);
        old_house_only_rbyes = (RadioButton) findView(R.id.old_house_only_rbyes);
        old_house_only_rbno = (RadioButton) findView(R.id.old_house_only_rbno);

        pieChart = (PieChart) findView(R.id.pieChart);
        pieOldChart = (PieChart) findView(R.id.pieoldChart);//旧房饼状图
        tv_result_all = (TextView) findView(R.id.tv_result_all);//总价
        tv_new_result_tax = (TextView) findView(R.id.tv_new_result_tax);//契税
        tv_service = (TextView) findView(R.id.tv_service);//服务费
        tv_tax_all = (TextView) findView(R.id.tv_tax_all);//总计
        tv_contract = (TextView) findView(R.id.tv_contract);//印花税
        tv_register = (TextView) findView(R.id.tv_register);//产权登记
        tv_old_year = (TextView) findView(R.id.tv_old_year);//购房年限


        tv_old_flower = (TextView) findView(R.id.tv_old_flower);//印花税
        tv_old_result_all = (TextView) findView(R.id.tv_old_result_all);//购房总价
        tv_old_added_value_tax = (TextView) findView(R.id.tv_old_added_value_tax);//增值税
        tv_old_result_tax = (TextView) findView(R.id.tv_old_result_tax);//契税
        tv_old_personal_contract = (TextView) findView(R.id.tv_old_personal_contract);//个人所得税
        tv_old_tax_all = (TextView) findView(R.id.tv_old_tax_all);//总计
        // Each interactive view routes to this activity's onClick, which dispatches on the view
        // id.
        tv_new.setOnClickListener(this);
        tv_old.setOnClickListener(this);
        new_result.setOnClickListener(this);
        old_result.setOnClickListener(this);
        new_house_rbno.setOnClickListener(this);
        new_house_rbyes.setOnClickListener(this);
        tv_old_year.setOnClickListener(this);
        old_house_only_rbyes.setOnClickListener(this);
        old_house_only_rbno.setOnClickListener(this);
        //选项选择器
        pvOptions = new OptionsPickerView(this);
        pvOptions1 = new OptionsPickerView(this);
        rl_old_type = (RelativeLayout) findView(R.id.rl_old_type);
        rl_old_way = (RelativeLayout) findView(R.id.rl_old_way);
        rl_old_year = (RelativeLayout) findView(R.id.rl_old_year);
        rl_old_buy = (RelativeLayout) findView(R.id.rl_old_buy);
        rl_old_only = (RelativeLayout) findView(R.id.rl_old_only);
        rl_old_area = (RelativeLayout) findView(R.id.rl_old_area);
        rl_old_all = (RelativeLayout) findView(R.id.rl_old_all);
        // These new-home row containers are declared further down the class, next to tv_service.
        rl_new_area = (RelativeLayout) findView(R.id.rl_new_area);
        rl_new_price = (RelativeLayout) findView(R.id.rl_new_price);
        rl_new_buy = (RelativeLayout) findView(R.id.rl_new_buy);

        fl_new_result = (FrameLayout) findView(R.id.fl_new_result);
        fl_old_result = (FrameLayout) findView(R.id.fl_old_result);
        fl_new_start_count = (FrameLayout) findView(R.id.fl_new_start_count);
        fl_old_start_count = (FrameLayout) findView(R.id.fl_old_start_count);

        iv_old_type_divider = (ImageView) findView(R.id.iv_old_type_divider);
        iv_old_way_divider = (ImageView) findView(R.id.iv_old_way_divider);
        iv_old_year_divider = (ImageView) findView(R.id.iv_old_year_divider);
        iv_old_buy_divider = (ImageView) findView(R.id.iv_old_buy_divider);
        iv_old_only_divider = (ImageView) findView(R.id.iv_old_only_divider);
        iv_old_area_divider = (ImageView) findView(R.id.iv_old_area_divider);
        iv_old_all_divider = (ImageView) findView(R.id.iv_old_all_divider);
        iv_new_area_divider = (ImageView) findView(R.id.iv_new_area_divider);
        iv_new_price_divider = (ImageView) findView(R.id.iv_new_price_divider);
        iv_new_buy_divider = (ImageView) findView(R.id.iv_new_buy_divider);

        tv_wan = (TextView) findView(R.id.tv_wan);


        rl_old_buy.setOnClickListener(this);
        // The new-home tab starts highlighted, which matches type = 1 and the default radio codes.
        tv_new.setTextColor(Color.parseColor("#3c9792"));

        //饼状图
        pieChartPresenter = new PieChartPresenter(this);
        //选项选择器
        pvOptions.setTitle("房产购置年限");
        // The item lists are handed to the pickers here and filled from string-array resources a
        // few lines below. The select listeners index into the same lists.
        pvOptions.setPicker(options1Items);
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);
        //选项选择器
        pvOptions1.setTitle("是否首次购房");
        pvOptions1.setPicker(options1Items1);
        pvOptions1.setCyclic(false, false, false);
        pvOptions1.setSelectOptions(0, 0, 0);

        String[] price = getResources().getStringArray(R.array.buy_old_house_year);//数组

        for (int i = 0; i < price.length; i++) {
            options1Items.add(price[i]);
        }
        // Maps the chosen row back to its label through options1Items and shows it in tv_old_year.
        // The resale calculation matches that text against exact labels, so the array entries must
        // equal the strings tested there.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                buy_year = options1Items.get(options1).toString();
                tv_old_year.setText(buy_year);
            }
        });

        String[] price1 = getResources().getStringArray(R.array.buy_house_number);//是否首次购房数组

        for (int i = 0; i < price1.length; i++) {
            options1Items1.add(price1[i]);

        }
        // Shows the chosen purchase-count label in tv_old_buy. A deed tax rule applies only when
        // this text equals "首次购房", "二次购房" or "三套及三套以上购房".
        pvOptions1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                buy_only = options1Items1.get(options1).toString();
                tv_old_buy.setText(buy_only);
            }
        });
    }

    /**
     * Shows the back button and the title. A click on the back button reaches onClick, which
     * finishes the activity.
     */
    private void initTitleBar() {
        TextView btnReturn = (TextView) findView(R.id.top_left_tvImg);
        btnReturn.setBackgroundResource(R.mipmap.back_img_normal);
        btnReturn.setVisibility(View.VISIBLE);
        btnReturn.setOnClickListener(this);
        TextView tvName = (TextView) findView(R.id.top_mid_tv);
        tvName.setText(R.string.tax_calculater);
        tvName.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void getNetData() {

    }

    /**
     * Containers for the new-home rows and the service-fee label, all bound in initView.
     */
    private RelativeLayout rl_new_area;
    private RelativeLayout rl_new_price;
    private RelativeLayout rl_new_buy;
    private TextView tv_service;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;
            // Switching to the new-home tab hides the resale result, re-shows the new-home result
            // only if one was computed, shows the new-home rows and dividers, and hides every
            // resale row.
            case R.id.tv_new:
                fl_old_result.setVisibility(View.GONE);
                if (newisexit) {
                    fl_new_result.setVisibility(View.VISIBLE);
                } else {
                    fl_new_result.setVisibility(View.GONE);
                    fl_old_result.setVisibility(View.GONE);
                }
                type = 1;
                fl_new_start_count.setVisibility(View.VISIBLE);
                fl_old_start_count.setVisibility(View.GONE);
                tv_new.setTextColor(Color.parseColor("#3c9792"));
                tv_old.setTextColor(Color.GRAY);

                rl_new_area.setVisibility(View.VISIBLE);
                rl_new_price.setVisibility(View.VISIBLE);
                rl_new_buy.setVisibility(View.VISIBLE);
                iv_new_area_divider.setVisibility(View.VISIBLE);
                iv_new_price_divider.setVisibility(View.VISIBLE);
                iv_new_buy_divider.setVisibility(View.VISIBLE);

                rl_old_type.setVisibility(View.GONE);
                rl_old_way.setVisibility(View.GONE);
                rl_old_year.setVisibility(View.GONE);
                rl_old_buy.setVisibility(View.GONE);
                rl_old_only.setVisibility(View.GONE);
                rl_old_area.setVisibility(View.GONE);
                rl_old_all.setVisibility(View.GONE);

                iv_old_type_divider.setVisibility(View.GONE);
                iv_old_way_divider.setVisibility(View.GONE);
                iv_old_year_divider.setVisibility(View.GONE);
                iv_old_buy_divider.setVisibility(View.GONE);
                iv_old_only_divider.setVisibility(View.GONE);
                iv_old_area_divider.setVisibility(View.GONE);
                iv_old_all_divider.setVisibility(View.GONE);
                break;
            case R.id.tv_old:
                // The posted runnable runs after this case finishes, so it sees the final
                // visibility of fl_old_result. It jumps to the bottom only when no resale result
                // is shown.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fl_old_result.getVisibility() == View.GONE) {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }
                });
                // Mirror of the new-home tab: resale rows and dividers become visible and the
                // new-home rows are hidden.
                fl_new_result.setVisibility(View.GONE);
                if (oldisexit) {
                    fl_old_result.setVisibility(View.VISIBLE);
                } else {
                    fl_new_result.setVisibility(View.GONE);
                    fl_old_result.setVisibility(View.GONE);
                }
                type = 2;
                fl_new_start_count.setVisibility(View.GONE);
                fl_old_start_count.setVisibility(View.VISIBLE);
                tv_old.setTextColor(Color.parseColor("#3c9792"));
                tv_new.setTextColor(Color.GRAY);

                rl_new_area.setVisibility(View.GONE);
                rl_new_price.setVisibility(View.GONE);
                rl_new_buy.setVisibility(View.GONE);
                iv_new_area_divider.setVisibility(View.GONE);
                iv_new_price_divider.setVisibility(View.GONE);
                iv_new_buy_divider.setVisibility(View.GONE);

                rl_old_type.setVisibility(View.VISIBLE);
                rl_old_way.setVisibility(View.VISIBLE);
                rl_old_year.setVisibility(View.VISIBLE);
                rl_old_buy.setVisibility(View.VISIBLE);
                rl_old_only.setVisibility(View.VISIBLE);
                rl_old_area.setVisibility(View.VISIBLE);
                rl_old_all.setVisibility(View.VISIBLE);

                iv_old_type_divider.setVisibility(View.VISIBLE);
                iv_old_way_divider.setVisibility(View.VISIBLE);
                iv_old_year_divider.setVisibility(View.VISIBLE);
                iv_old_buy_divider.setVisibility(View.VISIBLE);
                iv_old_only_divider.setVisibility(View.VISIBLE);
                iv_old_area_divider.setVisibility(View.VISIBLE);
                iv_old_all_divider.setVisibility(View.VISIBLE);

                break;
            case R.id.rl_old_buy:
                pvOptions1.show();
                break;
            // The radio buttons only record a code. Nothing is recalculated until the result
            // button is pressed again.
            case R.id.new_house_rbyes:
                //是否首次购房
                new_type_yes_no = 3;
                break;
            case R.id.new_house_rbno:
                new_type_yes_no = 4;
                break;
            case R.id.tv_old_year:
                pvOptions.show();
                break;
            case R.id.old_house_only_rbyes:
                //唯一住房
                old_type_only = 7;
                break;
            case R.id.old_house_only_rbno:
                old_type_only = 8;
                break;
            case R.id.new_result://新房结果
                hideSoftKeyboard();
                // The empty if-branches act as guards. An empty or zero area shows a toast, and
                // break leaves the switch before anything is computed.
                if (!et_new_house_area.getText().toString().equals("") && (Integer.parseInt(et_new_house_area.getText().toString()) != 0)) {

                } else {
                    showShortToast("请输入新房建筑面积!");
                    break;
                }
                // Re-tests the area, which the previous check has already proved valid, so control
                // always reaches the price check. An empty or zero price stops here.
                if (et_new_house_area.getText().toString().equals("") || (!(Integer.parseInt(et_new_house_area.getText().toString()) != 0))) {

                } else {
                    if (et_new_house_price.getText().toString().equals("") || (!(Integer.parseInt(et_new_house_price.getText().toString()) != 0))) {
                        showShortToast("请输入新房单价");
                        break;
                    } else {

                    }
                }
                newisexit = true;
                new_area_count = Integer.parseInt(et_new_house_area.getText().toString());
                new_price_count = Integer.parseInt(et_new_house_price.getText().toString());

                new_all = new_area_count * new_price_count;

                // The double product is turned into text, parsed as a float, and then rounded to
                // two decimals half-up through BigDecimal; for example 2000000 × 0.03 = 60000.0.
                float new_service = Float.parseFloat(new_all * 0.03 + "");//商业服务费  总价*0.03
                BigDecimal new_service1 = new BigDecimal(new_service);
                new_service1_result = new_service1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();//四舍五入取2位小数
                // The deed tax rate depends on the purchase code and a 90 m² boundary, and exactly
                // 90 m² counts as small. A first purchase pays 1% up to 90 m² and 1.5% above; any
                // other purchase pays 1.5% and 2%. For example, 100 m² on a first purchase gives
                // 2000000 × 0.015 = 30000.0.
                if (new_type_yes_no == 3) {//首次购房
                    if (new_area_count < 90 || new_area_count == 90) {//90平米以下
                        //契税  总价*0.01
                        float new_tax_count = Float.parseFloat(new_all * 0.01 + "");
                        BigDecimal new_tax_count1 = new BigDecimal(new_tax_count);
                        new_tax_count_result = new_tax_count1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    } else if (new_area_count > 90) {//90平米以上
                        //契税  总价*0.015

                        float new_tax_count = Float.parseFloat(new_all * 0.015 + "");
                        BigDecimal new_tax_count1 = new BigDecimal(new_tax_count);
                        new_tax_count_result = new_tax_count1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    }
                } else if (new_type_yes_no == 4) {//非首次购房
                    if (new_area_count < 90 || new_area_count == 90) {//90平米以下
                        //契税  总价*0.015
                        float new_tax_count = Float.parseFloat(new_all * 0.015 + "");
                        BigDecimal new_tax_count1 = new BigDecimal(new_tax_count);
                        new_tax_count_result = new_tax_count1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    } else if (new_area_count > 90) {//90平米以上
                        //契税  总价*0.02
                        float new_tax_count = Float.parseFloat(new_all * 0.02 + "");
                        BigDecimal new_tax_count1 = new BigDecimal(new_tax_count);
                        new_tax_count_result = new_tax_count1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    }
                }
                // Totals of at least 10000 are shown in units of ten thousand with "万"; for
                // example 2000000 becomes 200.0. Smaller totals are shown as-is with "元".
                if (new_all >= 10000) {
                    float new_all1 = new_all / 10000f;
                    BigDecimal new_all2 = new BigDecimal(new_all1);
                    float new_all3 = new_all2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    tv_result_all.setText(new_all3 + "");
                    tv_wan.setText("万");
                } else {
                    tv_result_all.setText(new_all + "");
                    tv_wan.setText("元");
                }
                tv_service.setText(new_service1_result + "");
                fl_new_result.setVisibility(View.VISIBLE);

                // The total is built by re-parsing the displayed texts. tv_contract and
                // tv_register are never written in this class, so their layout text is what gets
                // added. Both branches compute the same sum, and it is rounded to two decimals.
                if (new_type_yes_no == 3) {//首次购房
                    tv_new_result_tax.setText(new_tax_count_result + "");
                    //总计
                    new_tax_all = Float.parseFloat(tv_new_result_tax.getText().toString())
                            + Float.parseFloat(tv_contract.getText().toString())
                            + Float.parseFloat(tv_service.getText().toString())
                            + Float.parseFloat(tv_register.getText().toString());
                    BigDecimal new_tax_all1 = new BigDecimal(new_tax_all);
                    float new_tax_all_result = new_tax_all1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    tv_tax_all.setText(new_tax_all_result + "");
                } else if (new_type_yes_no == 4) {//非首次购房
                    tv_new_result_tax.setText(new_tax_count_result + "");
                    //总计
                    new_tax_all = Float.parseFloat(tv_new_result_tax.getText().toString())
                            + Float.parseFloat(tv_contract.getText().toString())
                            + Float.parseFloat(tv_service.getText().toString())
                            + Float.parseFloat(tv_register.getText().toString());
                    BigDecimal new_tax_all1 = new BigDecimal(new_tax_all);
                    float new_tax_all_result = new_tax_all1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    tv_tax_all.setText(new_tax_all_result + "");
                }

                list.clear();

                //饼状图
                Float tv_new_result_tax1 = Float.parseFloat(tv_new_result_tax.getText().toString());//契税
                // Zero amounts get no slice. The second argument is a fixed index from 0 to 3 per
                // fee kind, so entries stay identifiable even when some are skipped.
                if (tv_new_result_tax1 != 0) {
                    list.add(new PieEntry(tv_new_result_tax1, 0));
                }
                Float tv_contract1 = Float.parseFloat(tv_contract.getText().toString());//印花税
                if (tv_contract1 != 0) {
                    list.add(new PieEntry(tv_contract1, 1));
                }

                Float tv_service1 = Float.parseFloat(tv_service.getText().toString());//服务费
                if (tv_service1 != 0) {
                    list.add(new PieEntry(tv_service1, 2));
                }

                Float tv_register1 = Float.parseFloat(tv_register.getText().toString());//产权登记
                if (tv_register1 != 0) {
                    list.add(new PieEntry(tv_register1, 3));
                }

                // Hands the chart and the refilled list to the presenter, which draws the new-home
                // breakdown.
                pieChartPresenter.init(pieChart, list);

                break;
            case R.id.old_result://二手房结果
                hideSoftKeyboard();
                // Same guard pattern as the new-home case: first the area, then the total price,
                // each rejected when empty or zero.
                if (!et_old_house_area.getText().toString().equals("") && (Integer.parseInt(et_old_house_area.getText().toString()) != 0)) {

                } else {
                    showShortToast("请输入二手房建筑面积!");
                    break;
                }
                if (et_old_house_area.getText().toString().equals("") || (!(Integer.parseInt(et_old_house_area.getText().toString()) != 0))) {

                } else {
                    if (et_old_house_all.getText().toString().equals("") || (!(Integer.parseInt(et_old_house_all.getText().toString()) != 0))) {
                        showShortToast("请输入二手总价");
                        break;
                    } else {

                    }
                }
                oldisexit = true;
                fl_old_result.setVisibility(View.VISIBLE);
                // The total is entered in units of ten thousand yuan. Every fee below multiplies
                // it by 10000 first, and most truncate to whole yuan with an int cast.
                tv_old_result_all.setText(et_old_house_all.getText().toString());//二手房总价
                //印花税
                tv_old_flower.setText("0");
                //契税
                if (!(Integer.parseInt(et_old_house_area.getText().toString()) > 90) && (tv_old_buy.getText().equals("首次购房") || tv_old_buy.getText().equals("二次购房"))) {
                    double tv_old_result_tax1 = (Float.parseFloat(et_old_house_all.getText().toString()) * 10000) * 0.01;
                    tv_old_result_tax.setText((int) tv_old_result_tax1 + "");
                } else if (Integer.parseInt(et_old_house_area.getText().toString()) > 90 && tv_old_buy.getText().equals("首次购房")) {//首次购房90平米以上
                    double tv_old_result_tax1 = (Float.parseFloat(et_old_house_all.getText().toString()) * 10000) * 0.015;
                    tv_old_result_tax.setText((int) tv_old_result_tax1 + "");
                } else if (Integer.parseInt(et_old_house_area.getText().toString()) > 90 && tv_old_buy.getText().equals("二次购房")) {//二次购房90平米以上
                    double tv_old_result_tax1 = (Float.parseFloat(et_old_house_all.getText().toString()) * 10000) * 0.02;
                    tv_old_result_tax.setText((int) tv_old_result_tax1 + "");
                }
                // A third-or-later purchase pays 3% regardless of area. This check runs after the
                // others and overwrites their result.
                if (tv_old_buy.getText().equals("三套及三套以上购房")) {
                    double tv_old_result_tax1 = (Float.parseFloat(et_old_house_all.getText().toString()) * 10000) * 0.03;
                    tv_old_result_tax.setText((int) tv_old_result_tax1 + "");
                }
                //增值税
                if (tv_old_year.getText().toString().equals("不满两年")) {
                    //个人所得税
                    double tv_old_personal_contract1 = (Float.parseFloat(et_old_house_all.getText().toString()) * 10000) * 0.01;
                    tv_old_personal_contract.setText((int) tv_old_personal_contract1 + "");

                    // Parses the total as an int, removes 5% VAT from the VAT-inclusive price and
                    // takes 5% of the rest. A total of 100 gives 1000000 / 1.05 × 0.05 ≈
                    // 47619.047, which rounds to 47619.05.
                    double personal = ((Integer.parseInt(et_old_house_all.getText().toString()) * 10000) / 1.05) * 0.05;
                    BigDecimal personal1 = new BigDecimal(personal);
                    float personal12 = personal1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    tv_old_added_value_tax.setText(personal12 + "");
                } else if (tv_old_year.getText().toString().equals("两年以上五年以内")) {
                    tv_old_added_value_tax.setText("0");
                    if (old_type_only == 7) {//唯一住房
                        tv_old_personal_contract.setText("0");
                    } else if (old_type_only == 8) {//非唯一住房
                        //个人所得税
                        double tv_old_personal_contract1 = (Float.parseFloat(et_old_house_all.getText().toString()) * 10000) * 0.01;
                        tv_old_personal_contract.setText((int) tv_old_personal_contract1 + "");
                    }
                } else if (tv_old_year.getText().toString().equals("五年以上")) {
                    tv_old_added_value_tax.setText("0");
                    if (tv_old_buy.getText().equals("首次购房") && old_type_only == 7) {//唯一住房
                        tv_old_personal_contract.setText("0");
                    } else {
                        //个人所得税
                        double tv_old_personal_contract1 = (Float.parseFloat(et_old_house_all.getText().toString()) * 10000) * 0.01;
                        tv_old_personal_contract.setText((int) tv_old_personal_contract1 + "");
                    }
                }
                //二手房总计
                old_tax_all = Float.parseFloat(tv_old_added_value_tax.getText().toString())
                        + Float.parseFloat(tv_old_result_tax.getText().toString())
                        + Float.parseFloat(tv_old_personal_contract.getText().toString())
                        + Float.parseFloat(tv_old_flower.getText().toString());
                BigDecimal new_tax_all1 = new BigDecimal(old_tax_all);
                float old_tax_all_result = new_tax_all1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                tv_old_tax_all.setText(old_tax_all_result + "");

                list1.clear();
                //饼状图
                Float tv_old_added_value_tax1 = Float.parseFloat(tv_old_added_value_tax.getText().toString());//增值税
                if (tv_old_added_value_tax1 != 0) {
                    list1.add(new PieEntry(tv_old_added_value_tax1, 0));
                }
                Float tv_old_result_tax1 = Float.parseFloat(tv_old_result_tax.getText().toString());//契税
                if (tv_old_result_tax1 != 0) {
                    list1.add(new PieEntry(tv_old_result_tax1, 1));
                }

                Float tv_old_personal_contract1 = Float.parseFloat(tv_old_personal_contract.getText().toString());//个人所得税
                if (tv_old_personal_contract1 != 0) {
                    list1.add(new PieEntry(tv_old_personal_contract1, 2));
                }

                Float tv_old_flower1 = Float.parseFloat(tv_old_flower.getText().toString());//印花税
                if (tv_old_flower1 != 0) {
                    list1.add(new PieEntry(tv_old_flower1, 3));
                }
                // Clears the resale chart before the presenter redraws it from list1.
                pieOldChart.clear();
                pieChartPresenter.init(pieOldChart, list1);
                break;
        }
    }
}
