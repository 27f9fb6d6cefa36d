/*
 * Hands out the upgrade implementation: each call builds and returns a new UmengUpgradeImp
 * instance.
 */
package com.peldadex.manager.external.upgrade;

/**
 * @description 设置获取更新接口哪个的工具类
 */
public class UpgradeFatory {

	public static Upgradeable getUmengUpgrade() {
		return new UmengUpgradeImp();
	}

}
