/*
 * Shows the results of a loan calculation whose inputs arrive as intent extras, with two tabs that
 * switch between an equal-principal and an equal-installment repayment schedule. onCreate binds
 * the views, copies the extras into fields and then runs the equal-principal calculation by
 * default. Tapping a tab runs that method's arithmetic and rewrites the same shared result
 * TextViews. Both paths branch first on type, which chooses the rate or rate pair, and then on the
 * jisuanfangshi string. Loan amounts are handled in units of ten thousand yuan and multiplied by
 * 10000 whenever a figure is shown in yuan.
 */
package com.jalsavik.zhaimao;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Implements View.OnClickListener only for the title-bar back button; the two tabs get their own
 * anonymous listeners in initView.
 */
public class LoanCalclulaterResultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Result views that are overwritten by whichever calculation ran last: loan total, total
     * repayment, interest, term in months and average monthly payment.
     */
    private TextView tv_result_all;
    private TextView tv_result_huankuanall;
    private TextView tv_result_lixi;
    private TextView tv_result_month;
    private TextView tv_result_yuejun;

    /**
     * The two tab labels, plus tv_yuan, the unit shown beside the interest, which is set to 万 or 元
     * depending on the size of the interest.
     */
    private TextView tv_benjin;
    private TextView tv_benxi;
    private TextView tv_yuan;
    float year;//还款年数(年）
    float month;//还款月（月）
    float lixi;//商业贷款利率
    float jijinlixi;//公积金利率
    /**
     * 0 applies lixi to the whole loan, 1 applies jijinlixi to the whole loan, and 2 applies lixi
     * to shangyedaikuans and jijinlixi to gongjijindaikuans, then adds the two interests.
     */
    int type;
    /**
     * Compared with two exact strings in every branch, so any other value leaves the result views
     * unchanged; a null value throws at the first equals call.
     */
    String jisuanfangshi;
    /**
     * Loan total in ten-thousands of yuan: interest is formed in yuan by multiplying by 10000, and
     * totals are divided back by 10000.
     */
    float daikuanzonges;
    int resultType;
    float  fangjiazonges;
    float  daikuanbilis;
    /**
     * Split of the loan between the two rates, read only when type is 2.
     */
    float  gongjijindaikuans;
    float  shangyedaikuans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loancalclulater_result);
        // initView must run before the calculation, because the calculation writes into the views
        // that initView binds. The fields below must also be filled before the Dengebenjin call at
        // the end.
        initView();
        initTitleBar();
       // A missing key reads as 0, or as null for the string; getExtras itself returns null for an
       // intent with no extras.
       Bundle bundle = getIntent().getExtras();
        daikuanzonges = bundle.getFloat("daikuanzonge");
        // The int cast truncates, so 85.6 is shown as 85.
        tv_result_all.setText(""+(int)daikuanzonges);
        year = bundle.getFloat("daikuanyueshu");
        // year is a float, so 1.5 years gives 18 months. month is the term n in every formula, and
        // a value of 0 makes the monthly averages divide by zero in float arithmetic.
        month = year*12;
        tv_result_month.setText(""+(int)month);
        lixi = bundle.getFloat("daikuanlilv");
        jijinlixi = bundle.getFloat("gongjijindaikuanlilv");
        type = bundle.getInt("types");
        jisuanfangshi = bundle.getString("jisuanfangshi");
         fangjiazonges = bundle.getFloat("fangjiazonge");
        daikuanbilis = bundle.getFloat("daikuanbili");
        gongjijindaikuans =(float)bundle.getFloat("gongjijindaikuan");
        shangyedaikuans = bundle.getFloat("shangyedaikuan");
        tv_benjin.setTextColor(Color.parseColor("#3c9792"));
        // Equal principal is the result shown when the screen opens, and its tab is highlighted.
        new Dengebenjin().invoke();

    }
    /**
     * Shows the back image and the result title in the shared top bar and routes the back tap to
     * this activity's onClick.
     */
    private void initTitleBar() {
        TextView btnBack = (TextView) findViewById(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.top_mid_tv);
        titleText.setText(R.string.loan_calculater_result);
        titleText.setVisibility(View.VISIBLE);

    }

    /**
     * The only id handled is the back button, which closes this screen and returns to the previous
     * one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;
        }

    }

    /**
     * Looks up every result view and attaches the tab listeners. Each tab recomputes from the
     * fields rather than caching a result, so switching back and forth always shows fresh figures.
     */
    private void initView() {
        tv_result_all = (TextView) findViewById(R.id.tv_result_all);
        tv_result_huankuanall = (TextView)findViewById(R.id.tv_result_huankuanall);
        tv_result_lixi = (TextView)findViewById(R.id.tv_result_lixi);
        tv_result_month =(TextView)findViewById(R.id.tv_result_month);
        tv_result_yuejun = (TextView)findViewById(R.id.tv_result_yuejun);
        tv_benjin = (TextView)findViewById(R.id.tv_benjin);
        tv_benxi = (TextView)findViewById(R.id.tv_benxi);
        tv_yuan = (TextView)findViewById(R.id.tv_yuan);
        // Reruns the equal-principal calculation, which also resets the tab colours.
        tv_benjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              new Dengebenjin().invoke();
            }
        });

        // 等额本息
        tv_benxi.setOnClickListener(new View.OnClickListener() {


            // Equal installment: the same payment every month. Each branch computes the total
            // repayment from the annuity formula, derives interest as total minus principal, and
            // divides the total by month for the monthly figure.
            @Override
            public void onClick(View v) {
                resultType =1;
                tv_benjin.setTextColor(Color.GRAY);
                tv_benxi.setTextColor(Color.parseColor("#3c9792"));
                if(type==0)
                {
                    if(jisuanfangshi.equals("按贷款总额"))
                    {
                        // r = lixi/1200 turns an annual percent into a monthly fraction. The
                        // payment P·r·(1+r)^n/((1+r)^n−1) times n gives the total in
                        // ten-thousands. For example, P=100, lixi=4.9 and n=240 give about 6544.44
                        // yuan a month, so allfloat ≈ 157.07. A rate of 0 gives 0/0, which is NaN.
                        float allfloat =(float) (daikuanzonges*lixi/1200*Math.pow(1+(lixi/1200), month)*month/(Math.pow(1+(lixi/1200),month)-1));
                        // floor(x*10+1)/10 equals (floor(x*10)+1)/10. For example, 157.0666
                        // becomes floor(1571.666)/10 = 157.1, and exactly 157.0 also becomes
                        // 157.1.
                        tv_result_huankuanall.setText(""+Math.floor(allfloat*10+1)/10);//还款总额计算结果
                        // Principal is subtracted in ten-thousands and the difference is scaled to
                        // yuan: 157.0666−100 gives about 570666.
                        float lixifloat = (allfloat-daikuanzonges)*10000;//利息
                        // Interest above 10000 yuan is shown in 万 to one decimal (570666 shows as
                        // 57.1 万); smaller interest is shown as whole yuan, rounded up.
                        if(lixifloat>10000){
                            float resultlixi = lixifloat/10000;
                            tv_result_lixi.setText(""+Math.floor(resultlixi*10+1)/10);//利息结果
                            tv_yuan.setText("万");
                        }
                        else{
                            tv_result_lixi.setText(""+(int)Math.ceil(lixifloat));//利息结果
                            tv_yuan.setText("元");
                        }
                        // Scaled back to yuan before dividing by the term: 1570666/240 ≈ 6544.44,
                        // which is shown as 6545 after the ceiling.
                        float yuejunhuankuan = (allfloat*10000)/month;//平均还款
                        tv_result_yuejun.setText(""+(int)Math.ceil(yuejunhuankuan));
                    }
                    else if(jisuanfangshi.equals("按房价总额"))
                    {
                        // Same arithmetic as the branch above; here the result depends only on
                        // daikuanzonges, lixi and month.
                        float allfloat =(float) (daikuanzonges*lixi/1200*Math.pow(1+(lixi/1200), month)*month/(Math.pow(1+(lixi/1200),month)-1));
                        tv_result_huankuanall.setText(""+Math.floor(allfloat*10+1)/10);//还款总额计算结果
                        float lixifloat = (allfloat-daikuanzonges)*10000;//利息
                        if(lixifloat>10000){
                            float resultlixi = lixifloat/10000;
                            tv_result_lixi.setText(""+Math.floor(resultlixi*10+1)/10);//利息结果
                            tv_yuan.setText("万");
                        }
                        else{
                            tv_result_lixi.setText(""+(int)Math.ceil(lixifloat));//利息结果
                            tv_yuan.setText("元");
                        }
                        float yuejunhuankuan = (allfloat*10000)/month;//平均还款
                        tv_result_yuejun.setText(""+(int)Math.ceil(yuejunhuankuan));

                    }
                }
                else if(type == 1)
                {
                    if(jisuanfangshi.equals("按贷款总额"))
                    {
                        // Same annuity formula, with the provident-fund rate jijinlixi in place of
                        // lixi.
                        float allfloat =(float) (daikuanzonges*jijinlixi/1200*Math.pow(1+(jijinlixi/1200), month)*month/(Math.pow(1+(jijinlixi/1200),month)-1));
                        tv_result_huankuanall.setText(""+Math.floor(allfloat*10+1)/10);//还款总额计算结果
                        float lixifloat = (allfloat-daikuanzonges)*10000;//利息
                        if(lixifloat>10000){
                            float resultlixi = lixifloat/10000;
                            tv_result_lixi.setText(""+Math.floor(resultlixi*10+1)/10);//利息结果
                            tv_yuan.setText("万");
                        }
                        else{
                            tv_result_lixi.setText(""+(int)Math.ceil(lixifloat));//利息结果
                            tv_yuan.setText("元");
                        }
                        float yuejunhuankuan = (allfloat*10000)/month;//平均还款
                        tv_result_yuejun.setText(""+(int)Math.ceil(yuejunhuankuan));
                    }
                    else if(jisuanfangshi.equals("按房价总额"))
                    {
                        // Same as the 按贷款总额 branch with jijinlixi.
                        float allfloat =(float) (daikuanzonges*jijinlixi/1200*Math.pow(1+(jijinlixi/1200), month)*month/(Math.pow(1+(jijinlixi/1200),month)-1));
                        tv_result_huankuanall.setText(""+Math.floor(allfloat*10+1)/10);//还款总额计算结果
                        float lixifloat = (allfloat - daikuanzonges)*10000;//利息
                        if(lixifloat>10000){
                            float resultlixi = lixifloat/10000;
                            tv_result_lixi.setText(""+Math.floor(resultlixi*10+1)/10);//利息结果
                            tv_yuan.setText("万");
                        }
                        else{
                            tv_result_lixi.setText(""+(int)Math.ceil(lixifloat));//利息结果
                            tv_yuan.setText("元");
                        }
                        float yuejunhuankuan = (allfloat*10000)/month;//平均还款
                        tv_result_yuejun.setText(""+(int)Math.ceil(yuejunhuankuan));
                    }

                }
                else if(type == 2)
                {

                    if(jisuanfangshi.equals("按贷款总额"))
                    {
                        // The commercial and provident parts are run through the annuity formula
                        // separately, each with its own rate but sharing the same term.
                        float allfloat =(float) (shangyedaikuans*lixi/1200*Math.pow(1+(lixi/1200), month)*month/(Math.pow(1+(lixi/1200),month)-1));
                        float lixifloat = (allfloat-shangyedaikuans)*10000;//商业贷款利息
                        float allfloat2 =(float) (gongjijindaikuans*jijinlixi/1200*Math.pow(1+(jijinlixi/1200), month)*month/(Math.pow(1+(jijinlixi/1200),month)-1));//公积金 还款总额
                        float lixifloat2 = (allfloat2 - gongjijindaikuans)*10000;//公积金利息
                        // The unit choice depends on the combined interest of both parts, not on
                        // either part alone.
                        if((lixifloat+lixifloat2)>10000)
                        {
                            float resultlixi = (lixifloat+lixifloat2)/10000;
                            tv_result_lixi.setText(""+Math.floor(resultlixi*10+1)/10);//利息结果
                            tv_yuan.setText("万");
                        }
                        else
                        {
                            tv_result_lixi.setText(""+(int)Math.ceil(lixifloat+lixifloat2));//利息结果
                            tv_yuan.setText("元");
                        }
                        // The total is the whole loan plus both interests, converted back to
                        // ten-thousands; the per-part totals allfloat and allfloat2 are used only
                        // to get the interests.
                        float huankuanall = (float) ((daikuanzonges*10000+(lixifloat+lixifloat2))/10000);
                        tv_result_huankuanall.setText(""+Math.floor(huankuanall*10+1)/10);//还款总额计算结果
                        float yuejunhuankuan = (huankuanall*10000)/month;//平均还款
                        tv_result_yuejun.setText(""+(int)Math.ceil(yuejunhuankuan));

                    }
                    else if(jisuanfangshi.equals("按房价总额"))
                    {

                        // Same as the 按贷款总额 branch above, except that the 万 threshold below uses
                        // >=.
                        float allfloat =(float) (shangyedaikuans*lixi/1200*Math.pow(1+(lixi/1200), month)*month/(Math.pow(1+(lixi/1200),month)-1));
                        float lixifloat = (allfloat-shangyedaikuans)*10000;//商业贷款利息
                        float allfloat2 =(float) (gongjijindaikuans*jijinlixi/1200*Math.pow(1+(jijinlixi/1200), month)*month/(Math.pow(1+(jijinlixi/1200),month)-1));//公积金 还款总额
                        float lixifloat2 = (allfloat2 - gongjijindaikuans)*10000;//公积金利息
                        if((lixifloat+lixifloat2)>=10000)
                        {
                            float resultlixi = (lixifloat+lixifloat2)/10000;
                            tv_result_lixi.setText(""+Math.floor(resultlixi*10+1)/10);//利息结果
                            tv_yuan.setText("万");
                        }
                        else
                        {
                            tv_result_lixi.setText(""+(int)Math.ceil(lixifloat+lixifloat2));//利息结果
                            tv_yuan.setText("元");
                        }
                        float huankuanall = (float) ((daikuanzonges*10000+(lixifloat+lixifloat2))/10000);
                        tv_result_huankuanall.setText(""+Math.floor(huankuanall*10+1)/10);//还款总额计算结果
                        float yuejunhuankuan = (huankuanall*10000)/month;//平均还款
                        tv_result_yuejun.setText(""+(int)Math.ceil(yuejunhuankuan));
                    }
                }
            }
        });
    }
    // 等额本金
    private class Dengebenjin {
        /**
         * Equal principal: principal is repaid evenly, so month k carries interest on (n−k+1)/n of
         * the loan. Summing over n months gives P·r·(n+1)/2. Sets the tab colours, then fills the
         * same views as the equal-installment listener.
         */
        public void invoke() {
            resultType =0;
            tv_benxi.setTextColor(Color.GRAY);
            tv_benjin.setTextColor(Color.parseColor("#3c9792"));
            if(type==0)
            {
                if(jisuanfangshi.equals("按贷款总额"))
                {
                    // In yuan: P·10000·(lixi/1200)·(1+month)/2. For P=100, lixi=4.9 and month=240,
                    // this is about 4083.33·120.5 ≈ 492041.67.
                    float lixifloat1 = (float)(daikuanzonges * 10000 * lixi / 1200 * (1 + month) / 2);
                    //利息计算结果
                    float lixifloat = (float) Math.round(lixifloat1);//四舍五入
                    // The rounded value decides the unit and the shown interest: 492042 is shown
                    // as floor(493.042)/10 = 49.3 万.
                    if (lixifloat >= 10000) {
                        float resultlixi = lixifloat / 10000;
                        tv_result_lixi.setText("" + Math.floor(resultlixi * 10 + 1) / 10);//利息结果
                        tv_yuan.setText("万");
                    } else {
                        tv_result_lixi.setText("" + (int) Math.ceil(lixifloat));//利息结果
                        tv_yuan.setText("元");
                    }
                    // The total uses the unrounded interest lixifloat1: (1000000+492041.67)/10000
                    // ≈ 149.20, which is shown as 149.3.
                    float allfloat = (float) ((daikuanzonges * 10000 + lixifloat1) / 10000);
                    tv_result_huankuanall.setText("" + Math.floor(allfloat * 10+1 ) / 10);//还款总额计算结果
                    // This is the total spread evenly over the term, not the first or last month's
                    // payment: 1492041.67/240 ≈ 6216.84, which is shown as 6217.
                    float yuejunhuankuan = (allfloat * 10000) / month;//平均还款
                    tv_result_yuejun.setText("" + (int) Math.ceil(yuejunhuankuan));

                }
                else if(jisuanfangshi.equals("按房价总额"))
                {
                    // Same arithmetic as the 按贷款总额 branch; only the 万 threshold differs, using >
                    // instead of >=.
                    float lixifloat1 = (float)(daikuanzonges * 10000 * lixi / 1200 * (1 + month) / 2);
                    //利息计算结果
                    float lixifloat = (float) Math.round(lixifloat1);//四舍五入
                    if (lixifloat > 10000) {
                        float resultlixi = lixifloat / 10000;
                        tv_result_lixi.setText("" + Math.floor(resultlixi * 10 + 1) / 10);//利息结果
                        tv_yuan.setText("万");
                    } else {
                        tv_result_lixi.setText("" + (int) Math.ceil(lixifloat));//利息结果
                        tv_yuan.setText("元");
                    }
                    float allfloat = (float) ((daikuanzonges * 10000 + lixifloat1) / 10000);
                    tv_result_huankuanall.setText("" + Math.floor(allfloat * 10+1) / 10);//还款总额计算结果
                    float yuejunhuankuan = (allfloat * 10000) / month;//平均还款
                    tv_result_yuejun.setText("" + (int) Math.ceil(yuejunhuankuan));
                }
            }
            else if(type == 1)
            {
                if(jisuanfangshi.equals("按贷款总额"))
                {
                    // Same interest sum as for type 0, using jijinlixi; lixifloat3 is its rounded
                    // form.
                    float lixifloat2 = (float)(daikuanzonges * 10000 * jijinlixi / 1200 * (1 + month) / 2);
                    float lixifloat3 = (float) Math.round(lixifloat2);//四舍五入
                    if (lixifloat3 > 10000) {
                        float resultlixi = lixifloat3 / 10000;
                        tv_result_lixi.setText("" + Math.floor(resultlixi * 10 + 1) / 10);//利息结果
                        tv_yuan.setText("万");
                    } else {
                        tv_result_lixi.setText("" + (int) Math.ceil(lixifloat3));//利息结果
                        tv_yuan.setText("元");
                    }
                    // As in type 0, the total adds the unrounded interest lixifloat2, not
                    // lixifloat3.
                    float allfloat = (float) ((daikuanzonges * 10000 + lixifloat2) / 10000);
                    tv_result_huankuanall.setText("" + Math.floor(allfloat * 10+1) / 10);//还款总额计算结果
                    float yuejunhuankuan = (allfloat * 10000) / month;//平均还款
                    tv_result_yuejun.setText("" + (int) Math.ceil(yuejunhuankuan));
                }
                else if(jisuanfangshi.equals("按房价总额"))
                {
                    float lixifloat2 = (float)(daikuanzonges * 10000 * jijinlixi / 1200 * (1 + month) / 2);
                    float lixifloat3 = (float) Math.round(lixifloat2);//四舍五入
                    if (lixifloat3 > 10000) {
                        float resultlixi = lixifloat3 / 10000;
                        tv_result_lixi.setText("" + Math.floor(resultlixi * 10 + 1) / 10);//利息结果
                        tv_yuan.setText("万");
                    } else {
                        tv_result_lixi.setText("" + (int) Math.ceil(lixifloat3));//利息结果
                        tv_yuan.setText("元");
                    }
                    float allfloat = (float) ((daikuanzonges * 10000 + lixifloat2) / 10000);
                    tv_result_huankuanall.setText("" + Math.floor(allfloat * 10+1 ) / 10);//还款总额计算结果
                    float yuejunhuankuan = (allfloat * 10000) / month;//平均还款
                    tv_result_yuejun.setText("" + (int) Math.ceil(yuejunhuankuan));

                }
            }
            else if(type == 2)
            {
                if(jisuanfangshi.equals("按贷款总额"))
                {
                    // Each part's interest is computed with its own rate and rounded to whole yuan
                    // separately before the two are added.
                    float lixifloat1 = (float)(shangyedaikuans * 10000 * lixi / 1200 * (1 + month) / 2);
                    float lixifloat = (float) Math.round(lixifloat1);//四舍五入
                    float lixifloat3 = (float)(gongjijindaikuans * 10000 * jijinlixi / 1200 * (1 + month) / 2);
                    float lixifloat4 = (float) Math.round(lixifloat3);//四舍五入
                    if ((lixifloat+lixifloat4) > 10000) {
                        float resultlixi = (lixifloat+lixifloat4) / 10000;
                        tv_result_lixi.setText("" + Math.floor(resultlixi * 10 + 1) / 10);//利息结果
                        tv_yuan.setText("万");
                    } else {
                        tv_result_lixi.setText("" + (int) Math.ceil(lixifloat+lixifloat4));//利息结果
                        tv_yuan.setText("元");
                    }
                    // Unlike types 0 and 1, the total here adds the rounded interests, and the
                    // principal is the whole daikuanzonges.
                    float allfloat = (float) ((daikuanzonges * 10000 +lixifloat+lixifloat4) / 10000);
                    tv_result_huankuanall.setText("" + Math.floor(allfloat * 10 +1 ) / 10);//还款总额计算结果
                    float yuejunhuankuan = (allfloat * 10000) / month;//平均还款
                    tv_result_yuejun.setText("" + (int) Math.ceil(yuejunhuankuan));
                }
                else if(jisuanfangshi.equals("按房价总额"))
                {
                    // Same as the 按贷款总额 branch above, with renamed locals: lixifloat1 and
                    // lixifloat7 are the rounded commercial and provident interests.
                    float lixifloat5 = (float)(shangyedaikuans * 10000 * lixi / 1200 * (1 + month) / 2);
                    //利息计算结果
                    float lixifloat1 = (float) Math.round(lixifloat5);//四舍五入
                    float lixifloat6 = (float)(gongjijindaikuans * 10000 * jijinlixi / 1200 * (1 + month) / 2);
                    float lixifloat7 = (float) Math.round(lixifloat6);//四舍五入
                    if ((lixifloat1+lixifloat7) > 10000) {
                        float resultlixi = (lixifloat1+lixifloat7) / 10000;
                        tv_result_lixi.setText("" + Math.floor(resultlixi * 10 + 1) / 10);//利息结果
                        tv_yuan.setText("万");
                    } else {
                        tv_result_lixi.setText("" + (int) Math.ceil(lixifloat1+lixifloat7));//利息结果
                        tv_yuan.setText("元");
                    }
                    // Whole loan plus both rounded interests, back in ten-thousands.
                    float allfloat = (float) ((daikuanzonges * 10000 + lixifloat1 + lixifloat7) / 10000);
                    tv_result_huankuanall.setText("" + Math.floor(allfloat * 10+1) / 10);//还款总额计算结果
                    float yuejunhuankuan = (allfloat * 10000) / month;//平均还款
                    tv_result_yuejun.setText("" + (int) Math.ceil(yuejunhuankuan));
                }
            }
        }
    }
}
