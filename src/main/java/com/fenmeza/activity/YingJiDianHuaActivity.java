/*
 * Shows the emergency phone book screen: a customer-service number that can be dialled directly,
 * and three rows that each open YingJiDianHuaList for one category of numbers. onCreate inflates
 * the layout and lets ButterKnife fill the annotated fields. It then attaches one shared click
 * listener, which switches on the clicked view's id. Each category row passes a title, a query URL
 * and a category id to the list screen as intent extras.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.apptools.CallSystemPhone;
import com.fenmeza.assistant.R;

/**
 * <应急电话>
 */
public class YingJiDianHuaActivity extends Activity {

    @InjectView(R.id.title_name)
    TextView title_name;
    
    @InjectView(R.id.phone_text)
    TextView phone_text;
    
    @InjectView(R.id.kefudianhua_layout)
    RelativeLayout kefudianhua_layout;
    
    @InjectView(R.id.baoan_layout)
    RelativeLayout baoan_layout;
    
    @InjectView(R.id.jiuyuan_layout)
    RelativeLayout jiuyuan_layout;
    
    @InjectView(R.id.shouhou_layout)
    RelativeLayout shouhou_layout;
    
    @InjectView(R.id.back_imageView)
    ImageView back_imageView;
    
    /**
     * Category ids handed to YingJiDianHuaList in the whitchOne extra. This screen sends only
     * BAOXIAN_ID, JIUYUAN_ID and PINPAI_ID.
     */
    public static int BAOXIAN_ID = 1;
    public static int SHIGU_ID = 2;
    public static int GAOSU_ID = 3;
    public static int JIUYUAN_ID = 4;
    public static int PINPAI_ID = 7;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingjidianhua_activity);
        // Must come after setContentView, because injection looks the ids up in the inflated
        // layout. It must also come before the listener calls below, which would otherwise hit
        // null fields.
        ButterKnife.inject(this);
        
        kefudianhua_layout.setOnClickListener(viewClick);
        baoan_layout.setOnClickListener(viewClick);
        jiuyuan_layout.setOnClickListener(viewClick);
        shouhou_layout.setOnClickListener(viewClick);
        back_imageView.setOnClickListener(viewClick);
        
        title_name.setText("应急电话本");
        // phoneStr and viewClick are declared further down, but as instance field initializers
        // they are already set when the activity is constructed, before onCreate runs.
        phone_text.setText(phoneStr);
    }

    /** 客服电话 设置phone文字 */
    String phoneStr = "010-55512345";
    
    public View.OnClickListener viewClick = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            /** 客服电话 打电话 */
            case R.id.kefudianhua_layout:
                // Dashes are stripped before dialling, so the shown number 010-55512345 is passed
                // on as 01055512345.
                String newPhoneStr = phoneStr.replaceAll("-", "");
                CallSystemPhone csp = new CallSystemPhone();
                csp.callPhone(YingJiDianHuaActivity.this , newPhoneStr);
                break;
            /** 保险公司 */
            case R.id.baoan_layout:
                // The three category branches differ only in the title, the type query parameter
                // appended to the same URL (bx, rescue or logo) and the whitchOne id.
                Intent intent2 = new Intent(YingJiDianHuaActivity.this, YingJiDianHuaList.class);
                StringBuilder str2 = new StringBuilder();
                str2.append("https://api.service.example/dictionary/sosTelephone.json");
                str2.append("?type=bx");
                intent2.putExtra("titleName", "保险公司救援电话");
                intent2.putExtra("jsonStr", str2.toString());
                intent2.putExtra("whitchOne", BAOXIAN_ID);
                // Every branch uses request code 1, so a returned result cannot tell the
                // categories apart by its code.
                startActivityForResult(intent2, 1);
                break;
            /** 救援公司 */
            case R.id.jiuyuan_layout:
                Intent jiuyuanIntent = new Intent(YingJiDianHuaActivity.this, YingJiDianHuaList.class);
                StringBuilder jiuyuanUrl = new StringBuilder();
                jiuyuanUrl.append("https://api.service.example/dictionary/sosTelephone.json");
                jiuyuanUrl.append("?type=rescue");
                jiuyuanIntent.putExtra("titleName", "救援公司");
                jiuyuanIntent.putExtra("jsonStr", jiuyuanUrl.toString());
                jiuyuanIntent.putExtra("whitchOne", JIUYUAN_ID);
                startActivityForResult(jiuyuanIntent, 1);
                break;
            /** 品牌售后支持 */
            case R.id.shouhou_layout:
                Intent intent6 = new Intent(YingJiDianHuaActivity.this, YingJiDianHuaList.class);
                StringBuilder str6 = new StringBuilder();
                str6.append("https://api.service.example/dictionary/sosTelephone.json");
                str6.append("?type=logo");
                intent6.putExtra("titleName", "品牌售后支持");
                intent6.putExtra("jsonStr", str6.toString());
                intent6.putExtra("whitchOne", PINPAI_ID);
                startActivityForResult(intent6, 1);
                break;
            /** 返回键 */
            case R.id.back_imageView:
                // Closes this screen and returns to whichever activity started it.
                finish();
                break;
            default:
                break;
            }
        }
    };
}
