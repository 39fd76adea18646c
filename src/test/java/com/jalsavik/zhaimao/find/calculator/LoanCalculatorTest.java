/*
 * Drives the loan calculator screens and checks their figures against formulas computed here, with
 * annuity as the reference for equal-installment payments. Each test builds
 * LoanCalculatorActivity, either directly through open or from the home feed with fromHome, types
 * a house price, presses count and compares the result labels. The rate pickers are separate
 * activities built from the intent the calculator starts, and their title bar's right button hands
 * the choice back. text and fromHome are package-visible static helpers that TaxCalculatorTest
 * also uses.
 */
package com.jalsavik.zhaimao.find.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.common.calculator.CalculatorBusinessSelectActivity;
import com.jalsavik.zhaimao.common.calculator.CalculatorDetailActivity;
import com.jalsavik.zhaimao.common.calculator.CalculatorFundSelectActivity;
import com.jalsavik.zhaimao.common.calculator.model.Repayment;
import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.ui.CalculatorCommunityActivity;
import com.jalsavik.zhaimao.find.ui.LoanCalculatorActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;
import com.zaltelio.android.module.widget.TitleBarView;
import com.zm.android.loadrecyclerview.MeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The loan calculators on the city's rates from /data/citydata/v3 (Beijing: LPR 4.0%, base 5.0%, fund 3.0%/2.5%). */
public class LoanCalculatorTest extends AppTestBase {

    private Activity open() {
        // Built without an intent and then settled, so the rates loaded on start are in place
        // before a test types anything.
        Activity a = Robolectric.buildActivity(LoanCalculatorActivity.class).setup().get();
        settle();
        return a;
    }

