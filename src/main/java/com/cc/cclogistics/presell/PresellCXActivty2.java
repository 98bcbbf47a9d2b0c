/*
 * Takes a licence plate number and a phone number, checks them, asks the user to confirm and posts
 * them as a JSON car insurance request with InsurancecarId 3. The submit listener fills carNumber
 * and phone, Dialog asks for confirmation, and sendDate posts on a worker thread. That thread
 * stores the reply in result and messages myHandler, whose runnable shows a toast on the main
 * thread and closes the screen on success. Tapping the title opens PresellCXActivty.
 */
package com.cc.cclogistics.presell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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

public class PresellCXActivty2 extends Activity {

    private Button iv_back;
    private EditText et_carnumber;
    private EditText et_phone;
    private Button btn_submit;
    private Intent intent;

    private String carNumber;//车牌号
    private String phone; //联系方式
    String result;

    String url;
    private TextView tv_title;

    /**
     * Built with the activity on the main thread, so the posted runnable1 runs on the UI thread,
     * where ToastUtil and finish() can be called.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj.equals("done1")){
                myHandler.post(runnable1);
            }
        }
    };

    //提交异步发送的提示
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            // Success means the reply text is exactly "true"; otherwise the failure toast shows
            // and the form stays open.
            if (result.equals("true")){
                ToastUtil.show(PresellCXActivty2.this,"提交成功！！！");
                finish();
            }else{
                ToastUtil.show(PresellCXActivty2.this,"提交失败！！！");
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.presell_insurance_cxinformation_yd);

        setupView();
        addlistener();
    }

    private void setupView() {
        iv_back       = (Button) findViewById(R.id.presell_insurance_cxinformation_yd_back);
        et_carnumber  = (EditText) findViewById(R.id.presell_insurance_cxinformation_yd_carnumber);
        et_phone      = (EditText) findViewById(R.id.presell_insurance_cxinformation_yd_phone);
        btn_submit    = (Button) findViewById(R.id.presell_insurance_cxinformation_yd_submit);
        tv_title      = (TextView) findViewById(R.id.presell_insurance_cxinformation_yd_title);
    }

    private void addlistener() {

        //点击返回按钮返回上一层界面
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击文字切换界面
        tv_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts a new PresellCXActivty on top without finishing this one, so back returns
                // here. Tapping the two titles in turn keeps stacking screens.
                intent = new Intent(PresellCXActivty2.this, PresellCXActivty.class);
                startActivity(intent);
            }
        });

        //提交按钮的触发功能
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                carNumber = et_carnumber.getText().toString();
                phone = et_phone.getText().toString();

                // The empty checks come first, so a blank plate is reported as missing before the
                // format check runs.
                if (carNumber.length() == 0){
                    ToastUtil.show(PresellCXActivty2.this, "车牌号不能为空！");
                }else if (phone.length() == 0){
                    ToastUtil.show(PresellCXActivty2.this, "联系方式不能为空！");
                }else{

                    // The whole plate must be seven characters: one character from the CJK
                    // ideograph range, one uppercase letter, then five uppercase letters, digits
                    // or underscores. Lowercase input, such as "a" in second place, fails.
                    boolean bol = carNumber.matches("[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}");

                    if (!bol) {
                        ToastUtil.show(PresellCXActivty2.this, "车牌号格式不正确！");
                    } else {
                        Dialog();
                    }
                }
            }
        });
    }

    //购买的提示框
    private void Dialog(){
        // Nothing is sent until the user presses submit; cancel closes the dialog and keeps the
        // entered values.
        new AlertDialog.Builder(this)
                .setTitle("设置")
                .setIcon(R.drawable.ic_dialog_info)
                .setMessage("确认填写信息无误！")
                .setNegativeButton("取消",new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("提交",new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendDate();
                    }
                }).show();
    }

    //提交给服务器
    private void sendDate(){
        // A new random UUID is created for each confirmed submission and sent as ID.
        final String ID = UUID.randomUUID().toString();

        // Network access runs off the main thread because Android forbids it there; the result
        // comes back through myHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<Object,Object> map = new LinkedHashMap<>();

                map.put("ID",ID);
                map.put("CarNumber",carNumber);
                map.put("Phone",phone);
                // The type id 2 matches the one PresellCXActivty sends, while InsurancecarId 3
                // sets this plate-based form apart from that screen's 1 and 2.
                map.put("InsurancetypeId",2);
                map.put("InsurancecarId",3);

                JSONObject jsonObject = new JSONObject(map);

                try {
                    url = "http://www.logistics.example/CCWJK/Car/AddInsurance";
                    // UTF-8 keeps the Chinese plate character intact in the request body.
                    StringEntity entity = new StringEntity(jsonObject.toString(),"UTF-8");
                    result = HttpUtil.sendPost(url,entity);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Sent after the try block, so the handler is signalled once for each submission
                // attempt.
                Message msg = new Message();
                msg.obj = "done1";
                myHandler.sendMessage(msg);
            }
        }).start();
    }
}
