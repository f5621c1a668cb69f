/*
 * Shows and records a car's fuel-consumption verdict as one page of the guide activity's pager.
 * The fragment borrows the current car, the page indicator and the verdict map from
 * CheZhuDeFenGuideActivity, and fills its views from them. On confirm it either sets a fixed
 * verdict for consumption of 22 or more, or asks the server for a level. Each verdict goes through
 * updateSqlLiteData, which writes it into the shared map and serialises the map onto the car. When
 * the input holds a number, it also stores the car through DBControl. Moving on from page 1 saves
 * the last verdict again and advances the indicator.
 */
package com.fenmeza.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.activity.CheZhuDeFenGuideActivity;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheZhuDeFenYouHaoFragment extends Fragment{
    @InjectView(R.id._json)
     TextView _json;
    @InjectView(R.id.confirm_button)
     Button confirm_button;
    @InjectView(R.id.next_button)
     Button next_button;
    @InjectView(R.id.input_editText)
     EditText input_editText;
    
    @InjectView(R.id.next_item)
     TextView next_item;
    
    @InjectView(R.id.back_imageView)
     ImageView back_imageView;
    
    CirclePageIndicator indicator;
    /**
     * Message code that tags the level request, so handleMessage reacts only to its own reply.
     */
    int HANDLER=0x6666;
    MyCar currentMyCar;
    /**
     * Last verdict shown, kept so that next_item can save it; stays empty until confirm or a
     * server reply sets it.
     */
    String json="";
    /**
     * Same map instance as the activity's jsonMap, so entries written here are visible to the
     * activity and its other pages.
     */
    Map<String,String> map;
    public View.OnClickListener viewOnclick=new View.OnClickListener() {
        
        @Override
        public void onClick(View arg0) {
            
            switch (arg0.getId()) {
            case R.id.confirm_button:
                String numberStr=input_editText.getText().toString();
                // Dots are stripped before the empty check, so input made only of dots, such as
                // ".", counts as empty and gets the toast.
                if (!"".equals(numberStr.replace(".", "").trim())) {
                    // Example: 25 is at least 22, so the fixed verdict is used without any
                    // request; 8.5 goes to requestService, which sends oilwear=8.5.
                    if (Double.valueOf(numberStr)>=22) {
                        json="惊为天人，油老虎，油耗高于全国99.9%的车型";
                        updateSqlLiteData("惊为天人，油老虎，油耗高于全国99.9%的车型");
                        _json.setText("惊为天人，油老虎，油耗高于全国99.9%的车型");
                    }else {
                        requestService();
                    }
                    
                }else{
                    Toast.makeText(getActivity(), "您还没有输入数据!", Toast.LENGTH_SHORT).show();
                }
                break;
                
            case R.id.next_item:
                // Saving only happens on page 1. It saves the last level held in json; if
                // that is still empty, only AVG_Econ is written.
                if (((CheZhuDeFenGuideActivity) getActivity()).pager.getCurrentItem() == 1) {
                    updateSqlLiteData(json);
                    indicator.setCurrentItem(2);
                }
                break;
                
            case R.id.back_imageView:
                ((CheZhuDeFenGuideActivity)getActivity()).finish();
                break;
            default:
                break;
            }
            
            
            
        }
    };
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.chezhudefen_youhao_fragment, container,false);
        // Views must be injected before initUIData and the listener setup, because both
        // dereference the injected fields.
        ButterKnife.inject(this, view);
        confirm_button.setOnClickListener(viewOnclick);
        
        initUIData();
        next_item.setOnClickListener(viewOnclick);
        back_imageView.setOnClickListener(viewOnclick);
        
        
        return view;
    }

    public void initUIData(){
        
        // Reads shared state from the host activity; the cast requires this fragment to live
        // inside CheZhuDeFenGuideActivity.
        currentMyCar
        =((CheZhuDeFenGuideActivity)getActivity()).currentMyCar;
        indicator=((CheZhuDeFenGuideActivity)getActivity()).indicator;
        map=((CheZhuDeFenGuideActivity)getActivity()).jsonMap;
        
        if (map.containsKey("youhao")) {
            _json.setText(map.get("youhao"));
        }
        
        // An AVG_Econ of 0 is treated as not set, so the input box is left empty.
        if (currentMyCar.getAVG_Econ()!=0) {
            input_editText.setText(String.valueOf(currentMyCar.getAVG_Econ()));
        }
        
    }
    
    /**
     * 请求数据
     */
    RequestHandle rh;
    public void requestService(){
        Dialog dialog = new DialogTools().getWaitDialog(getActivity());
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
        RequestServices rs = new RequestServices();
        // The handle is kept so the wait dialog's back key can cancel the request. The reply comes
        // back to handler tagged with HANDLER, and the dialog is handed over together with the
        // request.
        rh = rs.getJsonObjectGetByPull(getActivity(), 
                "http://api.carservice.example/auto/oilWearLevel.json"
                +"?autoid="
                + currentMyCar.getCarInfoID()
                + "&oilwear="
                +input_editText.getText().toString()
                        , handler, null, HANDLER, dialog);
        
    }

    
    public DialogInterface.OnKeyListener onKeyListener=new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
            if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                rh.cancel(true);
            }
            // Returns false so the back key is not consumed, and the dialog still applies its own
            // handling after the cancel.
            return false;
        }
    };
    
    public Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            if(msg.what==HANDLER){
                Bundle bundle=msg.getData();
                // A null bundle is reported as a failed connection, and a reply whose code is not
                // 200 shows the server's message instead.
                if (bundle!=null) {

                    try {
                        
                        String valueStr=bundle.getString("value");
                        JSONObject jsonObject=new JSONObject(valueStr);
                        // Only code 200 carries data.level. The level becomes the new verdict and
                        // is displayed and saved, which also stores the current input as AVG_Econ.
                        if (jsonObject.getInt("code")==200) {
                            JSONObject object=jsonObject.getJSONObject("data");
                            json=object.getString("level");
                            _json.setText(json);
                            updateSqlLiteData(json);
                        } else {
                            Toast.makeText(getActivity(),
                                    jsonObject.getString("message"),
                                    Toast.LENGTH_SHORT).show();
                        }
                        
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    
                }else{
                    Toast.makeText(getActivity(), "服务器连接失败!", Toast.LENGTH_SHORT).show();
                }
            }
        };
    };
    
    /**
     * 更新SqlLite数据库中的数据
     */
    public void updateSqlLiteData(String upJson){
        // An empty or blank verdict leaves both the map and the car's JSON unchanged.
        if (!"".equals(upJson.trim())) {
            map.put("youhao", upJson);
            
            // The whole map is serialised into the car's JSON, including entries written by other
            // pages.
            JSONObject jsonObject=new JSONObject(map);
            String jsonStr=jsonObject.toString();
            
            currentMyCar.setJson(jsonStr);
        }
        
        // The database is written only when the input box has a number; otherwise the JSON change
        // stays on currentMyCar in memory.
        if(!"".equals(input_editText.getText().toString().replace(".", "").trim())){
            // The value stored is parsed from the input box at save time, so edits made after
            // confirm are picked up by the next save.
            currentMyCar.setAVG_Econ(Double.valueOf(
                    input_editText.getText().toString()));
            
            DBControl dbControl=DBControl.getDbControlInstence(getActivity());
            dbControl.updataMyCar(currentMyCar);
        }
        
        
        
    }
    
    
}
