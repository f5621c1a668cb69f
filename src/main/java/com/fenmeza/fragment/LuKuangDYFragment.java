/*
 * Shows the saved LuKuangModule list from LuKuangModuleDao in a ListView, with a footer row that
 * opens LuKuangAddLine. Tapping a row opens either LuKuangAddLine or LuKuangMapActivity, depending
 * on whether that module has a start point. When LuKuangAddLine returns LUKUANGCODE, the list is
 * reloaded from the DAO and handed to the adapter. onCreateView must run before any click or
 * result callback, because those use lkList, moduleDao and adapter, which it sets.
 */
package com.fenmeza.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.LuKuangModule;
import com.fenmeza.activity.LuKuangAddLine;
import com.fenmeza.activity.LuKuangMapActivity;
import com.fenmeza.assistant.R;
import com.fenmeza.data.LuKuangModuleDao;
import com.fenmeza.fragment.adapter.LuKuangDingYueAdapter;

import java.util.ArrayList;

public class LuKuangDYFragment extends Fragment {
    @InjectView(R.id.listView)
    ListView listview;

    LuKuangDingYueAdapter adapter;
    ArrayList<LuKuangModule> lkList ;
    LuKuangModuleDao moduleDao;

    /**
     * The menu items get item IDs 1 and 2 in group 0; handling of the chosen item is not done in
     * this listener.
     */
    public  View.OnCreateContextMenuListener contextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            menu.setHeaderTitle("是否删除?");
            menu.add(0, 1, 0, "删除");// groupId, itemId, order, title
            menu.add(0,2,0,"取消");
        }
    };
    public AdapterView.OnItemClickListener itemClick= new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes lkList directly, because the only extra row is a footer after
            // the data rows, so positions 0 to size-1 map to list entries.
            LuKuangModule module = lkList.get(position);
            // A zero start latitude means no start point yet, so the module goes to the add-line
            // screen to be completed; tag 3 is excluded from that and always goes to the map.
            if(module.getStartLat()==0&&module.getTag()!=3){

                Intent intent = new Intent(getActivity(),LuKuangAddLine.class);
                intent.putExtra("luKuangModule",module);
                // The result is seen by onActivityResult below, which reloads the list.
                startActivityForResult(intent, 100);


            }else{
                Intent intent = new Intent(getActivity(),LuKuangMapActivity.class);
                intent.putExtra("luKuangModule",module);
                startActivity(intent);



            }
        }
    };
    public View.OnClickListener viewOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(),LuKuangAddLine.class);
            startActivityForResult(intent, 100);

        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.lukuang_dingyue,container,false);
        ButterKnife.inject(this,view);

        moduleDao = LuKuangModuleDao.instance(getActivity());
        lkList = moduleDao.getList();
        // The footer is inflated without a parent, because ListView adds it to itself.
        View foodView = inflater.inflate(R.layout.lukuang_addnew_alert,null,false);
        adapter = new LuKuangDingYueAdapter(lkList, getActivity(),this);

        // The footer is added before setAdapter, since older Android versions reject addFooterView
        // after an adapter is set.
        listview.addFooterView(foodView);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(itemClick);
        foodView.setOnClickListener(viewOnClick);

        return view;
    }

    /**
     * A new fragment per screen: one object cannot be added to two screens.
     */
    public static Fragment newInstance() {
        return new LuKuangDYFragment();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request launched from here with that code (both
        // use 100) triggers a reload.
        if(LuKuangAddLine.LUKUANGCODE==resultCode){
            // lkList is replaced as well as the adapter's list, so itemClick positions keep
            // indexing the same data that the adapter displays.
            lkList = moduleDao.getList();
            adapter.setList(lkList);

            adapter.notifyDataSetChanged();
        }
    }
}
