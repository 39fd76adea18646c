/*
 * Runs a mortgage calculator screen whose widget texts double as its state. Picker listeners write
 * the chosen method, term and rate labels, and the rate numbers that match them, into TextViews,
 * and later steps read those texts back. Four TextWatchers keep the house price, loan total,
 * commercial amount and provident amount fields in step through proportion, and each acts only
 * while its own field holds a focus tag. Header tab clicks set type and show or hide rows. The
 * count click parses the fields for that type, checks them, and passes them in a Bundle to
 * LoanCalclulaterResultActivity.
 */
package com.jalsavik.zhaimao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jalsavik.zhaimao.utils.MLog;

import java.util.ArrayList;

/**
 * Acts as its own OnClickListener: every view registered with this in onCreate and initTitleBar is
 * routed to the single onClick switch, which branches on the view id.
 */
public class LoanCalculaterActivity extends Activity implements View.OnClickListener{

    /**
     * year_repayment holds the term text that both rate tables and the count branch parse as an
     * integer, way_money_rate holds the commercial rate label, and count is the view whose click
     * runs the checks and opens the result screen.
     */
    TextView titleText,way_of_repayment,year_repayment,way_money_rate,count;
    /**
     * Loan total field, edited by the user and also rewritten by the house price, commercial
     * amount and ratio handlers; the count branch treats empty text here as 0 and shows a toast
     * instead of continuing.
     */
    EditText all_repayment;

    /**
     * Rows shown or hidden by the header tabs and the method pickers, so that each tab and method
     * combination shows only the inputs its count branch reads.
     */
    private RelativeLayout rl_daikuanbili,rl_fangjiazonge,rl_gongjijindaikuan,rl_gongjijinlilv,rl_shangyedaikuan;
    /**
     * Each divider image is switched together with the row it sits under, so row and divider
     * visibility are set in matching pairs.
     */
    ImageView iv_daikuanbili_divider,iv_fangjia_divider,iv_gongjijindaikuan_divider,
            iv_gongjijinlilv_divider,iv_shangyedaikuan_divider;

    /**
     * Rows whose clicks open the term, commercial rate and provident rate pickers;
     * rl_jijin_daikuanlilv is only ever hidden by the method listeners.
     */
    private RelativeLayout rl_year,rl_daikuanlilv,rl_jijin_daikuanlilv;
    ImageView iv_daikuanlilv_divider,iv_jijin_daikuanlilv_divider;
    TextView tv_daikuanlilv;
    TextView tv_gongjijin;
    /**
     * Selected header tab: 0 for business_loan, 1 for provident_fund_loans, 2 for loan_portfolio,
     * assigned in onClick. It starts at 0, which matches business_loan being coloured as selected
     * in onCreate, and the count branch uses it to pick which fields to validate and send.
     */
    private int type;
    /**
     * Single-column pickers: pvOptions picks the calculation method, pvOptions1 the term,
     * pvOptions2 the commercial rate label and jijin_pvOptions the provident rate label. Each is
     * built in onCreate and opened from onClick.
     */
    private OptionsPickerView pvOptions,pvOptions1,pvOptions2,jijin_pvOptions;

    /**
     * Method labels from R.array.calculate_way; the method listeners fetch an item by the picked
     * position, so the list order must match what the picker shows.
     */
    private ArrayList<String> options1Items = new ArrayList<String>();
    /**
     * Term items from R.array.year_filter; the term listener parses the picked item with
     * Integer.parseInt, so every item must be a whole number.
     */
    private ArrayList<String> options1Items1= new ArrayList<String>();
    /**
     * House price field; its watcher derives the loan total from it, and the ratio picker and
     * count branches parse it as a number.
     */
    EditText all_house_repayment;
    /**
     * Shows the chosen ratio as an int; the count branches parse this text, not the proportion
     * field, when they send or check the ratio.
     */
    TextView daikuan_bili;
    TextView titleText1;
    /**
     * Commercial rate labels from R.array.rate. The label text, not its position, selects the
     * rate, so each item must equal one of the strings compared in the term and commercial rate
     * listeners, or no rate is written.
     */
    private ArrayList<String> options1Items2 = new ArrayList<String>();

    /**
     * Provident rate texts: way_money_jijin_rate holds the chosen label and opens the picker,
     * tv_gongjijinlilv_left repeats the label, and way_money_jijin_rate_right and tv_gongjijinlilv
     * both receive the rate number.
     */
    TextView way_money_jijin_rate,tv_gongjijinlilv_left,way_money_jijin_rate_right,tv_gongjijinlilv;
    /**
     * Last read calculation-method label, set from a picker choice or reloaded from
     * way_of_repayment before each branch; only "按房价总额" and "按贷款总额" are tested against it.
     */
    String op;
    TextView business_loan,provident_fund_loans,loan_portfolio;
    TextView way_money_rate_right;
    private int all;
    /**
     * Commercial and provident parts of a combined loan; their watchers keep them adding up to the
     * loan total where the checks allow.
     */
    EditText et_shangyedaikuan,et_gongjijindaikuan;

    /**
     * Ratio choices from R.array.daikuanbili; the ratio listener parses the picked text with
     * Float.parseFloat, so each item must be a plain number.
     */
    private ArrayList<String> options1Items3 = new ArrayList<String>();
    private OptionsPickerView house_bili_pvOptions;
    /**
     * Loan ratio in tenths of the house price, used by the amount watchers as loan = proportion /
     * 10 × price and price = loan / proportion × 10. It starts at 7 and only the ratio picker
     * replaces it, and only when the method is 按房价总额.
     */
    private float proportion=7;
    /**
     * Provident rate labels from R.array.jijin_rate; jijinListener reads them by position, and the
     * term listener finds a label's position again with indexOf.
     */
    private ArrayList<String> jijin_options1Items= new ArrayList<String>();

    /**
     * Binds the views, registers click, text and focus listeners, fills the picker lists from
     * resources and installs the picker listeners. Nothing is computed here; all later work runs
     * inside those listeners as the user picks or types.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loancalclulater);

        // Sets up the back button and the right-hand tax link first; onClick handles both ids.
        initTitleBar();
        //可编辑
        way_of_repayment=(TextView) findViewById(R.id.way_of_repayment);
        year_repayment=(TextView) findViewById(R.id.year_repayment);
        way_money_rate=(TextView) findViewById(R.id.way_money_rate);
        all_repayment=(EditText) findViewById(R.id.all_repayment);
        count=(TextView) findViewById(R.id.count);
        // Header tabs; the selected one is shown by its text colour, and onClick sets type from
        // whichever is pressed.
        business_loan=(TextView) findViewById(R.id.business_loan);
        provident_fund_loans=(TextView) findViewById(R.id.provident_fund_loans);
        loan_portfolio=(TextView) findViewById(R.id.loan_portfolio);
        /**
         *
         * 商业贷款
         */
        //总额
        rl_fangjiazonge = (RelativeLayout) findViewById(R.id.rl_fangjiazonge);
        //贷款比例
        rl_daikuanbili = (RelativeLayout) findViewById(R.id.rl_daikuanbili);
        /**
         *
         * 公积金贷款
         */
        //(公积)贷款金额
        rl_gongjijindaikuan = (RelativeLayout) findViewById(R.id.rl_gongjijindaikuan);
        //(公积)贷款利率
        rl_gongjijinlilv = (RelativeLayout) findViewById(R.id.rl_gongjijinlilv);
        /**
         *
         * 组合贷款
         */
        //商业贷款
        rl_shangyedaikuan = (RelativeLayout) findViewById(R.id.rl_shangyedaikuan);




        /**
         *
         * 商业贷款利率
         */
        rl_daikuanlilv =(RelativeLayout) findViewById(R.id.rl_daikuanlilv);
        /**
         *
         * 公积金贷款利率
         */
        rl_jijin_daikuanlilv =(RelativeLayout) findViewById(R.id.rl_jijin_daikuanlilv);

        /**
         * 贷款年限
         */
        rl_year =(RelativeLayout) findViewById(R.id.rl_year);
        // Of these four, the count branches read only tv_gongjijinlilv, which jijinListener and
        // the term listener keep in step with way_money_jijin_rate_right.
        way_money_jijin_rate = (TextView)findViewById(R.id.way_money_jijin_rate);
        way_money_jijin_rate_right = (TextView)findViewById(R.id.way_money_jijin_rate_right);
        tv_gongjijinlilv_left = (TextView)findViewById(R.id.tv_gongjijinlilv_left);
        tv_gongjijinlilv = (TextView)findViewById(R.id.tv_gongjijinlilv);


        //总额分割线
        iv_fangjia_divider = (ImageView) findViewById(R.id.iv_fangjia_divider);
        //贷款比例分割线
        iv_daikuanbili_divider =(ImageView) findViewById(R.id.iv_daikuanbili_divider);
        //(公积)贷款金额分割线
        iv_gongjijindaikuan_divider =(ImageView) findViewById(R.id.iv_gongjijindaikuan_divider);
        //(公积)贷款利率分割线
        iv_gongjijinlilv_divider =(ImageView) findViewById(R.id.iv_gongjijinlilv_divider);
        //商业贷款分割线
        iv_shangyedaikuan_divider =(ImageView) findViewById(R.id.iv_shangyedaikuan_divider);
        /**
         *
         * 贷款利率
         */
        //公积金贷款利率
        iv_jijin_daikuanlilv_divider =(ImageView) findViewById(R.id.iv_jijin_daikuanlilv_divider);
        //商业贷款利率
        iv_daikuanlilv_divider =(ImageView) findViewById(R.id.iv_daikuanlilv_divider);


