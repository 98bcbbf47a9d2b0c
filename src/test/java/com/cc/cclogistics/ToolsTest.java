package com.cc.cclogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cc.cclogistics.copter.CopterHelpActivity;
import com.cc.cclogistics.toolskit.SearchBlackNameActivity;
import com.cc.cclogistics.toolskit.SearchExpressActivity;
import com.cc.cclogistics.toolskit.SearchLogisticsActivity;
import com.cc.cclogistics.toolskit.SearchMileageActivity;
import com.cc.cclogistics.toolskit.SearchNearActivity;
import com.cc.cclogistics.toolskit.ToolsKitActivity;

import org.junit.Test;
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
	public void helpShowsItsTextAndCloses() {
		CopterHelpActivity help = open(CopterHelpActivity.class);
		assertEquals(help.getString(R.string.copter_help1), text(help, R.id.copter_help_content));
		click(help, R.id.copter_help_content_back);
		assertTrue(help.isFinishing());
	}
}
