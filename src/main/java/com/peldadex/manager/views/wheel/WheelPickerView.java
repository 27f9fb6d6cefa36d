/*
 * A two-level linked picker: the first wheel lists a map's keys, and the second lists the values
 * stored under the selected key. setData records the map, rebuilds the key list and calls
 * fillView. fillView inflates the layout once, fills both ScrollerPickerView wheels, selects the
 * defaults and installs the selection listeners. Changing the first wheel reloads the second from
 * the map. Each finished selection posts a REFRESH_VIEW message, and its handler notifies the
 * OnSelectingListener.
 */
package com.peldadex.manager.views.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 二级联动的View
 */
public class WheelPickerView extends LinearLayout {

    private ScrollerPickerView firstPicker;
    private ScrollerPickerView twoPicker;
    /**
     * Both start at -1, so the first finished selection on each wheel always counts as a change.
     */
    private int tempFirstIndex = -1;
    private int temTwoIndex = -1;
    private OnSelectingListener onSelectingListener;
    private Map<String, List<String>> map;
    /**
     * Rebuilt from the map's entry set on each setData, so the wheel's key order follows the Map's
     * own iteration order, for example insertion order for a LinkedHashMap.
     */
    private ArrayList<String> mFirstList = new ArrayList<String>();
    private static final int REFRESH_VIEW = 0x001;
    private String DEFUALT_First = "";
    private String DEFUALT_Two = "";

    /**
     * A Handler built without a Looper binds to the thread that creates the view. selected(true)
     * therefore runs later from that thread's message queue, after endSelect has returned.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_VIEW:
                    if (onSelectingListener != null)
                        onSelectingListener.selected(true);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Instantiates a new Wheel picker view.
     *
     * @param context the context
     */
    public WheelPickerView(Context context) {
        super(context);
        initData();
    }

    /**
     * Instantiates a new Wheel picker view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public WheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    private void initData() {
        DEFUALT_First = DateUtils.getCurrentYear();
        DEFUALT_Two = DateUtils.getCurrentMonth();
    }

    /**
     * 给视图填充数据
     *
     * @param map
     */
    public void setData(Map<String, List<String>> map) {
        // The map is kept by reference; getTwolist and the first wheel's listener read from it
        // after setData returns.
        this.map = map;
        mFirstList.clear();

        Set<Entry<String, List<String>>> entrySet = map.entrySet();
        for (Entry<String, List<String>> m : entrySet) {
            mFirstList.add(m.getKey());
        }
        fillView();
    }

    /**
     * 给视图填充数据
     *
     * @param map
     * @param defualtFirst 第一个view的默认值(为空时默认为当前年份)
     * @param defualtTwo   第二个view的默认值(为空时默认为当前月份)
     */
    public void setData(Map<String, List<String>> map, String defualtFirst, String defualtTwo) {
        // An empty or null default keeps the previous one, and a default set here stays in effect
        // for later setData calls.
        if (!TextUtils.isEmpty(defualtFirst))
            DEFUALT_First = defualtFirst;
        if (!TextUtils.isEmpty(defualtTwo))
            DEFUALT_Two = defualtTwo;
        setData(map);
    }

    /**
     * 根据第一级的值获取第二级的列表
     *
     * @return
     */

    private List<String> getTwolist(String keyStr) {

        return map.get(keyStr);

    }

