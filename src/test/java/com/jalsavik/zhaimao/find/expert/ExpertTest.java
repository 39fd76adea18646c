/*
 * Robolectric tests for the neighbour and property-manager screens, run against the test server
 * that the base class provides. The assertions read that server's stored records and the
 * parameters of its latest call to an endpoint. pickCity runs before every test. Each test then
 * opens a list from a home entry, uses follow to pick up the activity that a click started, and
 * checks both the texts on screen and the request that was sent. The helpers openWang, collect and
 * popup bundle steps that several tests share.
 */
package com.jalsavik.zhaimao.find.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.house.ListingTestBase;
import com.jalsavik.zhaimao.find.jg.MessageTranspondActivity;
import com.jalsavik.zhaimao.find.pro.expert.ExpertTypeActivity;
import com.jalsavik.zhaimao.find.pro.house.ExpertHouseListActivity;
import com.jalsavik.zhaimao.find.ui.CollectActivity;
import com.jalsavik.zhaimao.find.ui.ExpertActivity;
import com.jalsavik.zhaimao.find.ui.ExpertSearchActivity;
import com.jalsavik.zhaimao.find.ui.ExpertSharePicActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** Neighbours and property managers: the lists, search, the profile, following and rating. */
public class ExpertTest extends ListingTestBase {

    /** Beijing, as picked on an earlier start. */
    @Before
    public void pickCity() {
        // The lists are scoped to the saved current city, which is why a neighbour from another
        // city must be absent from the results below.
        MyApplication.getInstance().getDataImp().saveCurrentCity(new City(1, "北京", "beijing", 1));
    }

    @Test
    public void listShowsOnlyTheChosenType() {
        List<String> neighbours = visibleTexts(fromHome(R.id.rl_home_entry_neighbor, ExpertTypeActivity.class));
        // The neighbour entry asks for tagType 0. The property entry opens the same activity, and
        // only the experts it shows differ.
        assertEquals("0", server.lastCall("/api/m/expert/list/v2").param("tagType"));
        assertTrue(neighbours.toString(), neighbours.containsAll(List.of("找邻里", "王邻里", "李邻里")));
        assertFalse(neighbours.contains("赵物业"));
        assertFalse("another city's neighbour", neighbours.contains("陈邻里"));

        List<String> managers = visibleTexts(fromHome(R.id.ll_round_huoyong_find_property, ExpertTypeActivity.class));
        assertTrue(managers.toString(), managers.containsAll(List.of("找物业", "赵物业")));
        assertFalse(managers.contains("王邻里"));
    }

    @Test
    public void searchFindsNeighboursByKeyword() {
        ExpertTypeActivity list = fromHome(R.id.rl_home_entry_neighbor, ExpertTypeActivity.class);
        // The search button starts ExpertSearchActivity, and follow then takes the activity from
        // that start.
        list.findViewById(R.id.btn_search).performClick();
        ExpertSearchActivity search = follow(list, ExpertSearchActivity.class);
        EditText input = search.findViewById(R.id.edit_search);
        input.setText("中关村");
        // The search is fired through the keyboard's search action on the field, not through a
        // button.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        // Results are read only after settle and a 100 ms advance, since they arrive after the
        // request.
        advance(100);
        List<String> texts = visibleTexts(search);
        assertTrue(texts.toString(), texts.contains("李邻里"));
        assertFalse(texts.contains("王邻里"));
    }

    @Test
    public void aKeywordFromTheHomeSearchPagesOnFromPageTwo() {
        JsonObject li = server.store.find("experts", "id", "502");
        // This adds copies of expert 502 with ids 5101 to 5112, named 李邻里1 to 李邻里12. Together with
        // the stored match, the keyword gives 13 experts.
        for (int i = 1; i <= 12; i++) {
            JsonObject copy = li.deepCopy();
            copy.addProperty("id", 5100 + i);
            copy.addProperty("name", "李邻里" + i);
            server.store.add("experts", copy);
        }
        // The keyword extra starts the search directly, as the home search does, with no typing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertSearchActivity.class).putExtra("keyword", "李邻里");
        ExpertSearchActivity search = Robolectric.buildActivity(ExpertSearchActivity.class, intent).setup().get();
        settle();
        advance(100);
        RecyclerView rows = firstRecycler(search.findViewById(R.id.recycler_view));
        // The first page holds 12 rows, so the 13th expert is left for page 2.
        assertEquals(12, rows.getAdapter().getItemCount());
        // Scrolling to index 11, the last loaded row, and advancing 2000 ms brings a request for
        // currentPage 2. That request adds the one remaining row, for 13 in all.
        rows.smoothScrollToPosition(11);
        advance(2000);
        assertEquals("2", server.lastCall("/api/m/expert/list/v2").param("currentPage"));
        assertEquals(13, rows.getAdapter().getItemCount());
    }

