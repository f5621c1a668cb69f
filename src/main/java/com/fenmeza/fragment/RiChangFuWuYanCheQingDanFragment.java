/*
 * Tracks a nine-item checklist as a completeness percentage. Tapping any of nine rows toggles its
 * checkbox and moves the score by 11 points, and a clear button resets everything. onCreateView
 * routes the rows to one listener and registers each checkbox in checkBoxMap under a name, which
 * calculate uses to find the box for the tapped row. The score stays equal to 11 times the number
 * of checked boxes because calculate and clearScore change the box and the score together.
 */
package com.fenmeza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenmeza.assistant.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RiChangFuWuYanCheQingDanFragment extends Fragment{
    TextView wanzhengdu_text;
    CheckBox checkbox_1,checkbox_2,checkbox_3,checkbox_4,checkbox_5,
    checkbox_6,checkbox_7,checkbox_8,checkbox_9;
    /**
     * Eleven per checked box, from 0 when nothing is checked up to 99 when all nine are checked.
     */
    private int score;
    /**
     * Keys are the same strings the click listener passes to calculate, so each row reaches
     * exactly one box.
     */
    private Map<String,CheckBox> checkBoxMap;

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.richangfuwu_yanche_qingdan,container,false);
        wanzhengdu_text = (TextView) view.findViewById(R.id.wanzhengdu_text);
        view.findViewById(R.id.layout_1).setOnClickListener(clickListener);
        view.findViewById(R.id.layout_2).setOnClickListener(clickListener);
        view.findViewById(R.id.layout_3).setOnClickListener(clickListener);
        view.findViewById(R.id.layout_4).setOnClickListener(clickListener);
        view.findViewById(R.id.layout_5).setOnClickListener(clickListener);
        view.findViewById(R.id.layout_6).setOnClickListener(clickListener);
        view.findViewById(R.id.layout_7).setOnClickListener(clickListener);
        view.findViewById(R.id.layout_8).setOnClickListener(clickListener);
        view.findViewById(R.id.layout_9).setOnClickListener(clickListener);
        view.findViewById(R.id.clear_button).setOnClickListener(clickListener);

        checkbox_1 = (CheckBox) view.findViewById(R.id.checkbox_1);
        checkbox_2 = (CheckBox) view.findViewById(R.id.checkbox_2);
        checkbox_3 = (CheckBox) view.findViewById(R.id.checkbox_3);
        checkbox_4 = (CheckBox) view.findViewById(R.id.checkbox_4);
        checkbox_5 = (CheckBox) view.findViewById(R.id.checkbox_5);
        checkbox_6 = (CheckBox) view.findViewById(R.id.checkbox_6);
        checkbox_7 = (CheckBox) view.findViewById(R.id.checkbox_7);
        checkbox_8 = (CheckBox) view.findViewById(R.id.checkbox_8);
        checkbox_9 = (CheckBox) view.findViewById(R.id.checkbox_9);

        // Filled only after all nine boxes are looked up, so every value refers to a view in this
        // layout.
        checkBoxMap = new HashMap<>();
        checkBoxMap.put("checkbox_1",checkbox_1);
        checkBoxMap.put("checkbox_2",checkbox_2);
        checkBoxMap.put("checkbox_3",checkbox_3);
        checkBoxMap.put("checkbox_4",checkbox_4);
        checkBoxMap.put("checkbox_5",checkbox_5);
        checkBoxMap.put("checkbox_6",checkbox_6);
        checkBoxMap.put("checkbox_7",checkbox_7);
        checkBoxMap.put("checkbox_8",checkbox_8);
        checkBoxMap.put("checkbox_9",checkbox_9);

        return view;
    }
    //点击事件
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each row id maps to the checkbox name with the same number; the clear button resets
            // the whole list.
            switch (v.getId()){
                case R.id.layout_1:
                    calculate("checkbox_1");
                    break;
                case R.id.layout_2:
                    calculate("checkbox_2");
                    break;
                case R.id.layout_3:
                    calculate("checkbox_3");
                    break;
                case R.id.layout_4:
                    calculate("checkbox_4");
                    break;
                case R.id.layout_5:
                    calculate("checkbox_5");
                    break;
                case R.id.layout_6:
                    calculate("checkbox_6");
                    break;
                case R.id.layout_7:
                    calculate("checkbox_7");
                    break;
                case R.id.layout_8:
                    calculate("checkbox_8");
                    break;
                case R.id.layout_9:
                    calculate("checkbox_9");
                    break;
                case R.id.clear_button: //清除得分
                    clearScore();
                    break;
            }
        }
    };


    /**
     * Toggles the named box and adjusts the score in the same step, so the percentage follows the
     * box state.
     */
    public void calculate(String checkboxName) {

        CheckBox cb = checkBoxMap.get(checkboxName);
        // Unchecking takes 11 points off and shows the plain value, for example 33 becomes 22%.
        if (cb.isChecked()) {
            cb.setChecked(false);
            score = score - 11;
            wanzhengdu_text.setText(String.valueOf(score) + "%");
        } else {
            cb.setChecked(true);
            score = score + 11;
            // Nine boxes at 11 points reach only 99, so a full checklist is shown as 100%;
            // unchecking one from there shows 88%.
            if (score == 99) {
                wanzhengdu_text.setText("100%");
            } else {
                wanzhengdu_text.setText(String.valueOf(score) + "%");
            }
        }
    }
    /**
     * Puts both the score and every checkbox back to the empty state, in that order.
     */
    public void clearScore(){

        score = 0;
        wanzhengdu_text.setText(String.valueOf(score) + "%");

        // Every registered box is unchecked, so the zero score set above matches the boxes
        // afterward.
        Set<String> set = checkBoxMap.keySet();
        Iterator<String> iterator = set.iterator();
        while(iterator.hasNext()){
            CheckBox checkBox = checkBoxMap.get(iterator.next());
            checkBox.setChecked(false);
        }

    }
}
