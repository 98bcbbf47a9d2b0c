/*
 * Tests the Login screen against FakeServer. A successful login posts the credentials as JSON,
 * stores the returned user fields in "userInfo" and opens MainActivity; a rejected or empty reply
 * only shows a toast and opens nothing. The class also covers the remember-password box, the
 * cancel button, and LoadingActivity finishing itself after two seconds of looper time.
 */
package com.cc.cclogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;

import com.cc.cclogistics.login.LoadingActivity;
import com.cc.cclogistics.login.Login;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	private Login logInAs(String name, String password) {
		return logInAs(name, password, false);
	}

	private Login logInAs(String name, String password, boolean remember) {
		Login login = open(Login.class);
		CheckBox box = (CheckBox) login.findViewById(R.id.denglu_jizhumima);
		// Clicks only when the state differs, so the box ends up as requested whatever a previous
		// login saved.
		if (box.isChecked() != remember) {
			box.performClick();
		}
		type(login, R.id.denglu_zhanghao2, name);
		type(login, R.id.denglu_mima2, password);
		click(login, R.id.denglu_button);
		return login;
	}

	@Test
	public void loginPostsCredentialsStoresUserAndOpensHome() {
		server.reply("login", obj("userid", "7", "Loginstate", "true", "RegName", "张三", "RegTel", "138"));
		Login login = logInAs("zhangsan", "123456");
		waitForToast("登陆成功");
		// Compares the whole recorded request, so both the method and the key order of the JSON
		// body (UserPwd before UserName) must match.
		assertEquals("POST /CCWJK/Car/login {\"UserPwd\":\"123456\",\"UserName\":\"zhangsan\"}",
				server.requests.get(0));
		SharedPreferences sp = login.getSharedPreferences("userInfo", 0);
		assertEquals("7", sp.getString("userid", null));
		assertEquals("true", sp.getString("loginState", null));
		assertEquals("张三", sp.getString("RegName", null));
		assertEquals("138", sp.getString("RegTel", null));
		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		// The latest dialog, the one shown while logging in, is closed again by the time the
		// success toast appears.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void loginOpensAndLogsInWithoutMobileData() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removes the mobile network entry; login must still go through without it.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		server.reply("login", obj("userid", "7", "Loginstate", "true", "RegName", "张三", "RegTel", "138"));
		logInAs("zhangsan", "123456");
		waitForToast("登陆成功");
	}

	@Test
	public void wrongPasswordAndServerFailureEachToastTheirMessage() {
		server.reply("login", obj("Loginstate", "false"));
		Login login = logInAs("zhangsan", "bad");
		waitForToast("账号或密码错误！");
		assertEquals(null, nextStarted(login));

		// The same prefix is replied to again, and the new body replaces the old one for the
		// second attempt.
		server.reply("login", "");
		login = logInAs("zhangsan", "123456");
		waitForToast("服务器出现异常");
		assertEquals(null, nextStarted(login));
	}

	private static void assertLoginShows(String name, String password, boolean remembered) {
		Login login = open(Login.class);
		assertEquals(name, text(login, R.id.denglu_zhanghao2));
		assertEquals(password, text(login, R.id.denglu_mima2));
		assertEquals(remembered, ((CheckBox) login.findViewById(R.id.denglu_jizhumima)).isChecked());
	}

	@Test
	public void rememberPasswordFillsTheNextLoginOnlyAfterASuccessWithTheBoxChecked() {
		server.reply("login", obj("Loginstate", "false"));
		logInAs("zhangsan", "bad", true);
		waitForToast("账号或密码错误！");
		// A failed login with the box checked saves nothing, so the next Login screen starts empty
		// and unchecked.
		assertLoginShows("", "", false);

		server.reply("login", obj("userid", "7", "Loginstate", "true", "RegName", "张三", "RegTel", "138"));
		logInAs("zhangsan", "123456", true);
		waitForToast("登陆成功");
		assertLoginShows("zhangsan", "123456", true);

		// Without the reset, waitForToast would match the earlier "登陆成功" straight away.
		ShadowToast.reset();
		logInAs("zhangsan", "123456", false);
		waitForToast("登陆成功");
		// A successful login with the box unchecked clears the saved credentials.
		assertLoginShows("", "", false);
	}

	@Test
	public void cancelClosesLogin() {
		Login login = open(Login.class);
		click(login, R.id.denglu_quxiao);
		assertTrue(login.isFinishing());
	}

	@Test
	public void loadingScreenClosesItselfAfterTwoSeconds() {
		// Only create() runs, which is enough for the screen to schedule its own finish.
		ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).create();
		// After 1900 ms the screen is not finishing yet; the next 100 ms brings the total to 2000
		// ms, and by then it is.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertTrue(!controller.get().isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(controller.get().isFinishing());
	}
}
