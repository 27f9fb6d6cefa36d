/*
 * Two-column cascading picker: the first column lists the map's keys, and the second lists the
 * values stored under the selected key, shown with year and month suffixes. The defaults start as
 * the current year and month and can be overridden in each setData call. fillView builds both
 * columns, applies those defaults and installs the scroll listeners. When the first column settles
 * on a new key, the second column is reloaded, and every settled selection posts REFRESH_VIEW so
 * that onSelectingListener is notified through the handler rather than inside the scroll callback.
 */
package com.peldadex.manager.widget.wheel;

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

/**
 * 二级联动数字选择
 * 
 * requires 
 * 1)void setData(Map<String, List<String>> map); 2)add Listener into view.
 * 
 * @function set data into view through method
 * "setData(Map<String, List<String>> map), get string start with 0 , like 01,
 *           01,03,04 and so on .
 * 
 */
public class WheelPickerView extends LinearLayout {

	private static final int REFRESH_VIEW = 0x001;

	private ScrollerPickerView firstPicker;
	private ScrollerPickerView twoPicker;
	/**
	 * Last settled index per column; -1 means nothing has settled yet, so the first endSelect
	 * always counts as a change.
	 */
	private int tempFirstIndex=-1,temTwoIndex=-1;
	private ArrayList<String> mFirstList = new ArrayList<String>();
	private Map<String, List<String>> map;
	
	/**
	 * The defaults pick the initial rows and are matched with indexOf, so they must equal a key
	 * and a list entry exactly.
	 */
	private String DEFUALT_First="";
	private String DEFUALT_Two="";

	private String firstSuffix="年";
	private String secondSuffix="月";
	
	private OnSelectingListener onSelectingListener;

	public WheelPickerView(Context context) {
		super(context);
		initData();
	}

	public WheelPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}
	private void initData(){
		DEFUALT_First=DateUtils.getCurrentYear();
		DEFUALT_Two=DateUtils.getCurrentMonth();
	}

	/**
	 * handle refresh view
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
			}
		}
	};

	/**
	 * 设置数据
	 * @param map
     */
	public void setData(Map<String, List<String>> map) {
		// Keys replace those of any earlier call, and fillView inflates the layout only once.
		// Column order follows the map's iteration order.
		this.map = map;
		mFirstList.clear();
		for(Map.Entry<String,List<String>> m:map.entrySet()){
			mFirstList.add(m.getKey());
		}
		fillView();
	}

	/***
	 * 设置数据
	 * @param map
	 * @param defualtFirst
     * @param defualtTwo
     */
	public void  setData(Map<String, List<String>> map,String defualtFirst,String defualtTwo){
		// Empty or null defaults are ignored, and the previous defaults are kept.
		if(!TextUtils.isEmpty(defualtFirst)) DEFUALT_First = defualtFirst;
		if(!TextUtils.isEmpty(defualtTwo)) DEFUALT_Two = defualtTwo;
		setData(map);
	}
	/**
	 * get second list by first key
	 * 
	 * @param keyStr
	 * @return
	 */
	private List<String> getTwolist(String keyStr) {
		return map.get(keyStr);
	}

	private void fillView() {
		if (firstPicker == null) {
			LayoutInflater.from(getContext()).inflate(R.layout.view_wheel_second_picker, this);
		}
		firstPicker = (ScrollerPickerView) findViewById(R.id.first);
		twoPicker = (ScrollerPickerView) findViewById(R.id.second);

		firstPicker.setSuffix(firstSuffix);
		twoPicker.setSuffix(secondSuffix);

		//设置年的集合数据
		firstPicker.setData(mFirstList);

		int mFirstListIndex = 0;
		try {
			// indexOf gives -1 when the default is not a key, and that value is passed to
			// setDefault unchanged.
			mFirstListIndex = mFirstList.indexOf(DEFUALT_First);
		} catch (Exception e){
			e.printStackTrace();
		}

		//设置默认年份
		firstPicker.setDefault(mFirstListIndex);

		// If the default first value is not a key, this is null and the indexOf below throws; the
		// catch then leaves the index at 0.
		List<String> twolist = getTwolist(DEFUALT_First);
		//设置月份的集合数据
		twoPicker.setData(twolist);

		int mTwoListIndex = 0;
		try {
			mTwoListIndex = twolist.indexOf(DEFUALT_Two);
		} catch (Exception e){
			e.printStackTrace();
		}
		//设置默认月份
		twoPicker.setDefault(mTwoListIndex);

		//设置年份的监听
		firstPicker.setOnSelectListener(new ScrollerPickerView.OnSelectListener() {

			@Override
			public void selecting(int id, String text) {
				
			}

			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;
				if(tempFirstIndex != id){
					String selectDay = twoPicker.getSelectedText();

					if(selectDay==null||selectDay.equals("")){
						return;
					}

					// The cast requires the map's lists to be ArrayList instances. For example,
					// with a default second value of "05", switching to a key whose list is [01,
					// 02, 03] finds no match and selects row 0.
					ArrayList<String> mTwoList = (ArrayList<String>) map.get(mFirstList.get(id));
					twoPicker.setData(mTwoList);

					if(mTwoList.size()>1){
						int indexOf = mTwoList.indexOf(DEFUALT_Two);
						twoPicker.setDefault(indexOf<0?0:indexOf);
					}else{
						twoPicker.setDefault(0);;
					}

					int lastIndex = Integer.valueOf(firstPicker.getListSize());

					if(id>lastIndex){
						firstPicker.setDefault(lastIndex-1);
					}
				}
				tempFirstIndex = id;

				// Posting instead of calling the listener directly defers selected(true) until the
				// handler processes the message.
				Message message = new Message();
				message.what = REFRESH_VIEW;
				handler.sendMessage(message);
			}
		});

		//设置月份的监听
		twoPicker.setOnSelectListener(new ScrollerPickerView.OnSelectListener() {

			@Override
			public void selecting(int id, String text) {

			}

			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;
				if(temTwoIndex != id){

					String selectDay = firstPicker.getSelectedText();

					if(selectDay==null||selectDay.equals("")){
						return;
					}

					int lastIndex = Integer.valueOf(twoPicker.getListSize());
					if(id>lastIndex){
						twoPicker.setDefault(lastIndex - 1);
					}
				}
				temTwoIndex = id;
				
				Message message = new Message();
				message.what = REFRESH_VIEW;
				handler.sendMessage(message);
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Fills only when data was already supplied; otherwise setData builds the view later.
		if(map!=null&&map.size()>0){
			fillView();
		}
	}

	public void setOnSelectingListener(
			OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	/**
	 * Zero-pads a one-digit numeric second value before appending it to the first; for example,
	 * "2024" and "3" give "202403". Non-numeric values are appended unchanged.
	 */
	public String getDetailStr(){
		String selectedText = twoPicker.getSelectedText();
		try{
			int selectedNumber = Integer.valueOf(selectedText.trim());
			if(selectedNumber<10 && selectedText.trim().length()<2){
				selectedText = "0"+selectedText;
			}
		}catch (NumberFormatException e){

		}

		return firstPicker.getSelectedText()+ selectedText;

	}
	/***
	 * 返回第一个
	 * @return
     */
	public String getFirstStr(){
		// Both getters trim surrounding whitespace from the selected text.
		return firstPicker.getSelectedText().trim();
	}

	public String getSecondStr(){
		return twoPicker.getSelectedText().trim();
	}

	public interface OnSelectingListener {
		public void selected(boolean selected);
	}

}
