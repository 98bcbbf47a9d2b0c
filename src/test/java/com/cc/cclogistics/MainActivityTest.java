/*
 * Checks the home grid, which holds 14 cells: cell 0 starts the vehicle-route manager, cell 11
 * starts the copter help screen, and the login button starts the login screen, each read back from
 * the next started intent.
 */
package com.cc.cclogistics;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.cc.cclogistics.login.Login;
import com.cc.cclogistics.manage.ManageVehicleActivity;
import com.cc.cclogistics.copter.CopterHelpActivity;

import org.junit.Test;

public class MainActivityTest extends AppTest {

	@Test
	public void homeGridOpensEachScreenAndLogin() {
		MainActivity main = open(MainActivity.class);
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		assertEquals(14, grid.getAdapter().getCount());
		// performItemClick takes a position and an id, and both are the cell index here.
		grid.performItemClick(null, 0, 0);
		assertEquals(ManageVehicleActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		grid.performItemClick(null, 11, 11);
		assertEquals(CopterHelpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		click(main, R.id.main_login);
		assertEquals(Login.class.getName(), nextStarted(main).getComponent().getClassName());
	}
}
