/*
 * Holds an SDK BaseReq and BaseResp, each private with its own getter and setter; both start null
 * and either may be set without the other.
 */
package com.peldadex.manager.bean.eventbus;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXEvent {

	private BaseReq mBaseReq;
	
	private BaseResp mBaseResp;

	public BaseReq getBaseReq() {
		return mBaseReq;
	}

	public void setBaseReq(BaseReq baseReq) {
		this.mBaseReq = baseReq;
	}

	public BaseResp getBaseResp() {
		return mBaseResp;
	}

	public void setBaseResp(BaseResp baseResp) {
		this.mBaseResp = baseResp;
	}
	
}
