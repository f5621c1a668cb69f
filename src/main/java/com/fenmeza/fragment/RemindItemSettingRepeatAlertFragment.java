/*
 * Repeat-alert settings screen: a list of preset repeat options plus a custom row, with a tick
 * icon shown when the current value is 6. The adapter calls back through ChangeRepeatAlertUI and
 * RemindFragment through RemindFragmentInterface. changeUI runs in onStart and after each change,
 * and reads currentRemindParameters, which must be non-null by then. Stopping the fragment always
 * calls the OnBack listener.
 */
package com.fenmeza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.RemindParameters;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.RemindItemSettingRepeatAlertAdapter;

public class RemindItemSettingRepeatAlertFragment extends Fragment implements
        RemindFragment.RemindFragmentInterface,
        RemindItemSettingRepeatAlertAdapter.ChangeRepeatAlertUI {

    private View view;

    /**
     * Unit labels for day, week, month and year.
     */
    private String[] customName = { "天", "周", "月", "年" };

    private TextView custom_name;
    private ImageView sixRightIcon;
    private ListView listView;
    private RemindItemSettingRepeatAlertAdapter listAdapter;

    private RemindItemSettingAheadAlertFragment.OnBack onBack;

    private RemindParameters currentRemindParameters;

    private FragmentManager mFragmentManager;

    private Fragment mCurrentFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.remind_item_setting_repeatalert, container,false);

        custom_name = (TextView) view.findViewById(R.id.custom_name);

        sixRightIcon = (ImageView) view.findViewById(R.id.right_icon);

        listView = (ListView) view.findViewById(R.id.listView1);
        listAdapter = new RemindItemSettingRepeatAlertAdapter(getActivity(),this);
        listView.setAdapter(listAdapter);
        mFragmentManager=getFragmentManager();
        mCurrentFragment = this;
        ImageView back_imageView = (ImageView) view.findViewById(R.id.back_imageView);
        back_imageView.setOnClickListener(backonClickListener);

        RelativeLayout zidingyi_layout = (RelativeLayout)view.findViewById(R.id.zidingyi_layout);
        zidingyi_layout.setOnClickListener(zidingyi_layoutListener);
        // The fragment registers itself with RemindFragment before asking it for data.
        RemindFragment.setInstence(this);
        RemindFragment.setdata();
        return view;
    }





    @Override
    public void onStart() {
        super.onStart();
        changeUI();
    }

    public interface I_ChangeRepeatAlertText{
        public void changeRepeatAlertText(String alertText);
    }

    public void setOnBackListener(
            RemindItemSettingAheadAlertFragment.OnBack onBack) {
        this.onBack = onBack;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so setOnBackListener must have been called before the fragment first
        // stops.
        onBack.onBack();
    }

    public void changeUI() {
        // Value 6 is the custom option; any other value hides the custom row's tick.
        switch (currentRemindParameters.getRepeat_alert()) {
            case 6:
                sixRightIcon.setVisibility(View.VISIBLE);
                break;
            default:
                sixRightIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void callBackData(AlertCategory ac) {
        currentRemindParameters = currentRemindParameters;
    }

    @Override
    public void callChangeUI() {
        changeUI();
    }

    /**
     * Entry i holds i+1, so the picker offers "1" to "30".
     */
    public String[] createNumberPickerData(){
        String arr[]=new String[30];
        for (int i = 0; i <= 29; i++) {
            arr[i]=(i+1)+"";
        }
        return arr;
    }
    public View.OnClickListener zidingyi_layoutListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Choosing the custom row stores 6, then refreshes the tick and redraws the list rows
            // against the new value.
            currentRemindParameters.setRepeat_alert(6);
            changeUI();
            listAdapter.notifyDataSetChanged();

        }
    };

    public View.OnClickListener backonClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Popping the back stack removes this screen, which leads to onStop and so to the
            // OnBack callback.
            getFragmentManager().popBackStack();
        }
    };
}
