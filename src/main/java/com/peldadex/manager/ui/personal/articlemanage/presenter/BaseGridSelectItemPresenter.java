/*
 * Base presenter for grid pickers. Subclasses supply the server load, long click and add actions,
 * while a plain click returns the chosen item to the caller.
 */
package com.peldadex.manager.ui.personal.articlemanage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.base.IBaseView;

/**
 * @Description:宫格选择presenter基类
 */
public abstract class BaseGridSelectItemPresenter<T> extends BasePresenter{

	private IBaseView mView;
	
	public BaseGridSelectItemPresenter(IBaseView view) {
		super(view.getCpxActivity());
		this.mView = view;
	}
	
	public abstract void getItemFromServer();
	
	public void onClickItem(T item){
		Intent intent = new Intent();
		// The item travels as a JSON string under the "result" key, so the receiver must parse it
		// back into the same type.
		intent.putExtra("result", JSONObject.toJSONString(item));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.onBackPressed();
		
	}
	
	public abstract void onLongClickItem(T item);

	public abstract void onClickAdd();
	
}
