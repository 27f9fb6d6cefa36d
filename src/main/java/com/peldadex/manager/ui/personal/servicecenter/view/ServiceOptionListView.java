/*
 * Fixes the option list view to ServiceOption items without adding behavior; each constructor
 * passes its arguments to the matching parent constructor, which inflates the flexbox layout.
 */
package com.peldadex.manager.ui.personal.servicecenter.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.peldadex.manager.bean.personal.ServiceOption;

public class ServiceOptionListView extends OptionListView<ServiceOption> {

    public ServiceOptionListView(Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ServiceOptionListView(Context context) {
        super(context);
    }

    public ServiceOptionListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
