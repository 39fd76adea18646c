/*
 * Exercises the tax calculator opened from the home feed, so it has the city's tax data, and
 * checks each result label after count. Inputs are typed with type. Options are chosen through the
 * picker dialog the screen shows: pick uses find to locate that dialog's NumberPicker and its 确定
 * button. find is a depth-first search through the dialog's views. The tests cover the new-house
 * area bracket, second-hand tax on the full amount and on the gain, and the home-only row that has
 * a single option.
 */
package com.jalsavik.zhaimao.find.calculator;

import static com.jalsavik.zhaimao.find.calculator.LoanCalculatorTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.ui.TaxCalculatorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The tax calculators on Beijing's tax rules from /data/citydata/v3. */
public class TaxCalculatorTest extends AppTestBase {

    /** Opens the tax calculator from the home feed, which hands it the city's taxes ("taxesData"). */
    private Activity open() {
        Intent intent = LoanCalculatorTest.fromHome(launchApp(), R.id.rl_home_entry_tax, TaxCalculatorActivity.class);
        Activity a = Robolectric.buildActivity(TaxCalculatorActivity.class, intent).setup().get();
        settle();
        return a;
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Picks the row of the option picker shown last and confirms it. */
    private static void pick(int row) {
        // getLatestDialog is the dialog shown last, so pick must follow the click that opened it;
        // the row is a NumberPicker value.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, NumberPicker.class, null).setValue(row);
        find(root, Button.class, "确定").performClick();
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // A null text matches any view of the type. A non-null text casts the view to TextView, so
        // text matching only fits TextView types such as Button. The first match in depth-first
        // child order is returned, or null when nothing matches.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void newHouseTaxFollowsTheAreaBracket() {
        Activity a = open();
        assertEquals("首套", text(a, R.id.tv_first_buy));
        type(a, R.id.et_new_area, "100");
        type(a, R.id.et_new_price, "30000");
        a.findViewById(R.id.tv_count).performClick();
        // 100 m² at 30000 per m² is 3,000,000 yuan, shown as 300.0万. The deed tax of 45000 is 1.5%
        // of it and the stamp tax of 1500 is 0.05%; the total adds the fixed 80 register fee.
        assertEquals("300.0万", text(a, R.id.tv_result_house_price));
        assertEquals("45000.0元", text(a, R.id.tv_result_deed));
        assertEquals("80元", text(a, R.id.tv_result_register));
        assertEquals("1500.0元", text(a, R.id.tv_result_stamp));
        assertEquals("46580.0元", text(a, R.id.tv_result_tax_all));

        type(a, R.id.et_new_area, "90");
        a.findViewById(R.id.tv_count).performClick();
        // At 90 m² the price is 2,700,000 and the deed tax of 27000 is 1%, a lower bracket; the
        // total is 27000 + 1350 stamp + 80.
        assertEquals("27000.0元", text(a, R.id.tv_result_deed));
        assertEquals("28430.0元", text(a, R.id.tv_result_tax_all));
    }

    @Test
    public void secondHandTaxOnTheFullAmountAndOnTheGain() {
        Activity a = open();
        a.findViewById(R.id.secondHandButton).performClick();
        settle();
        type(a, R.id.et_old_area, "100");
        type(a, R.id.et_old_price, "300");
        a.findViewById(R.id.tv_count).performClick();
        // On the default options the land tax of 30000 is 1% of 3,000,000 and the personal tax is
        // 0; the other items make up the remaining 49585 of the total.
        assertEquals("30000.0元", text(a, R.id.tv_result_landPrice));
        assertEquals("0.0元", text(a, R.id.tv_result_personal));
        assertEquals("79585.0元", text(a, R.id.tv_result_tax_all));

        a.findViewById(R.id.ll_year_number).performClick();
        // Row 1 of the years picker is 不满两年. Row 1 of the counting-way picker asks for the
        // original price, so count first only toasts for it.
        pick(1);
        assertEquals("不满两年", text(a, R.id.tv_year_number));
        a.findViewById(R.id.ll_count_way).performClick();
        pick(1);
        a.findViewById(R.id.tv_count).performClick();
        assertEquals("请输入原价", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_origin_price, "200");
        a.findViewById(R.id.tv_count).performClick();
        // With an original price of 200万 the gain is 1,000,000 and the personal tax of 200000 is
        // 20% of it. After the added, personal and land items, 419585 leaves the same 49585 as the
        // first total did beyond its land and personal tax.
        assertEquals("150000.0元", text(a, R.id.tv_result_added));
        assertEquals("200000.0元", text(a, R.id.tv_result_personal));
        assertEquals("20000.0元", text(a, R.id.tv_result_landPrice));
        assertEquals("419585.0元", text(a, R.id.tv_result_tax_all));
    }

    @Test
    public void singleOnlyHomeOptionStaysAfterCountingAndTheYearRow() {
        Activity a = open();
        a.findViewById(R.id.secondHandButton).performClick();
        settle();
        a.findViewById(R.id.ll_wuye_type).performClick();
        // Row 1 of the property type picker is confirmed before the prices are typed and counted.
        // The year row's picker is then opened but left unanswered, and the tap on the home-only
        // row only toasts that it has one option, keeping 是.
        pick(1);
        type(a, R.id.et_old_area, "100");
        type(a, R.id.et_old_price, "300");
        a.findViewById(R.id.tv_count).performClick();
        a.findViewById(R.id.ll_year_number).performClick();
        a.findViewById(R.id.ll_home_only).performClick();
        assertEquals("暂时只有该一条数据", ShadowToast.getTextOfLatestToast());
        assertEquals("是", text(a, R.id.tv_home_only));
    }
}
