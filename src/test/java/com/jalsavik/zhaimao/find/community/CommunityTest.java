package com.jalsavik.zhaimao.find.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.house.ListingTestBase;
import com.jalsavik.zhaimao.find.pro.community.CommunityTypeActivity;
import com.jalsavik.zhaimao.find.pro.house.CommunityHouseListActivity;
import com.jalsavik.zhaimao.find.ui.CommentCommunityActivity;
import com.jalsavik.zhaimao.find.ui.CommentsActivity;
import com.jalsavik.zhaimao.find.ui.CommunityActivity;
import com.jalsavik.zhaimao.find.ui.CommunityExpertListActivity;
import com.jalsavik.zhaimao.find.ui.CommunityLifeActivity;
import com.jalsavik.zhaimao.find.ui.CommunityLifeDetailActivity;
import com.jalsavik.zhaimao.find.ui.CommunitySearchActivity;
import com.jalsavik.zhaimao.find.ui.CommunitySharePicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The communities: lists by type and search from the home page, the detail and what opens from it. */
public class CommunityTest extends ListingTestBase {

    private CommunityActivity openCommunity(String name) {
        return openCommunity(name, null);
    }

    /** Opens the community from the home page's community list, signed in first when a mobile is given. */
    private CommunityActivity openCommunity(String name, String mobile) {
        CommunityTypeActivity list = fromHome(R.id.ll_round_huoyong_find_community, CommunityTypeActivity.class);
        if (mobile != null) {
            signIn(mobile);
        }
        clickText(list, name);
        return follow(list, CommunityActivity.class);
    }

    @Test
    public void typeListShowsCommunitiesOfThatType() {
        CommunityTypeActivity newHomes = fromHome(R.id.rl_home_entry_community, CommunityTypeActivity.class);
        assertEquals("2", server.lastCall("/api/m/community/list/v2").param("type"));
        List<String> texts = visibleTexts(newHomes);
        assertTrue(texts.toString(), texts.containsAll(List.of("新房", "朝阳新城")));
        assertFalse(texts.contains("望京花园"));
    }

    @Test
    public void searchByNameFindsTheCommunity() {
        CommunityTypeActivity list = fromHome(R.id.ll_round_huoyong_find_community, CommunityTypeActivity.class);
        list.findViewById(R.id.search_button).performClick();
        CommunitySearchActivity search = follow(list, CommunitySearchActivity.class);
        EditText input = search.findViewById(R.id.edt_search);
        input.setText("中关村");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        advance(200);
        assertEquals("中关村", server.lastCall("/api/m/community/list/v2").param("keyword"));
        List<String> texts = visibleTexts(search);
        assertTrue(texts.toString(), texts.contains("中关村小区"));
        assertFalse(texts.contains("望京花园"));
    }

    @Test
    public void detailShowsNamePriceAndItsHouses() {
        CommunityActivity community = openCommunity("望京花园");
        List<String> texts = visibleTexts(community);
        assertTrue(texts.toString(), texts.containsAll(List.of("望京花园", "68000元/平", "北京,朝阳区,望京")));
        ViewGroup houses = community.findViewById(R.id.house_container);
        assertTrue(texts.containsAll(List.of("望京花园 南北通透三居", "望京花园 精装一居出租")));
        assertEquals(3, houses.getChildCount()); // two houses and the divider between them
        assertEquals(View.GONE, community.findViewById(R.id.houses_empty_text).getVisibility());
    }

    @Test
    public void communityHousesAreListedForSaleAndForRent() {
        CommunityActivity community = openCommunity("望京花园");
        community.findViewById(R.id.house_list_entry).performClick();
        CommunityHouseListActivity houses = follow(community, CommunityHouseListActivity.class);
        assertTrue(visibleTexts(houses).contains("望京花园 南北通透三居"));
        assertFalse(visibleTexts(houses).contains("望京花园 精装一居出租"));
        clickText(houses, "在租");
        settle();
        assertEquals("3", server.lastCall("/api/m/house/list/v2").param("type"));
        assertTrue(visibleTexts(houses).contains("望京花园 精装一居出租"));
        assertFalse(visibleTexts(houses).contains("望京花园 南北通透三居"));
    }

    @Test
    public void expertsOfTheCommunityAreListed() {
        CommunityActivity community = openCommunity("望京花园");
        community.findViewById(R.id.expert_entry).performClick();
        CommunityExpertListActivity experts = follow(community, CommunityExpertListActivity.class);
        assertTrue(visibleTexts(experts).containsAll(List.of("王邻里", "赵物业")));
    }

