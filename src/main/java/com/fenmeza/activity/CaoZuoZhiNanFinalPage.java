/*
 * Shows every operation of one guide category as stacked rows, and lets the user mark one of them
 * as the operation associated with the car. The intent supplies `autoid`, `categoryID`,
 * `Thumb_prefix` and the ID of the currently associated operation. A `Thumb_prefix` starting with
 * "/" selects local mode: the category JSON is read from the download folder and images load as
 * file URIs. Otherwise the JSON is requested from the server and image URLs get a size segment.
 * Tapping a row toggles the association and rebuilds all rows through `flaterLayout`. `onPause`
 * then writes the choice to the database cache, keyed by category ID.
 */
package com.fenmeza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.AutoOperationGuideCategoryList;
import com.fenmeza.Javabean.CaoZuoZhiNanCache;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.FileTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

/**
 *编辑操作指南的最后一页
 */
public class CaoZuoZhiNanFinalPage extends Activity{
	
	/**
	 * Message code for the category request; `handler` ignores any other `what`.
	 */
	private final int CZZNFP=57583;
	
	private LinearLayout parent_layout;
	
	/**
	 * Set when a row matches `caoZuoZhiNanCacheID` or is tapped; `onPause` writes to the database
	 * only when it is non-null.
	 */
	private AutoOperationGuideCategoryList currentCategory;
	private String caoZuoZhiNanCacheID;//当前关联的操作ID，未关联时为null
	/**
	 * Hint text, shown only while no operation is associated.
	 */
	private TextView isCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caozuozhinan_finalpage);
		Intent intent=getIntent();
		int autoid=intent.getIntExtra("autoid", 0);
		String categoryID=intent.getStringExtra("categoryID");
		// Decides local versus remote loading here and in every image call; `startsWith` is called
		// on it, so this extra has to be present.
		Thumb_prefix =intent.getStringExtra("Thumb_prefix");
		caoZuoZhiNanCacheID=intent.getStringExtra("caoZuoZhiNanCacheID");
		isCheck=(TextView) findViewById(R.id.isCheck);
		isCheck.setText("请您选择与您车匹配的操作方式");
		// An operation is already associated, so the prompt is hidden from the start.
		if (caoZuoZhiNanCacheID!=null) {
			isCheck.setVisibility(View.GONE);
		}
		
		parent_layout=(LinearLayout) findViewById(R.id.parent_layout);
		ImageView imageView = (ImageView) findViewById(R.id.back_imageView);
		imageView.setOnClickListener(OnclickListener);
		PushAgent.getInstance(this).onAppStart();
		if (Thumb_prefix.startsWith("/")) {
			//判断本地文件存不存在
			File file=new File(AppConstant.DownLoadPathFile+"操作指南"
					+"/operationGuide/getAutoOperationGuideCategoryList.json."+categoryID+".json");
			if (file.exists()) {
				String jsonStr=FileTools.readSDFile(file);
				// The "%@" placeholders become the file's directory, so the image prefixes in the
				// JSON resolve to local paths.
				String newStr=jsonStr.replace("%@", file.getParent());
				try {
					list=new ParseJsonTools().parseAutoOperationGuideCategoryList(newStr, this);
				} catch (JSONException e) {
					e.printStackTrace();
					// Returning before `flaterLayout` leaves the page empty when parsing fails.
					return;
				}
				flaterLayout();
			}
		}else {
			requestService(autoid, categoryID);
		}
	}
	
	/**
	 * Builds the query from both values, e.g. autoid 12 and category "3" give
	 * `?autoid=12&categoryid=3`.
	 */
	public void requestService(int autoid,String categoryID){
		Dialog dialog=new DialogTools().getWaitDialog(this);
		RequestServices rs=new RequestServices();
		String first="?autoid="+autoid;
		String secornd="&categoryid="+categoryID;
		rs.getJsonObjectGetByPull(this, "http://api.autohelper.example"
				+"/operationGuide/getAutoOperationGuideCategoryList.json"+first+secornd, handler, null,
				CZZNFP, dialog);
	}
	
	public Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==CZZNFP){
				Bundle bundle=msg.getData();
				if(bundle!=null){
					String valueStr=bundle.getString("value");
					try {
						list=new ParseJsonTools().parseAutoOperationGuideCategoryList(valueStr,CaoZuoZhiNanFinalPage.this);
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
					// The rows are built only after `list` is assigned, since `flaterLayout` reads
					// its size.
					flaterLayout();
				}else {
					Toast.makeText(CaoZuoZhiNanFinalPage.this, "服务器连接失败!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Nothing is written unless some operation was associated when the rows were built or was
		// tapped during this visit.
		if (currentCategory!=null) {
			DataBaseOperation dbo=new DataBaseOperation();
			if (caoZuoZhiNanCacheID==null) {//已取消关联的要删除这条数据
				// Deletion is keyed by category ID, so the cache holds at most one association per
				// category.
				dbo.deleteDataByID(this, currentCategory.getCategoryid());
			}else {
				ContentValues values=new ContentValues();
				CaoZuoZhiNanCache cache=new CaoZuoZhiNanCache();
				// `CaoZuoZhiNanCache` field values serve as the column keys, and the operation's
				// name is stored as its title.
				values.put(cache.Content, currentCategory.getContent());
				values.put(cache.Id, currentCategory.getId());
				values.put(cache.Categoryid, currentCategory.getCategoryid());
				values.put(cache.Title, currentCategory.getOperation());
				//先判断数据是否存在
				if (dbo.isDataExist(this, currentCategory.getCategoryid())) {
					// An existing row is overwritten, so re-choosing within a category replaces
					// the earlier choice instead of adding one.
					dbo.updateDataByID(this, currentCategory.getCategoryid(), values);
				}else {
					dbo.saveCaoZuoZhiNanCache(this, values);
				}
			}
		}
	}

	/**
	 * Parsed operations of this category; `flaterLayout` needs it non-null.
	 */
	private ArrayList<AutoOperationGuideCategoryList> list=null;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	String Thumb_prefix;
	/**
	 * Rebuilds every row from `list`, both after loading and after each tap, so
	 * selection-dependent images and state stay consistent.
	 */
	public void flaterLayout(){
		// Old rows are cleared first; otherwise each rebuild would append a second copy of every
		// row.
		parent_layout.removeAllViews();
		int listSize=list.size();
		for (int i = 0; i < listSize; i++) {
			final AutoOperationGuideCategoryList category = list.get(i);
			View view=LayoutInflater.from(this).inflate(R.layout.caozuozhinan_final_page_item, null,false);
			ImageView small_image=(ImageView) view.findViewById(R.id.small_image);
			ImageView big_image=(ImageView) view.findViewById(R.id.big_image);
			TextView name=(TextView) view.findViewById(R.id.name);
			TextView content=(TextView) view.findViewById(R.id.content);
			
			RelativeLayout relation_layout=(RelativeLayout) view.findViewById(R.id.relation_layout);
			relation_layout.setOnClickListener(OnclickListener);
			
			// `equals` with a null `caoZuoZhiNanCacheID` is false, so no row counts as associated
			// when there is none. The associated row uses the first thumbnail pair, and all others
			// use the pair ending in 1.
			if (category.getId().equals(caoZuoZhiNanCacheID)) {
				currentCategory=category;
				//本地文件路径
				if (Thumb_prefix.startsWith("/")) {
					Entity.getImageLoaderInstance().displayImage("file://"+category.getThumb_prefix()+"/"+category.getThumb_suffix(), small_image,options,animateFirstListener);
				}
				else{
					Entity.getImageLoaderInstance().displayImage(category.getThumb_prefix()+"/120/"+category.getThumb_suffix(), small_image,options,animateFirstListener);
				}
			}else {
				//本地文件路径
				if (Thumb_prefix.startsWith("/")) {
					Entity.getImageLoaderInstance().displayImage("file://"+category.getThumb_prefix1()+"/"+category.getThumb_suffix1(), small_image,options,animateFirstListener);
				}else {
					Entity.getImageLoaderInstance().displayImage(category.getThumb_prefix1()+"/120/"+category.getThumb_suffix1(), small_image,options,animateFirstListener);
				}
			}
			// The height is fixed before loading, so the large image keeps a 2:3 frame relative to
			// screen width.
			setImageViewHeight(big_image);
			//本地文件路径
			if (Thumb_prefix.startsWith("/")) {
				Entity.getImageLoaderInstance().displayImage("file://"+category.getImage_prefix()+"/"+category.getImage_suffix(), big_image,options,animateFirstListener);
			}else
				Entity.getImageLoaderInstance().displayImage(category.getImage_prefix()+"/640/"+category.getImage_suffix(), big_image,options,animateFirstListener);
			name.setText(category.getOperation());
			content.setText(category.getContent());
			// This replaces the shared listener set above, so a tap on a row toggles its
			// association instead of doing nothing.
			relation_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Tapping the associated row clears the association; tapping any other row
					// makes it the associated one.
					if (category.getId().equals(caoZuoZhiNanCacheID)) {
						Toast.makeText(CaoZuoZhiNanFinalPage.this, "已取消关联", Toast.LENGTH_SHORT).show();
						// `currentCategory` is kept, so `onPause` still knows which category's
						// cache row to delete.
						caoZuoZhiNanCacheID=null;
						isCheck.setVisibility(View.VISIBLE);
					}else {
						Toast.makeText(CaoZuoZhiNanFinalPage.this, "操作已关联", Toast.LENGTH_SHORT).show();
						caoZuoZhiNanCacheID=category.getId();
						currentCategory=category;
						isCheck.setVisibility(View.GONE);
					}
					//重绘界面
					flaterLayout();
				}
			});
			// Opens the full-size image, with the local file URI or the remote URL using the
			// "/800/" size segment.
			big_image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(CaoZuoZhiNanFinalPage.this, FinalPageShowImage.class);
					if (Thumb_prefix.startsWith("/")) {
						intent.putExtra("url", "file://"+category.getImage_prefix()+"/"+category.getImage_suffix());
					}else
						intent.putExtra("url", category.getImage_prefix()+"/800/"+category.getImage_suffix());
					startActivity(intent);
				}
			});
			parent_layout.addView(view);
			
		}
	}
	
	/**
	 * 设置图片高度为屏幕宽度的2/3
	 */
	@SuppressLint("NewApi")
	public void setImageViewHeight(ImageView titleIV) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Integer arithmetic, e.g. a 1080-pixel-wide screen gives 1080 * 2 / 3 = 720 pixels.
		int title_iamge_height = screenWidth * 2 / 3;
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, title_iamge_height);
		titleIV.setLayoutParams(llp);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	public class ViewObject{
		public AutoOperationGuideCategoryList category;
		public ImageView imageView;
		public boolean isSelect;
		public int index;
	}
	
	/**
	 * Shared listener: only the back button acts, and it closes the page; other view IDs fall
	 * through to nothing.
	 */
	public View.OnClickListener OnclickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.back_imageView:
				CaoZuoZhiNanFinalPage.this.finish();
				break;
			default:
				break;
			}
		}
	};
	public AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		}
	};

}
