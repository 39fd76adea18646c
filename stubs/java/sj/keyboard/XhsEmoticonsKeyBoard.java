/* Stand-in for XhsEmoticonsKeyboard 2.0.x's XhsEmoticonsKeyBoard (sj.keyboard, not served by any
 * registry): an input bar (voice/keyboard switch, hold-to-talk button, EmoticonsEditText,
 * emoticon button, "+" button, send button) over a FuncLayout that shows either the emoticon pages
 * of the adapter or the added function view. */
package sj.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.AutoHeightLayout;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class XhsEmoticonsKeyBoard extends AutoHeightLayout {

    private static final int FUNC_TYPE_EMOTION = -1;
    private static final int FUNC_TYPE_APPS = -2;

    private final Button btnVoiceOrText;
    private final Button btnVoice;
    private final EmoticonsEditText etChat;
    private final Button btnSend;
    private final FuncLayout funcLayout;
    private ViewPager emoticonPager;

    public XhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        btnVoiceOrText = new Button(context);
        btnVoiceOrText.setText("语音");
        btnVoice = new Button(context);
        btnVoice.setText("按住 说话");
        btnVoice.setVisibility(GONE);
        etChat = new EmoticonsEditText(context);
        Button btnFace = new Button(context);
        btnFace.setText("表情");
        Button btnMultimedia = new Button(context);
        btnMultimedia.setText("+");
        btnSend = new Button(context);
        btnSend.setText("发送");
        bar.addView(btnVoiceOrText);
        bar.addView(btnVoice, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(etChat, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnFace);
        bar.addView(btnMultimedia);
        bar.addView(btnSend);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        funcLayout = new FuncLayout(context);
        int funcHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240,
                getResources().getDisplayMetrics());
        addView(funcLayout, new LayoutParams(LayoutParams.MATCH_PARENT, funcHeight));

        btnVoiceOrText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean toVoice = btnVoice.getVisibility() != VISIBLE;
                reset();
                btnVoice.setVisibility(toVoice ? VISIBLE : GONE);
                etChat.setVisibility(toVoice ? GONE : VISIBLE);
                btnVoiceOrText.setText(toVoice ? "键盘" : "语音");
            }
        });
        btnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFunc(FUNC_TYPE_EMOTION);
            }
        });
        btnMultimedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFunc(FUNC_TYPE_APPS);
            }
        });
    }

    private void toggleFunc(int key) {
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        funcLayout.toggleFuncView(key);
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public Button getBtnVoice() {
        return btnVoice;
    }

    /**
     * Only a bare ViewPager shows the emoticon pages here. The library's keyboard also gives the
     * emoticon panel a page indicator and a toolbar of page-set icons.
     */
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        if (emoticonPager == null) {
            emoticonPager = new ViewPager(getContext());
            funcLayout.addFuncView(FUNC_TYPE_EMOTION, emoticonPager);
        }
        emoticonPager.setAdapter(pageSetAdapter);
    }

    public void addFuncView(View view) {
        funcLayout.addFuncView(FUNC_TYPE_APPS, view);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        funcLayout.addOnKeyBoardListener(listener);
    }

    /** Hides the soft keyboard and any open function panel. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        funcLayout.hideAllFuncView();
    }
}
