package com.jalsavik.zhaimao.find.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.pro.community.CommunityListRequest;
import com.jalsavik.zhaimao.find.pro.community.CommunityTypeActivity;
import com.jalsavik.zhaimao.find.pro.house.CommunityHouseListActivity;
import com.jalsavik.zhaimao.find.pro.house.ExpertHouseListActivity;
import com.jalsavik.zhaimao.find.pro.house.HouseTypeActivity;
import com.jalsavik.zhaimao.find.ui.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class W2ProbeTest extends AppTestBase {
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
        Context ctx = RuntimeEnvironment.getApplication();
        try {
            MyApplication.getInstance().getDataImp().saveCurrentCity(new City(1, "北京", "beijing", 1));
            settle();
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
        probe(HouseTypeActivity.class, new Intent(ctx, HouseTypeActivity.class).putExtra("type", 1).putExtra("ownershipType", 1));
        probe(HouseTypeActivity.class, new Intent(ctx, HouseTypeActivity.class).putExtra("type", 3));
        probe(HouseSearchActivity.class, new Intent(ctx, HouseSearchActivity.class).putExtra("type", 1).putExtra("keyword", "望京"));
        probe(CommunityHouseListActivity.class, new Intent(ctx, CommunityHouseListActivity.class).putExtra("id", 101).putExtra("type", 1).putExtra("name", "望京花园"));
        probe(ExpertHouseListActivity.class, new Intent(ctx, ExpertHouseListActivity.class).putExtra("id", 501).putExtra("type", 1).putExtra("name", "王邻里"));
        probe(HouseActivity.class, new Intent(ctx, HouseActivity.class).putExtra("id", 1001));
        probe(ImagePagerActivity.class, new Intent(ctx, ImagePagerActivity.class).putStringArrayListExtra("image_urls", new ArrayList<>(Arrays.asList("http://img.property-portal.example/h1001.jpg"))));
        probe(HouseSharePicActivity.class, new Intent(ctx, HouseSharePicActivity.class).putStringArrayListExtra("pic", new ArrayList<>(Arrays.asList("http://img.property-portal.example/h1001.jpg"))).putExtra("title", "望京").putExtra("price", "650万").putExtra("type", 1));
        probe(CommunityTypeActivity.class, new Intent(ctx, CommunityTypeActivity.class).putExtra("type", 1).putExtra("params", new CommunityListRequest.SearchParams()));
        probe(CommunitySearchActivity.class, new Intent(ctx, CommunitySearchActivity.class).putExtra("type", 1));
        probe(CommunityListActivity.class, new Intent(ctx, CommunityListActivity.class));
        probe(CommunityActivity.class, new Intent(ctx, CommunityActivity.class).putExtra("id", 101));
        probe(CommentsActivity.class, new Intent(ctx, CommentsActivity.class).putExtra("id", 101).putExtra("name", "望京花园"));
        probe(CommentCommunityActivity.class, new Intent(ctx, CommentCommunityActivity.class).putExtra("id", 101).putExtra("name", "望京花园"));
        probe(CommunityLifeActivity.class, new Intent(ctx, CommunityLifeActivity.class).putExtra("id", 101).putExtra("name", "望京花园").putExtra("flag", 0));
        probe(CommunityExpertListActivity.class, new Intent(ctx, CommunityExpertListActivity.class));
        probe(CommunitySharePicActivity.class, new Intent(ctx, CommunitySharePicActivity.class).putStringArrayListExtra("pic", new ArrayList<>(Arrays.asList("http://img.property-portal.example/c101.jpg"))).putExtra("title", "望京花园"));
    }
}
