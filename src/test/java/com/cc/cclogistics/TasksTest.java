package com.cc.cclogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cc.cclogistics.AsyncTask.DeleatVhicleDateAsyncTask;
import com.cc.cclogistics.Entity.User;
import com.cc.cclogistics.Utils.TaskService;
import com.cc.cclogistics.manage.ManageVehicleActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TasksTest extends AppTest {

	@Test
	public void userFromAMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", "7");
		map.put("Loginstate", "true");
		User user = TaskService.UserSet(map);
		assertEquals(7, user.getUserid());
		assertTrue(user.getLoginstate());
	}

	@Test
	public void deleteTaskReopensRoutesAndToastsAFailure() throws Exception {
		MainActivity main = open(MainActivity.class);
		String base = "http://www.freight.example/CCWJK/Car/deleteCarLine";
		server.reply("deleteCarLine/9", "true");
		new DeleatVhicleDateAsyncTask(main, "9").execute(base).get();
		waitFor(() -> true);
		assertEquals(ManageVehicleActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		server.reply("deleteCarLine/9", "false");
		new DeleatVhicleDateAsyncTask(main, "9").execute(base).get();
		waitForToast("删除失败..请重新尝试");
		assertEquals(ManageVehicleActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		server.reply("deleteCarLine/9", "");
		new DeleatVhicleDateAsyncTask(main, "9").execute(base).get();
		waitFor(() -> true);
		assertEquals(null, nextStarted(main));
		assertEquals(3, server.requests("deleteCarLine/9").size());
	}
}
