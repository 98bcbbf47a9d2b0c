/*
 * Acts as the logistics service menu: onCreate inflates the layout and binds every row and the
 * back image to this activity as click listener, and onClick dispatches on the clicked view's id.
 * Some rows open other screens, some only toast a test notice, one shares a link through the
 * system chooser, and one shows an about dialog. The intent field is reused for each navigation,
 * so no click depends on an earlier one.
 */
package com.cc.cclogistics.LogisticService;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.ToastUtil;

public class LogisticService extends Activity implements OnClickListener {

	private RelativeLayout join; 
	private RelativeLayout mycollect;
	private RelativeLayout mytask;
	private RelativeLayout share;
	private RelativeLayout publishidea;
	private RelativeLayout connection;
	private RelativeLayout onlineup;
	private RelativeLayout about;
	private RelativeLayout pay;// 掌上支付
	private RelativeLayout service;// 开通物流管家
	private RelativeLayout gps;// 开通GPS
	private RelativeLayout IDCard;// 身份证查询
	private ImageView back;
	private RelativeLayout myrenwu;//我的任务
	private RelativeLayout huiyuansz;//会员设置
	/**
	 * Overwritten on each navigating click; it holds only the last Intent started.
	 */
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_logistics);
		// Must come after setContentView, since the lookups search the inflated layout and would
		// return null before it.
		getViewById();
	}

	private void getViewById() {
		 join=(RelativeLayout) findViewById(R.id.service_logistics_join); 
		 mycollect=(RelativeLayout) findViewById(R.id.service_logistics_mycollect);
		 mytask=(RelativeLayout) findViewById(R.id.service_logistics_mytask);
		 share=(RelativeLayout) findViewById(R.id.service_logistics_share);
		 publishidea=(RelativeLayout) findViewById(R.id.service_logistics_comment);
		 connection=(RelativeLayout) findViewById(R.id.service_logistics_connection);
		 onlineup=(RelativeLayout) findViewById(R.id.service_logistics_onlineup);
		 about=(RelativeLayout) findViewById(R.id.service_logistics_about);
		 pay=(RelativeLayout) findViewById(R.id.service_logistics_pay);//掌上支付
		 service=(RelativeLayout) findViewById(R.id.service_logistics_openlogistic);//开通物流管家
		 gps=(RelativeLayout) findViewById(R.id.service_logistics_openGPS);//开通GPS
		 IDCard=(RelativeLayout) findViewById(R.id.service_logistics_IDsearch);//身份证查询
		 // Uses the same id as mytask, so myrenwu and mytask point to one view, and the later
		 // setOnClickListener just sets the same listener again.
		 myrenwu=(RelativeLayout) findViewById(R.id.service_logistics_mytask);//我的任务
		 huiyuansz = (RelativeLayout) findViewById(R.id.service_logistics_vipset);//会员设置
		 
		 back = (ImageView) findViewById(R.id.service_logistics__back);
		 back.setOnClickListener(this);
		 join.setOnClickListener(this);
		 mycollect.setOnClickListener(this);
		 mytask.setOnClickListener(this);
		 share.setOnClickListener(this);
		 publishidea.setOnClickListener(this);
		 connection.setOnClickListener(this);
		 onlineup.setOnClickListener(this);
		 about.setOnClickListener(this);
		 pay.setOnClickListener(this);//掌上支付
		 service.setOnClickListener(this);//开通物流管家
		 gps.setOnClickListener(this);//开通GPS
		 IDCard.setOnClickListener(this);//身份证查询
		 myrenwu.setOnClickListener(this);//我的任务
		 huiyuansz.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart only by view id; an id with no case falls through the switch and
		// does nothing.
		switch (v.getId()) {
		case R.id.service_logistics__back: 
			finish();
			break;
			
		// Pay, logistics manager, GPS, ID search, my task and member settings are placeholders:
		// each only shows the "测试中" (under test) toast.
		case R.id.service_logistics_pay:
			ToastUtil.show(LogisticService.this, "测试中");
			break;
			
		case R.id.service_logistics_openlogistic:
			ToastUtil.show(LogisticService.this, "测试中");
			break;
			
		case R.id.service_logistics_openGPS:
			ToastUtil.show(LogisticService.this, "测试中");
			break;
			
		case R.id.service_logistics_IDsearch:
			ToastUtil.show(LogisticService.this, "测试中");
			break;
			
		case R.id.service_logistics_join: 
			intent = new Intent(LogisticService.this, JoinLogistics.class);
			startActivity(intent);
			break;
		case R.id.service_logistics_mycollect:
			intent=new Intent(LogisticService.this,Mycollect.class);
			startActivity(intent);
			break;
		case R.id.service_logistics_mytask:
			ToastUtil.show(LogisticService.this, "测试中");
			break;
		case R.id.service_logistics_vipset:
			ToastUtil.show(LogisticService.this, "测试中");
			break;
		case R.id.service_logistics_share:
			String fenxiangurl="";
			// Builds a plain-text ACTION_SEND with a subject and the portal link, then lets the
			// user pick the receiving app.
			Intent fintent=new Intent(Intent.ACTION_SEND);
			fintent.setType("text/plain");
			fintent.putExtra(Intent.EXTRA_SUBJECT,"分享");
			fintent.putExtra(Intent.EXTRA_TEXT,"http://www.freight-portal.example/Index.aspx"+fenxiangurl);
			fintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Wrapping the intent in createChooser shows the picker every time, titled with this
			// activity's label, instead of reusing a default app.
			startActivity(Intent.createChooser(fintent,getTitle()));
			break;
		case R.id.service_logistics_comment:
			intent=new Intent(LogisticService.this,PublishActivity.class);
			startActivity(intent);
			break;
		case R.id.service_logistics_connection:
			intent=new Intent(LogisticService.this,ConnectionWeActivity.class);
			startActivity(intent);
			break;
		case R.id.service_logistics_onlineup:
			// No server check happens; this always reports that the installed version is current.
			Toast.makeText(LogisticService.this, "当前已是最新版本...",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.service_logistics_about:
			dialog();
			break;
		}
	}

	/**
	 * 弹出应用信息dialog
	 */
	private void dialog() {
		// Inflated with a null parent because AlertDialog supplies the container when setView is
		// used.
		View view = LayoutInflater.from(this).inflate(
				R.layout.service_logistics_about, null);
		// Declared final so the button's anonymous listener can reach the dialog and cancel it.
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view)
				.create();
		dialog.show();
		// Searched in the inflated dialog view, not the activity, because the button lives only in
		// that layout.
		Button bt = (Button) view.findViewById(R.id.service_logistics_about_bt);
		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	
}
