package com.jalsavik.zhaimao.find.mine;

import android.app.Activity;
import android.content.Intent;

import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.ui.*;
import com.jalsavik.zhaimao.find.pro.expert.ExpertTypeActivity;
import com.jalsavik.zhaimao.find.pro.mine.v.MineMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class W3ProbeTest extends AppTestBase {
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

    private Intent in(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    @Test
    public void probe() {
        probe(EntrustActivity.class, in(EntrustActivity.class));
        try { signIn("13800001111"); } catch (Throwable t) { System.out.println("PROBE signIn FAILED"); t.printStackTrace(System.out); }
        probe(ExpertTypeActivity.class, in(ExpertTypeActivity.class).putExtra("type", 1));
        probe(ExpertSearchActivity.class, in(ExpertSearchActivity.class).putExtra("type", "person"));
        probe(ExpertActivity.class, in(ExpertActivity.class).putExtra("id", 501));
        probe(EntrustActivity.class, in(EntrustActivity.class));
        probe(EntrustAddActivity.class, in(EntrustAddActivity.class).putExtra("type", 2));
        probe(EntrustDistrictListActivity.class, in(EntrustDistrictListActivity.class));
        probe(EntrustCommunityListActivity.class, in(EntrustCommunityListActivity.class).putExtra("type", 2));
        probe(EntrustCommunitySearchActivity.class, in(EntrustCommunitySearchActivity.class));
        probe(EntrustListActivity.class, in(EntrustListActivity.class));
        probe(ApplyProxyActivity.class, in(ApplyProxyActivity.class).putExtra("type", 1));
        probe(CollectActivity.class, in(CollectActivity.class));
        probe(FavoriteListingsActivity.class, in(FavoriteListingsActivity.class));
        probe(HistoryActivity.class, in(HistoryActivity.class));
        probe(PersonCenterActivity.class, in(PersonCenterActivity.class));
        probe(GiveFriendsActivity.class, in(GiveFriendsActivity.class));
        probe(PersonCenterInfoActivity.class, in(PersonCenterInfoActivity.class));
        probe(EditInfoActivity.class, in(EditInfoActivity.class));
        probe(SettingActivity.class, in(SettingActivity.class));
        probe(ComplainActivity.class, in(ComplainActivity.class));
        probe(HelpActivity.class, in(HelpActivity.class));
        probe(HelpItemActivity.class, in(HelpItemActivity.class));
        probe(AboutUsActivity.class, in(AboutUsActivity.class));
        probe(MineMsgActivity.class, in(MineMsgActivity.class).putExtra("type", 1));
    }
}
