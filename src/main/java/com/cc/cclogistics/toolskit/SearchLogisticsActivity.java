/*
 * Runs SearchExpressActivity's carrier-and-number lookup unchanged, but with the logistics layout
 * and view ids, its own company list, and a different hint for when no company is chosen.
 */
package com.cc.cclogistics.toolskit;

import com.cc.cclogistics.R;

/**
 * 物流查询：与快递查询同一流程，列出物流公司
 */
public class SearchLogisticsActivity extends SearchExpressActivity {

	private static final String[] LOGISTICS = { "德邦物流", "安能物流", "佳吉快运", "天地华宇" };

	public SearchLogisticsActivity() {
		super(R.layout.tool_kit_search_logistics, R.id.tool_kit_search_logistics_return,
				R.id.tool_kit_search_logistics_tv, R.id.tool_kit_search_logistics_order_form,
				R.id.tool_kit_search_logistics_search, R.id.tool_kit_search_logistics_reset,
				R.id.tool_kit_search_logistics_searchContent, R.string.qxzwlgs, LOGISTICS);
	}
}