    /** Clicks the home feed's entry and answers the screen it starts. */
    public static Intent fromHome(MainActivity main, int entry, Class<?> screen) {
        main.findViewById(entry).performClick();
        // Drains every started intent, since earlier starts may still be queued or the click may
        // start more than one screen; the first of the wanted class wins and the rest are
        // discarded.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen + " not started");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Monthly payment of an equal-installment loan of p yuan at the annual rate, over n months. */
    private static double annuity(double p, double rate, int n) {
        // r is the monthly rate and f = (1+r)^n. Example: 700000 at 0.05 over 360 months gives r ≈
        // 0.004167, f ≈ 4.468 and a payment of about 3757.8. A rate of 0 makes this 0/0, which is
        // NaN.
        double r = rate / 12, f = Math.pow(1 + r, n);
        return p * r * f / (f - 1);
    }

    @Test
    public void businessLoanShowsBothRepaymentTypes() {
        Intent intent = fromHome(launchApp(), R.id.ll_round_huoyong_loan_calculator, LoanCalculatorActivity.class);
        Activity a = Robolectric.buildActivity(LoanCalculatorActivity.class, intent).setup().get();
        settle();
        // The business rate shown first is the 5.0 base rate, not the 4.0 LPR.
        assertEquals("5.0", text(a, R.id.tv_loan_rate));
        ((TextView) a.findViewById(R.id.et_house_price)).setText("100");
        // A house price of 100 (万) fills in a loan of 70.0, 70 percent of it, as soon as the text
        // changes, with no count press.
        assertEquals("70.0", text(a, R.id.tv_loan_price));
        a.findViewById(R.id.tv_count).performClick();

        double month = annuity(700000, 0.05, 360);
        // The payment is rounded up before the cast, so 3757.8 shows as 3758. Interest is shown in
        // 万 to two places: 3757.8×360−700000 ≈ 652808 yuan, which /100 and rounded is 6528, and
        // /100 again is 65.28.
        assertEquals("月均还款:" + (int) Math.ceil(month) + "元", text(a, R.id.tv_result_reference_month));
        assertEquals("支付利息:" + Math.round((month * 360 - 700000) / 100) / 100.0 + "万", text(a, R.id.tv_result_interest));
        assertEquals("贷款总额:70.0万", text(a, R.id.tv_result_price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lLl_result).getVisibility());

        a.findViewById(R.id.rb_principal_price).performClick();
        // Equal principal: the first month is 700000/360 ≈ 1944.44 of principal plus
        // 700000×0.05/12 ≈ 2916.67 of interest, 4861 after rounding. Each month falls by the
        // interest on one principal slice, about 8.1. Total interest is 70×0.05/12×361/2 ≈ 52.65万.
        assertEquals("首月月供:" + Math.round(700000 / 360.0 + 700000 * 0.05 / 12) + "元", text(a, R.id.tv_result_first_month));
        assertEquals("每月递减:" + Math.round(700000 / 360.0 * 0.05 / 12 * 100) / 100.0 + "元", text(a, R.id.tv_result_month_subtract));
        assertEquals("支付利息:" + Math.round(70 * 0.05 / 12 * 361 / 2 * 100) / 100.0 + "万", text(a, R.id.tv_result_interest));
    }

    @Test
    public void scheduleRunsFromFirstToLastMonth() {
        Activity a = open();
        ((TextView) a.findViewById(R.id.et_house_price)).setText("100");
        a.findViewById(R.id.tv_count).performClick();
        // The schedule is opened after a count, and the intent it starts carries the interest the
        // detail screen shows.
        a.findViewById(R.id.ll_detail).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CalculatorDetailActivity.class.getName(), next.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(CalculatorDetailActivity.class, next).setup().get();
        ListView rows = detail.findViewById(R.id.header_list);
        // 360 rows, one per month of the 30-year term.
        assertEquals(360, rows.getAdapter().getCount());
        Repayment first = (Repayment) rows.getAdapter().getItem(0);
        Repayment last = (Repayment) rows.getAdapter().getItem(359);
        String monthly = "¥" + (int) Math.ceil(annuity(700000, 0.05, 360));
        // The interest extra is in 万 like the 70, so the sum times 10000 is the total repaid in
        // yuan. The first row's remainder is that total less one 360th, truncated to whole yuan,
        // and the last row reaches 0.
        double total = (70 + next.getDoubleExtra("interest", 0)) * 10000;
        assertEquals("第1年 1月 " + monthly + " ¥" + (int) (total - total / 360),
                first.getTitle() + " " + first.getMonth() + " " + first.getEveryPrice() + " " + first.getResiduePrice());
        assertEquals("第30年 12月 " + monthly + " ¥0",
                last.getTitle() + " " + last.getMonth() + " " + last.getEveryPrice() + " " + last.getResiduePrice());
    }

    @Test
    public void fundLoanTakesThePickedRate() {
        Activity a = open();
        // The middle tab switches to a fund loan; settle lets its rate label update.
        a.findViewById(R.id.rbn_middle).performClick();
        settle();
        assertEquals("3.0", text(a, R.id.tv_fund_rate));
        a.findViewById(R.id.ll_fund_rate).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        Activity select = Robolectric.buildActivity(CalculatorFundSelectActivity.class, next).setup().get();
        ListView list = select.findViewById(R.id.lv_fund);
        // Row 1 of the rate list is clicked by position and id. The choice only reaches the
        // calculator when the title bar's right button is pressed, which also finishes the picker.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ((TitleBarView) select.findViewById(R.id.title_bar)).getRight_layout().performClick();
        assertTrue(select.isFinishing());
        assertEquals("2.5", text(a, R.id.tv_fund_rate));
        assertEquals("(五年及以下)", text(a, R.id.tv_fund_title));

        ((TextView) a.findViewById(R.id.et_house_price)).setText("100");
        a.findViewById(R.id.tv_count).performClick();
        // 700000 at 2.5% over 360 months; the loan is still 70 percent of 100.
        assertEquals("月均还款:" + (int) Math.ceil(annuity(700000, 0.025, 360)) + "元", text(a, R.id.tv_result_reference_month));
    }

    @Test
    public void combinedLoanSumsItsPartsAndRefusesTooLargeFundPart() {
        Activity a = open();
        // The right tab is the combined loan. Each field is focused before its text is set, as a
        // user's typing would focus it, and the business part follows: 100 gives 70.0, then a fund
        // part of 30 leaves 40.0.
        a.findViewById(R.id.rbn_right).performClick();
        settle();
        TextView house = a.findViewById(R.id.et_house_price);
        house.requestFocus();
        house.setText("100");
        assertEquals("70.0", text(a, R.id.et_business_price));
        TextView fund = a.findViewById(R.id.et_fund_price);
        fund.requestFocus();
        fund.setText("30");
        assertEquals("40.0", text(a, R.id.et_business_price));
        a.findViewById(R.id.ll_business_rate).performClick();
        Activity select = Robolectric.buildActivity(CalculatorBusinessSelectActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = select.findViewById(R.id.lv_fund);
        // Row 1 of the business rate list gives 5.5.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ((TitleBarView) select.findViewById(R.id.title_bar)).getRight_layout().performClick();
        assertEquals("5.5", text(a, R.id.tv_business_rate));
        a.findViewById(R.id.tv_count).performClick();
        assertEquals("贷款总额:70.0万", text(a, R.id.tv_result_price));
        // The two annuities are summed before a single round-up: 400000 at 5.5% and 300000 at
        // 3.0%, both over 360 months.
        int month = (int) Math.ceil(annuity(400000, 0.055, 360) + annuity(300000, 0.03, 360));
        assertEquals("月均还款:" + month + "元", text(a, R.id.tv_result_reference_month));

        // 80 is more than the 70 loan. The text change alone raises one toast, pressing count
        // raises a different one, and the result group stays hidden.
        fund.setText("80");
        assertEquals("公积金不能大于贷款总额", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_count).performClick();
        assertEquals("公积金贷款不能大于总贷款", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.fl_group_result).getVisibility());
    }

    @Test
    public void recommendedNewHousesLeadToTheCommunity() {
        Activity a = open();
        a.findViewById(R.id.tv_community_loan).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The community screen is started with type 2. The list it loads shows one community and
        // not the other, and its first row opens id 103.
        assertEquals(2, next.getIntExtra("type", 0));
        Activity list = Robolectric.buildActivity(CalculatorCommunityActivity.class, next).setup().get();
        settle();
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("朝阳新城"));
        assertFalse(visibleTexts(list).contains("望京花园"));
        // refreshList is the RecyclerView inside MeRecyclerView; clicking the holder at position 0
        // starts the next screen.
        RecyclerView grid = ((MeRecyclerView) list.findViewById(R.id.recyclerView)).refreshList;
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(103, shadowOf(list).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void emptyPriceAsksForIt() {
        Activity a = open();
        // Count on an empty price only toasts and leaves the business result hidden.
        a.findViewById(R.id.tv_count).performClick();
        assertEquals("请输入房价总额", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.fl_business_result).getVisibility());

        // The toast is reset so the next assertion cannot pass on the earlier toast; a lone "." is
        // refused the same way as empty input.
        ShadowToast.reset();
        ((TextView) a.findViewById(R.id.et_house_price)).setText(".");
        a.findViewById(R.id.tv_count).performClick();
        assertEquals("请输入房价总额", ShadowToast.getTextOfLatestToast());
    }
}
