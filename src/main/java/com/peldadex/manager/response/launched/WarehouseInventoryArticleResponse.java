/*
 * Response wrapper whose data is one WarehouseInventoryArticleCURD, handed back by the getter
 * exactly as the setter stored it.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.WarehouseInventoryArticleCURD;
import com.peldadex.manager.response.BaseResponse;

public class WarehouseInventoryArticleResponse extends BaseResponse {

	private WarehouseInventoryArticleCURD data;

	public WarehouseInventoryArticleCURD getData() {
		return data;
	}

	public void setData(WarehouseInventoryArticleCURD data) {
		this.data = data;
	}

}
