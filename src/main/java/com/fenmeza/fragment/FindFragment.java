/*
 * Serves as a menu page whose entries each open another activity. onCreateView attaches one shared
 * listener to six entries, and the listener switches on the clicked view's id. The accident-photo
 * entry opens the zbar CaptureActivity, and the accident-agreement and emergency entries open
 * their own activities directly. layout5 opens BaoYangZhiShi. layout3 and layout4 first need a
 * selected car from Entity, and pass it with a section id to ArticleListModeNavigation. onResume
 * and onPause report the page's start and end to Umeng analytics.
 */
package com.fenmeza.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.activity.ArticleListModeNavigation;
import com.fenmeza.activity.BaoYangZhiShi;
import com.fenmeza.activity.JingTongAiCheActivity;
import com.fenmeza.activity.JingTongAiCheGuZhangActivity;
import com.fenmeza.activity.WeiXiuBaoYangActivity;
import com.fenmeza.activity.YijianYingJiShiGuChuLiActivity;
import com.fenmeza.activity.YingJiShouDian;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.Entity;
import com.umeng.analytics.MobclickAgent;
import com.zbar.lib.CaptureActivity;

public class FindFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_fragment, container, false);
        // All entries share clickListener, which tells them apart by view id.
        view.findViewById(R.id.layout3).setOnClickListener(clickListener);
        view.findViewById(R.id.layout4).setOnClickListener(clickListener);
        view.findViewById(R.id.layout5).setOnClickListener(clickListener);

        // ---- 事故应急
        view.findViewById(R.id.shigu_paizhao).setOnClickListener(clickListener);
        view.findViewById(R.id.shigu_xieyi).setOnClickListener(clickListener);
        view.findViewById(R.id.yingji_shoudian).setOnClickListener(clickListener);

        return view;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @SuppressWarnings("static-access")
        @Override
        public void onClick(View arg0) {
            Intent intent;

            switch (arg0.getId()) {

            // The entries in this group start their activity with no extras and need no selected
            // car.
            case R.id.shigu_paizhao:
                Intent shigupaizhao = new Intent(getActivity(), CaptureActivity.class);
                startActivity(shigupaizhao);
                break;

            case R.id.shigu_xieyi:
                Intent shiguxieyi = new Intent(getActivity(), YijianYingJiShiGuChuLiActivity.class);
                startActivity(shiguxieyi);
                break;

            case R.id.yingji_shoudian:
                Intent yingjishoudian = new Intent(getActivity(), YingJiShouDian.class);
                startActivity(yingjishoudian);
                break;

            case R.id.layout3:
                // When Entity.getMyCar returns null, a toast asks for a car and no activity
                // starts; otherwise the car goes into the mycar extra.
                MyCar myCar2 = Entity.getMyCar();
                if (myCar2 != null) {
                    intent = new Intent(getActivity(), ArticleListModeNavigation.class);
                    intent.putExtra("mycar", myCar2);
                    // whitchID picks the section shown: AnLi here and WenZhang for layout4, both
                    // opening the same ArticleListModeNavigation activity.
                    intent.putExtra("whitchID", JingTongAiCheActivity.AnLi);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "您还没有选择爱车", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.layout4:
                MyCar myCar3 = Entity.getMyCar();
                if (myCar3 != null) {
                    intent = new Intent(getActivity(), ArticleListModeNavigation.class);
                    intent.putExtra("mycar", myCar3);
                    intent.putExtra("whitchID", JingTongAiCheActivity.WenZhang);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "您还没有选择爱车", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.layout5:
                intent = new Intent(getActivity(), BaoYangZhiShi.class);
                startActivity(intent);
                break;

            case R.id.layout1:
                intent = new Intent(getActivity(), WeiXiuBaoYangActivity.class);
                startActivity(intent);
                break;

            case R.id.layout2:
                MyCar myCar = Entity.getMyCar();
                if (myCar != null) {
                    intent = new Intent(getActivity(), JingTongAiCheGuZhangActivity.class);
                    intent.putExtra("mycar", myCar);
                    intent.putExtra("whitchID", JingTongAiCheActivity.WenTi);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "您还没有选择爱车", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is paired by name with onPageEnd in onPause, and each resume also logs an
        // event for this page.
        MobclickAgent.onPageStart("FindFragment");
        MobclickAgent.onEvent(getActivity(), "3");
    }
    @Override
    public void onPause() {
        super.onPause();
        // Must use the same page name as onResume so Umeng can close the timing it opened.
        MobclickAgent.onPageEnd("FindFragment");
    }
}
