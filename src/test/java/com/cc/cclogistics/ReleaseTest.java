/*
 * Fills the publish forms for routes, vehicles and cargo as user 7 and checks the JSON each one
 * posts, read back through posted(path). Place spinners run province, city and area, and the
 * picked indexes become the posted ids: province 2, city 1, area 1 posts ToAreaId 2-1-1 with
 * 广东省-深圳市-南山区, and untouched spinners give 0-0-0 and 北京市-北京市-直辖区. The republish screens take a
 * route's fields as extras, or a cargo's id, prefill the form and post the same record with its
 * CarLineId or GoodsId; new records carry neither.
 */
package com.cc.cclogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.cc.cclogistics.release.AddVehicleActivity;
import com.cc.cclogistics.release.ReleaseCargoActivity;
import com.cc.cclogistics.release.ReleaseCargoActivity2;
import com.cc.cclogistics.release.ReleaseVehicleActivity;
import com.cc.cclogistics.release.ReleaseVehicleActivity2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ReleaseTest extends AppTest {

	private static Spinner spinner(android.app.Activity activity, int id) {
		return (Spinner) activity.findViewById(id);
	}

	private static boolean checked(android.app.Activity activity, int id) {
		return ((CheckBox) activity.findViewById(id)).isChecked();
	}

	@Test
	public void publishesARouteWithTheChosenVehicleAndPlaces() throws Exception {
		logIn("7");
		server.reply("CarManage/7/0/100/1", array(car(1), car(2)));
		server.reply("AddCarLine", "true");
		ReleaseVehicleActivity form = open(ReleaseVehicleActivity.class);
		// The plate spinner is filled from the user's vehicle list, so the test waits for both
		// plates before picking.
		waitFor(() -> spinner(form, R.id.release_vehicle_resource_licenseplatenumber).getCount() == 2);
		// Index 1 is car 2, so CarId posts as 2.
		pick(form, R.id.release_vehicle_resource_licenseplatenumber, 1);
		pick(form, R.id.release_vehicle_resource_province_spinner2, 2);
		pick(form, R.id.release_vehicle_resource_city_spinner2, 1);
		pick(form, R.id.release_vehicle_resource_area_spinner2, 1);
		type(form, R.id.release_vehicle_resource_wayto, "长沙");
		// After rb2 is clicked, the post carries IsSingleLine false and IsLongTerm true.
		form.findViewById(R.id.release_vehicle_resource_rb2).performClick();
		type(form, R.id.release_vehicle_resource_time, "明天");
		click(form, R.id.release_vehicle_resource_release);
		waitForToast("发布成功");
		JSONObject sent = posted("AddCarLine");
		assertEquals("7", sent.getString("UserId"));
		assertEquals("2", sent.getString("CarId"));
		assertEquals("北京市-北京市-直辖区", sent.getString("FromArea"));
		assertEquals("0-0-0", sent.getString("FromAreaId"));
		assertEquals("广东省-深圳市-南山区", sent.getString("ToArea"));
		assertEquals("2-1-1", sent.getString("ToAreaId"));
		assertEquals("长沙", sent.getString("PassArea"));
		assertEquals("false", sent.getString("IsSingleLine"));
		assertEquals("true", sent.getString("IsLongTerm"));
		assertEquals("明天", sent.getString("StartTime"));
		assertTrue(!sent.has("CarLineId"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void noVehiclePostsNothingAndARefusalToastsFailure() {
		logIn("7");
		server.reply("CarManage/7/0/100/1", "[]");
		ReleaseVehicleActivity form = open(ReleaseVehicleActivity.class);
		// With an empty list the spinner stays at zero, so the test waits on the request itself.
		waitFor(() -> server.requests("CarManage").size() == 1);
		click(form, R.id.release_vehicle_resource_release);
		// With no vehicle chosen, the release button only toasts and sends no AddCarLine request.
		assertEquals("请选择车辆，没有车辆请先添加车辆！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.requests("AddCarLine").size());
		click(form, R.id.release_vehicle_resource_addVehicle);
		assertEquals(AddVehicleActivity.class.getName(), nextStarted(form).getComponent().getClassName());

		server.reply("CarManage/7/0/100/1", array(car(1)));
		server.reply("AddCarLine", "false");
		ReleaseVehicleActivity again = open(ReleaseVehicleActivity.class);
		waitFor(() -> spinner(again, R.id.release_vehicle_resource_licenseplatenumber).getCount() == 1);
		click(again, R.id.release_vehicle_resource_release);
		// A false reply toasts failure and leaves the form open.
		waitForToast("发布失败");
		assertTrue(!again.isFinishing());
	}

	@Test
	public void republishesARouteFromTheManageListsExtras() throws Exception {
		logIn("7");
		server.reply("CarManage/7/0/100/1", array(car(101), car(102)));
		server.reply("AddCarLine", "true");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseVehicleActivity2.class)
				.putExtra("CarId", "102").putExtra("CarLineId", "2").putExtra("PassArea", "郑州")
				.putExtra("FromAreaId", "1-0-2").putExtra("ToAreaId", "3-0-0")
				.putExtra("FromArea", "上海市-上海市-浦东新区").putExtra("ToArea", "陕西省-西安市-雁塔区")
				.putExtra("IsSingleLine", "false").putExtra("IsLongTerm", "true")
				.putExtra("StartTime", "每天8点").putExtra("Explain", "求货源");
		ReleaseVehicleActivity2 form = open(ReleaseVehicleActivity2.class, intent);
		// Once the plates load, the spinner selects the one for the CarId extra, 102.
		waitFor(() -> spinner(form, R.id.release_vehicle_resource_licenseplatenumber).getCount() == 2);
		assertEquals("京A1000102", spinner(form, R.id.release_vehicle_resource_licenseplatenumber).getSelectedItem());
		// FromAreaId 1-0-2 selects 上海市, 上海市 and 浦东新区; ToAreaId 3-0-0 selects 陕西省 and 西安市.
		assertEquals("浦东新区", spinner(form, R.id.release_vehicle_resource_area_spinner1).getSelectedItem());
		assertEquals("西安市", spinner(form, R.id.release_vehicle_resource_city_spinner2).getSelectedItem());
		assertEquals("郑州", text(form, R.id.release_vehicle_resource_wayto));
		// rb2 and rb3 are both checked, so they sit in different groups, matching IsSingleLine
		// false and IsLongTerm true.
		assertTrue(((RadioButton) form.findViewById(R.id.release_vehicle_resource_rb2)).isChecked());
		assertTrue(((RadioButton) form.findViewById(R.id.release_vehicle_resource_rb3)).isChecked());
		assertEquals("每天8点", text(form, R.id.release_vehicle_resource_time));
		click(form, R.id.release_vehicle_resource_release);
		waitForToast("发布成功");
		JSONObject sent = posted("AddCarLine");
		// The CarLineId extra is posted back, along with the other extras' values.
		assertEquals("2", sent.getString("CarLineId"));
		assertEquals("102", sent.getString("CarId"));
		assertEquals("上海市-上海市-浦东新区", sent.getString("FromArea"));
		assertEquals("3-0-0", sent.getString("ToAreaId"));
		assertEquals("求货源", sent.getString("Explain"));
	}

	@Test
	public void addsAVehicleAndRefusesAnEmptyPlate() throws Exception {
		logIn("7");
		server.reply("AddCar", "true");
		AddVehicleActivity form = open(AddVehicleActivity.class);
		click(form, R.id.release_vehicle_release);
		assertEquals("车牌号不能为空！", ShadowToast.getTextOfLatestToast());
		// An empty plate is refused before any request is sent.
		assertEquals(0, server.requests("AddCar").size());
		type(form, R.id.release_vehicle_cph, "陕A12345");
		type(form, R.id.release_vehicle_length, "9.6");
		// Province 3 with the default city and area gives 陕西省-西安市-雁塔区.
		pick(form, R.id.release_vehicle_province_spinner, 3);
		pick(form, R.id.release_vehicle_carType, 2);
		pick(form, R.id.release_vehicle_carState, 1);
		type(form, R.id.release_vehicle_person, "王师傅");
		click(form, R.id.release_vehicle_release);
		waitForToast("添加成功");
		JSONObject sent = posted("AddCar");
		assertEquals("7", sent.getString("UserId"));
		assertEquals("陕A12345", sent.getString("CarNum"));
		assertEquals("9.6", sent.getString("CarLength"));
		assertEquals("陕西省-西安市-雁塔区", sent.getString("CarArea"));
		// Vehicle type and state post as their names, not as indexes.
		assertEquals("高栏车", sent.getString("CarTypeId"));
		assertEquals("一般", sent.getString("CarStateId"));
		assertEquals("王师傅", sent.getString("LinkMan"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void publishesCargoWithItsCareMarks() throws Exception {
		logIn("7");
		server.reply("AddGoods", "true");
		ReleaseCargoActivity form = open(ReleaseCargoActivity.class);
		click(form, R.id.release_cargo_resource_release);
		assertEquals("货物名称不能为空！", ShadowToast.getTextOfLatestToast());
		// An empty cargo name is refused before any request is sent.
		assertEquals(0, server.requests("AddGoods").size());
		type(form, R.id.release_cargo_resource_cargoName, "玻璃");
		// Cargo type index 1 posts as 农副产品, and destination province 1 gives 上海市-上海市-直辖区.
		pick(form, R.id.release_cargo_resource_chooseCargo, 1);
		pick(form, R.id.release_cargo_resource_province_spinner2, 1);
		type(form, R.id.release_cargo_resource_weight, "2");
		// cb1 and cb5 post together as 易碎、冷藏, joined with 、.
		form.findViewById(R.id.release_cargo_resource_cb1).performClick();
		form.findViewById(R.id.release_cargo_resource_cb5).performClick();
		click(form, R.id.release_cargo_resource_release);
		waitForToast("发布成功");
		JSONObject sent = posted("AddGoods");
		assertEquals("玻璃", sent.getString("GoodsName"));
		assertEquals("农副产品", sent.getString("GoodsTypeId"));
		assertEquals("上海市-上海市-直辖区", sent.getString("ToArea"));
		assertEquals("2", sent.getString("GoodsWeight"));
		assertEquals("易碎、冷藏", sent.getString("Attention"));
		assertTrue(!sent.has("GoodsId"));
	}

	@Test
	public void republishesCargoLoadedByItsId() throws Exception {
		logIn("7");
		server.reply("GetGoodsInfobyGoodsId/4", cargo(4));
		server.reply("AddGoods", "false");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseCargoActivity2.class)
				.putExtra("cargoid", "4");
		ReleaseCargoActivity2 form = open(ReleaseCargoActivity2.class, intent);
		// The form fetches cargo 4 by its id extra, so the test waits for the name to fill.
		waitFor(() -> text(form, R.id.release_cargo_resource_cargoName).length() > 0);
		assertEquals("家电4", text(form, R.id.release_cargo_resource_cargoName));
		assertEquals("电子产品", spinner(form, R.id.release_cargo_resource_chooseCargo).getSelectedItem());
		assertEquals("深圳市", spinner(form, R.id.release_cargo_resource_city_spinner2).getSelectedItem());
		// The record's 易碎、防潮 checks cb1 and cb2 and leaves cb3 clear, and the same marks post
		// back.
		assertTrue(checked(form, R.id.release_cargo_resource_cb1) && checked(form, R.id.release_cargo_resource_cb2));
		assertTrue(!checked(form, R.id.release_cargo_resource_cb3));
		click(form, R.id.release_cargo_resource_release);
		waitForToast("发布失败");
		JSONObject sent = posted("AddGoods");
		// The republished cargo carries GoodsId 4 and the places from the fetched record.
		assertEquals("4", sent.getString("GoodsId"));
		assertEquals("上海市-上海市-浦东新区", sent.getString("FromArea"));
		assertEquals("广东省-深圳市-南山区", sent.getString("ToArea"));
		assertEquals("易碎、防潮", sent.getString("Attention"));
		assertTrue(!form.isFinishing());
	}
}
