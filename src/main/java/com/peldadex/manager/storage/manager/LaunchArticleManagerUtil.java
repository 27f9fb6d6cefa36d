/*
 * Returns PurchaseArticleManager for approve types 4 and 5 and GeneralArticleManager for every
 * other value.
 */
package com.peldadex.manager.storage.manager;

public class LaunchArticleManagerUtil {

    public static AbstractArticleManager getArticleManager(int approveType) {
        return 5 == approveType || 4 == approveType ? PurchaseArticleManager.getInstance() : GeneralArticleManager.getInstance();
    }

}
