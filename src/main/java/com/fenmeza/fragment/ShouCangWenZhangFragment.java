/*
 * Lists the collection entries stored in the local database, with a default image when there are
 * none. The constructor replaces the shared static dbo, and onCreateView binds the views and
 * creates the adapter. onResume reloads the collection, toggles the image and attaches the adapter
 * to listView on each resume.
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

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.fragment.adapter.RiChangFuWuFinalPageAdapter;

import java.util.List;

public class ShouCangWenZhangFragment  extends Fragment{
	

	@InjectView(R.id.listView)
	ListView listView;
	@InjectView(R.id.default_image)
	ImageView default_image;
	static ShouCangWenZhangFragment fragment;
	static DataBaseOperation dbo;
	RiChangFuWuFinalPageAdapter adapter;
	public ShouCangWenZhangFragment(){
		dbo = new DataBaseOperation();
	}
	
	public static Fragment newInstance(){
		
		if(fragment == null){
			// The check is repeated inside the class lock so that two threads cannot both create
			// an instance.
			synchronized (ShouCangWenZhangFragment.class){
				if(fragment == null){
					fragment = new ShouCangWenZhangFragment();
				}
			}
		}
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fuwuzhanlist_fragment, container,false);
		ButterKnife.inject(this,view);
		adapter = new RiChangFuWuFinalPageAdapter(getActivity());
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
       List<ContentFinalPage> myCollection = dbo.selectAllMyCollection(getActivity());
       if(myCollection.size()==0)default_image.setVisibility(View.VISIBLE);
       else default_image.setVisibility(View.GONE);
       // The adapter gets its data first, and then it is set on listView again on every resume.
       adapter.setDownToRefresh(myCollection);
       listView.setAdapter(adapter);
	}
}