        //商业贷款利率标题
        tv_daikuanlilv =(TextView) findViewById(R.id.tv_daikuanlilv);
        //（公积）贷款利率标题
        tv_gongjijin = (TextView) findViewById(R.id.tv_gongjijin);



        //商业贷款金额
        et_shangyedaikuan = (EditText) findViewById(R.id.et_shangyedaikuan);
        //（公积）贷款金额
        et_gongjijindaikuan = (EditText) findViewById(R.id.et_gongjijindaikuan);
        //总额
        all_house_repayment = (EditText)findViewById(R.id.all_house_repayment);
        //贷款比例
        daikuan_bili =(TextView) findViewById(R.id.daikuan_bili);

        // Commercial rate number that the count branches parse as a float; in the code shown only
        // the term and commercial rate listeners write it.
        way_money_rate_right =(TextView) findViewById(R.id.way_money_rate_right);


        tv_gongjijinlilv_left.setOnClickListener(LoanCalculaterActivity.this);

        // Views with a case in onClick: way_of_repayment opens the method picker and
        // way_money_jijin_rate the provident rate picker; the row clicks registered further down
        // open the term, rate and ratio pickers.
        daikuan_bili.setOnClickListener(this);
        way_of_repayment.setOnClickListener(this);
        way_money_jijin_rate.setOnClickListener(this);
        year_repayment.setOnClickListener(this);
        way_money_rate.setOnClickListener(this);
        count.setOnClickListener(this);
        // The three header tabs change type, the tab colours and row visibility in onClick.
        business_loan.setOnClickListener(this);
        provident_fund_loans.setOnClickListener(this);
        loan_portfolio.setOnClickListener(this);


        // 载入数据
        pvOptions = new OptionsPickerView(this);
        // All pickers are created before any of them is configured; each takes the activity as its
        // context.
        pvOptions1 = new OptionsPickerView(this);
        pvOptions2 = new OptionsPickerView(this);
        jijin_pvOptions = new OptionsPickerView(this);
        house_bili_pvOptions = new OptionsPickerView(this);

        tv_daikuanlilv.setOnClickListener(this);
        rl_daikuanlilv.setOnClickListener(this);
        rl_gongjijinlilv.setOnClickListener(this);
        rl_year.setOnClickListener(this);
        rl_daikuanbili.setOnClickListener(this);

        // Marks business_loan as the selected tab at start, matching the default type of 0.
        business_loan.setTextColor(Color.parseColor("#3c9792"));

        pvOptions.setTitle("计算方式");
        // setPicker is called while options1Items is still empty; the list is filled from
        // resources further down, and the listeners read items from the same field by index.
        pvOptions.setPicker(options1Items);
        // No wrap-around on any of the three wheel levels; only the first level carries data here,
        // since every listener reads options1 alone.
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
        // Term picker; its listener sets the commercial rate and then replays the provident rate
        // for the new term.
        pvOptions1.setTitle("贷款年限");
        pvOptions1.setPicker(options1Items1);
        pvOptions1.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions1.setSelectOptions(0, 0, 0);
        // Commercial rate label picker; its listener reads the current term text to choose among
        // three rates.
        pvOptions2.setTitle("贷款利率");
        pvOptions2.setPicker(options1Items2);
        pvOptions2.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions2.setSelectOptions(0, 0, 0);
          //设置 house_bili_pv
        house_bili_pvOptions.setTitle("货款比例");
        // Ratio picker; its listener acts only when the method is 按房价总额.
        house_bili_pvOptions.setPicker(options1Items3);
        house_bili_pvOptions.setCyclic(false, false, false);
        house_bili_pvOptions.setSelectOptions(0, 0, 0);

        //设置 jijin_pv
        jijin_pvOptions.setTitle("货款利率");
        // Provident rate picker; its listener is kept in the final local jijinListener so the term
        // listener can call it again.
        jijin_pvOptions.setPicker(jijin_options1Items);
        jijin_pvOptions.setCyclic(false, false, false);
        jijin_pvOptions.setSelectOptions(0, 0, 0);


