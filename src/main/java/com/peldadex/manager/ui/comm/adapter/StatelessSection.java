/*
 * A Section subclass that only forwards its layout resource ids to Section. It offers the same
 * three constructor forms: items only, header and items, or header, footer and items.
 */
package com.peldadex.manager.ui.comm.adapter;

/**
 * 内容始终显示、没有加载中或失败状态的段。
 */
public abstract class StatelessSection extends Section {

    public StatelessSection(int itemResourceId) {
        super(itemResourceId);
    }

    public StatelessSection(int headerResourceId, int itemResourceId) {
        super(headerResourceId, itemResourceId);
    }

    public StatelessSection(int headerResourceId, int footerResourceId, int itemResourceId) {
        super(headerResourceId, footerResourceId, itemResourceId);
    }
}
