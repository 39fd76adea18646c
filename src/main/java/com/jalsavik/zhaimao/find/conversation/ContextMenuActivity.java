/*
 * onCreate builds the menu in code from the ChatMessage passed as the "message" extra, adding a
 * copy row only for text types and a delete row always. Each row sets its code as the result and
 * closes, so the caller learns only which action was chosen and must act on the message it sent.
 */
package com.jalsavik.zhaimao.find.conversation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.im.ChatMessage;
import com.jalsavik.zhaimao.im.chat.model.MessageType;

/**
 * 聊天消息的长按菜单：文本消息可“复制”，所有消息可“删除”。选中后以结果码返回（1 复制，2 删除），
 * 点菜单外或返回则不带结果关闭。
 */
public class ContextMenuActivity extends Activity {

    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No message means nothing to act on; the activity closes with the default
        // RESULT_CANCELED.
        ChatMessage message = getIntent().getParcelableExtra("message");
        if (message == null) {
            finish();
            return;
        }

        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        int type = message.getType();
        // type is an int compared with enum ordinals, so reordering MessageType's constants would
        // change which messages get the copy row.
        if (type == MessageType.TEXT_SEND.ordinal() || type == MessageType.TEXT_RECEIVE.ordinal()) {
            menu.addView(createItem("复制", RESULT_CODE_COPY));
        }
        menu.addView(createItem("删除", RESULT_CODE_DELETE));
        setContentView(menu);
    }

    private TextView createItem(String text, final int resultCode) {
        TextView item = new TextView(this);
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // 16dp converted to pixels for this screen; the sides get twice that.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(resultCode);
                finish();
            }
        });
        return item;
    }
}
