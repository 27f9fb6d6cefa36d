/*
 * Describes a member-module event by an int eventType, meant to hold one of the TYPE_ constants,
 * and an int from value, meant to hold one of the FROM_ constants.
 */
package com.peldadex.manager.external.eventbus;

public class MemberEvent {
    /**
     * Leaves eventType at 0, which matches no TYPE_ constant, until setEventType or a direct field
     * write sets it.
     */
    public MemberEvent() {
    }

    public MemberEvent(int eventType) {
        this.eventType = eventType;
    }

    /**
     * 试用成功
     */
    public static final int TYPE_TRY_SUCCESS = 1;
    /**
     * 开通成功
     */
    public static final int TYPE_OPEN_SUCCESS = 2;
    /**
     * 修改成功
     */
    public static final int TYPE_SET_MODULE_UPDATE = 4;
    /**
     * 设置模块显示
     */
    public static final int TYPE_SET_MODULE_SHOW = 8;
    /**
     * 设置模块隐藏
     */
    public static final int TYPE_SET_MODULE_HIDE = 16;
    /**
     * 模块拖动排序
     */
    public static final int TYPE_SORT_MODULE = 32;

    /**
     * The TYPE_ values are distinct powers of two (1, 2, 4, 8, 16, 32), so no two share a bit;
     * nothing in this class combines them.
     */
    public int eventType;

    /**
     * 事件来源 默认为0，模块列表为1，模块详情页为2
     */
    public int from = 0;
    /**
     * These three constants match the values listed in the from field's comment, and from starts
     * at FROM_DEFAULT.
     */
    public static final int FROM_DEFAULT = 0;
    public static final int FROM_MODULE_LIST = 1;
    public static final int FROM_MODULE_DETAIL = 2;


    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
