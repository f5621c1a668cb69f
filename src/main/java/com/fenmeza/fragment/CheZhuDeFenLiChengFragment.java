/*
 * Takes the distance a car has driven, turns it into a reminder, and stores both on the car record
 * it shares with the hosting CheZhuDeFenGuideActivity. onCreateView injects the views, wires three
 * click targets and calls initUIData. Confirm either picks a local reminder in alertRule or, for
 * the middle range, calls requestService, whose reply arrives in handler. A produced reminder goes
 * through updateSqlLiteData into the shared map under "licheng", and the car is saved through
 * DBControl. The next link saves and moves the indicator to page 3.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已经行驶的公里数,Fragment
 * <p>
 * <p>
 * <p>
 * 详细说明: 请求服务器,通过用户提交的公里数数据，获取该公里数可能存在的故障，或者提醒
 */
public class CheZhuDeFenLiChengFragment extends Fragment {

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


    /**
     * The what code given to the request in requestService and matched in handleMessage; messages
     * with any other code are ignored.
     */
    int HANDLER = 26214;

    CirclePageIndicator indicator;
    //车数据
    MyCar currentMyCar;

    Map<String, String> map;

    RequestHandle rh;

    /**
     * Holds the last reminder built from a server reply. next_item saves it, and every confirm
     * clears it.
     */
    String json = "";//服务器数据

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.chezhudefen_licheng_fragment, container, false);
        ButterKnife.inject(this, view);
        confirm_button.setOnClickListener(viewOnclick);
        next_item.setOnClickListener(viewOnclick);
        back_imageView.setOnClickListener(viewOnclick);

        initUIData();
        return view;
    }

    /**
     * 数据初始化
     */
    public void initUIData() {
        // These objects belong to the hosting activity, so map entries and car fields set here are
        // seen by the other pages. The cast fails if the host is any other activity.
        currentMyCar = ((CheZhuDeFenGuideActivity) getActivity()).currentMyCar;
        indicator = ((CheZhuDeFenGuideActivity) getActivity()).indicator;
        map = ((CheZhuDeFenGuideActivity) getActivity()).jsonMap;

        if (map.containsKey("licheng")) {
            _json.setText(map.get("licheng"));
        }

        // A stored distance of 0 is treated as not yet entered, so the field stays empty.
        if (currentMyCar.getTotalDistance() != 0) {
            input_editText.setText(String.valueOf(currentMyCar.getTotalDistance()));

        }


    }

    //view的onclick
    public View.OnClickListener viewOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.confirm_button:
                    String numberStr = input_editText.getText().toString();
                    // Dots are stripped before the emptiness test, so an input of "." counts as
                    // empty and shows the toast.
                    if (!"".equals(numberStr.replace(".", "").trim())) {
                        // Clearing the old server text keeps a later next tap from saving a
                        // reminder for a previous distance when this one is handled locally.
                        json = "";
                        // Only the range that alertRule does not cover goes to the server.
                        if (alertRule(Double.valueOf(numberStr)))
                            requestService();

                    } else
                        Toast.makeText(getActivity(), "还没有输入数据!", Toast.LENGTH_SHORT).show();

                    break;
                case R.id.next_item:
                    // Acts only while the pager is on page 2, then moves to page 3. Without a
                    // server reply json is still "", so only the distance is saved.
                    if (((CheZhuDeFenGuideActivity) getActivity()).pager.getCurrentItem() == 2) {
                        updateSqlLiteData(json);
                        indicator.setCurrentItem(3);
                    }
                    break;
                case R.id.back_imageView:
                    ((CheZhuDeFenGuideActivity) getActivity()).finish();
                    break;
            }
        }
    };


    /**
     * 根据里程给出提示
     *
     * @param total 已行驶公里数
     * @return 是否需要请求服务器
     */
    public boolean alertRule(double total) {
        // Traced: 3000 shows mach, and 4000 itself is included. 8000 shows mach3. 250000 shows
        // mach2, which applies from 200000 up. 50000 matches none, shows nothing and returns true,
        // so the caller asks the server. Each local message is saved at once.
        boolean isMachJson = false;
        String mach = "已驾驶" + total + "公里，暂无需检查，新车磨合请勿激烈驾驶";
        String mach2 = "已驾驶" + total + "公里，请随时留意车况，定期检查机油位、胎压、刹车、照明";
        String mach3 = currentMyCar.getName() + "正陪我驶过ta的第1万里旅途";
        if (total <= 4000) {
            _json.setText(mach);
            updateSqlLiteData(mach);
        } else if (total < 10000) {
            _json.setText(mach3);
            updateSqlLiteData(mach3);
        } else if (total >= 200000) {
            _json.setText(mach2);
            updateSqlLiteData(mach2);
        } else
            isMachJson = true;

        return isMachJson;

    }

    /**
     * 发送服务器请求
     */
    public void requestService() {
        // The wait dialog is also handed to the request, and its key listener lets the back key
        // cancel the call through rh.
        Dialog wDialog = new DialogTools().getWaitDialog(getActivity());
        wDialog.setOnKeyListener(onKeyListener);
        wDialog.show();


        RequestServices requestServices = new RequestServices();

        String urlStr = "http://api.autohelper.example/prdMaintain/productMaintainItem.json?"
                + "id=" + currentMyCar.getCarInfoID()
                + "&dis=" + input_editText.getText().toString();

        rh = requestServices.getJsonObjectGetByPull(getActivity(), urlStr,
                handler, null, HANDLER, wDialog);

    }

    /*
     * 监听返回键，取消正在进行的网络请求
     */
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface arg0, int keycdoe, KeyEvent arg2) {
            // Returning false leaves the back key unconsumed, so the dialog still handles it after
            // the cancel.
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

                        JSONObject jsonObject = new JSONObject(retSrc);
                        int ret = jsonObject.getInt("code");

                        if (ret == 200) {
                            JSONObject j = jsonObject.getJSONObject("data");
                            JSONArray jArray = j.getJSONArray("item");

                            // Items are appended with no separator. For example, input 50000 and
                            // items ["A","B"] give "已经行驶了50000公里了,请特别留意对AB检查".
                            json = "已经行驶了" + input_editText.getText().toString() + "公里了,请特别留意对";
                            for (int i = 0; i < jArray.length(); i++) {
                                json += jArray.getString(i);
                            }
                            json += "检查";
                            _json.setText(json);
                            updateSqlLiteData(json);

                        } else {
                            // Any code other than 200 shows the server's message and leaves json
                            // empty, so next saves only the distance.
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        // Malformed JSON is only logged; no toast is shown and nothing is saved.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "服务器连接失败!", Toast.LENGTH_SHORT).show();
                }
            }


        }
    };


    /**
     * 更新map数据，并保存里程
     *
     * @param upJson
     */
    public void updateSqlLiteData(String upJson) {


        if (!"".equals(upJson.trim())) {
            map.put("licheng", upJson);
            // The whole shared map is serialized onto the car, including the date page's "riqi"
            // entry.
            JSONObject jsonObject = new JSONObject(map);
            String jsonStr = jsonObject.toString();
            currentMyCar.setJson(jsonStr);
        }
        String input = input_editText.getText().toString();
        // The database write happens only when a distance is present. With an empty field, the new
        // json stays in memory only. With upJson "" and input "5000", just the distance is saved.
        if (!"".equals(input.replace(".", "").trim())) {
            currentMyCar.setTotalDistance(Float.valueOf(input));
            DBControl dbControl = DBControl.getDbControlInstence(getActivity());
            dbControl.updataMyCar(currentMyCar);
        }


    }
}
