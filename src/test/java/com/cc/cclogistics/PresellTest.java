/*
 * Covers the insurance screens: the menu's three buttons, and four forms that check their fields
 * with toasts, confirm in an alert (all except the freight form), post to AddInsurance and toast
 * according to the true or false reply. Each posted body is read back from the first recorded
 * AddInsurance request. Numeric ids in the body tell the forms apart: InsurancetypeId is 1 for the
 * personal form and 3 for freight, and InsurancecarId is 1, 2 and 3 for the car form's person,
 * company and plate variants.
 */
package com.cc.cclogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.cc.cclogistics.presell.PresellActivity;
import com.cc.cclogistics.presell.PresellCXActivty;
import com.cc.cclogistics.presell.PresellCXActivty2;
import com.cc.cclogistics.presell.PresellHYXActivity;
import com.cc.cclogistics.presell.PresellRSXActivty;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PresellTest extends AppTest {

	private static void confirm() {
		// Fails unless a confirm alert is showing, then presses its positive button, and that
		// press sends the post.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private JSONObject posted() throws Exception {
		String request = server.requests("AddInsurance").get(0);
		// The recorded request has text ahead of its JSON body, so parsing starts at the first
		// brace; only the first AddInsurance request is read.
		return new JSONObject(request.substring(request.indexOf('{')));
	}

	@Test
	public void insuranceMenuOpensTheThreeForms() {
		PresellActivity menu = open(PresellActivity.class);
		click(menu, R.id.presell_insurance_rsx);
		assertEquals(PresellRSXActivty.class.getName(), nextStarted(menu).getComponent().getClassName());
		click(menu, R.id.presell_insurance_cx);
		assertEquals(PresellCXActivty.class.getName(), nextStarted(menu).getComponent().getClassName());
		click(menu, R.id.presell_insurance_hyx);
		assertEquals(PresellHYXActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
	}

	@Test
	public void personalInsuranceChecksFieldsConfirmsAndPosts() throws Exception {
		server.reply("AddInsurance", "true");
		PresellRSXActivty form = open(PresellRSXActivty.class);
		click(form, R.id.presell_insurance_rsxinformation_submit);
		// The empty form's first complaint is the empty name.
		assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.presell_insurance_rsxinformation_usernam, "王五");
		type(form, R.id.presell_insurance_rsxinformation_idcard, "1234");
		type(form, R.id.presell_insurance_rsxinformation_phone, "13700000000");
		click(form, R.id.presell_insurance_rsxinformation_submit);
		// A four-digit ID card fails the format check, while the 18-digit one typed next passes.
		assertEquals("您输入的身份证号格式有误！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.presell_insurance_rsxinformation_idcard, "110101199001011234");
		click(form, R.id.presell_insurance_rsxinformation_submit);
		confirm();
		waitForToast("提交成功！！！");
		JSONObject sent = posted();
		assertEquals("王五", sent.getString("UserName"));
		assertEquals("110101199001011234", sent.getString("IdCard"));
		assertEquals(1, sent.getInt("InsurancetypeId"));
		// A true reply toasts success and closes the form.
		assertTrue(form.isFinishing());
	}

	@Test
	public void carInsuranceForAPersonPostsTheCarTypeChosen() throws Exception {
		server.reply("AddInsurance", "true");
		PresellCXActivty form = open(PresellCXActivty.class);
		// rb4 chooses the car type that posts as CarType 1.
		form.findViewById(R.id.presell_insurance_cxinformation_sn_rb4).performClick();
		type(form, R.id.presell_insurance_cxinformation_sn_username, "王五");
		type(form, R.id.presell_insurance_cxinformation_sn_idcard, "110101199001011234");
		type(form, R.id.presell_insurance_cxinformation_sn_xszh, "ABC123456");
		type(form, R.id.presell_insurance_cxinformation_sn_lxfs, "13700000000");
		click(form, R.id.presell_insurance_cxinformation_sn_submit);
		confirm();
		waitForToast("提交成功！！！");
		// Each call to posted() parses the same first request again.
		assertEquals("王五", posted().getString("Name"));
		assertEquals(1, posted().getInt("InsurancecarId"));
		assertEquals(1, posted().getInt("CarType"));
	}

	@Test
	public void carInsuranceSwitchesToCompanyAndChecksItsCode() throws Exception {
		server.reply("AddInsurance", "false");
		PresellCXActivty form = open(PresellCXActivty.class);
		form.findViewById(R.id.presell_insurance_cxinformation_sn_rb2).performClick();
		// Choosing rb2 hides the personal fields and shows the code-number field.
		assertEquals(View.GONE, form.findViewById(R.id.presell_insurance_cxinformation_sn_personal).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.presell_insurance_cxinformation_sn_lldmzh).getVisibility());
		form.findViewById(R.id.presell_insurance_cxinformation_sn_rb4).performClick();
		type(form, R.id.presell_insurance_cxinformation_sn_dmzh, "12345678");
		type(form, R.id.presell_insurance_cxinformation_sn_xszh, "ABC123456");
		type(form, R.id.presell_insurance_cxinformation_sn_lxfs, "13700000000");
		click(form, R.id.presell_insurance_cxinformation_sn_submit);
		// Eight bare digits are refused, and the form accepts 12345678-9.
		assertEquals("请输入正确的代码证号！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.presell_insurance_cxinformation_sn_dmzh, "12345678-9");
		click(form, R.id.presell_insurance_cxinformation_sn_submit);
		confirm();
		waitForToast("提交失败！！！");
		JSONObject sent = posted();
		assertEquals("12345678-9", sent.getString("CodeNumber"));
		assertEquals(2, sent.getInt("InsurancecarId"));
		assertEquals(1, sent.getInt("CarType"));
		// A false reply toasts failure and leaves the form open.
		assertTrue(!form.isFinishing());

		click(form, R.id.presell_insurance_cxinformation_sn_title);
		// The title opens the by-plate form.
		assertEquals(PresellCXActivty2.class.getName(), nextStarted(form).getComponent().getClassName());
	}

	@Test
	public void carInsuranceByPlateChecksThePlate() throws Exception {
		server.reply("AddInsurance", "true");
		PresellCXActivty2 form = open(PresellCXActivty2.class);
		type(form, R.id.presell_insurance_cxinformation_yd_carnumber, "京a123");
		type(form, R.id.presell_insurance_cxinformation_yd_phone, "13700000000");
		click(form, R.id.presell_insurance_cxinformation_yd_submit);
		// 京a123 fails the plate check, while 京A12345 passes below.
		assertEquals("车牌号格式不正确！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.presell_insurance_cxinformation_yd_carnumber, "京A12345");
		click(form, R.id.presell_insurance_cxinformation_yd_submit);
		confirm();
		waitForToast("提交成功！！！");
		assertEquals("京A12345", posted().getString("CarNumber"));
		assertEquals(3, posted().getInt("InsurancecarId"));
	}

	@Test
	public void freightInsurancePostsTheForm() throws Exception {
		server.reply("AddInsurance", "true");
		PresellHYXActivity form = open(PresellHYXActivity.class);
		type(form, R.id.presell_insurance_hyxinformation_fromarea, "北京");
		type(form, R.id.presell_insurance_hyxinformation_goodsname, "煤炭");
		type(form, R.id.presell_insurance_hyxinformation_insurancemoney, "5000");
		// The freight form posts straight from submit, with no confirm alert.
		click(form, R.id.presell_insurance_hyxinformation_submit);
		waitForToast("提交成功！！！");
		assertEquals("北京", posted().getString("FromeArea"));
		assertEquals("煤炭", posted().getString("GoodsName"));
		assertEquals("5000", posted().getString("Insurancemoney"));
		// InsurancetypeId 3 marks the freight form, where the personal form posts 1.
		assertEquals(3, posted().getInt("InsurancetypeId"));
	}
}
