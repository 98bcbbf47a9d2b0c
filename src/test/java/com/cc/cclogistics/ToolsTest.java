package com.cc.cclogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;

import com.cc.cclogistics.copter.CopterHelpActivity;
import com.cc.cclogistics.toolskit.SearchBlackNameActivity;
import com.cc.cclogistics.toolskit.SearchExpressActivity;
import com.cc.cclogistics.toolskit.SearchLogisticsActivity;
import com.cc.cclogistics.toolskit.SearchMileageActivity;
import com.cc.cclogistics.toolskit.SearchNearActivity;
import com.cc.cclogistics.toolskit.ToolsKitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ToolsTest extends AppTest {

	@Test
	public void toolKitRowsOpenTheirTools() {
		ToolsKitActivity tools = open(ToolsKitActivity.class);
		int[] rows = { R.id.tool_kit_linlay1, R.id.tool_kit_linlay3, R.id.tool_kit_linlay4,
				R.id.tool_kit_linlay5, R.id.tool_kit_linlay6 };
		Class<?>[] screens = { SearchMileageActivity.class, SearchBlackNameActivity.class,
				SearchNearActivity.class, SearchLogisticsActivity.class, SearchExpressActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(tools, rows[i]);
			assertEquals(screens[i].getName(), nextStarted(tools).getComponent().getClassName());
		}
		click(tools, R.id.tool_kit_linlay2);
		assertEquals("该功能暂未开放！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(tools));
		click(tools, R.id.tool_kit_return);
		assertTrue(tools.isFinishing());
	}

	@Test
	public void mileageBetweenTwoPickedPlaces() {
		server.reply("FindMileage/北京市-北京市-直辖区/陕西省-西安市-雁塔区", obj("Mileage", "905"));
		SearchMileageActivity tool = open(SearchMileageActivity.class);
		pick(tool, R.id.tool_kit_search_mileage_province_spinner2, 3);
		click(tool, R.id.tool_kit_search_mileage_search);
		waitFor(() -> text(tool, R.id.tool_kit_search_mileage_map).length() > 0);
		assertEquals("北京市-北京市-直辖区 到 陕西省-西安市-雁塔区\n约 905 公里", text(tool, R.id.tool_kit_search_mileage_map));
		click(tool, R.id.tool_kit_search_mileage_return);
		assertTrue(tool.isFinishing());
	}

	@Test
	public void blacklistTellsListedFromUnlistedNumbers() {
		server.reply("FindBlackName/13700000000", obj("Phone", "13700000000", "Name", "王五",
				"Reason", "拒付运费", "AddTime", "2026-10-01"));
		server.reply("FindBlackName/13800000000", "{}");
		SearchBlackNameActivity tool = open(SearchBlackNameActivity.class);
		click(tool, R.id.tool_kit_search_blackname_search);
		assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.requests.size());
		type(tool, R.id.tool_kit_search_blackname_phone, "13700000000");
		click(tool, R.id.tool_kit_search_blackname_search);
		waitFor(() -> text(tool, R.id.tool_kit_search_blackname_tvcontent).length() > 0);
		assertEquals("该号码已列入黑名单\n姓名：王五\n原因：拒付运费\n日期：2026-10-01",
				text(tool, R.id.tool_kit_search_blackname_tvcontent));
		type(tool, R.id.tool_kit_search_blackname_phone, "13800000000");
		click(tool, R.id.tool_kit_search_blackname_search);
		waitFor(() -> text(tool, R.id.tool_kit_search_blackname_tvcontent).equals("该号码不在黑名单中"));
	}

	@Test
	public void nearbyPlacesOfTheChosenCity() {
		server.reply("FindNear/", "[]");
		server.reply("FindNear/陕西省-西安市", array(obj("LinkMan", "张三", "LinkTel", "138", "Area", "陕西省-西安市-雁塔区")));
		SearchNearActivity tool = open(SearchNearActivity.class);
		waitFor(() -> text(tool, R.id.tool_kit_search_near_map).equals("附近暂无物流信息"));
		pick(tool, R.id.tool_kit_search_near_spinner, 4);
		waitFor(() -> text(tool, R.id.tool_kit_search_near_map).equals("张三  138\n陕西省-西安市-雁塔区"));
		assertFalse(server.requests("FindNear/陕西省-西安市").isEmpty());
	}

	private static void chooseCompany(android.app.Activity tool, int tv, int i) {
		click(tool, tv);
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.express_company_dialog_gridView1);
		grid.performItemClick(null, i, i);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void expressTrackingOfAWaybillAtTheChosenCompany() {
		server.reply("FindExpress/顺丰速运/SF1001", array(obj("Time", "12-10 09:00", "Context", "已收件"),
				obj("Time", "12-12 10:15", "Context", "已签收")));
		server.reply("FindExpress/顺丰速运/SF0000", "[]");
		SearchExpressActivity tool = open(SearchExpressActivity.class);
		assertEquals("请选择快递公司", text(tool, R.id.tool_kit_search_express_tv));
		click(tool, R.id.tool_kit_search_express_search);
		assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
		chooseCompany(tool, R.id.tool_kit_search_express_tv, 0);
		assertEquals("顺丰速运", text(tool, R.id.tool_kit_search_express_tv));
		click(tool, R.id.tool_kit_search_express_search);
		assertEquals("请输入单号！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.requests.size());
		type(tool, R.id.tool_kit_search_express_order_form, "SF1001");
		click(tool, R.id.tool_kit_search_express_search);
		waitFor(() -> text(tool, R.id.tool_kit_search_express_searchContent).length() > 0);
		assertEquals("12-10 09:00  已收件\n12-12 10:15  已签收", text(tool, R.id.tool_kit_search_express_searchContent));
		click(tool, R.id.tool_kit_search_express_reset);
		assertEquals("", text(tool, R.id.tool_kit_search_express_order_form));
		assertEquals("", text(tool, R.id.tool_kit_search_express_searchContent));
		type(tool, R.id.tool_kit_search_express_order_form, "SF0000");
		click(tool, R.id.tool_kit_search_express_search);
		waitFor(() -> text(tool, R.id.tool_kit_search_express_searchContent).equals("未查到该单号的信息"));
	}

	@Test
	public void logisticsTrackingUsesItsOwnCompanies() {
		server.reply("FindExpress/德邦物流/DB2001", array(obj("Time", "12-09 14:00", "Context", "已发车")));
		SearchLogisticsActivity tool = open(SearchLogisticsActivity.class);
		type(tool, R.id.tool_kit_search_logistics_order_form, "DB2001");
		click(tool, R.id.tool_kit_search_logistics_search);
		assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
		chooseCompany(tool, R.id.tool_kit_search_logistics_tv, 0);
		click(tool, R.id.tool_kit_search_logistics_search);
		waitFor(() -> text(tool, R.id.tool_kit_search_logistics_searchContent).equals("12-09 14:00  已发车"));
		click(tool, R.id.tool_kit_search_logistics_return);
		assertTrue(tool.isFinishing());
	}

	@Test
	public void helpShowsItsTextAndCloses() {
		CopterHelpActivity help = open(CopterHelpActivity.class);
		assertEquals(help.getString(R.string.copter_help1), text(help, R.id.copter_help_content));
		click(help, R.id.copter_help_content_back);
		assertTrue(help.isFinishing());
	}
}
