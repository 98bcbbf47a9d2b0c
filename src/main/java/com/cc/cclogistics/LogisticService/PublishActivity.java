/*
 * Publishing screen for a titled text entry sent to the server's Car/AddSuggest endpoint. onCreate
 * reads the stored userid, inflates the form and wires its views. The back view closes the screen,
 * and the reset view reloads the layout. The submit button collects both fields with a timestamp
 * and hands them to SubmitPublishAsyncTask.
 */
package com.cc.cclogistics.LogisticService;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.cclogistics.AsyncTask.SubmitPublishAsyncTask;
import com.cc.cclogistics.MainActivity;
import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.Constants;

import java.util.Calendar;

public class PublishActivity extends MainActivity implements OnClickListener{

	ImageView back;
	Button submit;
	TextView reset;
	EditText content;
	EditText title;
	String contentstr;
	String titlestr;
	private SharedPreferences sp;
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_logistics_publish);
		// The userid is read once here, so changes to the userInfo preferences after creation are
		// not seen until the activity is recreated.
		sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userid=sp.getString("userid", "");
		getViewById();
	}

	/**
	 * Must run after every setContentView, because inflating again replaces every view and the old
	 * field references would point at detached widgets.
	 */
	private void getViewById() {
		back = (ImageView)findViewById(R.id.service_logistics_publish_back);
		submit = (Button)findViewById(R.id.service_logistics_publish_submit);
		reset = (TextView)findViewById(R.id.service_logistics_publish_reset);
		content = (EditText)findViewById(R.id.service_logistics_publish_content);
		title = (EditText)findViewById(R.id.service_logistics_publish_biaoti);
		back.setOnClickListener(this);
		reset.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_logistics_publish_back:
			this.finish();
			
			break;
		case R.id.service_logistics_publish_reset:
			// Reloading the layout clears the entered text
			setContentView(R.layout.service_logistics_publish);
			getViewById();
			break;
		case R.id.service_logistics_publish_submit:
			tijiao();
			break;	
		}
		
	}
	/**
	 * Builds the submission and starts it asynchronously; the text is read at click time, so edits
	 * made after this point are not sent.
	 */
	private void tijiao() {
		contentstr = content.getText().toString();
		titlestr = title.getText().toString();
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so one is added to get the calendar month number.
		int month=c.get(Calendar.MONTH)+1;
		// The parts are not zero-padded, so single-digit values print as one digit, and two spaces
		// separate the date part from the time part.
		String date= c.get(Calendar.YEAR)+"-"+month+"-"+c.get(Calendar.DATE)+"  "+
				c.get(Calendar.HOUR_OF_DAY)+":"+c.get(Calendar.MINUTE)+":"+c.get(Calendar.SECOND);
		String url=Constants.url_basic+"Car/AddSuggest";
		// The URL goes in as the task's execute argument, while the user data goes through the
		// constructor.
		SubmitPublishAsyncTask spat = new SubmitPublishAsyncTask(PublishActivity.this, userid, contentstr, titlestr, date);
		spat.execute(new String[]{url});
	}
}
