/*
 * Turns a filled TagAliasBean into one JPush alias call on a lazily made singleton. handleAction
 * checks the bean, then calls setAlias or deleteAlias with the sequence the caller passes. JPush
 * reports the outcome with that same sequence, so a result can be matched to its request.
 */
package com.zallaro.ixlarix.utils.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zallaro.ixlarix.utils.LogUtil;

/**
 * 极光推送 alias operations: the caller fills a TagAliasBean (action ACTION_SET or ACTION_DELETE,
 * the alias, isAliasAction) and hands it over with a new sequence number.
 */
public class TagAliasOperatorHelper {

    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    /**
     * The number of the last request; callers bump it before each one.
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper instance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }

    /**
     * Sets or deletes the device's alias as the bean asks. A bean that is no alias action, an
     * unknown action or a set without alias does nothing.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // A bean without isAliasAction is skipped, so a tag bean handed here makes no call.
        if (context == null || tagAliasBean == null || !tagAliasBean.isAliasAction) {
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                if (!TextUtils.isEmpty(tagAliasBean.alias)) {
                    // The sequence parameter goes to JPush here, not the static field of the same
                    // name.
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                }
                break;
            case ACTION_DELETE:
                // Deleting needs no alias, so any alias in the bean is ignored.
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                LogUtil.LogE(TagAliasOperatorHelper.class, "unsupported alias action " + tagAliasBean.action);
                break;
        }
    }
}