    @Test
    public void postedCommentAppearsInComments() {
        CommunityActivity community = openCommunity("望京花园", "13800001111");
        community.findViewById(R.id.comments_entry).performClick();
        CommentsActivity comments = follow(community, CommentsActivity.class);
        assertTrue(visibleTexts(comments).contains("绿化好，物业负责"));

        comments.findViewById(R.id.panel_to_evaluate).performClick();
        Intent write = shadowOf(comments).getNextStartedActivity();
        CommentCommunityActivity post = buildFor(write, CommentCommunityActivity.class);
        ((EditText) post.findViewById(R.id.input_content)).setText("停车方便");
        post.findViewById(R.id.tv_header_btn).performClick();
        settle();
        assertTrue(post.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        shadowOf(comments).receiveResult(write, Activity.RESULT_OK, null);
        settle();
        assertTrue(visibleTexts(comments).toString(), visibleTexts(comments).contains("停车方便"));
    }

    @Test
    public void likingAPostRaisesItsLikeCount() {
        CommunityActivity community = openCommunity("望京花园", "13800001111");
        community.findViewById(R.id.life_entry).performClick();
        CommunityLifeActivity life = follow(community, CommunityLifeActivity.class);
        View post = postOf(life, "望京花园周六上午有跳蚤市场，欢迎邻居们来逛逛");
        assertEquals("0", ((TextView) post.findViewById(R.id.shareCount)).getText().toString());
        post.findViewById(R.id.likeIcon).performClick();
        settle();
        assertEquals("701", server.lastCall("/api/m/expert/community/life/like/my/add/v2").param("lifeId"));
        post = postOf(life, "望京花园周六上午有跳蚤市场，欢迎邻居们来逛逛");
        assertEquals("1", ((TextView) post.findViewById(R.id.shareCount)).getText().toString());
    }

    @Test
    public void commentOnALifePostShowsUnderIt() {
        CommunityActivity community = openCommunity("望京花园", "13800001111");
        community.findViewById(R.id.life_entry).performClick();
        CommunityLifeActivity life = follow(community, CommunityLifeActivity.class);
        postOf(life, "本周日9点到12点小区停水检修").performClick();
        CommunityLifeDetailActivity detail = follow(life, CommunityLifeDetailActivity.class);
        detail.findViewById(R.id.commentButton).performClick();
        ((EditText) detail.findViewById(R.id.reply)).setText("知道了，谢谢");
        detail.findViewById(R.id.send).performClick();
        settle();
        assertEquals("702", server.lastCall("/api/m/expert/community/life/comment/my/add/v2").param("lifeId"));
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).stream().anyMatch(t -> t.endsWith("知道了，谢谢")));
    }

    @Test
    public void missingCommunityShowsTheErrorState() {
        CommunityTypeActivity list = fromHome(R.id.ll_round_huoyong_find_community, CommunityTypeActivity.class);
        server.store.remove("communities", server.store.find("communities", "id", "101"));
        clickText(list, "望京花园");
        CommunityActivity community = follow(list, CommunityActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("该社区已下架", ((TextView) dialog.findViewById(R.id.dialog_order_tip_content_tv)).getText().toString());
        advance(6000);
        assertTrue(community.isFinishing());
    }

    @Test
    public void missingCommunityIgnoresPosterAndCollectOnceTheNoticeIsClosed() {
        CommunityTypeActivity list = fromHome(R.id.ll_round_huoyong_find_community, CommunityTypeActivity.class);
        server.store.remove("communities", server.store.find("communities", "id", "101"));
        clickText(list, "望京花园");
        CommunityActivity community = follow(list, CommunityActivity.class);
        ShadowDialog.getLatestDialog().onBackPressed();
        community.findViewById(R.id.poster_button).performClick();
        community.findViewById(R.id.collect_button).performClick();
        settle();
        assertNull(shadowOf(community).getNextStartedActivity());
        assertNull(server.lastCall("/api/m/favorites/my/add/v2"));
    }

    @Test
    public void posterIsBuiltFromTheCommunityAndSaved() {
        JsonObject third = server.store.find("houses", "id", "1001").deepCopy();
        third.addProperty("id", 1009);
        third.addProperty("title", "望京花园 顶层复式");
        server.store.add("houses", third);
        CommunityActivity community = openCommunity("望京花园");
        community.findViewById(R.id.poster_button).performClick();
        CommunitySharePicActivity poster = follow(community, CommunitySharePicActivity.class);
        assertTrue(visibleTexts(poster).toString(), visibleTexts(poster).containsAll(List.of("望京花园", "68000元/平", "北京朝阳区,望京", "住宅", "板楼")));
        // with three houses the poster shows two of them
        List<String> shown = visibleTexts(poster);
        assertEquals(shown.toString(), 2, List.of("望京花园 南北通透三居", "望京花园 精装一居出租", "望京花园 顶层复式").stream().filter(shown::contains).count());
        poster.findViewById(R.id.save_btn).performClick();
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteAndCallOfTheCommunity() {
        CommunityActivity community = openCommunity("望京花园", "13800001111");
        community.findViewById(R.id.collect_button).performClick();
        settle();
        assertEquals("3", server.lastCall("/api/m/favorites/my/add/v2").param("type"));
        assertEquals(1, server.store.list("favorites").size());

        community.findViewById(R.id.call_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        settle();
        assertEquals("503", server.lastCall("/api/m/calllog/add/v2").param("expertId"));
    }

    private <T extends Activity> T buildFor(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The row of the life list showing the post's text. */
    private static View postOf(Activity life, String content) {
        androidx.recyclerview.widget.RecyclerView list = life.findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (content.equals(((TextView) row.findViewById(R.id.descriptor)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no post " + content);
    }
}