    /**
     * Fill view.
     */
    private void fillView() {
        // Inflating only while firstPicker is still null keeps repeated setData calls from adding
        // a second copy of the layout to this view.
        if (firstPicker == null)
            LayoutInflater.from(getContext()).inflate(R.layout.view_wheel_second_picker, this);
        firstPicker = (ScrollerPickerView) findViewById(R.id.first);
        twoPicker = (ScrollerPickerView) findViewById(R.id.second);
        firstPicker.setData(mFirstList);
        int mFirstListIndex = 0;
        try {
            mFirstListIndex = mFirstList.indexOf(DEFUALT_First);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: keys "2023" and "2024" with default "2025" give index -1, which becomes 0.
        // "2023" is then selected and its list fills the second wheel. An empty key list keeps -1.
        if (mFirstListIndex < 0 && !mFirstList.isEmpty())
            mFirstListIndex = 0;
        firstPicker.setDefault(mFirstListIndex);
        // When DEFUALT_First is not a key, the first entry's list is used instead; twolist is null
        // only for an empty map, and then the catch below absorbs the error.
        List<String> twolist = getTwolist(mFirstListIndex < 0 ? DEFUALT_First : mFirstList.get(mFirstListIndex));
        twoPicker.setData(twolist);
        int mTwoListIndex = 0;
        try {
            mTwoListIndex = twolist.indexOf(DEFUALT_Two);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A default missing from the second list selects its first entry.
        if (mTwoListIndex < 0)
            mTwoListIndex = 0;
        twoPicker.setDefault(mTwoListIndex);

        firstPicker.setOnSelectListener(new ScrollerPickerView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (text == null || text.equals(""))
                    return;
                // The second wheel is reloaded only when the first wheel's index actually changes
                // and the second wheel has a selected text.
                if (tempFirstIndex != id) {
                    String selectDay = twoPicker.getSelectedText();
                    if (selectDay == null || selectDay.equals(""))
                        return;
                    // The cast needs the map's values to be ArrayLists; any other List type throws
                    // ClassCastException here.
                    ArrayList<String> mTwoList = (ArrayList<String>) map.get(mFirstList.get(id));
                    twoPicker.setData(mTwoList);
                    // With more than one entry, the second picker jumps to DEFUALT_Two's index, or
                    // 0 if it is absent. A one-entry list always selects 0.
                    if (mTwoList.size() > 1) {
                        int indexOf = 1;
                        try {
                            indexOf = mTwoList.indexOf(DEFUALT_Two);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (indexOf < 0)
                            indexOf = 0;
                        twoPicker.setDefault(indexOf);
                    } else {
                        twoPicker.setDefault(0);
                    }
                    int lastIndex = Integer.valueOf(firstPicker.getListSize());
                    // An index beyond the wheel's size moves the first wheel back to its last
                    // entry.
                    if (id > lastIndex) {
                        firstPicker.setDefault(lastIndex - 1);
                    }
                }
                // The index is stored and the message posted even when the index did not change,
                // so every finished selection with non-empty text reaches the OnSelectingListener.
                tempFirstIndex = id;
                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        twoPicker.setOnSelectListener(new ScrollerPickerView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (text == null || text.equals(""))
                    return;
                // The second wheel reloads nothing. It only checks that the first wheel has a
                // selection and moves an index beyond the size back to its last entry.
                if (temTwoIndex != id) {
                    String selectDay = firstPicker.getSelectedText();
                    if (selectDay == null || selectDay.equals(""))
                        return;
                    int lastIndex = Integer.valueOf(twoPicker.getListSize());
                    if (id > lastIndex) {
                        twoPicker.setDefault(lastIndex - 1);
                    }
                }

                temTwoIndex = id;
                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);

            }

            @Override
            public void selecting(int id, String text) {

            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When the view comes from XML, this normally runs before any setData, so map is null and
        // nothing is filled.
        if (map != null && map.size() > 0)
            fillView();
    }

    /**
     * Sets on selecting listener.
     *
     * @param onSelectingListener the on selecting listener
     */
    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    /**
     * The interface On selecting listener.
     */
    public interface OnSelectingListener {
        public void selected(boolean selected);
    }

    /**
     * Gets select date.
     *
     * @return the select date
     */
    public String getDetailStr() {
        // The second value gets a leading zero when it parses as an integer below 10, so "2024"
        // and "3" give "202403". A non-numeric value makes Integer.valueOf throw
        // NumberFormatException, which is ignored, and the text is appended unchanged.
        String selectedText = twoPicker.getSelectedText();
        try {
            if (Integer.valueOf(selectedText.trim()) < 10) {
                selectedText = "0" + selectedText;
            }
        } catch (NumberFormatException e) {
        }
        String detailStr = firstPicker.getSelectedText() + selectedText;
        return detailStr;
    }

    /**
     * Unlike getDetailStr, both getters trim the wheel text. WheelPickerDialog hands these values
     * to its commit listener.
     */
    public String getFirstStr() {
        return firstPicker.getSelectedText().trim();
    }

    public String getSecondStr() {
        return twoPicker.getSelectedText().trim();
    }

}
