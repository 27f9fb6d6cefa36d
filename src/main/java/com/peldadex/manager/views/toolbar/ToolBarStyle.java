package com.peldadex.manager.views.toolbar;

/**
 * 标题栏的风格
 */
public enum ToolBarStyle {

    /**
     * left home base style
     */
    HOME_BASE_STYLE,

    /**
     * left home base right style
     */
    HOME_BASE_RIGHT_STYLE,

    /**
     * left image middle textview style
     */
    LEFT_MIDDLE_STYLE,

    /**
     * middle right style
     */
    MIDDLE_RIGHT_STYLE,

    /**
     * middle style
     */
    MIDDLE_STYLE,

    /**
     * left right style
     */
    LEFT_RIGHT,

    /**
     * 带消息的主页的风格
     */
    HOME_BASE_RIGHT_MESSAGE_STYLE,

    /**
     * 带消息的风格
     */
    HOME_BASE_MESSAGE_STYLE

}
