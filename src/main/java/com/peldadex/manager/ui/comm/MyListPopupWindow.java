/*
 * Shows a ListView in a full-width PopupWindow that drops down below an anchor view. The
 * constructor sets up the window and inflates its content; callers then set the adapter, item
 * listener and anchor before calling show. show measures every row to choose the list height, and
 * it displays nothing unless an anchor was set. Touching outside the window, or the view below the
 * list, dismisses it.
 */
package com.peldadex.manager.ui.comm;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;

public class MyListPopupWindow {

    private PopupWindow mPopupWindow;
    private ListView mList;
    private final LayoutInflater inflater;
    private Context mContext;
    private View mDropDownAnchorView;
    /**
     * The cap is half the screen height, computed once when the popup is constructed.
     */
    private int listMaxHeight = AppUtils.getScreenHeight() / 2;
    private View view_bottom;

    public MyListPopupWindow(Context context) {
        mContext = context;
        mPopupWindow = new PopupWindow(mContext);
        inflater = LayoutInflater.from(mContext);
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // PopupWindow only reacts to outside touches when it has a background, so an empty
        // drawable is set together with outside-touchable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        // 0 turns off the show and dismiss animation.
        mPopupWindow.setAnimationStyle(0);
        init();
    }

    private void init() {
        View inflate = inflater.inflate(R.layout.view_layout_my_popupwindow, null);
        mList = (ListView) inflate.findViewById(R.id.lv_list);
        view_bottom = inflate.findViewById(R.id.view_bottom);
        // The area below the list acts as a close target.
        view_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setContentView(inflate);
    }

    public void setAdapter(@Nullable ListAdapter adapter) {
        mList.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    public void setHeight(int height) {
        mPopupWindow.setHeight(height);
    }

    public void setWidth(int width) {
        mPopupWindow.setWidth(width);
    }

    public void setAnchorView(@Nullable View anchor) {
        mDropDownAnchorView = anchor;
    }

    public void show() {
        int measuredHeight = getListHeight();
        DebugLog.d("measuredHeight="+measuredHeight);
        // Example on a 1920px screen, where the cap is 960: 3 rows of 100px give 300, so the list
        // wraps its content; 20 rows give 2000 and are fixed at 960. A total of 0, from no adapter
        // or no rows, also uses 960.
        if (measuredHeight > listMaxHeight || measuredHeight == 0) {
            ViewGroup.LayoutParams params = mList.getLayoutParams();
            params.height = listMaxHeight;
            mList.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = mList.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mList.setLayoutParams(params);
        }

        if (mDropDownAnchorView != null) {
            mPopupWindow.showAsDropDown(mDropDownAnchorView);
        }
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    /**
     * Inflates every item fresh, with a null convertView, and measures it unconstrained, so the
     * cost grows with item count. Dividers and list padding are not added to the total.
     */
    private int getListHeight() {
        ListAdapter listAdapter = mList.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, mList);
            if (listItem != null) {
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += listItem.getMeasuredHeight();
            }
        }

        return totalHeight;
    }

}
