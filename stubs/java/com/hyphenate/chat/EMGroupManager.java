/*
 * Stand-in for com.hyphenate.chat.EMGroupManager of the Easemob/Hyphenate chat SDK 3.x (not served
 * by the Maven repository), part of the in-memory IM service of EMClient. That service keeps
 * one-to-one chats only, so a user belongs to no group and loadAllGroups has none to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
