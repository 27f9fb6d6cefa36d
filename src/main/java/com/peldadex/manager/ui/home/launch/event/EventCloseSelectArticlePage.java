/*
 * Empty marker class with no fields or methods; only its type carries meaning.
 */
package com.peldadex.manager.ui.home.launch.event;

public class EventCloseSelectArticlePage {//关闭选择菜品页面

}
