package com.fenmeza.fragment;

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
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.RiChangFuWuFinalPageAdapter;
import com.fenmeza.internet.RequestServices;

import java.util.List;

import org.json.JSONException;

/**
 * 拥堵路段 (congested road sections): the article list of module 74, fetched each time the view
 * is created. A tapped row opens the article (RiChangFuWuFinalPageAdapter). ChunJieBaoDianGaoSu
 * shows another module the same way.
 */
public class ChunJieBaoDianYongDu extends Fragment {

	private ListView listview;
	/**
	 * Tag that marks this request's reply in handler.
	 */
	private final int CJBDYD = 67678;

	public static Fragment newInstance() {
		return new ChunJieBaoDianYongDu();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chunjiebaodian_yongdu, container, false);
		listview = (ListView) view.findViewById(R.id.listView);

		StringBuilder sb = new StringBuilder();
		sb.append("http://api.carservice.example/appContent/newsList.json");
		sb.append("?appmoduleid=" + appModuleID());
		requestService(sb.toString());
		return view;
	}

	/** 文章模块 */
	protected int appModuleID() {
		return 74;
	}

	/**
	 * 网络请求. No wait dialog: the page is created while a neighbouring tab is showing.
	 */
	public void requestService(String url) {
		RequestServices rs = new RequestServices();
		rs.getJsonObjectGetByPull(getActivity(), url, handler, null, CJBDYD, null);
	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The page may be gone by the time the reply comes.
			if (msg.what != CJBDYD || getActivity() == null) {
				return;
			}
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String valueStr = bundle.getString("value");
				try {
					List<ContentFinalPage> list = new ParseJsonTools().parseAppYongCheJson(valueStr,
							getActivity());
					RiChangFuWuFinalPageAdapter adapter = new RiChangFuWuFinalPageAdapter(getActivity());
					adapter.setDownToRefresh(list);
					listview.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getActivity(), "服务器连接失败!", Toast.LENGTH_SHORT).show();
			}
		};
	};
}
