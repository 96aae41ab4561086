/*
 * Stand-in for com.hyphenate.chat.EMGroupManager of the Easemob/Hyphenate chat SDK 3.x (not served
 * by the Maven repository). With no chat server there are no stored groups to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** Loads the logged-in user's stored groups into memory (none here). */
    public void loadAllGroups() {
    }
}
