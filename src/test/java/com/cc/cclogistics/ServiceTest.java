package com.cc.cclogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.cc.cclogistics.LogisticService.ConnectionWeActivity;
import com.cc.cclogistics.LogisticService.JoinDetail;
import com.cc.cclogistics.LogisticService.JoinLogistics;
import com.cc.cclogistics.LogisticService.LogisticService;
import com.cc.cclogistics.LogisticService.Mycollect;
import com.cc.cclogistics.LogisticService.MycollectDetail;
import com.cc.cclogistics.LogisticService.PublishActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ServiceTest extends AppTest {

	@Test
	public void serviceMenuRowsDoWhatTheirClickSays() {
		LogisticService menu = open(LogisticService.class);
		int[] testing = { R.id.service_logistics_pay, R.id.service_logistics_openlogistic,
				R.id.service_logistics_openGPS, R.id.service_logistics_IDsearch,
				R.id.service_logistics_mytask, R.id.service_logistics_vipset };
		for (int id : testing) {
			ShadowToast.reset();
			click(menu, id);
			assertEquals("测试中", ShadowToast.getTextOfLatestToast());
		}
		click(menu, R.id.service_logistics_onlineup);
		assertEquals("当前已是最新版本...", ShadowToast.getTextOfLatestToast());
		int[] rows = { R.id.service_logistics_join, R.id.service_logistics_mycollect,
				R.id.service_logistics_comment, R.id.service_logistics_connection };
		Class<?>[] screens = { JoinLogistics.class, Mycollect.class, PublishActivity.class,
				ConnectionWeActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(menu, rows[i]);
			assertEquals(screens[i].getName(), nextStarted(menu).getComponent().getClassName());
		}
		click(menu, R.id.service_logistics_share);
		Intent chooser = nextStarted(menu);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.freight-portal.example/Index.aspx", share.getStringExtra(Intent.EXTRA_TEXT));

		click(menu, R.id.service_logistics_about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertTrue(about.findViewById(R.id.service_logistics_about_bt).performClick());
		assertFalse(about.isShowing());
		click(menu, R.id.service_logistics__back);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void joinApplicationChecksFieldsPostsAndLinksItsTerms() throws Exception {
		server.reply("AddJoin", "true");
		JoinLogistics join = open(JoinLogistics.class);
		click(join, R.id.service_logistics_join_detail);
		assertEquals(JoinDetail.class.getName(), nextStarted(join).getComponent().getClassName());
		type(join, R.id.service_logistics_join_campany, "顺达物流");
		type(join, R.id.service_logistics_join_username, "王五");
		click(join, R.id.service_logistics_join_submit);
		assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.requests("AddJoin").size());
		type(join, R.id.service_logistics_join_phone, "13700000000");
		type(join, R.id.service_logistics_join_email, "a@b.example");
		join.findViewById(R.id.service_logistics_join_rb2).performClick();
		pick(join, R.id.service_logistics_join_province_spinner1, 3);
		click(join, R.id.service_logistics_join_submit);
		waitForToast("提交成功");
		JSONObject sent = posted("AddJoin");
		assertEquals("顺达物流", sent.getString("Company"));
		assertEquals("王五", sent.getString("Name"));
		assertEquals("13700000000", sent.getString("Phone"));
		assertEquals("a@b.example", sent.getString("Email"));
		assertEquals("企业加盟", sent.getString("JoinType"));
		assertEquals("陕西省-西安市-雁塔区", sent.getString("Area"));
		assertTrue(join.isFinishing());
	}

	@Test
	public void refusedJoinToastsFailureAndStays() {
		server.reply("AddJoin", "false");
		JoinLogistics join = open(JoinLogistics.class);
		click(join, R.id.service_logistics_join_submit);
		assertEquals("公司名称不能为空！", ShadowToast.getTextOfLatestToast());
		type(join, R.id.service_logistics_join_campany, "顺达物流");
		type(join, R.id.service_logistics_join_username, "王五");
		type(join, R.id.service_logistics_join_phone, "13700000000");
		click(join, R.id.service_logistics_join_submit);
		waitForToast("提交失败");
		assertFalse(join.isFinishing());
	}

	@Test
	public void contactPageClosesWithBack() {
		ConnectionWeActivity contact = open(ConnectionWeActivity.class);
		click(contact, R.id.service_logistics_connectionwe_back);
		assertTrue(contact.isFinishing());
	}

	@Test
	public void joinTermsCloseWithBack() {
		JoinDetail detail = open(JoinDetail.class);
		click(detail, R.id.service_logistics_join_detail_back123);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void eachCollectionRowOpensItsDetailWithItsTitle() {
		Mycollect collect = open(Mycollect.class);
		int[] rows = { R.id.service_logistics_mycollect_vehicle, R.id.service_logistics_mycollect_cargo,
				R.id.service_logistics_mycollect_wl, R.id.service_logistics_mycollect_ph,
				R.id.service_logistics_mycollect_campany, R.id.service_logistics_mycollect_wlwd };
		String[] titles = { "车源收藏", "货源收藏", "物流专线收藏", "配货专线收藏", "公司信息收藏", "物流网点收藏" };
		Intent last = null;
		for (int i = 0; i < rows.length; i++) {
			click(collect, rows[i]);
			last = nextStarted(collect);
			assertEquals(MycollectDetail.class.getName(), last.getComponent().getClassName());
			assertEquals(titles[i], last.getStringExtra("title"));
		}
		MycollectDetail detail = open(MycollectDetail.class, last);
		assertEquals("物流网点收藏", text(detail, R.id.service_logistics_mycollect_detail_title));
		click(detail, R.id.service_logistics_mycollect_detail_back);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void suggestionPostsAndOpensServiceMenuOrToastsFailure() throws Exception {
		logIn("7");
		server.reply("AddSuggest", "true");
		PublishActivity publish = open(PublishActivity.class);
		type(publish, R.id.service_logistics_publish_biaoti, "建议");
		type(publish, R.id.service_logistics_publish_content, "增加夜间配送");
		click(publish, R.id.service_logistics_publish_submit);
		waitForToast("提交成功");
		String request = server.requests("AddSuggest").get(0);
		JSONObject sent = new JSONObject(request.substring(request.indexOf('{')));
		assertEquals("建议", sent.getString("Title"));
		assertEquals("增加夜间配送", sent.getString("SuggestContent"));
		assertEquals(7, sent.getInt("UserId"));
		assertEquals(LogisticService.class.getName(), nextStarted(publish).getComponent().getClassName());

		server.reply("AddSuggest", "false");
		click(publish, R.id.service_logistics_publish_submit);
		waitForToast("提交失败");

		click(publish, R.id.service_logistics_publish_reset);
		assertEquals("", text(publish, R.id.service_logistics_publish_biaoti));
		assertEquals("", text(publish, R.id.service_logistics_publish_content));
	}
}