    @Test
    public void profileShowsTheExpertAndOpensItsPopups() {
        ExpertActivity expert = openWang();
        List<String> texts = visibleTexts(expert);
        for (String shown : new String[]{"王邻里", "住在望京十年的老邻居", "北京,朝阳区/望京花园", "好评(1)", "很热心，带我看了三套房",
                "望京花园 南北通透三居", "小区东门本周末起施工改造，请绕行西门", "望京花园周六上午有跳蚤市场，欢迎邻居们来逛逛"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // The popup is dismissed before the next click, so the later popup() calls find the popup
        // of the action they follow.
        expert.findViewById(R.id.communityMoreLayout).performClick();
        settle();
        List<String> notes = visibleTexts(popup().getContentView());
        assertTrue(notes.toString(), notes.contains("望京花园业主委员会换届结果公示"));
        popup().dismiss();
        expert.findViewById(R.id.houseMoreLayout).performClick();
        // 501 is Wang's id, and the house list receives it as the id extra.
        assertEquals(501, follow(expert, ExpertHouseListActivity.class).getIntent().getIntExtra("id", 0));
        expert.findViewById(R.id.shareButton).performClick();
        assertTrue(visibleTexts(follow(expert, ExpertSharePicActivity.class)).containsAll(List.of("王邻里", "13800000501")));
    }

    @Test
    public void followShowsInTheFollowListAndUnfollowRemovesIt() {
        // Following needs a signed-in user.
        signIn("13800001111");
        ExpertActivity expert = openWang();
        expert.findViewById(R.id.followButton).performClick();
        settle();
        assertEquals(1, server.store.list("follows").size());
        assertTrue(collect().contains("王邻里"));

        // The same button toggles. A second click cancels the follow with expertId 501, and
        // collect is built anew so it reflects the removal.
        expert.findViewById(R.id.followButton).performClick();
        settle();
        assertEquals("501", server.lastCall("/api/m/friendship/my/cancel/v2").param("expertId"));
        assertFalse(collect().contains("王邻里"));
    }

    @Test
    public void ratingFromTheChatShowsInTheReviews() {
        signIn("13800001111");
        // The permissions are granted before the chat opens, so the flow does not depend on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ExpertActivity expert = openWang();
        expert.findViewById(R.id.sendMessageButton).performClick();
        // The one-element array lets the lambda store the started intent. waitFor repeats the
        // check until shadowOf(expert) reports a start.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(expert).getNextStartedActivity()) != null));
        MessageTranspondActivity chat = Robolectric.buildActivity(MessageTranspondActivity.class, next[0]).setup().get();
        settle();
        // Leaving the chat shows the rating dialog. option_2 is sent as score 2, and the reviews
        // popup later shows it as 中评.
        chat.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.option_2).performClick();
        ((EditText) dialog.findViewById(R.id.comment_input_view)).setText("回复有点慢");
        dialog.findViewById(R.id.btn_1).performClick();
        settle();
        assertEquals("2", server.lastCall("/api/m/expert/comment/my/add/v2").param("score"));
        // The dialog closes once the rating has been sent.
        assertFalse(dialog.isShowing());

        expert.findViewById(R.id.evaluationMoreLayout).performClick();
        settle();
        List<String> reviews = visibleTexts(popup().getContentView());
        assertTrue(reviews.toString(), reviews.containsAll(List.of("回复有点慢", "中评")));
    }

    @Test
    public void replyingToACommunityPostReloadsTheProfileWithoutRepeatingTheReviews() {
        signIn("13800001111");
        ExpertActivity expert = openWang();
        expert.findViewById(R.id.icon_comment).performClick();
        ((EditText) expert.findViewById(R.id.comment_input)).setText("周六见");
        expert.findViewById(R.id.sendButton).performClick();
        settle();
        assertEquals("周六见", server.lastCall("/api/m/expert/community/life/comment/my/add/v2").param("comment"));
        // After the reply the profile reloads, and the existing review must appear exactly once
        // rather than be added again.
        assertEquals(1, Collections.frequency(visibleTexts(expert), "很热心，带我看了三套房"));
    }

    private ExpertActivity openWang() {
        ExpertTypeActivity list = fromHome(R.id.rl_home_entry_neighbor, ExpertTypeActivity.class);
        // The profile is reached by clicking Wang's name in the neighbour list, so the tests
        // exercise the real navigation.
        clickText(list, "王邻里");
        return follow(list, ExpertActivity.class);
    }

    /** The followed experts as the mine tab's 关注·收藏 shows them. */
    private List<String> collect() {
        // A fresh MainActivity is built on each call, so the follow list reflects the server's
        // state at that moment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        clickText(main, "关注·收藏");
        return visibleTexts(follow(main, CollectActivity.class));
    }

    private static PopupWindow popup() {
        // This fails the test unless the latest popup window exists and is still showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup;
    }
}
