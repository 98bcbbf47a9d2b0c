/*
 * Collects a freight-insurance form of thirteen text fields, posts it as JSON from a background
 * thread, and reports the outcome on the activity's thread. onCreate inflates the layout and wires
 * the back and submit views to onClick. Submit copies every field into a String member, then a
 * worker thread builds a map with a fresh UUID and an InsurancetypeId of 3, sends it with
 * HttpUtil.sendPost and stores the reply in result. The worker then messages myHandler, which
 * posts runnable1 to show a toast and close the screen only when the reply reads "true".
 */
package com.cc.cclogistics.presell;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.HttpUtil;
import com.cc.cclogistics.Utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 货运险
 */
public class PresellHYXActivity extends Activity implements View.OnClickListener{
	
	private ImageView back;			//返回按钮
	private TextView submit;			//提交按钮
	
	private EditText et_fromeArea;		//起始地
	private EditText et_toArea;			//目的地
	private EditText et_goodsName;		//货物名称
	private EditText et_mark;				//标志
	private EditText et_goodsNumber;		//件数
	private EditText et_insurePerson;		//被保险人
	private EditText et_insurancePerson;	//保险人
	private EditText et_billMoney;			//运单运费
	private EditText et_insuranceMoney;	//保险金额
	private EditText et_carNumber;		//车号
	
	private EditText et_startTime;		//起运日期
	private EditText et_endTime;			//终运日期
	private EditText et_phone;			//联系电话
	
	/**
	 * Snapshots of the inputs, filled on the UI thread at submit time and read later by the worker
	 * thread, so the worker never touches the views.
	 */
	private String fromeArea;		//起始地
	private String toArea;			//目的地
	private String goodsName;		//货物名称
	private String mark;				//标志
	private String goodsNumber;		//件数
	private String insurePerson;		//被保险人
	private String insurancePerson;	//保险人
	private String billMoney;			//运单运费
	private String insuranceMoney;	//保险金额
	private String carNumber;			//车号
	
	private String startTime;			//起运日期
	private String endTime;			//终运日期
	private String phone;			//联系电话
	
	/**
	 * Assigned inside the worker thread just before each post.
	 */
	String url;
	/**
	 * Server reply written by the worker thread and read by runnable1 after the handler message
	 * arrives.
	 */
	String result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.presell_insurance_hyxinformation);
		
		// Calls the private no-argument overload below, not Activity's findViewById(int).
		findViewById();
	}
	
	//寻找控件
	private void findViewById() {
		back = (ImageView) findViewById(R.id.presell_insurance_hyxinformation_back);
		submit = (TextView) findViewById(R.id.presell_insurance_hyxinformation_submit);
		et_fromeArea = (EditText) findViewById(R.id.presell_insurance_hyxinformation_fromarea);
		et_toArea = (EditText) findViewById(R.id.presell_insurance_hyxinformation_toarea);
		et_goodsName = (EditText) findViewById(R.id.presell_insurance_hyxinformation_goodsname);
		et_mark = (EditText) findViewById(R.id.presell_insurance_hyxinformation_mark);
		et_goodsNumber= (EditText) findViewById(R.id.presell_insurance_hyxinformation_goodsnumber);
		et_insurePerson = (EditText) findViewById(R.id.presell_insurance_hyxinformation_insureperson);
		et_insurancePerson= (EditText) findViewById(R.id.presell_insurance_hyxinformation_insuranceperson);
		et_billMoney = (EditText) findViewById(R.id.presell_insurance_hyxinformation_billmoney);
		et_insuranceMoney = (EditText) findViewById(R.id.presell_insurance_hyxinformation_insurancemoney);
		et_carNumber = (EditText) findViewById(R.id.presell_insurance_hyxinformation_carnumber);
		et_startTime = (EditText) findViewById(R.id.presell_insurance_hyxinformation_starttime);
		et_endTime = (EditText) findViewById(R.id.presell_insurance_hyxinformation_endtime);
		et_phone = (EditText) findViewById(R.id.presell_insurance_hyxinformation_phonenum);
		
		// Only these two views get a listener, so onClick only needs the two ids in its switch.
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.presell_insurance_hyxinformation_back:
			finish();
			break;
		//提交
		case R.id.presell_insurance_hyxinformation_submit:
			// Text is read here on the UI thread before the worker starts; an empty field yields
			// an empty string and is sent as is.
			fromeArea = et_fromeArea.getText().toString();
			toArea = et_toArea.getText().toString();
			goodsName = et_goodsName.getText().toString();
			mark = et_mark.getText().toString();
			goodsNumber = et_goodsNumber.getText().toString();
			insurePerson = et_insurePerson.getText().toString();
			insurancePerson = et_insurancePerson.getText().toString();
			billMoney = et_billMoney.getText().toString();
			insuranceMoney = et_insuranceMoney.getText().toString();
			carNumber = et_carNumber.getText().toString();
			startTime = et_startTime.getText().toString();
			endTime = et_endTime.getText().toString();
			phone = et_phone.getText().toString();
			
			// A new UUID per tap, so tapping submit twice sends two requests with different IDs.
			final String ID = UUID.randomUUID().toString();
			
			// 开启线程访问网络获取数据
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map<Object, Object> map = new LinkedHashMap<Object, Object>();
					map.put("ID", ID);
					map.put("FromeArea", fromeArea);
					map.put("ToArea", toArea);
					map.put("Mark", mark);
					map.put("GoodsNumber", goodsNumber);
					map.put("InsurePerson", insurePerson);
					map.put("InsurancePerson", insurancePerson);
					map.put("Billmoney", billMoney);
					map.put("Insurancemoney", insuranceMoney);
					map.put("CarNumber", carNumber);
					map.put("StartTime", startTime);
					map.put("EndTime", endTime);
					map.put("GoodsName", goodsName);
					map.put("Phone", phone);
					// Passed as an Integer, so the JSON carries a number rather than a string; the
					// personal-insurance screen sends 1 instead.
					map.put("InsurancetypeId", 3);

					JSONObject jsonObject = new JSONObject(map);
					try {
						url = "http://www.freight.example/CCWJK/Car/AddInsurance";
						// The body is encoded as UTF-8 so Chinese field text survives the post.
						StringEntity entity = new StringEntity(jsonObject
								.toString(), "UTF-8");
						result = HttpUtil.sendPost(url, entity);

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// Sent whether or not the post succeeded, so the UI step always runs once per
					// submit.
					Message msg = new Message();
					msg.obj = "done1";
					myHandler.sendMessage(msg);
				}
			}).start();
			break;
		}
	}
	
	// 消息处理器
	private Handler myHandler = new Handler() {
		// Runs on the thread that created the handler, the activity's thread; the "done1" tag is
		// the only message acted on.
		public void handleMessage(Message msg) {
			if (msg.obj.equals("done1")) {
				// Posting queues runnable1 for a later pass of the same looper instead of running
				// it inside handleMessage.
				myHandler.post(runnable1);
			}
		}
	};

	//更新UI(提交申请)
	Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			// Only the exact text "true" counts as success; any other reply leaves the form open
			// so it can be resubmitted.
			if(result.equals("true")){
				ToastUtil.show(PresellHYXActivity.this, "提交成功！！！");
				finish();
			}else{
				ToastUtil.show(PresellHYXActivity.this, "提交失败！！！");
			}
		}
	};
}
