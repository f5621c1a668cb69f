/*
 * Shows one content module's article list in a ListView, with the module id carried in the
 * fragment arguments. newInstance stores the id, and onCreate reads it back. onCreateView injects
 * the list and attaches an empty adapter. requestJson fetches the list at the address built by
 * resStr behind a cancellable wait dialog, and handler parses the reply and refreshes that same
 * adapter.
 */
package com.fenmeza.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.RiChangFuWuFinalPageAdapter;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;

import java.util.List;

import org.json.JSONException;

public final class ListViewFragment extends Fragment{
    /**
     * Module id of this instance, kept in the fragment arguments so it survives recreation.
     */
    private int appmoduleID;
    /**
     * Argument key; it is an instance field, so the static newInstance reads it through the new
     * fragment.
     */
    private final String KEY_CONTENT = "ListViewFragment:Content";
    @InjectView(R.id.listView)
     ListView listView;
    private RequestHandle requestHandle;
    
    List<ContentFinalPage> listCFP;
    RiChangFuWuFinalPageAdapter adapter;
    
    public ListViewFragment() {
        
    }
    
    /**
     * The id must be passed here, because onCreate reads it only from the arguments.
     */
    public static ListViewFragment newInstance(int appmoduleid) {
        ListViewFragment fragment = new ListViewFragment();
        Bundle args = new Bundle();
        args.putInt(fragment.KEY_CONTENT, appmoduleid);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, appmoduleID stays 0 and resStr then asks for module 0.
        if (getArguments() != null) {
            appmoduleID = getArguments().getInt(KEY_CONTENT);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listviewfragment_layout, container, false);
        
        ButterKnife.inject(this, view);
        // The adapter exists before any request, so handler can refresh it in place without
        // setting a new one.
        adapter=new RiChangFuWuFinalPageAdapter(getActivity());
        listView.setAdapter(adapter);
        return view;
    }
    
    public DialogInterface.OnKeyListener onKeyListener=new DialogInterface.OnKeyListener() {
        
        @Override
        public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
            if (arg2.getKeyCode()==KeyEvent.KEYCODE_BACK) {
                // requestHandle stays null until requestJson has run, hence the check.
                if (requestHandle!=null) {
                    requestHandle.cancel(true);
                }
            }
            // Returning false lets the dialog still handle the key after the cancel.
            return false;
        }
    };
    
    public void requestJson(int TAG) {
        Dialog dialog = new DialogTools().getWaitDialog(getActivity());
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
        RequestServices rs=new RequestServices();
        // TAG is passed through as the message code. handler does not check it, so every message
        // it receives is parsed as the list.
        requestHandle=rs.getJsonObjectGetByPull(getActivity(), 
                resStr(), handler, null, TAG, dialog);
        
        
    }
    
    public Handler handler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            // A null bundle is ignored and nothing is shown to the user.
            Bundle bundle=msg.getData();
            if (bundle!=null) {
                String strValue= bundle.getString("value");
                try {
                    listCFP=new ParseJsonTools()
                    .parseAppYongCheJson(strValue, getActivity());
                    adapter.setDownToRefresh(listCFP);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
            }
        };
    }; 
    
    public String resStr() {
        // Example: module 12 gives the query ?appmoduleid=12&catesubclassid=0 on the news list
        // endpoint.
        String s = "?appmoduleid=" + appmoduleID;
        return "http://api.carservice.example/appContent/newsList.json"
                + s
                + "&catesubclassid=0";
    }
}
