/*
 * Layout presets that ToolBarView.setToolBarStyle maps to visibilities of the left icon, title,
 * launch text, notice and right text; LEFT_RIGHT leaves all of them unchanged.
 */
package com.peldadex.manager.widget.toolbar;

public enum ToolBarStyle {
    /**
     * 左边图标，中间标题，右边（添加 按钮）
     */
    HOME_BASE_STYLE,
    /**
     * 左边图标，中间标题，右边（添加 按钮）
     */
    HOME_BASE_RIGHT_STYLE,
    /**
     * 左边图标，中间标题
     */
    LEFT_MIDDLE_STYLE,
    /**
     * 中间标题，右边取消
     */
    MIDDLE_RIGHT_STYLE,
    /**
     * 中间标题
     */
    MIDDLE_STYLE,
    LEFT_RIGHT,
    /**
     * 左边图标，中间标题，右边图片+
     */
    HOME_BASE_RIGHT_MESSAGE_STYLE,
    /**
     * 左边图标，中间标题，右边按钮，不显示消息提示
     */
    HOME_BASE_MESSAGE_STYLE,
}
