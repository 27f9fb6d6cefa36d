/*
 * Holds an opensdk BaseReq and a BaseResp, both private and null until their setters are called;
 * one event may carry either one, both or neither.
 */
package com.peldadex.manager.external.eventbus;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXEvent {

	private BaseReq mBaseReq;
	private BaseResp mBaseResp;
	
	public BaseReq getBaseReq() {
		return mBaseReq;
	}
	public void setBaseReq(BaseReq baseReq) {
		mBaseReq = baseReq;
	}
	public BaseResp getBaseResp() {
		return mBaseResp;
	}
	public void setBaseResp(BaseResp baseResp) {
		mBaseResp = baseResp;
	}
	
}
