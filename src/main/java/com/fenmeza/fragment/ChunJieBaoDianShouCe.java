/*
 * Lists the entries of the spring-travel handbook module, using a copy of the list already on
 * external storage when there is one. When the cached file exists, it is read and parsed with
 * ParseJsonTools. Its image fields are rewritten to point into the local spring folder, and the
 * list is shown through RiChangFuWuFinalPageAdapter. Otherwise the list for module 73 is
 * requested, and handler parses the reply into a new adapter without rewriting any image fields.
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
import com.fenmeza.apptools.FileTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.RiChangFuWuFinalPageAdapter;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.internet.RequestServices;

import java.io.File;
import java.util.List;

import org.json.JSONException;

public class ChunJieBaoDianShouCe extends Fragment{
    
    private ListView listview;
    /**
     * Message code that handler matches to pick out the reply to this fragment's request.
     */
    private final int CJBDQD=67677;//春节宝典
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        
        View view=inflater.inflate(R.layout.chunjiebaodian_shouce, container,false);
        listview=(ListView)view.findViewById(R.id.listView);
        
        // The cache path is fixed to module 73, the same module id used for the network request.
        File file=new File(AppConstant.DownLoadPathFile+"出行必读/spring/newsList.json.73.json");
        if (file.exists()) {
            String jsonStr=FileTools.readSDFile(file);
            List<ContentFinalPage> list=null;
            try {
                list=new ParseJsonTools()
                .parseAppYongCheJson(jsonStr,getActivity());
                for (int i = 0; i < list.size(); i++) {
                    ContentFinalPage cfp=list.get(i);
                    // The image_path with its %@ marker removed becomes a folder prefix for the
                    // image name. For example, path 12%@ with name a.png gives the name 12/a.png,
                    // and the path becomes the local spring folder.
                    String id=cfp.getImage_path().replace("%@","");
                    cfp.setImage_name(id+"/"+cfp.getImage_name());
                    cfp.setImage_path(AppConstant.DownLoadPathFile+"出行必读/spring");
                }
                RiChangFuWuFinalPageAdapter adapter=new RiChangFuWuFinalPageAdapter(
                        getActivity());
                adapter.setDownToRefresh(list);
                listview.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            StringBuilder sb=new StringBuilder();
            sb.append("http://api.carservice.example/appContent/newsList.json");
            sb.append("?appmoduleid=73");
            String url=sb.toString();
            requestService(url);
        }
        
        return view;
    }
    /**
     * 网络请求
     */
    public void requestService(String url){
        Dialog dialog=new DialogTools().getWaitDialog(getActivity());
        RequestServices rs=new RequestServices();
        // The wait dialog is handed to RequestServices together with the CJBDQD code that handler
        // checks.
        rs.getJsonObjectGetByPull(getActivity(), url, handler, null, CJBDQD, dialog);
        
    }
    
    
    public Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what==CJBDQD) {
                Bundle bundle=msg.getData();
                // A null bundle is reported to the user as a failed connection.
                if (bundle!=null) {
                    String valueStr=bundle.getString("value");
                    try {
                        List<ContentFinalPage> list=new ParseJsonTools()
                        .parseAppYongCheJson(valueStr,getActivity());
                        RiChangFuWuFinalPageAdapter adapter=new RiChangFuWuFinalPageAdapter(
                                getActivity());
                        adapter.setDownToRefresh(list);
                        listview.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                } else {
                    Toast.makeText(getActivity(), "服务器连接失败!", Toast.LENGTH_SHORT).show();
                }
                
            }
        };
    };
    
    
}