        // Copies each string array into its picker list in resource order, so position n in a
        // picker always maps to array item n in its listener.
        String [] price = getResources().getStringArray(R.array.calculate_way);
        for(int x=0;x<price.length;x++){
            options1Items.add(price[x]);
        }
        String [] price1 = getResources().getStringArray(R.array.year_filter);
        for(int x=0;x<price1.length;x++){
            options1Items1.add(price1[x]);
        }
        String[] price2= getResources().getStringArray(R.array.rate);
        for(int z=0;z<price2.length;z++){
            options1Items2.add(price2[z]);
        }
        String[] price3= getResources().getStringArray(R.array.daikuanbili);
        for(int f=0;f<price3.length;f++){
            options1Items3.add(price3[f]);
        }
        String[] price4= getResources().getStringArray(R.array.jijin_rate);
        for(int o=0;o<price4.length;o++){
            jijin_options1Items.add(price4[o]);
        }
        //计算方式
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            // First method listener: stores the chosen label in op and way_of_repayment, then
            // shows the ratio and house price rows only for 按房价总额 and hides them for any other
            // label. In both cases the commercial rate row stays visible and the provident rate
            // row hidden. Each header tab click replaces this listener with its own.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                //返回的分别是三个级别的选中位置
                op = options1Items.get(options1).toString();
                way_of_repayment.setText(op);
                // Exact string match against the resource label; any other text, including a
                // misspelt label, takes the else branch.
                if(op.equals("按房价总额")){
                    rl_daikuanbili.setVisibility(View.VISIBLE);
                    iv_daikuanbili_divider.setVisibility(View.VISIBLE);
                    rl_fangjiazonge.setVisibility(View.VISIBLE);
                    iv_fangjia_divider.setVisibility(View.VISIBLE);
                    rl_daikuanlilv.setVisibility(View.VISIBLE);
                    iv_daikuanlilv_divider.setVisibility(View.VISIBLE);
                    rl_jijin_daikuanlilv.setVisibility(View.GONE);
                    iv_jijin_daikuanlilv_divider.setVisibility(View.GONE);
                }else{
                    rl_daikuanbili.setVisibility(View.GONE);
                    iv_daikuanbili_divider.setVisibility(View.GONE);
                    rl_fangjiazonge.setVisibility(View.GONE);
                    iv_fangjia_divider.setVisibility(View.GONE);
                    rl_daikuanlilv.setVisibility(View.VISIBLE);
                    iv_daikuanlilv_divider.setVisibility(View.VISIBLE);
                    rl_jijin_daikuanlilv.setVisibility(View.GONE);
                    iv_jijin_daikuanlilv_divider.setVisibility(View.GONE);
                }
            }
        });
        //公积金率
        final OptionsPickerView.OnOptionsSelectListener jijinListener = new OptionsPickerView.OnOptionsSelectListener() {

            // Writes the provident label into way_money_jijin_rate and tv_gongjijinlilv_left and
            // the rate into way_money_jijin_rate_right and tv_gongjijinlilv, which is the one the
            // count branches read. The rate splits on term: up to 5 years one value, above 5
            // another. Example: label 最新基准利率1.1倍 with term "10" gives "3.58". A label other than
            // these three leaves both rate texts unchanged.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                //返回的分别是三个级别的选中位置
                String op4=jijin_options1Items.get(options1).toString();
                way_money_jijin_rate.setText(op4);
                tv_gongjijinlilv_left.setText(op4);
                if(op4.equals("最新基准利率")){
                    // Relies on year_repayment already holding a whole number; Integer.parseInt
                    // throws NumberFormatException on empty or non-numeric text.
                    if (Integer.parseInt(year_repayment.getText().toString())<=5){
                        way_money_jijin_rate_right.setText("2.75");
                        tv_gongjijinlilv.setText("2.75");
                    }else {
                        way_money_jijin_rate_right.setText("3.25");
                        tv_gongjijinlilv.setText("3.25");
                    }
                }else if(op4.equals("最新基准利率1.1倍")){
                    if (Integer.parseInt(year_repayment.getText().toString())<=5) {
                        way_money_jijin_rate_right.setText("3.03");
                        tv_gongjijinlilv.setText("3.03");
                    }else {
                        way_money_jijin_rate_right.setText("3.58");
                        tv_gongjijinlilv.setText("3.58");
                    }
                }else if(op4.equals("最新基准利率1.2倍")){
                    if (Integer.parseInt(year_repayment.getText().toString())<=5) {
                        way_money_jijin_rate_right.setText("3.3");
                        tv_gongjijinlilv.setText("3.3");
                    }else {
                        way_money_jijin_rate_right.setText("3.9");
                        tv_gongjijinlilv.setText("3.9");
                    }
                }
            }
        };
        // Installed once; the term listener calls the same object directly instead of going
        // through the picker.
        jijin_pvOptions.setOnoptionsSelectListener(jijinListener);

        //贷款年限
        pvOptions1.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            // Writes the chosen term, then sets the commercial rate for the current commercial
            // label in one of three bands: exactly "1", 2 to 5, or 6 and up. Last it replays
            // jijinListener with the provident label's position so the provident rate follows the
            // new term. Example: term "3" with label 最新基准利率9折 sets way_money_rate_right to "4.28".
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                //返回的分别是三个级别的选中位置
                String op1=options1Items1.get(options1).toString();
                year_repayment.setText(op1);
                // Parsed once for the range bands; a non-numeric item throws here, after
                // year_repayment has already been updated.
                int  op1s = Integer.parseInt(op1);
                // Year 1 is matched by string, the other bands by the parsed op1s. A term of 0 or
                // below matches no band and leaves every rate text unchanged.
                if(op1.equals("1")){
                    // The base, 1.1× and 1.2× commercial labels also rewrite the provident rate
                    // fields; after the bands the provident rate is set again from its own label,
                    // by the jijin_pvOptions listener.
                    if (way_money_rate.getText().toString().equals("最新基准利率")) {
                        way_money_rate_right.setText("4.35");
                        way_money_jijin_rate_right.setText("2.75");
                        tv_gongjijinlilv.setText("2.75");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率7折")){
                        way_money_rate_right.setText("3.05");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率7.5折")){
                        way_money_rate_right.setText("3.26");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率8折")){
                        way_money_rate_right.setText("3.48");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率8.5折")){
                        way_money_rate_right.setText("3.7");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率9折")){
                        way_money_rate_right.setText("3.92");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率9.5折")){
                        way_money_rate_right.setText("4.13");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率1.05倍")){
                        way_money_rate_right.setText("4.57");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率1.1倍")){
                        way_money_rate_right.setText("4.79");
                        way_money_jijin_rate_right.setText("3.03");
                        tv_gongjijinlilv.setText("3.03");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率1.2倍")){
                        way_money_rate_right.setText("5.22");
                        way_money_jijin_rate_right.setText("3.3");
                        tv_gongjijinlilv.setText("3.3");

                    }else if(way_money_rate.getText().toString().equals("最新基准利率1.3倍")){
                        way_money_rate_right.setText("5.66");
                    }
                }else if(op1s>=2&&op1s<=5){
                    if (way_money_rate.getText().toString().equals("最新基准利率")) {
                        way_money_rate_right.setText("4.75");
                        way_money_jijin_rate_right.setText("2.75");
                        tv_gongjijinlilv.setText("2.75");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率7折")){
                        way_money_rate_right.setText("3.33");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率7.5折")){
                        way_money_rate_right.setText("3.56");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率8折")){
                        way_money_rate_right.setText("3.8");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率8.5折")){
                        way_money_rate_right.setText("4.04");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率9折")){
                        way_money_rate_right.setText("4.28");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率9.5折")){
                        way_money_rate_right.setText("4.51");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率1.05倍")){
                        way_money_rate_right.setText("4.99");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率1.1倍")){
                        way_money_jijin_rate_right.setText("3.03");
                        way_money_rate_right.setText("5.23");
                        tv_gongjijinlilv.setText("3.03");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率1.2倍")){
                        way_money_rate_right.setText("5.7");
                        way_money_jijin_rate_right.setText("3.3");
                        tv_gongjijinlilv.setText("3.3");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率1.3倍")){
                        way_money_rate_right.setText("6.18");
                    }

                }else if(op1s>=6){
                    if (way_money_rate.getText().toString().equals("最新基准利率")) {
                        way_money_rate_right.setText("4.9");
                        way_money_jijin_rate_right.setText("3.25");
                        tv_gongjijinlilv.setText("3.25");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率7折")){
                        way_money_rate_right.setText("3.43");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率7.5折")){
                        way_money_rate_right.setText("3.68");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率8折")){
                        way_money_rate_right.setText("3.92");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率8.5折")){
                        way_money_rate_right.setText("4.17");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率9折")){
                        way_money_rate_right.setText("4.41");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率9.5折")){
                        way_money_rate_right.setText("4.66");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率1.05倍")){
                        way_money_rate_right.setText("5.15");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率1.1倍")){
                        way_money_rate_right.setText("5.39");
                        way_money_jijin_rate_right.setText("3.58");
                        tv_gongjijinlilv.setText("3.58");

                    }else if(way_money_rate.getText().toString().equals("最新基准利率1.2倍")){
                        way_money_rate_right.setText("5.88");
                        way_money_jijin_rate_right.setText("3.9");
                        tv_gongjijinlilv.setText("3.9");
                    }else if(way_money_rate.getText().toString().equals("最新基准利率1.3倍")){
                        way_money_rate_right.setText("6.37");
                    }
                }
                // The provident rate follows its own label for the new term.
                int jijin = jijin_options1Items.indexOf(way_money_jijin_rate.getText().toString());
                // indexOf returns -1 when the label text is not one of the list items; the replay
                // is then skipped and the provident rate keeps whatever the bands above wrote, if
                // anything.
                if (jijin >= 0) {
                    jijinListener.onOptionsSelect(jijin, 0, 0);
                }

            }
        });
        //贷款利率
        pvOptions2.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            // Stores the chosen label in way_money_rate, then sets way_money_rate_right from the
            // same table the term listener uses, keyed by the current term. Term "1" is matched by
            // string, 2 to 5 by parsed value, and anything else, such as 30, takes the last
            // branch. The provident rate is not touched here.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                //返回的分别是三个级别的选中位置
                String op2=options1Items2.get(options1).toString();

                way_money_rate.setText(op2);
                // Each label carries three rates: term 1, terms 2 to 5, and other terms. They must
                // stay equal to the matching values in the term listener, or the shown rate would
                // depend on which picker was used last. Example: 最新基准利率1.3倍 with term "20" gives
                // "6.37".
                if (op2.equals("最新基准利率")) {
                    if(year_repayment.getText().toString().equals("1")){
                        way_money_rate_right.setText("4.35");
                    }else if(Integer.parseInt(year_repayment.getText().toString())>=2&&Integer.parseInt(year_repayment.getText().toString())<=5){
                        way_money_rate_right.setText("4.75");
                    }else{
                        way_money_rate_right.setText("4.9");
                    }
                }else if(op2.equals("最新基准利率7折")){
                    if(year_repayment.getText().toString().equals("1")){
                        way_money_rate_right.setText("3.05");
                    }else if(Integer.parseInt(year_repayment.getText().toString())>=2&&Integer.parseInt(year_repayment.getText().toString())<=5){
                        way_money_rate_right.setText("3.33");
                    }else{
                        way_money_rate_right.setText("3.43");
                    }
                }else if(op2.equals("最新基准利率7.5折")){
                    if(year_repayment.getText().toString().equals("1")){
                        way_money_rate_right.setText("3.26");
                    }else if(Integer.parseInt(year_repayment.getText().toString())>=2&&Integer.parseInt(year_repayment.getText().toString())<=5){
                        way_money_rate_right.setText("3.56");
                    }else{
                        way_money_rate_right.setText("3.68");
                    }
                }else if(op2.equals("最新基准利率8折")){
                    if(year_repayment.getText().toString().equals("1")){
                        way_money_rate_right.setText("3.48");
                    }else if(Integer.parseInt(year_repayment.getText().toString())>=2&&Integer.parseInt(year_repayment.getText().toString())<=5){
                        way_money_rate_right.setText("3.8");
                    }else{
                        way_money_rate_right.setText("3.92");
                    }
                }else if(op2.equals("最新基准利率8.5折")){
                    if(year_repayment.getText().toString().equals("1")){
                        way_money_rate_right.setText("3.7");
                    }else if(Integer.parseInt(year_repayment.getText().toString())>=2&&Integer.parseInt(year_repayment.getText().toString())<=5){
                        way_money_rate_right.setText("4.04");
                    }else{
                        way_money_rate_right.setText("4.17");
                    }
                }else if(op2.equals("最新基准利率9折")){
                    if(year_repayment.getText().toString().equals("1")){
                        way_money_rate_right.setText("3.92");
                    }else if(Integer.parseInt(year_repayment.getText().toString())>=2&&Integer.parseInt(year_repayment.getText().toString())<=5){
                        way_money_rate_right.setText("4.28");
                    }else{
                        way_money_rate_right.setText("4.41");
                    }
                }else if(op2.equals("最新基准利率9.5折")){
                    if(year_repayment.getText().toString().equals("1")){
                        way_money_rate_right.setText("4.13");
                    }else if(Integer.parseInt(year_repayment.getText().toString())>=2&&Integer.parseInt(year_repayment.getText().toString())<=5){
                        way_money_rate_right.setText("4.51");
                    }else{
                        way_money_rate_right.setText("4.66");
                    }
                }else if(op2.equals("最新基准利率1.05倍")){
                    if(year_repayment.getText().toString().equals("1")){
                        way_money_rate_right.setText("4.57");
                    }else if(Integer.parseInt(year_repayment.getText().toString())>=2&&Integer.parseInt(year_repayment.getText().toString())<=5){
                        way_money_rate_right.setText("4.99");
                    }else{
                        way_money_rate_right.setText("5.15");
                    }
                }else if(op2.equals("最新基准利率1.1倍")){
                    if(year_repayment.getText().toString().equals("1")){
                        way_money_rate_right.setText("4.79");
                    }else if(Integer.parseInt(year_repayment.getText().toString())>=2&&Integer.parseInt(year_repayment.getText().toString())<=5){
                        way_money_rate_right.setText("5.23");
                    }else{
                        way_money_rate_right.setText("5.39");
                    }
                }else if(op2.equals("最新基准利率1.2倍")){
                    if(year_repayment.getText().toString().equals("1")){
                        way_money_rate_right.setText("5.22");
                    }else if(Integer.parseInt(year_repayment.getText().toString())>=2&&Integer.parseInt(year_repayment.getText().toString())<=5){
                        way_money_rate_right.setText("5.7");
                    }else{
                        way_money_rate_right.setText("5.88");
                    }
                }else if(op2.equals("最新基准利率1.3倍")){
                    if(year_repayment.getText().toString().equals("1")){
                        way_money_rate_right.setText("5.66");
                    }else if(Integer.parseInt(year_repayment.getText().toString())>=2&&Integer.parseInt(year_repayment.getText().toString())<=5){
                        way_money_rate_right.setText("6.18");
                    }else{
                        way_money_rate_right.setText("6.37");
                    }
                }

            }
        });
        //贷款比例
        house_bili_pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            // Acts only when the method text is 按房价总额. The option text is parsed as a float, shown
            // as an int in daikuan_bili and stored in proportion for the watchers. The loan total
            // becomes round(house price × option × 0.1): price 200 with option "6" gives 120,
            // which is then copied into the commercial amount.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (way_of_repayment.getText().toString().equals("按房价总额")) {
                    float op3 = Float.parseFloat(options1Items3.get(options1).toString());
                    // The int cast drops any fraction, so an option such as "6.5" would show as 6
                    // while proportion keeps 6.5; the count branches read the shown text.
                    daikuan_bili.setText((int) op3 + "");
                    proportion = op3;

                    // Float.parseFloat throws NumberFormatException when the house price field is
                    // empty, so a price must be typed before a ratio is picked.
                    all_repayment.setText(Math.round(Float.parseFloat(all_house_repayment.getText().toString()) * op3 * 0.1) + "");
                    et_shangyedaikuan.setText(all_repayment.getText().toString());
                }
            }
        });

        // Each amount field gets its own sync watcher plus the shared changeListener. The sync
        // watchers act only while their own field holds a focus tag, so a value one watcher writes
        // into another field does not set off that field's watcher and loop back.
        all_repayment.addTextChangedListener(textWatcher);
        et_gongjijindaikuan.addTextChangedListener(textWatcher1);
        all_house_repayment.addTextChangedListener(textWatcher2);
        et_shangyedaikuan.addTextChangedListener(textWatcher3);
        all_repayment.addTextChangedListener(changeListener);
        et_gongjijindaikuan.addTextChangedListener(changeListener);
        all_house_repayment.addTextChangedListener(changeListener);
        et_shangyedaikuan.addTextChangedListener(changeListener);

