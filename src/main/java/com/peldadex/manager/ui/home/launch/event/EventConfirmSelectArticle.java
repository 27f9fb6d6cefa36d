/*
 * Empty marker class; it holds no data, so nothing is actually handed over with it.
 */
package com.peldadex.manager.ui.home.launch.event;

public class EventConfirmSelectArticle {//将已经确认了的菜品传递出去

}
