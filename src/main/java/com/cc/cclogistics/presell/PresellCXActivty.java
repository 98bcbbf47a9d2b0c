/*
 * Collects car insurance purchase details, either for a person (name, ID card, engine number,
 * phone) or for an organisation code number, checks them and posts them as JSON. The rg1 radio
 * group switches which input block is visible and sets InsurancecarId, which both the submit check
 * and sendDate read to pick fields; rg2 sets CarTypenum. A valid submit opens a confirm dialog
 * whose submit button runs sendDate on a worker thread. That thread stores the server reply in
 * result and messages myHandler, which shows a toast on the main thread and finishes the activity
 * on success. Tapping the title opens PresellCXActivty2.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class PresellCXActivty extends Activity {

    private Button iv_back;
    private TextView tv_title;
    private EditText et_username;
    private EditText et_idcard;
    private EditText et_lxfs;
    private EditText et_dmzh;
    private EditText et_xszh;
    private RadioGroup rg1;
    private RadioGroup rg2;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;
    private LinearLayout ll_dmzh;
    private LinearLayout ll_personal;
    private Button btn_submit;

    private String name;
    private String idCard;
    private String lxfs;
    private String xszh;
    private String dmzh;
    private String phone;
    private String result;
    private String url;

    /**
     * 1 selects the personal form (rb1) and 2 the code-number form (rb2). Starting at 1 means
     * submit applies the personal checks until rb2 is checked.
     */
    private int InsurancecarId = 1;
    /**
     * Stays at the int default 0 unless rb4 is checked, so an untouched car-type group is sent as
     * CarType 0.
     */
    private int CarTypenum; //轿车：0 货车：1

    /**
     * Created on the main thread together with the activity, so handleMessage and the runnables it
     * posts run there. That is what lets the toasts and finish() touch the UI after the worker
     * thread is done.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj.equals("done1")){
                myHandler.post(runnable1);
            }else if (msg.obj.equals("done2")){
                myHandler.post(runnable2);
            }
        }
    };

    //第一个提交异步发送的提示
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            // The reply counts as success only when HttpUtil.sendPost returned exactly the text
            // "true". Any other text shows the failure toast and keeps the form open for another
            // attempt.
            if (result.equals("true")){
                ToastUtil.show(PresellCXActivty.this,"提交成功！！！");
                finish();
            }else{
                ToastUtil.show(PresellCXActivty.this,"提交失败！！！");
            }
        }
    };


    //第二个提交异步发送的提示
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // Same check as runnable1, dispatched when the handler receives "done2".
            if (result.equals("true")){
                ToastUtil.show(PresellCXActivty.this,"提交成功！！！");
                finish();
            }else{
                ToastUtil.show(PresellCXActivty.this,"提交失败！！！");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.presell_insurance_cxinformation_sn);

        setupView();
        addlistener();
    }

    private void setupView() {
        iv_back     = (Button) findViewById(R.id.presell_insurance_cxinformation_sn_back);
        et_username = (EditText) findViewById(R.id.presell_insurance_cxinformation_sn_username);
        et_idcard   = (EditText) findViewById(R.id.presell_insurance_cxinformation_sn_idcard);
        et_dmzh     = (EditText) findViewById(R.id.presell_insurance_cxinformation_sn_dmzh);
        et_xszh     = (EditText) findViewById(R.id.presell_insurance_cxinformation_sn_xszh);
        et_lxfs     = (EditText) findViewById(R.id.presell_insurance_cxinformation_sn_lxfs);
        btn_submit  = (Button) findViewById(R.id.presell_insurance_cxinformation_sn_submit);
        rg1         = (RadioGroup) findViewById(R.id.presell_insurance_cxinformation_sn_rg1);
        rg2         = (RadioGroup) findViewById(R.id.presell_insurance_cxinformation_sn_rg2);
        rb1         = (RadioButton) findViewById(R.id.presell_insurance_cxinformation_sn_rb1);
        rb2         = (RadioButton) findViewById(R.id.presell_insurance_cxinformation_sn_rb2);
        rb3         = (RadioButton) findViewById(R.id.presell_insurance_cxinformation_sn_rb3);
        rb4         = (RadioButton) findViewById(R.id.presell_insurance_cxinformation_sn_rb4);
        ll_personal = (LinearLayout) findViewById(R.id.presell_insurance_cxinformation_sn_personal);
        ll_dmzh     = (LinearLayout) findViewById(R.id.presell_insurance_cxinformation_sn_lldmzh);
        tv_title    = (TextView) findViewById(R.id.presell_insurance_cxinformation_sn_title);
    }

    private void addlistener() {

        //返回之前的界面
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击按钮切换车险业务
        tv_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PresellCXActivty.this,PresellCXActivty2.class);
                startActivity(intent);
            }
        });

        //提交按钮的触发事件
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The inputs are copied into member strings here because sendDate's thread later
                // reads them from those members, not from the views.
                if (InsurancecarId == 1){
                    name   = et_username.getText().toString();
                    idCard = et_idcard.getText().toString();
                    xszh   = et_xszh.getText().toString();
                    phone  = et_lxfs.getText().toString();

                    // Every field is checked for emptiness before any format rule, so a blank
                    // field is reported as missing rather than malformed. For example, idCard
                    // "12345" passes the empty check and then fails the 18-character rule.
                    if (name.length() == 0){
                        ToastUtil.show(PresellCXActivty.this, "姓名不能为空！");
                    }else if (idCard.length() == 0){
                        ToastUtil.show(PresellCXActivty.this, "身份证号不能为空！");
                    }else if (xszh.length() == 0){
                        ToastUtil.show(PresellCXActivty.this, "发动机号不能为空！");
                    }else if (phone.length() == 0){
                        ToastUtil.show(PresellCXActivty.this, "联系方式不能为空！");
                    }else if (idCard.length() != 18){
                        ToastUtil.show(PresellCXActivty.this, "身份证号格式有误！");
                    }else if (xszh.length() != 9){
                        ToastUtil.show(PresellCXActivty.this, "请输入正确的发动机号！");
                    }else {
                        Dialog();
                    }
                }else if (InsurancecarId == 2){

                    dmzh   = et_dmzh.getText().toString();
                    xszh   = et_xszh.getText().toString();
                    phone  = et_lxfs.getText().toString();
                    // The pattern must match the whole string: eight letters or digits, a hyphen,
                    // then exactly one letter or digit. So "AB12CD34-5" passes, while
                    // "AB12CD34-56" and "AB12CD34" fail.
                    boolean bol = dmzh.matches("[a-zA-Z0-9]{8}-[a-zA-Z0-9]");


                    // This branch does not read the name or ID card inputs, and sendDate sends
                    // those members only when InsurancecarId is 1.
                    if (dmzh.length() == 0){
                        ToastUtil.show(PresellCXActivty.this,"代码证号不能为空！");
                    }else if (xszh.length() == 0){
                        ToastUtil.show(PresellCXActivty.this,"发动机号不能为空！");
                    }else if (phone.length() == 0){
                        ToastUtil.show(PresellCXActivty.this,"联系方式不能为空！");
                    }else if (!bol){
                        ToastUtil.show(PresellCXActivty.this,"请输入正确的代码证号！");
                    }else if (xszh.length() != 9){
                        ToastUtil.show(PresellCXActivty.this,"请输入正确的发动机号证号！");
                    }else {
                        Dialog();
                    }
                }
            }
        });

        //判断是轿车还是货车
        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group == rg2){
                    if (checkedId == rb3.getId()){
                        //轿车
                        CarTypenum = 0;
                    }else if (checkedId == rb4.getId()){
                        //货车
                        CarTypenum = 1;
                    }
                }
            }
        });

        //通过radio按钮的选择从而使对应的信息框隐藏或显示的接口
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Hiding one block and showing the other keeps the visible inputs in step with
                // InsurancecarId, so the user sees only the fields that the submit check will
                // read.
                if (checkedId == rb1.getId()){
                    ll_dmzh.setVisibility(View.GONE);
                    ll_personal.setVisibility(View.VISIBLE);

                    InsurancecarId = 1;

                }else if (checkedId == rb2.getId()){
                    ll_personal.setVisibility(View.GONE);
                    ll_dmzh.setVisibility(View.VISIBLE);

                    InsurancecarId = 2;
                }
            }
        });
    }

    //点击购买的提示框
    private void Dialog(){
        // Nothing is sent until the user confirms. Cancel only closes the dialog and leaves the
        // entered values in place.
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
        // A fresh random UUID is created for each confirmed submission and sent as ID, so two
        // confirmations send two different IDs.
        final String ID = UUID.randomUUID().toString();

        // The network call runs on a new thread because Android does not allow network access on
        // the main thread. The thread reports back only through myHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<Object,Object> map = new LinkedHashMap<>();

                    if (InsurancecarId == 0){
                    }
                    else if (InsurancecarId == 1){
                        map.put("ID", ID);
                        map.put("Name", name);
                        map.put("CardId", idCard);
                        map.put("Travelnumber", xszh);
                        map.put("Phone", phone);
                        map.put("CarType",CarTypenum);
                        map.put("InsurancetypeId", 2);
                        map.put("InsurancecarId", InsurancecarId);
                    }
                    else if (InsurancecarId == 2){

                        map.put("ID", ID);
                        map.put("CodeNumber", dmzh);
                        map.put("Travelnumber", xszh);
                        map.put("Phone", phone);
                        map.put("CarType",CarTypenum);
                        map.put("InsurancetypeId", 2);
                        map.put("InsurancecarId", InsurancecarId);
                    }

                    JSONObject jsonObject = new JSONObject(map);
                    try {
                        url = "http://www.logistics.example/CCWJK/Car/AddInsurance";
                        // The body is encoded as UTF-8 so Chinese names survive. The StringEntity
                        // constructor declares UnsupportedEncodingException, which is caught
                        // below.
                        StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
                        result = HttpUtil.sendPost(url, entity);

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
