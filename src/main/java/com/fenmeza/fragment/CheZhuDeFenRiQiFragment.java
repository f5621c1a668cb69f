/*
 * Takes the car's date, asks the server which check applies, and stores the answer on the car
 * record shared with the hosting CheZhuDeFenGuideActivity. initUIData borrows the car, indicator
 * and message map from that activity. Tapping the date field hands it to TimerTools. Confirm calls
 * requestService, and handler shows and saves the parsed reply. updateSqlLiteData puts the text
 * under "riqi" in the shared map and writes the car through DBControl. The next link is the last
 * step: it saves, then closes the activity with a result code.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.activity.CheZhuDeFenActivity;
import com.fenmeza.activity.CheZhuDeFenGuideActivity;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.apptools.TimerTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按照日期 获取车主的检查项,Fragment
 * <p>
 * <p>
 * <p>
 * 详细说明: 该项功能是请求网络，网络返回数据通过展示数据提示车主
 */
public class CheZhuDeFenRiQiFragment extends Fragment {


    @InjectView(R.id._json)
    TextView _json;

    @InjectView(R.id.confirm_button)
    Button confirm_button;

    @InjectView(R.id.next_button)
    Button next_button;

    /**
     * Declared as a TextView, so its text is set through the click handled by TimerTools rather
     * than typed.
     */
    @InjectView(R.id.input_editText)
    TextView input_editText;

    @InjectView(R.id.next_item)
    TextView next_item;
    @InjectView(R.id.back_imageView)
    ImageView back_imageView;

    RequestHandle rh;

    /**
     * The what code passed with the request in requestService and matched in handleMessage; other
     * codes are ignored.
     */
    int HANDLER = 26214;

    Map<String, String> map;

    //车数据
    MyCar currentMyCar;

    //整个Acticity指示器
    CirclePageIndicator indicator;

    /**
     * Text from the last parsed reply, saved by next. It stays empty until a reply arrives and is
     * not cleared on confirm.
     */
    String json = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.chezhudefen_riqi_fragment, container, false);
        ButterKnife.inject(this, view);
        confirm_button.setOnClickListener(viewOnclick);
        input_editText.setOnClickListener(viewOnclick);
        // initUIData writes into injected views, so it must stay after inject.
        initUIData();
        next_item.setOnClickListener(viewOnclick);
        back_imageView.setOnClickListener(viewOnclick);
        return view;
    }


    /**
     * 设置初始数据
     */
    public void initUIData() {
        currentMyCar = ((CheZhuDeFenGuideActivity) getActivity()).currentMyCar;
        indicator = ((CheZhuDeFenGuideActivity) getActivity()).indicator;
        map = ((CheZhuDeFenGuideActivity) getActivity()).jsonMap;

        if (map.containsKey("riqi"))
            _json.setText(map.get("riqi"));

        // A null or empty stored date leaves the field blank.
        if (currentMyCar.getCarData() != null && !"".equals(currentMyCar.getCarData()))
            input_editText.setText(String.valueOf(currentMyCar.getCarData()));

    }

    //view的onclick
    public View.OnClickListener viewOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {

            switch (arg0.getId()) {
                case R.id.confirm_button:
                    String data = input_editText.getText().toString().trim();
                    if (!"".equals(data))
                        requestService();
                    else
                        Toast.makeText(getActivity(), "您还没有输入数据!", Toast.LENGTH_SHORT).show();

                    break;
                case R.id.next_item:
                    // With no reply yet, json is "", so only the date is saved before the activity
                    // closes.
                    updateSqlLiteData(json);
                    // The result code is set before finish, so the starting activity receives
                    // CheZhuDeFenActivity.RefreshTAG.
                    getActivity().setResult(CheZhuDeFenActivity.RefreshTAG);
                    getActivity().finish();
                    break;
                case R.id.input_editText:
                    TimerTools.setTextDateStr2(getActivity(), currentMyCar.getCarData(), input_editText);
                    break;
                case R.id.back_imageView:
                    ((CheZhuDeFenGuideActivity) getActivity()).finish();
                    break;
            }

        }
    };


    /**
     * 发送服务器请求
     */
    public void requestService() {
        Dialog wDialog = new DialogTools().getWaitDialog(getActivity());
        wDialog.setOnKeyListener(onKeyListener);
        wDialog.show();

        // The date text goes into the query as is, and cartype and carshigu are fixed at 1.
        String save = "?cardate=" + input_editText.getText().toString();

        RequestServices requestServices = new RequestServices();
        rh = requestServices.getJsonObjectGetByPull(getActivity(), "http://api.autohelper.example/kit/vehicleCheck.json" + save + "&cartype=1&carshigu=1",
                handler, null, HANDLER, wDialog);

    }

    /*
     * 监听返回键，取消正在进行的网络请求
     */
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface arg0, int keycdoe, KeyEvent arg2) {
            // Back cancels the pending request, and returning false lets the dialog handle the key
            // as well.
            if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK)
                rh.cancel(true);
            return false;
        }
    };


    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == HANDLER) {

                Bundle bundle = msg.getData();
                if (bundle != null) {
                    try {
                        String retSrc = bundle.getString("value");

                        ParseJsonTools parseJsonTools = new ParseJsonTools();
                        // This local map shadows the shared field map; updateSqlLiteData below
                        // still writes to the field.
                        Map<String, String> map = parseJsonTools.parseVehiclecheck(retSrc, getActivity());

                        // A rejected (null) or empty result shows nothing here.
                        if (map != null && map.size() > 0) {
                            // The shown text is checkdate followed directly by checktype; a
                            // missing key adds the text "null".
                            json = map.get("checkdate") + map.get("checktype");
                            _json.setText(json);
                            updateSqlLiteData(json);
                        }


                    } catch (JSONException e) {
                        // Parse failures are only logged; nothing is shown or saved.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "服务器连接失败!", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };


    /**
     * 更新map数据，并保存日期
     *
     * @param upJson
     */
    public void updateSqlLiteData(String upJson) {

        // Blank text leaves the map and the car's json unchanged. Non-blank text replaces the
        // "riqi" entry, and the whole map is serialized onto the car, distance entry included.
        if (!"".equals(upJson.trim())) {
            map.put("riqi", upJson);
            JSONObject jsonObject = new JSONObject(map);
            String jsonStr = jsonObject.toString();
            currentMyCar.setJson(jsonStr);
        }
        // Unlike the distance page, the date is stored as raw text after only a blank check. The
        // car is written to the database only when a date is present.
        if (!"".equals(input_editText.getText().toString().trim())) {
            currentMyCar.setCarData(input_editText.getText().toString());
            DBControl dbControl = DBControl.getDbControlInstence(getActivity());
            dbControl.updataMyCar(currentMyCar);
        }


    }
}
