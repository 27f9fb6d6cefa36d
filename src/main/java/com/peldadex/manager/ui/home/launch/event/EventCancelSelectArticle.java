/*
 * Empty marker class with no fields or methods; only its type carries meaning.
 */
package com.peldadex.manager.ui.home.launch.event;

public class EventCancelSelectArticle {//取消选择菜品

}
