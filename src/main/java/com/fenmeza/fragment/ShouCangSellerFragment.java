/*
 * Shows the seller records stored in the local database as a list, with a default image in its
 * place when there are none. onCreateView inflates the layout, binds listView and default_image,
 * and attaches an empty adapter. onResume then reads all sellers again and hands them to that
 * adapter, so the list follows database changes each time the fragment returns to view.
 */
package com.fenmeza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.SellerInfo;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.fragment.adapter.ShouCangSellerFragmentAdapter;

import java.util.ArrayList;

public class ShouCangSellerFragment  extends Fragment {
	@InjectView(R.id.listView)
	ListView listView;
	@InjectView(R.id.default_image)
	ImageView default_image;
	ShouCangSellerFragmentAdapter sellerFragmentAdapter;
	static DataBaseOperation dbo;
	static ShouCangSellerFragment fragment;
	public ShouCangSellerFragment() {

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fuwuzhanlist_fragment,
				container, false);
		// Fills listView and default_image, which onResume needs, and onCreateView runs before it.
		ButterKnife.inject(this,view);
		
		sellerFragmentAdapter = new ShouCangSellerFragmentAdapter(getActivity());
		listView.setAdapter(sellerFragmentAdapter);
         
		return view;
	}

	/**
	 * Creates the single shared instance on the first call; later calls return that same instance.
	 */
	public static Fragment newInstance() {
		if (fragment == null) {
			 fragment = new ShouCangSellerFragment();
			// dbo is created together with the first instance. onResume creates it if it is
			// missing, as for an instance recreated by the system.
			dbo = new DataBaseOperation();
		}
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (dbo == null) dbo = new DataBaseOperation();
		ArrayList<SellerInfo> sellerInfoList = dbo.selectAllSellerInfo(getActivity());
		if(sellerInfoList.size()==0) default_image.setVisibility(View.VISIBLE);
		else default_image.setVisibility(View.GONE);
		
		// Replaces the adapter's data with the fresh database read on each resume.
		sellerFragmentAdapter.setXListViewUpdata(sellerInfoList);
	}
}
