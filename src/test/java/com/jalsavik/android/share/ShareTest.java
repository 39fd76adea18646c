/*
 * Robolectric tests of sharing from a news page and of emoji editing in the custom share-text
 * screen. Each test builds a real activity, calls settle, clicks views, and reads back popups,
 * toasts and editor text. texts and find walk view trees to reach content without depending on the
 * layout's structure.
 */
package com.jalsavik.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jalsavik.android.share.emoji.EmojiSpan;
import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.ui.WebDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sj.keyboard.widget.EmoticonsEditText;

/** Sharing: the channel popup of a link share, WeChat missing, and the share-text editor's emoji. */
public class ShareTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void linkShareOffersTheWeChatChannelsAndSaysWhenWeChatIsMissing() {
        // The page's resource and title go inside this bundle, which is passed under EXTRA_BUNDLE.
        Bundle page = new Bundle();
        page.putString(WebDetailActivity.EXTRA_RESOURCE, "http://www.property-portal.example/mweb/news/301");
        page.putString(WebDetailActivity.EXTRA_TITLE, "北京房贷利率调整");
        WebDetailActivity news = Robolectric.buildActivity(WebDetailActivity.class,
                new Intent(app, WebDetailActivity.class).putExtra(WebDetailActivity.EXTRA_BUNDLE, page)).setup().get();
        settle();
        news.findViewById(com.jalsavik.zhaimao.find.R.id.btn_share).performClick();
        // The latest popup in the app must be the share channel popup, still open.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // texts lists every visible TextView depth first, Buttons included, so the popup must hold
        // exactly these two labels in this order.
        assertEquals(List.of("微信好友", "朋友圈"), texts(popup.getContentView()));
        popup.getContentView().findViewById(R.id.btn_1).performClick();
        // The test environment has no WeChat installed, so choosing the first channel shows this
        // toast and closes the popup.
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(!popup.isShowing());
    }

    @Test
    public void emojiShowAsSpansAndBackspaceRemovesAWholeEmoji() {
        ShareCustomTextActivity editor = Robolectric.buildActivity(ShareCustomTextActivity.class,
                new Intent(app, ShareCustomTextActivity.class).putExtra("content", "好房推荐")).setup().get();
        settle();
        EmoticonsEditText edit = editor.findViewById(R.id.content_edit);
        // The cursor is at the end, so the emoji are appended after the four-character prefix.
        edit.setSelection(edit.length());
        GridView panel = find(editor.findViewById(R.id.view_pager), GridView.class);
        panel.getChildAt(0).performClick();
        panel.getChildAt(1).performClick();
        // Each emoji is two UTF-16 chars, so the text grows from 4 to 8 chars.
        assertEquals("好房推荐\uD83D\uDE04\uD83D\uDE03", edit.getText().toString());
        EmojiSpan[] spans = edit.getText().getSpans(0, edit.length(), EmojiSpan.class);
        assertEquals(2, spans.length);
        // The first span starts right after the four-character prefix.
        assertEquals(4, edit.getText().getSpanStart(spans[0]));

        // The last cell acts as backspace and must remove both chars of the last emoji and its
        // span together.
        panel.getChildAt(panel.getChildCount() - 1).performClick();
        assertEquals("好房推荐\uD83D\uDE04", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, edit.length(), EmojiSpan.class).length);
    }

    private static List<String> texts(View root) {
        List<String> out = new java.util.ArrayList<>();
        // Hidden subtrees are skipped, so invisible labels do not count.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first; the first match wins, and null is returned when there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
