/*
 * Shows a list of articles for one content module. It loads the list from a JSON file in local
 * storage when that file exists, and otherwise from the network. On the local path, each item's
 * image name and path are rewritten so the adapter looks for images under the downloaded folder.
 * On the network path, two requests share one handler: one for the classification map, tagged
 * ClassifyList, and one for the article list, tagged RCFW. The handler tells the replies apart by
 * msg.what and feeds both into the same adapter.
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
import com.loopj.android.http.RequestHandle;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class RiChangFuWuYanCheZhiShiFragment extends Fragment{
    private ListView listview;
    RiChangFuWuFinalPageAdapter adapter;
    /**
     * Tag for the article list reply, matched against msg.what in the handler.
     */
    private int RCFW = 454985958;
    /**
     * Handle of the classification request, kept so the Back key on its wait dialog can cancel it.
     */
    private RequestHandle classiyRT;
    /**
     * Tag for the classification reply; requestJson2 receives it as TAG and the handler checks it.
     */
    public int ClassifyList = 7890;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview,container,false);
        listview = (ListView) view.findViewById(R.id.listView);


        // Created once here, so the local path and both network replies all work on this one
        // adapter instance.
        adapter = new RiChangFuWuFinalPageAdapter(getActivity());

        // Whether this file exists decides between the local list and the two network requests.
        File file = new File(AppConstant.DownLoadPathFile + "日常用车/usecar/newsList.json.69.json");
        if(file.exists()){
            String jsonStr = FileTools.readSDFile(file);
            try {
                List<ContentFinalPage> listCFP = new ParseJsonTools().parseAppYongCheJson(jsonStr,getActivity());
                for(ContentFinalPage cfp:listCFP){
                    // Every "%@" is removed from the stored path, which is then prefixed to the
                    // image name before image_path is overwritten with the local folder; reversing
                    // these steps would lose the original path.
                    String path = cfp.getImage_path().replace("%@","");
                    cfp.setImage_name(path + "/" + cfp.getImage_name());
                    cfp.setImage_path(AppConstant.DownLoadPathFile+"日常用车/usecar");
                }
                adapter.setDownToRefresh(listCFP);
                listview.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Both requests are sent here; on the local path neither runs, so the adapter never
            // receives a classification map.
            requestJson2(ClassifyList);
            requsetList();
        }

        return view;
    }

    public void requsetList(){
        Dialog dialog = new DialogTools().getWaitDialog(getActivity());
        StringBuilder builder = new StringBuilder();
        builder.append("http://api.carhelper.example/appContent/newsList.json");

        builder.append("?appmoduleid="+69);

        RequestServices rs = new RequestServices();
        rs.getJsonObjectGetByPull(getActivity(),builder.toString(),handler,null,RCFW,dialog);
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
                    if(msg.what == RCFW){
                        //解析返回的json数据
                        List<ContentFinalPage> listCFP = new ParseJsonTools().parseAppYongCheJson(strValue,getActivity());
                        // Parsed items go into the adapter created in onCreateView, which may
                        // already hold the classification map.
                        adapter.setDownToRefresh(listCFP);
                        listview.setAdapter(adapter);
                    } else if(msg.what == ClassifyList){
                        //解析菜单
                        Map<Integer,String> classiy = new ParseJsonTools().getClassifyMap(strValue,getActivity());
                        // The classification map is stored on the same adapter the list uses.
                        adapter.setClassiy(classiy);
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
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the Back key cancels the classification request; returning false leaves the key
            // to the dialog's normal handling.
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                if(classiyRT != null){
                    classiyRT.cancel(true);
                }
            }
            return false;
        }
    };
    //加载菜单
    public void requestJson2(int TAG) {
        Dialog dialog = new DialogTools().getWaitDialog(getActivity());
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
        RequestServices rs = new RequestServices();
        // The returned handle is kept in classiyRT so onKeyListener can cancel this request.
        classiyRT = rs.getJsonObjectGetByPull(getActivity(),"http://api.carhelper.example/column/search.json",handler,null,TAG,dialog);
    }
}
