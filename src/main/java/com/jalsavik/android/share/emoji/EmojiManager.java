/*
 * Supplies a fixed set of emoji and builds the paging emoji panel for the sj.keyboard emoticon
 * keyboard. getEmojis lazily fills a shared array of EmojiItem pairs. fillPanel copies that array
 * into a list and wraps it in one page set, whose pages come from the factory made by
 * createPageFactory and whose cells are drawn by an anonymous display listener. Clicks on emoji
 * and on the delete cell are forwarded to the caller's EmoticonClickListener. sendBackspace and
 * bindInputListener are separate helpers for the edit text that receives the input.
 */
package com.jalsavik.android.share.emoji;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalsavik.android.share.R;
import com.jalsavik.android.share.callback.EmoticonInputFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.EmoticonsEditText;

public class EmojiManager {
    /**
     * Shared cache filled by getEmojis. While it holds a non-empty array, that array is returned
     * as it is and not rebuilt.
     */
    public static EmojiItem[] emojis;

    /**
     * Adds one emoji page set to panelAdapter. Calling it again on the same adapter adds a second
     * page set.
     */
    public static void fillPanel(PageSetAdapter panelAdapter, Context context, final EmoticonClickListener listener) {
        // The panel is fed the emoji in the array's own order.
        List<Object> lstEmotions = new ArrayList();

        Collections.addAll(lstEmotions, EmojiManager.getEmojis());

        PageViewInstantiateListener<EmoticonPageEntity> pageViewInstantiateEmoji = createDefaultPageFactory(new EmoticonDisplayListener<Object>() {
            @Override
            public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder holder, Object data, boolean isDelete) {
                final EmojiItem emoji = (EmojiItem) data;
                // Cells without an item are left unbound unless they are the delete cell. For the
                // delete cell the data may be null, so emoji is null and is never read.
                if (emoji == null && !isDelete) {
                    return;
                }

                // Every bound cell, delete cell included, gets the bg_emoticon background.
                holder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);

                if (isDelete) {
                    holder.iv_emoticon.setImageResource(R.drawable.icon_del);
                } else {
                    holder.iv_emoticon.setImageResource(emoji.resId);
                }

                // createDefaultPageFactory gives the adapter no click listener, so clicks reach
                // the caller through this handler. Each click reports the item (null for a delete
                // cell without data), typeEmoticon and the delete flag.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null listener the panel only displays, and clicks are dropped.
                        if (listener != null) {
                            listener.onEmoticonClick(emoji, EmojiConstants.typeEmoticon, isDelete);
                        }
                    }
                });
            }
        });

        EmoticonPageSetEntity.Builder emojiPageBuilder = new EmoticonPageSetEntity.Builder<>();
        // createPageFactory uses the row value (7) as the grid's column count, and setLine(3) sets
        // the number of lines, giving 3 × 7 = 21 cells per page.
        emojiPageBuilder.setLine(3);
        emojiPageBuilder.setRow(7);
        emojiPageBuilder.setEmoticonList(lstEmotions);
        emojiPageBuilder.setIPageViewInstantiateItem(pageViewInstantiateEmoji);
        // DelBtnStatus.LAST asks for the delete cell at the end of each page; onBindView draws it
        // with icon_del.
        emojiPageBuilder.setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST);
        emojiPageBuilder.setIconUri("drawable://icon_emoji");

        panelAdapter.add(emojiPageBuilder.build());
    }

    /**
     * Sends only a KEYCODE_DEL key-down, straight to the EditText's onKeyDown, which the text view
     * handles as a backspace at the cursor. No key-up follows.
     */
    public static void sendBackspace(EditText editText) {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
    }

    /**
     * Returns a new adapter that holds just the emoji page set.
     */
    public static PageSetAdapter createPanel(Context context, EmoticonClickListener listener) {
        PageSetAdapter panelAdapter = new PageSetAdapter();
        fillPanel(panelAdapter, context, listener);
        return panelAdapter;
    }

    public static EmojiItem[] getEmojis() {
        if (EmojiManager.emojis == null || EmojiManager.emojis.length == 0) {
            // The array is built only when the cache is null or empty, and each entry pairs a
            // mipmap image with the emoji's text. Entries below 0x10000, such as 0x270A, fit in
            // one char and use charToString. The others go through codePointToString and become
            // two-char surrogate pairs. There are 80 entries.
            EmojiManager.emojis = new EmojiItem[]{
                    new EmojiItem(R.mipmap.emoji_0x1f604, CodePointUtil.codePointToString(0x1F604)),
                    new EmojiItem(R.mipmap.emoji_0x1f603, CodePointUtil.codePointToString(0x1F603)),
                    new EmojiItem(R.mipmap.emoji_0x1f60a, CodePointUtil.codePointToString(0x1F60A)),
                    new EmojiItem(R.mipmap.emoji_0x1f609, CodePointUtil.codePointToString(0x1F609)),
                    new EmojiItem(R.mipmap.emoji_0x1f60d, CodePointUtil.codePointToString(0x1F60D)),
                    new EmojiItem(R.mipmap.emoji_0x1f618, CodePointUtil.codePointToString(0x1F618)),
                    new EmojiItem(R.mipmap.emoji_0x1f61a, CodePointUtil.codePointToString(0x1F61A)),
                    new EmojiItem(R.mipmap.emoji_0x1f61c, CodePointUtil.codePointToString(0x1F61C)),
                    new EmojiItem(R.mipmap.emoji_0x1f61d, CodePointUtil.codePointToString(0x1F61D)),
                    new EmojiItem(R.mipmap.emoji_0x1f633, CodePointUtil.codePointToString(0x1F633)),
                    new EmojiItem(R.mipmap.emoji_0x1f601, CodePointUtil.codePointToString(0x1F601)),
                    new EmojiItem(R.mipmap.emoji_0x1f614, CodePointUtil.codePointToString(0x1F614)),
                    new EmojiItem(R.mipmap.emoji_0x1f60c, CodePointUtil.codePointToString(0x1F60C)),
                    new EmojiItem(R.mipmap.emoji_0x1f612, CodePointUtil.codePointToString(0x1F612)),
                    new EmojiItem(R.mipmap.emoji_0x1f61e, CodePointUtil.codePointToString(0x1F61E)),
                    new EmojiItem(R.mipmap.emoji_0x1f623, CodePointUtil.codePointToString(0x1F623)),
                    new EmojiItem(R.mipmap.emoji_0x1f622, CodePointUtil.codePointToString(0x1F622)),
                    new EmojiItem(R.mipmap.emoji_0x1f602, CodePointUtil.codePointToString(0x1F602)),
                    new EmojiItem(R.mipmap.emoji_0x1f62d, CodePointUtil.codePointToString(0x1F62D)),
                    new EmojiItem(R.mipmap.emoji_0x1f62a, CodePointUtil.codePointToString(0x1F62A)),
                    new EmojiItem(R.mipmap.emoji_0x1f625, CodePointUtil.codePointToString(0x1F625)),
                    new EmojiItem(R.mipmap.emoji_0x1f630, CodePointUtil.codePointToString(0x1F630)),
                    new EmojiItem(R.mipmap.emoji_0x1f613, CodePointUtil.codePointToString(0x1F613)),
                    new EmojiItem(R.mipmap.emoji_0x1f628, CodePointUtil.codePointToString(0x1F628)),
                    new EmojiItem(R.mipmap.emoji_0x1f631, CodePointUtil.codePointToString(0x1F631)),
                    new EmojiItem(R.mipmap.emoji_0x1f620, CodePointUtil.codePointToString(0x1F620)),
                    new EmojiItem(R.mipmap.emoji_0x1f621, CodePointUtil.codePointToString(0x1F621)),
                    new EmojiItem(R.mipmap.emoji_0x1f616, CodePointUtil.codePointToString(0x1F616)),
                    new EmojiItem(R.mipmap.emoji_0x1f637, CodePointUtil.codePointToString(0x1F637)),
                    new EmojiItem(R.mipmap.emoji_0x1f632, CodePointUtil.codePointToString(0x1F632)),
                    new EmojiItem(R.mipmap.emoji_0x1f47f, CodePointUtil.codePointToString(0x1F47F)),
                    new EmojiItem(R.mipmap.emoji_0x1f60f, CodePointUtil.codePointToString(0x1F60F)),
                    new EmojiItem(R.mipmap.emoji_0x1f466, CodePointUtil.codePointToString(0x1F466)),
                    new EmojiItem(R.mipmap.emoji_0x1f467, CodePointUtil.codePointToString(0x1F467)),
                    new EmojiItem(R.mipmap.emoji_0x1f468, CodePointUtil.codePointToString(0x1F468)),
                    new EmojiItem(R.mipmap.emoji_0x1f469, CodePointUtil.codePointToString(0x1F469)),
                    new EmojiItem(R.mipmap.emoji_0x1f31f, CodePointUtil.codePointToString(0x1F31F)),
                    new EmojiItem(R.mipmap.emoji_0x1f444, CodePointUtil.codePointToString(0x1F444)),
                    new EmojiItem(R.mipmap.emoji_0x1f44d, CodePointUtil.codePointToString(0x1F44D)),
                    new EmojiItem(R.mipmap.emoji_0x1f44e, CodePointUtil.codePointToString(0x1F44E)),
                    new EmojiItem(R.mipmap.emoji_0x1f44c, CodePointUtil.codePointToString(0x1F44C)),
                    new EmojiItem(R.mipmap.emoji_0x1f44a, CodePointUtil.codePointToString(0x1F44A)),
                    new EmojiItem(R.mipmap.emoji_0x270a, CodePointUtil.charToString((char) 0x270A)),
                    new EmojiItem(R.mipmap.emoji_0x270c, CodePointUtil.charToString((char) 0x270C)),
                    new EmojiItem(R.mipmap.emoji_0x1f446, CodePointUtil.codePointToString(0x1F446)),
                    new EmojiItem(R.mipmap.emoji_0x1f447, CodePointUtil.codePointToString(0x1F447)),
                    new EmojiItem(R.mipmap.emoji_0x1f449, CodePointUtil.codePointToString(0x1F449)),
                    new EmojiItem(R.mipmap.emoji_0x1f448, CodePointUtil.codePointToString(0x1F448)),
                    new EmojiItem(R.mipmap.emoji_0x1f64f, CodePointUtil.codePointToString(0x1F64F)),
                    new EmojiItem(R.mipmap.emoji_0x1f44f, CodePointUtil.codePointToString(0x1F44F)),
                    new EmojiItem(R.mipmap.emoji_0x1f4aa, CodePointUtil.codePointToString(0x1F4AA)),
                    new EmojiItem(R.mipmap.emoji_0x1f457, CodePointUtil.codePointToString(0x1F457)),
                    new EmojiItem(R.mipmap.emoji_0x1f380, CodePointUtil.codePointToString(0x1F380)),
                    new EmojiItem(R.mipmap.emoji_0x2764, CodePointUtil.charToString((char) 0x2764)),
                    new EmojiItem(R.mipmap.emoji_0x1f494, CodePointUtil.codePointToString(0x1F494)),
                    new EmojiItem(R.mipmap.emoji_0x1f48e, CodePointUtil.codePointToString(0x1F48E)),
                    new EmojiItem(R.mipmap.emoji_0x1f436, CodePointUtil.codePointToString(0x1F436)),
                    new EmojiItem(R.mipmap.emoji_0x1f431, CodePointUtil.codePointToString(0x1F431)),
                    new EmojiItem(R.mipmap.emoji_0x1f339, CodePointUtil.codePointToString(0x1F339)),
                    new EmojiItem(R.mipmap.emoji_0x1f33b, CodePointUtil.codePointToString(0x1F33B)),
                    new EmojiItem(R.mipmap.emoji_0x1f341, CodePointUtil.codePointToString(0x1F341)),
                    new EmojiItem(R.mipmap.emoji_0x1f343, CodePointUtil.codePointToString(0x1F343)),
                    new EmojiItem(R.mipmap.emoji_0x1f319, CodePointUtil.codePointToString(0x1F319)),
                    new EmojiItem(R.mipmap.emoji_0x2600, CodePointUtil.charToString((char) 0x2600)),
                    new EmojiItem(R.mipmap.emoji_0x2601, CodePointUtil.charToString((char) 0x2601)),
                    new EmojiItem(R.mipmap.emoji_0x26a1, CodePointUtil.charToString((char) 0x26A1)),
                    new EmojiItem(R.mipmap.emoji_0x2614, CodePointUtil.charToString((char) 0x2614)),
                    new EmojiItem(R.mipmap.emoji_0x1f47b, CodePointUtil.codePointToString(0x1F47B)),
                    new EmojiItem(R.mipmap.emoji_0x1f385, CodePointUtil.codePointToString(0x1F385)),
                    new EmojiItem(R.mipmap.emoji_0x1f381, CodePointUtil.codePointToString(0x1F381)),
                    new EmojiItem(R.mipmap.emoji_0x1f4f1, CodePointUtil.codePointToString(0x1F4F1)),
                    new EmojiItem(R.mipmap.emoji_0x1f50d, CodePointUtil.codePointToString(0x1F50D)),
                    new EmojiItem(R.mipmap.emoji_0x1f4a3, CodePointUtil.codePointToString(0x1F4A3)),
                    new EmojiItem(R.mipmap.emoji_0x26bd, CodePointUtil.charToString((char) 0x26BD)),
                    new EmojiItem(R.mipmap.emoji_0x2615, CodePointUtil.charToString((char) 0x2615)),
                    new EmojiItem(R.mipmap.emoji_0x1f37a, CodePointUtil.codePointToString(0x1F37A)),
                    new EmojiItem(R.mipmap.emoji_0x1f382, CodePointUtil.codePointToString(0x1F382)),
                    new EmojiItem(R.mipmap.emoji_0x1f3e0, CodePointUtil.codePointToString(0x1F3E0)),
                    new EmojiItem(R.mipmap.emoji_0x1f697, CodePointUtil.codePointToString(0x1F697)),
                    new EmojiItem(R.mipmap.emoji_0x1f559, CodePointUtil.codePointToString(0x1F559))

            };
        }

        return EmojiManager.emojis;
    }

    /**
     * Uses EmoticonsAdapter with no click listener, so the renderer has to handle clicks, as
     * fillPanel's does.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> createDefaultPageFactory(EmoticonDisplayListener<Object> renderer) {
        return createPageFactory(EmoticonsAdapter.class, null, renderer);
    }

    /**
     * Returns a factory that builds each page's grid view at most once and caches it on its
     * EmoticonPageEntity. Later calls for the same page get back the same view.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> createPageFactory(final Class adapterClass, final EmoticonClickListener emotionClickListener, final EmoticonDisplayListener<Object> renderer) {
        return new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup listEmotions, int pageIndex, EmoticonPageEntity pageEntity) {
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView emoticonPage = new EmoticonPageView(listEmotions.getContext());

                    // The page's row value becomes the column count, which is 7 for fillPanel's
                    // emoji pages.
                    emoticonPage.setNumColumns(pageEntity.getRow());
                    pageEntity.setRootView(emoticonPage);

                    try {
                        // If building the adapter throws, the trace is printed and the page still
                        // returns its view, but with no adapter and so an empty grid. The view is
                        // already cached, so later calls do not try again.
                        EmoticonsAdapter emoticonAdapter = new EmoticonsAdapter<>(listEmotions.getContext(), pageEntity, emotionClickListener);
                        if (renderer != null) {
                            // The renderer, when given, becomes the adapter's display listener;
                            // this is how fillPanel's onBindView draws each cell.
                            emoticonAdapter.setOnDisPlayListener(renderer);
                        }

                        emoticonPage.getEmoticonsGridView().setAdapter(emoticonAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return pageEntity.getRootView();
            }
        };
    }

    /**
     * Attaches an EmoticonInputFilter to the edit text, making a new filter instance on each call.
     */
    public static void bindInputListener(EmoticonsEditText emoticonsEditText) {
        emoticonsEditText.addEmoticonFilter(new EmoticonInputFilter());
    }
}