//贷款总额焦点变换
        all_repayment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Stores the view as the tag while focused and null otherwise; the watchers treat a
            // non-null tag as the user typing in that field.
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                MLog.d("tag", "贷款总额获取焦点" +hasFocus);
                all_repayment.setTag(hasFocus?view:null);

            }
        });
        // Same focus tag scheme for the provident amount; textWatcher1 checks this tag.
        et_gongjijindaikuan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                MLog.d("tag", "公积金贷款获取焦点" + hasFocus);
                et_gongjijindaikuan.setTag(hasFocus ? view : null);
            }
        });
        //房价总额焦点变换
        all_house_repayment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Focus tag for the house price field, checked by textWatcher2.
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                MLog.d("tag", "房价总额获取焦点" + hasFocus);
                all_house_repayment.setTag(hasFocus ? view : null);
            }
        });
        //商业贷款焦点变换
        et_shangyedaikuan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Focus tag for the commercial amount, checked by textWatcher3.
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                MLog.d("tag", "商业贷款获取焦点" + hasFocus);
                et_shangyedaikuan.setTag(hasFocus ? view : null);

            }
        });
    }



    //输入变化时记录各输入框的焦点状态
    private TextWatcher changeListener=new TextWatcher() {
        // Logs the new text and which of the four fields hold a focus tag; it changes no state and
        // no other code depends on it.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            MLog.i("TAG", s.toString());
            Object tag=all_repayment.getTag();
            Object tag1=all_house_repayment.getTag();
            Object tag2=et_gongjijindaikuan.getTag();
            Object tag3=et_shangyedaikuan.getTag();
            boolean repayIsfouse = tag==null? false: true;
            boolean houseIsfouse = tag1==null? false: true;
            boolean gjjIsfouse = tag2==null? false: true;
            boolean syIsfouse = tag3==null? false: true;
            MLog.i("TAG", "zzz"+repayIsfouse+houseIsfouse+gjjIsfouse+syIsfouse);


        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    //房价总额
    private TextWatcher textWatcher2 = new TextWatcher() {
        // When the user types a house price, derives the loan total and commercial amount from
        // proportion and clears the provident amount.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Nine digits or fewer stays below the int limit for Integer.parseInt, so longer input
            // is ignored; any non-digit character still makes parseInt throw.
            if(s.length()<=9){
                Object tag = (Object) all_house_repayment.getTag();
                boolean isFocus = tag == null?false:true;

                if(isFocus){
                    String content = s.toString();
                    int str1 = 0;
                    if(content.length()==0){
                        str1 = 0;
                    }else{
                        str1 = Integer.parseInt(content);
                    }
                    // With proportion 7 and price 101 the loan is about 70.7, so the total shows
                    // 71 (rounded) and the commercial amount 70 (truncated); the two can differ by
                    // one.
                    float loan = proportion / 10 * str1;
                    int rounded = Math.round(loan);
                    int shy = (int)loan;
                    all_repayment.setText(rounded+"");
                    et_shangyedaikuan.setText(shy+"");
                    // Clearing the provident amount puts the whole loan into the commercial part;
                    // that field is not focused, so its own watcher ignores this write.
                    et_gongjijindaikuan.setText("");


                }
            }
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    //贷款总额
    private TextWatcher textWatcher = new TextWatcher() {

        // When the user types a loan total, the commercial amount becomes the total minus the
        // provident amount and the house price is rebuilt from proportion. Example with proportion
        // 7: total 70 and provident 20 give commercial 50 and house price 70 / 7 × 10 = 100. If
        // the provident amount exceeds the new total, only the toast appears and the other fields
        // keep their old values.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The nine-digit limit keeps Integer.parseInt within int range; longer text is
            // ignored.
            if(s.length()<=9){

                Object tag = (Object) all_repayment.getTag();

                boolean isFocus = tag == null?false:true;
                if(isFocus) {


                    int pay = 0;
                    String repymentStr = s.toString();
                    if (TextUtils.isEmpty(repymentStr)) {
                        pay = 0;
                    } else {
                        pay = Integer.parseInt(repymentStr);
                    }
                    if (pay == 0) {
                        pay = 0;
                    } else {
                        pay = pay;
                    }



                    int gjjInt = 0;
                    // The provident amount is read from its field as it stands; empty text counts
                    // as 0.
                    String gjj = et_gongjijindaikuan.getText().toString();
                    if (gjj.length() == 0) {
                        gjjInt = 0;
                    } else {
                        gjjInt = Integer.parseInt(gjj);
                    }

                    if(gjjInt>pay){
                        Toast.makeText(LoanCalculaterActivity.this,"公积金不能大于总房款",Toast.LENGTH_SHORT).show();
                    }else{

                    int shy = pay - gjjInt;
                    // Float division because proportion is a float, then truncated for display:
                    // total 75 gives about 107.14, shown as 107.
                    float allhuse = pay / proportion * 10;
                    et_shangyedaikuan.setText(shy + "");
                    all_house_repayment.setText((int) allhuse + "");
                }

                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }


    };

    //商业贷款
    private TextWatcher textWatcher3 = new TextWatcher() {

        // When the user types a commercial amount, either rebalances the provident amount or grows
        // the total. If commercial plus the current provident amount fits in the total, provident
        // becomes total minus commercial: total 70, provident 20, commercial 30 gives provident
        // 40. Otherwise the total becomes their sum and the house price follows: commercial 60 and
        // provident 20 give total 80 and house price about 114.3, shown as 114.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if(s.length()<=9){
                Object tag = (Object) et_shangyedaikuan.getTag();
                boolean isFocus = tag == null?false:true;

                if(isFocus) {
                    int pay = 0;
                    String repymentStr = all_repayment.getText().toString();
                    if (TextUtils.isEmpty(repymentStr)) {
                        pay = 0;
                    } else {
                        pay = Integer.parseInt(repymentStr);
                    }
                    if (pay == 0) {
                        pay = 0;
                    } else {
                        pay = pay;
                    }

                    int gjjInt = 0;
                    String gjj = et_gongjijindaikuan.getText().toString();
                    if (gjj.length() == 0) {
                        gjjInt = 0;
                    } else {
                        gjjInt = Integer.parseInt(gjj);
                    }

                    int syInt = 0;
                    String sy = s.toString();
                    if (sy.length() == 0) {
                        syInt = 0;
                    } else {
                        syInt = Integer.parseInt(sy);
                    }
                    // Compares the sum with the total as it was before this edit; an empty total
                    // counts as 0, so any non-zero sum takes the else branch.
                    if(syInt+gjjInt<=pay){

                        // Setting provident to total minus commercial makes the two parts add up
                        // to the total again.
                        et_gongjijindaikuan.setText(String.valueOf(pay-syInt));
                    }else{

                    // This local int all hides the class field of the same name, which is left
                    // unchanged.
                    int all=syInt+gjjInt;
                    float houseall = all / proportion * 10;
                    all_repayment.setText(all + "");
                    all_house_repayment.setText((int) houseall + "");
                }
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }


    };

    //公积金贷款
    private TextWatcher textWatcher1 = new TextWatcher() {

        // When the user types a provident amount, the commercial amount becomes the loan total
        // minus it: total 70 and provident 25 give 45. A provident amount above the total only
        // shows the toast and leaves the commercial field as it was. Empty text counts as 0, so
        // clearing the field puts the whole total back into the commercial amount.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if(s.length()<=9) {

                Object tag = et_gongjijindaikuan.getTag();
                boolean isFocus = tag == null ? false : true;
                if(isFocus){
                    int str3 = 0;
                    String content = all_repayment.getText().toString();
                    if (content.length() == 0) {
                        str3 = 0;
                    } else {
                        str3 = Integer.parseInt(content);
                    }

                    int str4 = 0;
                    String gjjs = s.toString();
                    if (gjjs.length() == 0) {
                        str4 = 0;
                    } else {
                        str4 = Integer.parseInt(gjjs);
                    }
                    // Equal values pass and leave a commercial amount of 0.
                    if (str4 > str3) {
                        Toast.makeText(LoanCalculaterActivity.this, "公积金不能大于贷款总额", Toast.LENGTH_SHORT).show();
                    } else {

                        int text2 = str3 - str4;
                        et_shangyedaikuan.setText(text2 + "");
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }


    };
    /**
     * Sets up the title bar: a back button whose click finishes the activity and a right-hand text
     * that opens TaxCalculaterActivity, both routed through onClick by id.
     */
    private void initTitleBar() {
        TextView btnBack = (TextView) findViewById(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.top_mid_tv);
        titleText.setText(R.string.loan_calculater1);
        titleText.setVisibility(View.VISIBLE);

        titleText1 = (TextView) findViewById(R.id.top_right_tv);
        titleText1.setText(R.string.tax_calculater);
        titleText1.setBackgroundResource(R.mipmap.right_in_img_normal);
        titleText1.setVisibility(View.VISIBLE);
        titleText1.setOnClickListener(this);
        titleText1.setTextSize(15);
    }
    /**
     * Single dispatcher for every view registered with this: the back button, the header tabs, the
     * picker openers, the count view and the tax link. An id without a case falls through the
     * switch with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // Closes this screen; field values are not kept anywhere.
            case R.id.top_left_tvImg:
                finish();
                break;
            //计算方式
            case R.id.way_of_repayment:
                // Shows whichever method listener was installed last: the one from onCreate, or
                // the one set by the most recent tab click.
                pvOptions.show();
                break;
            //公积金利率
            case R.id.way_money_jijin_rate:
                // Opens the same picker as the rl_gongjijinlilv row click.
                jijin_pvOptions.show();
                break;
            /*
            头部商业贷款
            返回：
            贷款总额
             */
            case R.id.business_loan:
                // Commercial tab: sets type 0, recolours the tabs and shows rows for the current
                // method, with house price and ratio only for 按房价总额. The provident and
                // split-amount rows are hidden for both methods.
                type=0;
                provident_fund_loans.setTextColor(Color.GRAY);
                business_loan.setTextColor(Color.parseColor("#3c9792"));
                loan_portfolio.setTextColor(Color.GRAY);
                op=way_of_repayment.getText().toString();
                //计算方式
                if (op.equals("按房价总额")) {
                    rl_daikuanbili.setVisibility(View.VISIBLE);
                    iv_daikuanbili_divider.setVisibility(View.VISIBLE);
                    rl_fangjiazonge.setVisibility(View.VISIBLE);
                    iv_fangjia_divider.setVisibility(View.VISIBLE);
                    rl_gongjijindaikuan.setVisibility(View.GONE);
                    iv_gongjijindaikuan_divider.setVisibility(View.GONE);
                    rl_gongjijinlilv.setVisibility(View.GONE);
                    iv_gongjijinlilv_divider.setVisibility(View.GONE);
                    rl_shangyedaikuan.setVisibility(View.GONE);
                    iv_shangyedaikuan_divider.setVisibility(View.GONE);
                    rl_daikuanlilv.setVisibility(View.VISIBLE);
                    iv_daikuanlilv_divider.setVisibility(View.VISIBLE);
                    rl_jijin_daikuanlilv.setVisibility(View.GONE);
                    iv_jijin_daikuanlilv_divider.setVisibility(View.GONE);
                } else if (op.equals("按贷款总额")) {
                    rl_daikuanbili.setVisibility(View.GONE);
                    iv_daikuanbili_divider.setVisibility(View.GONE);
                    rl_fangjiazonge.setVisibility(View.GONE);
                    iv_fangjia_divider.setVisibility(View.GONE);
                    rl_gongjijindaikuan.setVisibility(View.GONE);
                    iv_gongjijindaikuan_divider.setVisibility(View.GONE);
                    rl_gongjijinlilv.setVisibility(View.GONE);
                    iv_gongjijinlilv_divider.setVisibility(View.GONE);
                    rl_shangyedaikuan.setVisibility(View.GONE);
                    iv_shangyedaikuan_divider.setVisibility(View.GONE);
                    rl_daikuanlilv.setVisibility(View.VISIBLE);
                    iv_daikuanlilv_divider.setVisibility(View.VISIBLE);
                    rl_jijin_daikuanlilv.setVisibility(View.GONE);
                    iv_jijin_daikuanlilv_divider.setVisibility(View.GONE);
                }
                //计算方式下拉
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    // Replaces the method listener from onCreate, or from another tab, with one
                    // that toggles only the ratio, house price and rate rows; the provident and
                    // split rows keep what this tab click set.
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {

                        //返回的分别是三个级别的选中位置
                        op = options1Items.get(options1).toString();
                        way_of_repayment.setText(op);
                        //如果选择是按房价总额计算
                        if (op.equals("按房价总额")) {
                            //同时显示贷款比例和房价总额
                            rl_daikuanbili.setVisibility(View.VISIBLE);
                            iv_daikuanbili_divider.setVisibility(View.VISIBLE);
                            rl_fangjiazonge.setVisibility(View.VISIBLE);
                            iv_fangjia_divider.setVisibility(View.VISIBLE);
                            //显示贷款利率和隐藏公积金贷款利率
                            rl_daikuanlilv.setVisibility(View.VISIBLE);
                            iv_daikuanlilv_divider.setVisibility(View.VISIBLE);
                            rl_jijin_daikuanlilv.setVisibility(View.GONE);
                            iv_jijin_daikuanlilv_divider.setVisibility(View.GONE);

                        } else {
                            //隐藏贷款比例和房价总额
                            rl_daikuanbili.setVisibility(View.GONE);
                            iv_daikuanbili_divider.setVisibility(View.GONE);
                            rl_fangjiazonge.setVisibility(View.GONE);
                            iv_fangjia_divider.setVisibility(View.GONE);
                            //显示贷款利率和隐藏公积金贷款利率
                            rl_daikuanlilv.setVisibility(View.VISIBLE);
                            iv_daikuanlilv_divider.setVisibility(View.VISIBLE);
                            rl_jijin_daikuanlilv.setVisibility(View.GONE);
                            iv_jijin_daikuanlilv_divider.setVisibility(View.GONE);
                        }

                    }
                });


                break;
            //头部公积金贷款
            case R.id.provident_fund_loans:
                // Sets the provident rate row title; the loan_portfolio tab writes a different
                // one, so the title follows whichever of the two tabs was pressed last.
                tv_gongjijin.setText("贷款利率");
                type=1;

                provident_fund_loans.setTextColor(Color.parseColor("#3c9792"));
                business_loan.setTextColor(Color.GRAY);
                loan_portfolio.setTextColor(Color.GRAY);
                // For this tab the commercial rate row is hidden in both methods; only the
                // provident rate row is left among the rate rows.
                op=way_of_repayment.getText().toString();
                if (op.equals("按房价总额")) {
                    rl_daikuanbili.setVisibility(View.VISIBLE);
                    iv_daikuanbili_divider.setVisibility(View.VISIBLE);
                    rl_fangjiazonge.setVisibility(View.VISIBLE);
                    iv_fangjia_divider.setVisibility(View.VISIBLE);
                    rl_gongjijindaikuan.setVisibility(View.GONE);
                    iv_gongjijindaikuan_divider.setVisibility(View.GONE);
                    rl_gongjijinlilv.setVisibility(View.VISIBLE);
                    iv_gongjijinlilv_divider.setVisibility(View.VISIBLE);
                    rl_shangyedaikuan.setVisibility(View.GONE);
                    iv_shangyedaikuan_divider.setVisibility(View.GONE);
                    rl_daikuanlilv.setVisibility(View.GONE);
                    iv_daikuanlilv_divider.setVisibility(View.GONE);
                } else if (op.equals("按贷款总额")) {
                    rl_daikuanbili.setVisibility(View.GONE);
                    iv_daikuanbili_divider.setVisibility(View.GONE);
                    rl_fangjiazonge.setVisibility(View.GONE);
                    iv_fangjia_divider.setVisibility(View.GONE);
                    rl_gongjijindaikuan.setVisibility(View.GONE);
                    iv_gongjijindaikuan_divider.setVisibility(View.GONE);
                    rl_gongjijinlilv.setVisibility(View.GONE);
                    iv_gongjijinlilv_divider.setVisibility(View.GONE);
                    rl_shangyedaikuan.setVisibility(View.GONE);
                    iv_shangyedaikuan_divider.setVisibility(View.GONE);
                    rl_daikuanlilv.setVisibility(View.GONE);
                    iv_daikuanlilv_divider.setVisibility(View.GONE);

                    // Shows the provident rate row again after the block above hid it, leaving it
                    // the only rate row visible.
                    rl_gongjijinlilv.setVisibility(View.VISIBLE);
                    iv_gongjijinlilv_divider.setVisibility(View.VISIBLE);
                }
                // This tab's method listener toggles only the ratio and house price rows, so the
                // rate rows keep the state set when the tab was pressed.
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {

                        //返回的分别是三个级别的选中位置
                        op = options1Items.get(options1).toString();
                        way_of_repayment.setText(op);
                        if (op.equals("按房价总额")) {
                            rl_daikuanbili.setVisibility(View.VISIBLE);
                            iv_daikuanbili_divider.setVisibility(View.VISIBLE);
                            rl_fangjiazonge.setVisibility(View.VISIBLE);
                            iv_fangjia_divider.setVisibility(View.VISIBLE);

                        } else {

                            rl_daikuanbili.setVisibility(View.GONE);
                            iv_daikuanbili_divider.setVisibility(View.GONE);
                            rl_fangjiazonge.setVisibility(View.GONE);
                            iv_fangjia_divider.setVisibility(View.GONE);
                        }

                    }
                });
                break;
            //头部组合贷款
            case R.id.loan_portfolio:
                // Combined tab: type 2 shows both amount rows and both rate rows, plus the house
                // price and ratio rows for 按房价总额.
                tv_gongjijin.setText("公积金利率");
                type=2;
                provident_fund_loans.setTextColor(Color.GRAY);
                business_loan.setTextColor(Color.GRAY);
                loan_portfolio.setTextColor(Color.parseColor("#3c9792"));
                op=way_of_repayment.getText().toString();
                if (op.equals("按房价总额")) {
                    rl_daikuanlilv.setVisibility(View.VISIBLE);
                    iv_daikuanlilv_divider.setVisibility(View.VISIBLE);
                    rl_daikuanbili.setVisibility(View.VISIBLE);
                    iv_daikuanbili_divider.setVisibility(View.VISIBLE);
                    rl_fangjiazonge.setVisibility(View.VISIBLE);
                    iv_fangjia_divider.setVisibility(View.VISIBLE);
                    rl_gongjijindaikuan.setVisibility(View.VISIBLE);
                    iv_gongjijindaikuan_divider.setVisibility(View.VISIBLE);
                    rl_gongjijinlilv.setVisibility(View.VISIBLE);
                    iv_gongjijinlilv_divider.setVisibility(View.VISIBLE);
                    rl_shangyedaikuan.setVisibility(View.VISIBLE);
                    iv_shangyedaikuan_divider.setVisibility(View.VISIBLE);
                    // Starts the commercial part as the whole loan and clears the provident
                    // field.
                    et_shangyedaikuan.setText(all_repayment.getText().toString());
                    et_gongjijindaikuan.setText("");
                } else if (op.equals("按贷款总额")) {
                    rl_fangjiazonge.setVisibility(View.GONE);
                    iv_fangjia_divider.setVisibility(View.GONE);
                    rl_gongjijindaikuan.setVisibility(View.VISIBLE);
                    iv_gongjijindaikuan_divider.setVisibility(View.VISIBLE);
                    rl_gongjijinlilv.setVisibility(View.VISIBLE);
                    iv_gongjijinlilv_divider.setVisibility(View.VISIBLE);
                    rl_shangyedaikuan.setVisibility(View.VISIBLE);
                    iv_shangyedaikuan_divider.setVisibility(View.VISIBLE);
                    rl_daikuanbili.setVisibility(View.GONE);
                    iv_daikuanbili_divider.setVisibility(View.VISIBLE);
                    rl_daikuanlilv.setVisibility(View.VISIBLE);
                    iv_daikuanlilv_divider.setVisibility(View.VISIBLE);
                }
                // Combined tab's method listener: for 按房价总额 it shows every row; otherwise it hides
                // the house price and ratio rows and keeps the split and rate rows. Unlike the tab
                // click, it does not reset the amounts.
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {

                        //返回的分别是三个级别的选中位置
                        op = options1Items.get(options1).toString();
                        way_of_repayment.setText(op);
                        if (op.equals("按房价总额")) {
                            rl_daikuanlilv.setVisibility(View.VISIBLE);
                            iv_daikuanlilv_divider.setVisibility(View.VISIBLE);
                            rl_daikuanbili.setVisibility(View.VISIBLE);
                            iv_daikuanbili_divider.setVisibility(View.VISIBLE);
                            rl_fangjiazonge.setVisibility(View.VISIBLE);
                            iv_fangjia_divider.setVisibility(View.VISIBLE);
                            rl_gongjijindaikuan.setVisibility(View.VISIBLE);
                            iv_gongjijindaikuan_divider.setVisibility(View.VISIBLE);
                            rl_gongjijinlilv.setVisibility(View.VISIBLE);
                            iv_gongjijinlilv_divider.setVisibility(View.VISIBLE);
                            rl_shangyedaikuan.setVisibility(View.VISIBLE);
                            iv_shangyedaikuan_divider.setVisibility(View.VISIBLE);

                        } else {
                            rl_fangjiazonge.setVisibility(View.GONE);
                            iv_fangjia_divider.setVisibility(View.GONE);
                            rl_gongjijindaikuan.setVisibility(View.VISIBLE);
                            iv_gongjijindaikuan_divider.setVisibility(View.VISIBLE);
                            rl_gongjijinlilv.setVisibility(View.VISIBLE);
                            iv_gongjijinlilv_divider.setVisibility(View.VISIBLE);
                            rl_shangyedaikuan.setVisibility(View.VISIBLE);
                            iv_shangyedaikuan_divider.setVisibility(View.VISIBLE);
                            rl_daikuanbili.setVisibility(View.GONE);
                            iv_daikuanbili_divider.setVisibility(View.VISIBLE);
                        }

                    }
                });

                break;
            //贷款数计算
            case R.id.count:
                // Validates the inputs and starts the result screen for the current tab. Each
                // branch reads field texts into floats, with empty text giving 0, checks them, and
                // on success puts them into a Bundle whose keys depend on tab and method. A failed
                // check shows a toast and starts nothing.
                if (type==0) {
                    //房价总额
                    String repymenthouseStr= all_house_repayment.getText().toString();
                    // Amounts are parsed with Integer.parseInt and rates with Float.parseFloat; a
                    // rate text such as "4.9" would make Integer.parseInt throw.
                    float repaymenthouse = 0;
                    if (TextUtils.isEmpty(repymenthouseStr)) {
                        repaymenthouse = 0;
                    } else {
                        repaymenthouse = Integer.parseInt(repymenthouseStr);
                    }
                    if (repaymenthouse == 0) {
                        repaymenthouse = 0;
                    } else {
                        repaymenthouse = repaymenthouse;
                    }

                    //贷款总额
                    String repymentStr = all_repayment.getText().toString();
                    float repayment = 0;
                    if (TextUtils.isEmpty(repymentStr)) {
                        repayment = 0;
                    } else {
                        repayment = Integer.parseInt(repymentStr);
                    }

                    //公积金贷款利率
                    String gongjijinlilvStr= tv_gongjijinlilv.getText().toString();
                    float gongjijinlilv = 0;
                    if (TextUtils.isEmpty(gongjijinlilvStr)) {
                        gongjijinlilv = 0;
                    } else {
                        gongjijinlilv = Float.parseFloat(gongjijinlilvStr);
                    }
                    if (gongjijinlilv == 0) {
                        gongjijinlilv = 0;
                    } else {
                        gongjijinlilv = gongjijinlilv;
                    }

                    //商贷利率
                    String daikuanlilvStr = way_money_rate_right.getText().toString();
                    float daikuanlilv = 0;
                    if (TextUtils.isEmpty(daikuanlilvStr)) {
                        daikuanlilv = 0;
                    } else {
                        daikuanlilv = Float.parseFloat(daikuanlilvStr);
                    }
                    if (daikuanlilv == 0) {
                        daikuanlilv = 0;
                    } else {
                        daikuanlilv = daikuanlilv;
                    }

                    //贷款年限
                    String daikuanyueshuStr = year_repayment.getText().toString();
                    float daikuanyueshu = 0;
                    if (TextUtils.isEmpty(daikuanyueshuStr)) {
                        daikuanyueshu = 0;
                    } else {
                        daikuanyueshu = Integer.parseInt(daikuanyueshuStr);
                    }
                    if (daikuanyueshu == 0) {
                        daikuanyueshu = 0;
                    } else {
                        daikuanyueshu = daikuanyueshu;
                    }
                    //贷款比例
                    String daikuanbiliStr = daikuan_bili.getText().toString();
                    float daikuanbili = 0;
                    if (TextUtils.isEmpty(daikuanbiliStr)) {
                        daikuanbili = 0;
                    } else {
                        daikuanbili = Integer.parseInt(daikuanbiliStr);
                    }
                    if (daikuanbili == 0) {
                        daikuanbili = 0;
                    } else {
                        daikuanbili = daikuanbili;
                    }
                    // The method label decides the branch; a label other than the two tested ones
                    // makes this tab's count do nothing.
                    op=way_of_repayment.getText().toString();
                    if(op.equals("按贷款总额")&&type==0){
                        if(repayment==0){
                            Toast.makeText(LoanCalculaterActivity.this,"请填写贷款总额",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(LoanCalculaterActivity.this, LoanCalclulaterResultActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("jisuanfangshi", op);
                            mBundle.putFloat("daikuanzonge", repayment);
                            mBundle.putFloat("daikuanyueshu", daikuanyueshu);
                            mBundle.putFloat("daikuanlilv", daikuanlilv);
                            mBundle.putInt("types", type);
                            intent.putExtras(mBundle);

                            startActivity(intent);
                        }

                    }else if(op.equals("按房价总额")&&type==0){
                        // By house price: the total must be non-zero and no larger than the house
                        // price, so house 100 with total 120 shows 超出贷款总额.
                        if(repayment==0){
                            Toast.makeText(LoanCalculaterActivity.this,"请填写贷款总额",Toast.LENGTH_SHORT).show();
                        }else {
                            if(repayment>repaymenthouse){
                                Toast.makeText(LoanCalculaterActivity.this,"超出贷款总额",Toast.LENGTH_SHORT).show();
                            }else {
                                Intent intent = new Intent(LoanCalculaterActivity.this, LoanCalclulaterResultActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("jisuanfangshi", op);
                                mBundle.putFloat("daikuanzonge", repayment);
                                mBundle.putFloat("daikuanyueshu", daikuanyueshu);
                                mBundle.putFloat("daikuanlilv", daikuanlilv);
                                // Sends the ratio parsed from daikuan_bili's text, not the
                                // proportion field.
                                mBundle.putFloat("daikuanbili", daikuanbili);
                                mBundle.putInt("types", type);

                                intent.putExtras(mBundle);

                                startActivity(intent);
                            }
                        }
                    }
                }else if(type==1){

                    //房价总额
                    String repymenthouseStr= all_house_repayment.getText().toString();
                    // Provident tab: same parsing as the commercial tab, plus the provident rate
                    // from tv_gongjijinlilv, which jijinListener keeps current.
                    float repaymenthouse = 0;
                    if (TextUtils.isEmpty(repymenthouseStr)) {
                        repaymenthouse = 0;
                    } else {
                        repaymenthouse = Integer.parseInt(repymenthouseStr);
                    }
                    if (repaymenthouse == 0) {
                        repaymenthouse = 0;
                    } else {
                        repaymenthouse = repaymenthouse;
                    }
                    //贷款总额
                    String repymentStr = all_repayment.getText().toString();
                    float repayment = 0;
                    if (TextUtils.isEmpty(repymentStr)) {
                        repayment = 0;
                    } else {
                        repayment = Integer.parseInt(repymentStr);
                    }
                    if (repayment == 0) {
                        repayment = 0;
                    } else {
                        repayment = repayment;
                    }

                    //公积金贷款利率
                    String gongjijinlilvStr= tv_gongjijinlilv.getText().toString();
                    float gongjijinlilv = 0;
                    if (TextUtils.isEmpty(gongjijinlilvStr)) {
                        gongjijinlilv = 0;
                    } else {
                        gongjijinlilv = Float.parseFloat(gongjijinlilvStr);
                    }
                    if (gongjijinlilv == 0) {
                        gongjijinlilv = 0;
                    } else {
                        gongjijinlilv = gongjijinlilv;
                    }

                    //商贷利率
                    String daikuanlilvStr = way_money_rate_right.getText().toString();
                    float daikuanlilv = 0;
                    if (TextUtils.isEmpty(daikuanlilvStr)) {
                        daikuanlilv = 0;
                    } else {
                        daikuanlilv = Float.parseFloat(daikuanlilvStr);
                    }
                    if (daikuanlilv == 0) {
                        daikuanlilv = 0;
                    } else {
                        daikuanlilv = daikuanlilv;
                    }

                    //贷款年限
                    String daikuanyueshuStr = year_repayment.getText().toString();
                    float daikuanyueshu = 0;
                    if (TextUtils.isEmpty(daikuanyueshuStr)) {
                        daikuanyueshu = 0;
                    } else {
                        daikuanyueshu = Integer.parseInt(daikuanyueshuStr);
                    }
                    if (daikuanyueshu == 0) {
                        daikuanyueshu = 0;
                    } else {
                        daikuanyueshu = daikuanyueshu;
                    }
                    //贷款比例
                    String daikuanbiliStr = daikuan_bili.getText().toString();
                    float daikuanbili = 0;
                    if (TextUtils.isEmpty(daikuanbiliStr)) {
                        daikuanbili = 0;
                    } else {
                        daikuanbili = Integer.parseInt(daikuanbiliStr);
                    }
                    if (daikuanbili == 0) {
                        daikuanbili = 0;
                    } else {
                        daikuanbili = daikuanbili;
                    }
                    op=way_of_repayment.getText().toString();
                    if(op.equals("按贷款总额")&&type==1){
                        if(repayment==0){
                            Toast.makeText(LoanCalculaterActivity.this,"请填写贷款总额",Toast.LENGTH_SHORT).show();
                        }else {
                            // Caps the total at 120, the figure the toast names: 121 shows the
                            // toast and 120 passes.
                            if(repayment>120){
                                Toast.makeText(LoanCalculaterActivity.this,"目前公积金最大贷款上限为120万",Toast.LENGTH_SHORT).show();
                            }else {
                                Intent intent = new Intent(LoanCalculaterActivity.this, LoanCalclulaterResultActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("jisuanfangshi", op);
                                // The commercial rate text is still sent for this tab, next to
                                // gongjijindaikuanlilv.
                                mBundle.putFloat("daikuanlilv", daikuanlilv);
                                mBundle.putFloat("daikuanzonge", repayment);
                                mBundle.putFloat("daikuanyueshu", daikuanyueshu);
                                mBundle.putFloat("gongjijindaikuanlilv", gongjijinlilv);
                                mBundle.putInt("types", type);
                                intent.putExtras(mBundle);

                                startActivity(intent);
                            }

                        }
                    }else if(op.equals("按房价总额")&&type==1){
                        // Checks run in order: above the house price, then empty total, then the
                        // 120 cap, and the first to fail picks the toast. House 100 with total 150
                        // shows 超出贷款总额 even though 150 is also above 120.
                        if(repayment>repaymenthouse)
                        {Toast.makeText(LoanCalculaterActivity.this,"超出贷款总额",Toast.LENGTH_SHORT).show();
                        }else if(repayment==0){
                            Toast.makeText(LoanCalculaterActivity.this,"请填写贷款总额",Toast.LENGTH_SHORT).show();

                        }else if(repayment>120){
                            Toast.makeText(LoanCalculaterActivity.this,"目前公积金最大贷款上限为120万",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(LoanCalculaterActivity.this, LoanCalclulaterResultActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("jisuanfangshi", op);
                            mBundle.putFloat("daikuanzonge", repayment);
                            mBundle.putFloat("daikuanyueshu", daikuanyueshu);
                            mBundle.putFloat("daikuanlilv", daikuanlilv);
                            mBundle.putFloat("daikuanbili", daikuanbili);
                            // fangjiazonge is given the house price field in this branch.
                            mBundle.putFloat("fangjiazonge", repaymenthouse);
                            mBundle.putFloat("gongjijindaikuanlilv", gongjijinlilv);
                            mBundle.putInt("types", type);
                            intent.putExtras(mBundle);

                            startActivity(intent);

                        }
                    }
                }else if(type==2){
                    // Combined tab: only this tab sends the split amounts gongjijindaikuan and
                    // shangyedaikuan.
                    op=way_of_repayment.getText().toString();

                    // By loan total: sends the total, both parts and both rates, each read from
                    // its own field.
                    if(op.equals("按贷款总额")){

                        //贷款总额
                        String repymentStr = all_repayment.getText().toString();
                        float repayment = 0;
                        if (TextUtils.isEmpty(repymentStr)) {
                            repayment = 0;
                        } else {
                            repayment = Integer.parseInt(repymentStr);
                        }

                        //公积金贷款金额
                        String gongjijinStr = et_gongjijindaikuan.getText().toString();
                        float gongjijin = 0;
                        if (TextUtils.isEmpty(gongjijinStr)) {
                            gongjijin = 0;
                        } else {
                            gongjijin = Integer.parseInt(gongjijinStr);
                        }

                        //公积金利率
                        String jijinlilvStr = tv_gongjijinlilv.getText().toString();
                        float jijinlilv = 0;
                        if (TextUtils.isEmpty(jijinlilvStr)) {
                            jijinlilv = 0;
                        } else {
                            jijinlilv = Float.parseFloat(jijinlilvStr);
                        }
                        //商业贷款金额
                        String shangdaiStr = et_shangyedaikuan.getText().toString();
                        float shangdai = 0;
                        if (TextUtils.isEmpty(shangdaiStr)) {
                            shangdai = 0;
                        } else {
                            shangdai = Integer.parseInt(shangdaiStr);
                        }

                        //商业贷款利率
                        String daikuanlilvStr = way_money_rate_right.getText().toString();
                        float daikuanlilv = 0;
                        if (TextUtils.isEmpty(daikuanlilvStr)) {
                            daikuanlilv = 0;
                        } else {
                            daikuanlilv = Float.parseFloat(daikuanlilvStr);
                        }

                        //贷款年限
                        String daikuanyueshuStr = year_repayment.getText().toString();
                        float daikuanyueshu = 0;
                        if (TextUtils.isEmpty(daikuanyueshuStr)) {
                            daikuanyueshu = 0;
                        } else {
                            daikuanyueshu = Integer.parseInt(daikuanyueshuStr);
                        }


                        // Checks in order: empty total, provident part above 120, provident part
                        // above the total; the first that fails picks the toast.
                        if (repayment == 0) {
                            Toast.makeText(LoanCalculaterActivity.this, "请填写贷款总额", Toast.LENGTH_SHORT).show();
                        }else if(gongjijin>120){
                            Toast.makeText(LoanCalculaterActivity.this,"目前公积金最大贷款上限为120万",Toast.LENGTH_SHORT).show();
                        }else if(repayment<gongjijin){
                            Toast.makeText(LoanCalculaterActivity.this,"超出贷款总额",Toast.LENGTH_SHORT).show();
                        }else {
                            Intent intent = new Intent(LoanCalculaterActivity.this, LoanCalclulaterResultActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("jisuanfangshi", op);
                            mBundle.putFloat("daikuanzonge", repayment);
                            mBundle.putFloat("gongjijindaikuan", gongjijin);
                            mBundle.putFloat("gongjijindaikuanlilv", jijinlilv);
                            mBundle.putFloat("shangyedaikuan", shangdai);
                            mBundle.putFloat("daikuanlilv", daikuanlilv);
                            mBundle.putFloat("daikuanyueshu",daikuanyueshu);
                            mBundle.putInt("types", type);
                            intent.putExtras(mBundle);

                            startActivity(intent);
                        }

                    }else if(op.equals("按房价总额")){
                        // By house price: the same fields as the loan-total branch plus the house
                        // price and the ratio text.
                        String repymenthouseStr= all_house_repayment.getText().toString();

                        float repaymenthouse = 0;
                        if (TextUtils.isEmpty(repymenthouseStr)) {
                            repaymenthouse = 0;
                        } else {
                            repaymenthouse = Integer.parseInt(repymenthouseStr);
                        }
                        String daikuanbiliStr = daikuan_bili.getText().toString();
                        float daikuanbili = 0;
                        if (TextUtils.isEmpty(daikuanbiliStr)) {
                            daikuanbili = 0;
                        } else {
                            daikuanbili = Integer.parseInt(daikuanbiliStr);
                        }
                        //贷款总额
                        String repymentStr = all_repayment.getText().toString();
                        float repayment = 0;
                        if (TextUtils.isEmpty(repymentStr)) {
                            repayment = 0;
                        } else {
                            repayment = Integer.parseInt(repymentStr);
                        }

                        //公积金贷款金额
                        String gongjijinStr = et_gongjijindaikuan.getText().toString();
                        float gongjijin = 0;
                        if (TextUtils.isEmpty(gongjijinStr)) {
                            gongjijin = 0;
                        } else {
                            gongjijin = Integer.parseInt(gongjijinStr);
                        }

                        //公积金利率
                        String jijinlilvStr = tv_gongjijinlilv.getText().toString();
                        float jijinlilv = 0;
                        if (TextUtils.isEmpty(jijinlilvStr)) {
                            jijinlilv = 0;
                        } else {
                            jijinlilv = Float.parseFloat(jijinlilvStr);
                        }
                        //商业贷款金额
                        String shangdaiStr = et_shangyedaikuan.getText().toString();
                        float shangdai = 0;
                        if (TextUtils.isEmpty(shangdaiStr)) {
                            shangdai = 0;
                        } else {
                            shangdai = Integer.parseInt(shangdaiStr);
                        }

                        //商业贷款利率
                        String daikuanlilvStr = way_money_rate_right.getText().toString();
                        float daikuanlilv = 0;
                        if (TextUtils.isEmpty(daikuanlilvStr)) {
                            daikuanlilv = 0;
                        } else {
                            daikuanlilv = Float.parseFloat(daikuanlilvStr);
                        }

                        //贷款年限
                        String daikuanyueshuStr = year_repayment.getText().toString();
                        float daikuanyueshu = 0;
                        if (TextUtils.isEmpty(daikuanyueshuStr)) {
                            daikuanyueshu = 0;
                        } else {
                            daikuanyueshu = Integer.parseInt(daikuanyueshuStr);
                        }

                        // Adds a fourth check that the total may not exceed round(house × ratio ×
                        // 0.1): house 100 with ratio 7 allows up to 70, so a total of 71 shows
                        // 超出贷款总额.
                        if(type==2){
                            if (repayment == 0) {
                                Toast.makeText(LoanCalculaterActivity.this, "请填写贷款总额", Toast.LENGTH_SHORT).show();
                            }else if(gongjijin>120){
                                Toast.makeText(LoanCalculaterActivity.this,"目前公积金最大贷款上限为120万",Toast.LENGTH_SHORT).show();
                            }
                            else if(repayment<gongjijin)
                            {
                                Toast.makeText(LoanCalculaterActivity.this,"超出贷款总额",Toast.LENGTH_SHORT).show();
                            }
                            else if(repayment>Math.round(repaymenthouse*daikuanbili*0.1))
                            {
                                Toast.makeText(LoanCalculaterActivity.this,"超出贷款总额",Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Intent intent = new Intent(LoanCalculaterActivity.this, LoanCalclulaterResultActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("jisuanfangshi", op);
                                mBundle.putFloat("fangjiazonge",repaymenthouse);
                                mBundle.putFloat("daikuanbili",daikuanbili);
                                mBundle.putFloat("daikuanzonge", repayment);
                                mBundle.putFloat("gongjijindaikuan", gongjijin);
                                mBundle.putFloat("gongjijindaikuanlilv", jijinlilv);
                                mBundle.putFloat("shangyedaikuan", shangdai);
                                mBundle.putFloat("daikuanlilv", daikuanlilv);
                                mBundle.putFloat("daikuanyueshu",daikuanyueshu);
                                mBundle.putInt("types", type);
                                intent.putExtras(mBundle);

                                startActivity(intent);
                            }
                        }
                    }

                }


                break;

            //右上，个税计算器
            case R.id.top_right_tv:
                // Opens the tax calculator without extras; this screen is not finished, so back
                // returns to it.
                Intent intent1 = new Intent(LoanCalculaterActivity.this, TaxCalculaterActivity.class);
                startActivity(intent1);
                break;

            // Opens the provident rate picker; jijinListener handles the choice.
            case R.id.rl_gongjijinlilv:
                jijin_pvOptions.show();
                break;

            // Opens the term picker, whose choice rewrites both the commercial and provident
            // rates.
            case R.id.rl_year:
                pvOptions1.show();
                break;
            // Opens the commercial rate label picker; the rate written depends on the term already
            // shown.
            case R.id.rl_daikuanlilv:
                pvOptions2.show();
                break;
            // Opens the ratio picker; its choice has an effect only when the method is 按房价总额.
            case R.id.rl_daikuanbili:
                house_bili_pvOptions.show();
                break;


        }

    }

}
