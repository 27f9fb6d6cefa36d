/*
 * Holds one process-wide map from an id to a pending input string. A second put for the same id
 * replaces the first, and getInputCache returns null for any id never stored, removed, or cleared.
 */
package com.peldadex.manager.ui.home.launch;

import java.util.HashMap;
import java.util.Map;

public class ArticleInputCache {

    private static ArticleInputCache instance = new ArticleInputCache();

    private Map<String, String> tempInputs = new HashMap<String, String>();

    private ArticleInputCache() {
        // EMPTY
    }

    public static ArticleInputCache getInstance() {
        return instance;
    }

    public void putInputCache(String id, String input) {
        tempInputs.put(id, input);
    }

    public String getInputCache(String id) {
        return tempInputs.get(id);
    }

    public void removeInputCache(String id) {
        tempInputs.remove(id);
    }

    public void clearCache() {
        tempInputs.clear();
    }
}
