/*
 * Stand-in for com.hyphenate.chat.EMMessageBody of the Easemob/Hyphenate chat SDK 3.x (not served
 * by the Maven repository): the content of an EMMessage; EMTextMessageBody is the text one.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
