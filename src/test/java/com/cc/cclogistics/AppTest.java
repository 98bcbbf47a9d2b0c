/*
 * A base class for the Robolectric screen tests: each test gets a FakeServer started before it and
 * stopped after it. The helpers build JSON replies (obj, array, and the fixed route, cargo and car
 * records), seed the logged-in user id, open fully set-up activities, drive views, and idle the
 * main looper while background requests finish. posted checks that exactly one request reached a
 * path and returns its JSON body.
 */
package com.cc.cclogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Starts the tests' server and gives the steps every screen test takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * JUnit creates one instance per test method, so each test gets its own server, with no
	 * replies or recorded requests left over from another test.
	 */
	protected final FakeServer server = new FakeServer();

	@Before
	public void startServer() throws Exception {
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A JSON object of the given keys and text values. */
	protected static String obj(String... pairs) {
		// Arguments alternate key and value, and values are written without escaping, so they must
		// not contain quotes. For example, obj("a","1","b","2") gives {"a":"1","b":"2"}. An odd
		// number of arguments throws on the last key.
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2) {
			sb.append(i == 0 ? "" : ",").append('"').append(pairs[i]).append("\":\"")
					.append(pairs[i + 1]).append('"');
		}
		return sb.append('}').toString();
	}

	protected static String array(String... objects) {
		// Joins objects that are already built; with no arguments it returns "[]".
		return "[" + String.join(",", objects) + "]";
	}

	protected static String route(int id) {
		// The ids derive from the argument: route(2) has CarLineId "2" and CarId "102".
		return obj("CarLineId", "" + id, "CarId", "" + (100 + id), "UserId", "7",
				"FromArea", "北京市-北京市-直辖区", "ToArea", "陕西省-西安市-雁塔区", "FromAreaId", "0-0-0",
				"ToAreaId", "3-0-0", "PassArea", "郑州", "IsSingleLine", "false", "IsLongTerm", "true",
				"StartTime", "每天8点", "Explain", "求货源", "AddTime", "2026-12-0" + id, "Passed", "true");
	}

	protected static String cargo(int id) {
		return obj("GoodsId", "" + id, "UserId", "7", "FromArea", "上海市-上海市-浦东新区",
				"ToArea", "广东省-深圳市-南山区", "GoodsName", "家电" + id, "GoodsTypeId", "电子产品",
				"GoodsWeight", "3", "Volume", "8", "LinkMan", "张三", "LinkTel", "13800000001",
				"Attention", "易碎、防潮", "DeadLine", "2026-12-31", "Explain", "求车", "AddTime",
				"2026-12-0" + id, "Passed", "false");
	}

	protected static String car(int id) {
		// CarNum ends with the id, so car(3) has CarNum "京A10003" and CarId "3".
		return obj("CarId", "" + id, "UserId", "7", "CarNum", "京A1000" + id, "CarLength", "9.6",
				"Loads", "20", "CarArea", "北京市-北京市-直辖区", "CarTypeId", "厢式货车", "CarStateId", "良好",
				"LinkMan", "张三", "LinkTel", "13800000001", "DrivingNum", "XS" + id, "AddTime", "2026-12-0" + id);
	}

	protected static void logIn(String userid) {
		// commit writes synchronously, so the id is in place before the next activity reads it;
		// mode 0 is the same private mode the activities use.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putString("userid", userid).commit();
	}

	protected static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() drives the activity through create, start and resume, so any request made in
		// onCreate has already been started.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		return controller.get();
	}

	/** Lets the main looper and the background work run until the condition holds (10 s at most). */
	protected static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs the main-thread work that is due, such as callbacks posted after a
			// background request. The sleep below gives the background thread time to run.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition has already been checked once on this pass, so the test fails with
			// "timed out" only after a check made past the ten-second deadline.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		// Matches any toast shown since the last ShadowToast.reset, not only the latest one.
		waitFor(() -> ShadowToast.showedToast(text));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		// performClick returns true only when a click listener ran, so a button that was never
		// wired fails here.
		assertTrue(activity.findViewById(id).performClick());
	}

	/** Picks entry i of a spinner, as a tap in its list does, and lets the screen react. */
	protected static void pick(Activity activity, int id, int i) {
		((Spinner) activity.findViewById(id)).setSelection(i);
		// Advances the main looper's clock by 100 ms so that the spinner's posted selection
		// callback runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The JSON body of the only request to /CCWJK/Car/ + path. */
	protected JSONObject posted(String path) throws Exception {
		// requests filters by prefix under /CCWJK/Car/, and the assert requires exactly one match.
		List<String> requests = server.requests(path);
		assertEquals(1, requests.size());
		// Each record reads "METHOD path body", so the body is taken from the first '{' onward;
		// this relies on the path containing no '{'.
		return new JSONObject(requests.get(0).substring(requests.get(0).indexOf('{')));
	}

	protected static Intent nextStarted(Activity activity) {
		// Returns null when no activity was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Pulls a laid out view down (or up) from one height to another with one finger, and lets what it posts run. */
	protected static void drag(View view, float fromY, float toY) {
		// Idling first lets any pending layout work finish before the gesture begins.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		long t = SystemClock.uptimeMillis();
		// All three events share the down time t and come at 0, 50 and 100 ms, with x fixed at 10.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Taps the row of data index i (the list's header takes position 0) and returns its view. */
	protected static View tapRow(ListView list, int i) {
		// measure(0, 0) passes unspecified sizes; layout then gives a 480×4000 area so the rows
		// exist as children.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		// The child index is the adapter position minus the first visible position, and the
		// position is i+1 because of the header. For example, i=0 with position 0 first visible
		// gives child 1.
		View row = list.getChildAt(i + 1 - list.getFirstVisiblePosition());
		list.performItemClick(row, i + 1, list.getAdapter().getItemId(i + 1));
		shadowOf(Looper.getMainLooper()).idle();
		return row;
	}
}
