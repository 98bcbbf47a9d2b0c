/*
 * Runs one check on the three nearby lists for cargo, stations and companies. Their row counts are
 * asserted without waiting and without any registered list reply, and the counts change at once
 * after the footer click and the drag. Only the cargo detail screen reached from the first row is
 * served, from GetGoodsInfobyGoodsId/3.
 */
package com.cc.cclogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.cclogistics.search.CargoDetailActivity;
import com.cc.cclogistics.search.CargoListActivity;
import com.cc.cclogistics.search.PHZListActivity;
import com.cc.cclogistics.search.WLGSListActivity;

import org.junit.Test;

public class NearbyTest extends AppTest {

	/** Opens a nearby list: five rows; a row opens its cargo's detail; load more adds five, a pull refreshes to five. */
	private void checkNearbyList(Class<? extends Activity> type, int listId, int mapId) {
		server.reply("GetGoodsInfobyGoodsId/3", cargo(3));
		Activity screen = open(type);
		ListView list = (ListView) screen.findViewById(listId);
		// Two is subtracted for the header and the footer.
		assertEquals(5, list.getAdapter().getCount() - 2);
		View row = tapRow(list, 0);
		assertEquals("北京市-北京市-直辖区", ((TextView) row.findViewById(R.id.manage_cargo_item_from)).getText().toString());
		assertEquals("3吨", ((TextView) row.findViewById(R.id.manage_cargo_item_weight)).getText().toString());
		// The detail opens from the intent the row started, and it fills only after fetching cargo
		// 3, the only cargo registered.
		Activity detail = open(CargoDetailActivity.class, nextStarted(screen));
		waitFor(() -> text(detail, R.id.find_cargo_resource_detail_goodsname).equals("家电3"));

		assertTrue(list.findViewById(R.id.xlistview_footer_content).performClick());
		// Load more adds five rows, and the drag that follows resets the list to five.
		assertEquals(10, list.getAdapter().getCount() - 2);
		drag(list, 100, 500);
		assertEquals(5, list.getAdapter().getCount() - 2);

		click(screen, mapId);
		// The map button finishes the list screen instead of starting another one.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void nearbyCargo() {
		checkNearbyList(CargoListActivity.class, R.id.find_cargo_resource_listnearby_listview,
				R.id.find_cargo_resource_listnearby_map);
	}

	@Test
	public void nearbyStations() {
		checkNearbyList(PHZListActivity.class, R.id.find_phz_resource_listnearby_listview,
				R.id.find_phz_resource_listnearby_map);
	}

	@Test
	public void nearbyCompanies() {
		checkNearbyList(WLGSListActivity.class, R.id.find_wlgs_resource_listnearby_listview,
				R.id.find_wlgs_resource_listnearby_map);
	}
}
