package com.jalsavik.zhaimao.find.order;

import android.app.Activity;
import android.content.Intent;

import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.ui.OrderActivity;
import com.jalsavik.zhaimao.find.ui.OrderDetailsActivity;
import com.jalsavik.zhaimao.find.ui.OrderResultActivity;
import com.jalsavik.zhaimao.find.ui.OrderTrackingActivity;
import com.jalsavik.zhaimao.find.ui.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class OrderProbeTest extends AppTestBase {
    private void probe(Class<? extends Activity> c, Intent i) {
        try {
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            settle();
            System.out.println("PROBE " + c.getSimpleName() + ": " + visibleTexts(a));
        } catch (Throwable t) {
            System.out.println("PROBE " + c.getSimpleName() + " FAILED");
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void probe() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        probe(OrderActivity.class, new Intent(ctx, OrderActivity.class));
        probe(OrderDetailsActivity.class, new Intent(ctx, OrderDetailsActivity.class).putExtra("id", 7001));
        probe(PayActivity.class, new Intent(ctx, PayActivity.class).putExtra("id", 7001).putExtra("price", 300f));
        probe(OrderTrackingActivity.class, new Intent(ctx, OrderTrackingActivity.class).putExtra("id", 7001).putExtra("orderNum", "N1"));
        probe(OrderResultActivity.class, new Intent(ctx, OrderResultActivity.class));
    }
}
