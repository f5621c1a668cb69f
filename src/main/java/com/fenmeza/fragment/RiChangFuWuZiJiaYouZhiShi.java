/*
 * Fetches the article list for content module 73 from the network each time the view is created
 * and shows it in a list. requsetList sends a request tagged RCFWZJY. The handler parses the reply
 * and attaches a new adapter holding the items. No local copy and no classification map are used
 * here.
 */
package com.fenmeza.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.RiChangFuWuFinalPageAdapter;
import com.fenmeza.internet.RequestServices;

import java.util.List;

import org.json.JSONException;

public class RiChangFuWuZiJiaYouZhiShi extends Fragment{
    private ListView listview;
    /**
     * Tag sent with the request and checked against msg.what, so only this fragment's reply fills
     * the list.
     */
    private int RCFWZJY = 454555454;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview,container,false);
        listview = (ListView) view.findViewById(R.id.listView);

        // The list is requested again on every onCreateView, with no cached copy.
        requsetList();
        return view;
    }
    public void requsetList(){
        Dialog dialog = new DialogTools().getWaitDialog(getActivity());
        StringBuilder builder = new StringBuilder();
        builder.append("http://api.carhelper.example/appContent/newsList.json");
        builder.append("?appmoduleid="+73);

        RequestServices rs = new RequestServices();
        rs.getJsonObjectGetByPull(getActivity(), builder.toString(), handler, null, RCFWZJY, dialog);
    }
    //返回数据
    public Handler handler = new Handler(){
        public void handleMessage(Message msg) {

            Bundle bundle = msg.getData();
            if(bundle != null)
            {
                //服务器返回的json串
                String strValue = bundle.getString("value");

                try {
                    // Messages with any other tag are ignored; a JSONException is printed and
                    // leaves the list as it was.
                    if(msg.what == RCFWZJY){
                        //解析返回的json数据
                        List<ContentFinalPage> listCFP = new ParseJsonTools().parseAppYongCheJson(strValue,getActivity());
                        // A new adapter is built for each reply and replaces the previous one; it
                        // is given items only and no classification map.
                        RiChangFuWuFinalPageAdapter adapter = new RiChangFuWuFinalPageAdapter(getActivity());
                        adapter.setDownToRefresh(listCFP);
                        listview.setAdapter(adapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
            {
                // A message with no data bundle is treated as a failed connection.
                Toast.makeText(getActivity(),"服务器连接失败!",Toast.LENGTH_SHORT).show();
            }
        }
    } ;
}
