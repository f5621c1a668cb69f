/*
 * Shows the daily car-use content list. If a cached JSON file exists in the download folder, it is
 * parsed and its image paths are rewritten to local files. Otherwise the list is requested from
 * the server, and handler parses the reply into the same adapter type. The request and its reply
 * are matched by the RCFW message code.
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

public class RiChangFuWuJianChaZhiShiFragment extends Fragment {
    private ListView listview;

    /**
     * The what value given to the request and checked in handler to recognise its reply.
     */
    private int RCFW=454985958;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, container,false);

        listview = (ListView) view.findViewById(R.id.listView);

        // The cached copy of the list, for app module 72, which is the same module the network
        // request asks for.
        File file = new File(AppConstant.DownLoadPathFile+"日常用车/usecar/newsList.json.72.json");
        if(file.exists()){
            String readSDFile = FileTools.readSDFile(file);
            try {
                List<ContentFinalPage> listCFP = new ParseJsonTools().parseAppYongCheJson(readSDFile, getActivity());
                for (ContentFinalPage cfp : listCFP) {
                    String image_path = cfp.getImage_path();
                    // The "%@" marker is removed and the remaining path is prefixed to the image
                    // name, with the base path set to the local folder; for example path "img%@"
                    // and name "a.png" become name "img/a.png" under the cache folder.
                    image_path=image_path.replace("%@","");
                    cfp.setImage_name(image_path+"/"+cfp.getImage_name());
                    cfp.setImage_path(AppConstant.DownLoadPathFile+"日常用车/usecar");
                }
                RiChangFuWuFinalPageAdapter rcAdapter = new RiChangFuWuFinalPageAdapter(getActivity());
                rcAdapter.setDownToRefresh(listCFP);
                listview.setAdapter(rcAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            requsetList();
        }
        return view;
    }
    /**
     * 请求列表
     */
    public void requsetList(){
        DialogTools dialogTools = new DialogTools();
        Dialog waitDialog = dialogTools.getWaitDialog(getActivity());
        StringBuilder sb = new StringBuilder();
        sb.append("http://api.autohelper.example/appContent/newsList.json");
        sb.append("?appmoduleid=72");
        RequestServices requestServices = new RequestServices();
        // The handler receives the reply, and the wait dialog is passed to the request along with
        // it.
        requestServices.getJsonObjectGetByPull(getActivity(),sb.toString(),handler,null,RCFW,waitDialog);

    }
    /**
     * Created without a Looper argument, so it handles messages on the thread that creates the
     * fragment, where the ListView is updated.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData() ;
            // A reply without a bundle is treated as a failed server connection.
            if(bundle!=null) {
                String strValue = bundle.getString("value");
                try {
                    // Messages with any other what value are ignored.
                    if (msg.what==RCFW){


                        // Unlike the cached branch, image paths from the network reply are used as
                        // they arrive.
                        List<ContentFinalPage> listCFP= new ParseJsonTools().parseAppYongCheJson(strValue,getActivity());
                        RiChangFuWuFinalPageAdapter rcAdapter = new RiChangFuWuFinalPageAdapter(getActivity());
                        rcAdapter.setDownToRefresh(listCFP);
                        listview.setAdapter(rcAdapter);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else {
                Toast.makeText(getActivity(), "服务器连接失败!",
                        Toast.LENGTH_SHORT).show();
            }


        }
    };
}
