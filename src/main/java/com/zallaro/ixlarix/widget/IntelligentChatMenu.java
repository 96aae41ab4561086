/*
 * A chat input bar that switches between a text field with a send button and a press-to-speak
 * label, and hands sent text and speak-button touches to an IntelligentChatMenuListener. A text
 * watcher keeps exactly one of the send button and the voice-mode button visible, depending on
 * whether the field has text. Text is sent from the send button, from the keyboard's send action,
 * or from Enter while the ctrlPress flag is set. Each send reads the text, clears the field,
 * passes the text to the listener and then calls the inherited hideKeyboard. Touches on the speak
 * label first update its three-state text through changeState and are then forwarded to the
 * listener.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseChatPrimaryMenuBase;
import com.hyphenate.util.EMLog;
import com.zallaro.ixlarix.R;

public class IntelligentChatMenu extends EaseChatPrimaryMenuBase implements View.OnClickListener {

    /**
     * Label states for the press-to-speak view; changeState compares them with mCurrentState, so
     * the label text is reset only when the state actually changes.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_CANCEL = 3;

    private View buttonSend;
    private View buttonSetModeKeyboard;
    private View buttonSetModeVoice;
    private EditText etSendMessage;
    private TextView tvPressToSpeak;
    /**
     * When this is null, the send paths leave the text in the field, and touch events on the speak
     * label are reported as not consumed.
     */
    private IntelligentChatMenuListener intelligentChatMenuListener;
    private int mCurrentState = STATE_NORMAL;
    /**
     * Set true on ACTION_DOWN and false on ACTION_UP of a key reported as KEYCODE_UNKNOWN; an
     * Enter key-down sends only while this is true.
     */
    private boolean ctrlPress = false;

    public void setIntelligentChatMenuListener(IntelligentChatMenuListener intelligentChatMenuListener) {
        this.intelligentChatMenuListener = intelligentChatMenuListener;
    }

    public IntelligentChatMenu(Context context) {
        super(context);
        // init never reads attrs, so passing null here is harmless.
        init(context, null);
    }

    public IntelligentChatMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public IntelligentChatMenu(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0, so init runs exactly once for this constructor path.
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's children to this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.layout_intelligent_chat_menu, this);

        etSendMessage = (EditText) findViewById(R.id.et_sendmessage);
        buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
        buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
        buttonSend = findViewById(R.id.btn_send);
        tvPressToSpeak = (TextView) findViewById(R.id.tv_press_to_speak);

        //监听click事件
        buttonSetModeKeyboard.setOnClickListener(this);
        buttonSetModeVoice.setOnClickListener(this);
        buttonSend.setOnClickListener(this);

        etSendMessage.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        etSendMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows send and hides the voice switch. Clearing the field,
                // including the setText("") after a send, brings the voice switch back; typing "a"
                // shows send, and deleting it hides send again.
                if(!TextUtils.isEmpty(s)){
                    buttonSend.setVisibility(View.VISIBLE);
                    buttonSetModeVoice.setVisibility(View.GONE);
                }else{
                    buttonSend.setVisibility(View.GONE);
                    buttonSetModeVoice.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSendMessage.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Each key event is logged with its code and action.
                EMLog.d("key", "keyCode:"+keyCode+" action:"+event.getAction());
                if(keyCode == KeyEvent.KEYCODE_UNKNOWN){
                    if(event.getAction() == KeyEvent.ACTION_DOWN){
                        ctrlPress = true;
                    }else if(event.getAction() == KeyEvent.ACTION_UP){
                        ctrlPress = false;
                    }
                }
                // Returning false lets the EditText still handle every key normally; this listener
                // only tracks the ctrlPress flag.
                return false;
            }
        });

        etSendMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // && binds tighter than ||, so the IME send action alone is enough; otherwise the
                // event must be non-null, Enter, key-down, with ctrlPress set.
                if(actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && ctrlPress){
                    //发送消息
                    if(intelligentChatMenuListener != null){
                        // The text is read before clearing it; the clear fires onTextChanged,
                        // which swaps the send button back to the voice switch.
                        String content = etSendMessage.getText().toString();
                        etSendMessage.setText("");
                        intelligentChatMenuListener.onSendMessage(content);
                        hideKeyboard();
                    }
                    // The action is reported handled even without a listener, in which case the
                    // text stays in the field.
                    handled = true;
                }

                return handled;
            }
        });

        tvPressToSpeak.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any action other than DOWN or MOVE, such as UP or CANCEL, returns the label to
                // normal.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //按下进入录音状态
                        changeState(STATE_RECORDING);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Y is relative to the label's top, so a negative value means the finger
                        // has left it upward. For example y = -10 shows the cancel text, and
                        // moving back to y = 5 shows recording again.
                        if(event.getY() < 0){
                            changeState(STATE_CANCEL);
                        }else{
                            changeState(STATE_RECORDING);
                        }
                        break;
                    default:
                        changeState(STATE_NORMAL);
                        break;
                }

                // The listener sees every touch after the label is updated, and its return value
                // decides whether the event is consumed.
                return intelligentChatMenuListener != null ? intelligentChatMenuListener.onPressToSpeakBtnTouch(v, event) : false;
            }
        });

    }

    @Override
    public void onEmojiconInputEvent(CharSequence emojiContent) {
        // Appends at the end of the text, unlike onTextInsert, which inserts at the cursor.
        etSendMessage.append(emojiContent);
    }

    @Override
    public void onEmojiconDeleteEvent() {
        if (!TextUtils.isEmpty(etSendMessage.getText())) {
            // A synthetic DEL key-down dispatched to the field deletes as a backspace would; it is
            // skipped when the field is empty.
            KeyEvent event = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
            etSendMessage.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        // The ids compared here come from the layout inflated in init.
        int i = v.getId();
        if (i == R.id.btn_send) {
            if(intelligentChatMenuListener != null){
                // Same sequence as the editor-action send: read the text, clear it, notify the
                // listener, hide the keyboard.
                String content = etSendMessage.getText().toString();
                etSendMessage.setText("");
                intelligentChatMenuListener.onSendMessage(content);
                hideKeyboard();
            }

        } else if (i == R.id.btn_set_mode_voice) {
            setModeVoice();

        } else if (i == R.id.btn_set_mode_keyboard) {
            setModeKeyboard();

        }  
    }

    @Override
    public void onExtendMenuContainerHide() {
    }

    protected void setModeVoice() {
        // Hides the keyboard before hiding the field, and hides send whatever the text, because
        // only the speak label is used in this mode.
        hideKeyboard();
        etSendMessage.setVisibility(View.GONE);
        buttonSetModeVoice.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.VISIBLE);
        buttonSend.setVisibility(View.GONE);
        tvPressToSpeak.setVisibility(View.VISIBLE);
    }
    /**
     * Restores text mode; the send button's visibility is recomputed from the current text, as in
     * the watcher, because the text may have changed while the field was hidden.
     */
    protected void setModeKeyboard() {
        etSendMessage.setVisibility(View.VISIBLE);
        buttonSetModeKeyboard.setVisibility(View.GONE);
        buttonSetModeVoice.setVisibility(View.VISIBLE);
        tvPressToSpeak.setVisibility(View.GONE);

        if(TextUtils.isEmpty(etSendMessage.getText())){
            buttonSend.setVisibility(View.GONE);
        }else{
            buttonSend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextInsert(CharSequence text) {
        int start = etSendMessage.getSelectionStart();
        Editable editable = etSendMessage.getEditableText();
        // Inserts at the cursor position and then forces keyboard mode, so the inserted text is
        // visible even if voice mode was active.
        editable.insert(start, text);
        setModeKeyboard();
    }

    @Override
    public EditText getEditText() {
        return etSendMessage;
    }

    private void changeState(int state) {
        // Repeated MOVE events inside the same region leave the label untouched, because the state
        // does not change.
        if (mCurrentState != state) {
            mCurrentState = state;
            switch (state) {
                case STATE_NORMAL:
                    tvPressToSpeak.setText(R.string.str_recorder_normal);
                    break;
                case STATE_RECORDING:
                    tvPressToSpeak.setText(R.string.str_recorder_recording);
                    break;
                case STATE_CANCEL:
                    tvPressToSpeak.setText(R.string.str_recorder_want_cancel);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * onPressToSpeakBtnTouch's return decides touch consumption; onSendMessage receives the field
     * text as it was, which may be empty when sent from the keyboard action.
     */
    public interface IntelligentChatMenuListener {
        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
        void onSendMessage(String content);
    }
}
