/*
 * Lets the user edit text, prefilled from the content extra, with an emoticon panel, then share it
 * from the title bar. With the isopenWxClient extra set, the right button copies the text to the
 * clipboard and launches another app by package name. Otherwise it builds a text bean through
 * ShareManager and shows the grid popup. The left button hides the keyboard and closes the screen.
 */
package com.jalsavik.android.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jalsavik.android.share.databinding.ShareCustomActivityBinding;
import com.jalsavik.android.share.emoji.EmojiConstants;
import com.jalsavik.android.share.emoji.EmojiItem;
import com.jalsavik.android.share.emoji.EmojiManager;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class ShareCustomTextActivity extends AppCompatActivity {

    /**
     * Read once in onCreate; false when the extra is absent.
     */
    private boolean openWxClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ShareCustomActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.share_custom_activity);
        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        openWxClient = intent.getBooleanExtra("isopenWxClient", false);
        binding.contentEdit.setText(content);
        binding.titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first, so it is gone before the popup or the other app
                // appears.
                EmoticonsKeyboardUtils.closeSoftKeyboard(binding.getRoot());

                if (openWxClient) {
                    try {
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("text", binding.contentEdit.getText().toString());
                        // The clipboard is filled and the toast shown before the launch, so the
                        // text is ready to paste. Any failure in this block is printed and
                        // swallowed, and the screen stays open.
                        clip.setPrimaryClip(myClip);
                        Toast.makeText(ShareCustomTextActivity.this, "内容已复制剪切板", Toast.LENGTH_SHORT).show();
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Scene 0 hides the third grid button. create throws if init has not set
                    // appId, and it overwrites the shared sceneType.
                    ShareManager manager = ShareManager.create(ShareCustomTextActivity.this, 0);
                    ShareBean bean = manager.createBean(binding.getRoot());
                    // resetStyle picks the grid popup. Description and message both take the
                    // edited text, and setTypeText stores code 20 so share() accepts the bean.
                    bean.resetStyle();
                    bean.setDescription(binding.contentEdit.getText().toString());
                    bean.setMessage(binding.contentEdit.getText().toString());
                    bean.setTypeText();
                    bean.share();
                }
            }
        }).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmoticonsKeyboardUtils.closeSoftKeyboard(binding.getRoot());
                ShareCustomTextActivity.this.finish();
            }
        });


        EmojiManager.bindInputListener(binding.contentEdit);
        PageSetAdapter emoticonsAdapter = EmojiManager.createPanel(this, new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    //代表点击了删除按钮；
                    EmojiManager.sendBackspace(binding.contentEdit);
                } else {
                    // Nothing is inserted for a null item, an emoji-type action, an item of
                    // another class, or empty text.
                    if (o == null) {
                        return;
                    }
                    if (actionType == EmojiConstants.typeEmoji) {
                        return;
                    }
                    // Text comes from EmojiItem.text or EmoticonEntity.getContent, depending on
                    // the item's class.
                    String content = null;
                    if (o instanceof EmojiItem) {
                        content = ((EmojiItem) o).text;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserts at the selection start, so any selected text stays and the new text
                    // goes in front of it.
                    int index = binding.contentEdit.getSelectionStart();
                    binding.contentEdit.getText().insert(index, content);
                }
            }
        });

        binding.viewPager.setAdapter(emoticonsAdapter);
        binding.indicator.setViewPager(binding.viewPager);
    }

    public @interface FLAG {
    }
}
