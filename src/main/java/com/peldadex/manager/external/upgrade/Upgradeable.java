/*
 * Declares three update entry points, each given an Android Context, that upgrade implementations
 * supply.
 */
package com.peldadex.manager.external.upgrade;

import android.content.Context;

/**
 * 描述:升级抽象接口
 */
public interface Upgradeable {

	public void forceUpdate(Context context);

	public void update(Context context);

	public void silentUpdate(Context context);

}
