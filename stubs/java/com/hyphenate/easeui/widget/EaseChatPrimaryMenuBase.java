/*
 * Stand-in for com.hyphenate.easeui.widget.EaseChatPrimaryMenuBase of the EaseUI module (source
 * only, never published): the base of a chat input bar. Subclasses build the bar; the base hides
 * the soft keyboard for them.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

public abstract class EaseChatPrimaryMenuBase extends RelativeLayout {

    public EaseChatPrimaryMenuBase(Context context) {
        super(context);
    }

    public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** An emoji was picked: insert it. */
    public abstract void onEmojiconInputEvent(CharSequence emojiContent);

    /** The emoji panel's delete key was pressed. */
    public abstract void onEmojiconDeleteEvent();

    /** The extend menu below the bar was hidden. */
    public abstract void onExtendMenuContainerHide();

    /** Text to insert into the input. */
    public abstract void onTextInsert(CharSequence text);

    public abstract EditText getEditText();

    /** Hides the soft keyboard if this window shows it. */
    protected void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }
        View focus = findFocus();
        if (focus == null) {
            focus = getRootView().findFocus();
        }
        View target = focus != null ? focus : this;
        inputManager.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
