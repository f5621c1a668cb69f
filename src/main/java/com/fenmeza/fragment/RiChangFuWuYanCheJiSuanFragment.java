/*
 * Lets the user pick a vehicle type, an accident flag and a registration date through dialogs,
 * sends them as query parameters to a remote service, and shows the returned next-inspection date
 * and inspection type. onCreateView routes four clickable rows to one listener. The dialog
 * callbacks store each pick in a field, and calculateCheckYear reads those fields to build the
 * request. The reply comes back through the handler, is recognized by the RCFWJS tag, parsed into
 * a map and passed to calculateResult. A request is sent only after a date has been picked,
 * because year stays 0 until then.
 */
package com.fenmeza.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.RequestServices;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;

public class RiChangFuWuYanCheJiSuanFragment extends Fragment{
    /**
     * Labels for the type dialog; the position of the chosen label plus one is what is sent as the
     * cartype parameter.
     */
    private String[] carTypeArray = {"7座以下非营运小客车", "7座以上（含）非营运小客车", "营运车辆"};
    private String[] isAccidentArray = {"无", "有"};
    private LinearLayout calculate_result_layout;
    private TextView carType_text;
    private TextView is_accident_text;
    private TextView licence_text;
    private TextView nextCheck_text;
    private TextView checkType_text;

    /**
     * Set only by the date picker callback; month is stored 1-based, and all three stay 0 until a
     * date is chosen.
     */
    private int month;
    private int day;
    private int year;


    /**
     * One-based index into carTypeArray; it starts at 1, so the first type is sent if the user
     * never opens the dialog.
     */
    private int currentCypeIndex = 1;
    /**
     * One-based index into isAccidentArray; it starts at 1, so the first entry is sent by default.
     */
    private int isAccidentIndex = 1;
    /**
     * Tag passed with the request and compared with msg.what in the handler to recognize this
     * reply.
     */
    private int RCFWJS = 1233445;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.richangfuwu_yanche_jisuan,container,false);

        // All four rows share onClickListener, which dispatches on the clicked view's id.
        view.findViewById(R.id.carType_layout).setOnClickListener(onClickListener);
        view.findViewById(R.id.is_accident_layout).setOnClickListener(onClickListener);
        view.findViewById(R.id.licence_layout).setOnClickListener(onClickListener);
        view.findViewById(R.id.calculate).setOnClickListener(onClickListener);

        carType_text = (TextView) view.findViewById(R.id.carType_text);
        is_accident_text = (TextView) view.findViewById(R.id.is_accident_text);
        licence_text = (TextView) view.findViewById(R.id.licence_text);
        nextCheck_text = (TextView) view.findViewById(R.id.nextCheck_text);
        checkType_text = (TextView) view.findViewById(R.id.checkType_text);

        calculate_result_layout = (LinearLayout) view.findViewById(R.id.calculate_result_layout);

        return view;
    }

    //点击事件
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.carType_layout: //选择车辆类型
                    switchCarType();
                    break;
                case R.id.licence_layout: //上牌时间
                    chooseDate();
                    break;
                case R.id.is_accident_layout: //是否发生过事故
                    isAccident();
                    break;
                case R.id.calculate:
                    // year is still 0 until chooseDate's callback runs, so this blocks a request
                    // with no date and shows a prompt instead.
                    if(year > 0){
                        calculateCheckYear();
                    } else{
                        Toast.makeText(getActivity(),"请先选择时间",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    public void switchCarType(){
        new AlertDialog.Builder(getActivity()).setTitle("选择您的车辆类型").
                setItems(carTypeArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        carType_text.setText(carTypeArray[which]);
                        // Stored 1-based, so picking the second entry (which = 1) sends cartype=2.
                        currentCypeIndex = which+1;
                    }
                }).show();

    }

    public void isAccident(){
        new AlertDialog.Builder(getActivity()).setTitle("您的车辆是否发生过事故").
                setItems(isAccidentArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Picking the first label (which = 0) stores 1 and sends carshigu=1.
                        isAccidentIndex = which+1;
                        is_accident_text.setText(isAccidentArray[which]);
                    }
                }).show();

    }
    public void chooseDate(){
        Calendar calendar=Calendar.getInstance();
        DatePickerDialog datedialog=new DatePickerDialog (getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearOfYear, int monthOfYear, int dayOfMonth) {
                year = yearOfYear;
                // DatePicker months are 0-based, so adding 1 turns index 2 into month 3 for both
                // the field and the label.
                month = monthOfYear+1;
                day = dayOfMonth;
                licence_text.setText(yearOfYear+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日");
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        datedialog.show();
    }
    public void calculateCheckYear(){
        Dialog dialog = new DialogTools().getWaitDialog(getActivity());
        dialog.show();

        // Values are joined without zero padding, so month 3 and day 5 produce cardate=year-3-5,
        // not year-03-05.
        String dateParam = "?cardate="+year+"-"+month+"-"+day;
        String typeParam = "&cartype="+currentCypeIndex;
        String accidentParam = "&carshigu="+isAccidentIndex;

        RequestServices rs = new RequestServices();
        // The shown wait dialog and the RCFWJS tag go along with the request; the result is
        // handled asynchronously in handler.
        rs.getJsonObjectGetByPull(getActivity(),"http://api.carhelper.example/kit/vehicleCheck.json" + dateParam + typeParam + accidentParam,handler,null,RCFWJS,dialog);

    }
    //服务器返回数据
    public Handler handler = new Handler(){
        public void handleMessage(Message msg) {

            Bundle bundle = msg.getData();
            if(bundle != null)
            {
                //服务器返回的json串
                String valueStr = bundle.getString("value");
                // Only replies tagged RCFWJS are processed; a JSONException is printed and leaves
                // the result views unchanged.
                if(msg.what == RCFWJS){
                    //解析返回的json数据
                    try {
                        Map<String,String> map = new ParseJsonTools().parseVehiclecheck(valueStr,getActivity());
                        calculateResult(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    } ;
    public void calculateResult(Map<String,String> map){
        if(map == null){// 服务器返回失败时解析结果为null, 已提示过
            return;
        }
        // The result area is shown even for an empty map, in which case both text views keep
        // whatever text they had before.
        calculate_result_layout.setVisibility(View.VISIBLE);
        if(map.size()>0){
            nextCheck_text.setText(map.get("checkdate"));
            checkType_text.setText(map.get("checktype"));
        }
    }

}
