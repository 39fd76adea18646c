package com.jalsavik.zhaimao.find.house;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.pro.citypicker.CityPickerActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class W2DebugTest extends ListingTestBase {
    @Test
    public void debug() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launchApp();
        main.findViewById(R.id.txt_city).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        settle();
        ListView cities = picker.findViewById(R.id.list_city);
        shadowOf(cities).populateItems();
        int idx = shadowOf(cities).findIndexOfItemContainingText("北京");
        System.out.println("DBG idx " + idx + " count " + cities.getAdapter().getCount());
        shadowOf(cities).performItemClick(idx);
        System.out.println("DBG result " + shadowOf(picker).getResultIntent() + " " + (shadowOf(picker).getResultIntent() == null ? null : shadowOf(picker).getResultIntent().getExtras()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();
        synchronized (server.received) {
            for (var c : server.received) System.out.println("DBG call " + c.path + " " + c.params);
        }
        System.out.println("DBG areas " + MyApplication.getInstance().getDataImp().getByType(1) + " city " + MyApplication.getInstance().getDataImp().getCity().getId());
    }
}
