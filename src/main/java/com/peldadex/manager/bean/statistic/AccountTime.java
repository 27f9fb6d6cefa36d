/*
 * Stores a time period as one string and splits it into start and end parts when asked. Nothing is
 * cached, so each getter splits the current time value again.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;

public class AccountTime extends BaseVo implements Serializable{
    private String id;
    // 时间段，起止时间以"-"分隔
    private String time;

    public AccountTime() {}

    public AccountTime(String time) {
        super();
        this.time = time;
    }

    public AccountTime(String id, String time) {
        super();
        this.id = id;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the text before the first dash, or an empty string when the split gives null or no
     * parts; for example, if the split gives 08:00 and 12:00, this returns 08:00.
     */
    public String getStartTime() {
        final String[] split = StringUtils.split(time, "-");
        if (split==null||split.length==0) {
            return "";
        }
        return split[0];
    }

    /**
     * Needs at least two parts: a value that splits into one part gives an empty string, and any
     * parts after the second are ignored.
     */
    public String getEndTime() {
        final String[] split = StringUtils.split(time, "-");
        if (split==null||split.length<=1) {
            return "";
        }
        return split[1];
    }

    @Override
    public String toString() {
        return "AccountTime{" + "id='" + id + '\'' + ", time='" + time + '\'' + '}';
    }
}
