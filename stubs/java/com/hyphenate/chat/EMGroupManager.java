/*
 * Stand-in for com.hyphenate.chat.EMGroupManager of the Easemob/Hyphenate chat SDK 3.x (not served
 * by the Maven repository), part of the in-memory IM service of EMClient: the ids of the groups
 * each user belongs to, kept in memory; loadAllGroups brings the current user's into memory, as
 * the SDK loads them from its database.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

    private final EMClient client;
    /** user name -> ids of that user's groups */
    private final Map<String, List<String>> store = new HashMap<>();
    private final List<String> loadedGroupIds = new ArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public synchronized void loadAllGroups() {
        loadedGroupIds.clear();
        List<String> ids = store.get(client.getCurrentUser());
        if (ids != null) {
            loadedGroupIds.addAll(ids);
        }
    }

    synchronized void unloadAllGroups() {
        loadedGroupIds.clear();
    }
}
