/*
 * Lists sellers, or plain strings when style is non-zero, in the same sellerlist_xlist_item row
 * layout. A seller row shows the short name, a five-icon level bar, two flag badges, a distance in
 * kilometres, a business line that codeToType builds from categoryProperties, and an image loaded
 * through the universal image loader. Tapping a seller row opens
 * WeiXiuBaoYangSellerInfoFinalPageActivity. In string mode only the string is shown. getCount and
 * getItem both switch on style, so style must match the list that was last filled.
 */
package com.fenmeza.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeza.Javabean.CategoryProperty;
import com.fenmeza.Javabean.SellerInfo;
import com.fenmeza.activity.WeiXiuBaoYangSellerInfoFinalPageActivity;
import com.fenmeza.apptools.StringTools;
import com.fenmeza.assistant.R;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.common.SetImageLoaderParameter;
import com.fenmeza.internet.Entity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class SellerListNameAdapter extends BaseAdapter{
	public static final String XLISTVIEWCONTENT = "XListViewContent";
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private Context context;
	/**
	 * 0 selects contentList and any other value selects strList. setStyle does not refresh, so a
	 * change shows only at the next refresh, such as one a setter triggers.
	 */
	public int style = 0;
	private List<SellerInfo>contentList = new ArrayList<SellerInfo>();
	/**
	 * Read by codeToType at bind time. The setters store the caller's list itself here, not a
	 * copy.
	 */
	private List<CategoryProperty>categoryProperties = new ArrayList<CategoryProperty>();
	private List<String>strList = new ArrayList<String>();
	private DisplayImageOptions options ;
	
	public SellerListNameAdapter(Context context) {
		this.context = context;
		this.options = SetImageLoaderParameter.initImageLoaderParameter();
	}
	
	/**
	 * With ifClear true the sellers are replaced; otherwise they are appended, so 10 rows plus a
	 * call with 10 more and ifClear false gives 20. The category list is swapped in before the
	 * refresh, so the new rows are bound with it.
	 */
	public void setXListViewUpdata(List<SellerInfo> currentList,List<CategoryProperty>list, boolean ifClear) {
		this.categoryProperties = list;
		if(ifClear){
			this.contentList.clear();
			this.contentList.addAll(currentList);
		}else{
			this.contentList.addAll(currentList);
		}
		notifyDataSetChanged();
	}
	/**
	 * Follows the same replace-or-append rule but keeps the current categoryProperties.
	 */
	public void setXListViewUpdata(List<SellerInfo> currentList, boolean ifClear) {
		if(ifClear){
			this.contentList.clear();
			this.contentList.addAll(currentList);
		}else{
			this.contentList.addAll(currentList);
		}
		notifyDataSetChanged();
	}
	public void setList(List<String> strList){
		this.strList.clear();
		this.strList.addAll(strList);
		notifyDataSetChanged();
	}
	/**
	 * Unlike setList, this does not refresh the list view.
	 */
	public void clearStringArray(){
		strList.clear();
	}
	
	public void setStyle(int style){
		this.style = style;
	}
	
	public void setCategoryProperties(List<CategoryProperty>list){
		this.categoryProperties = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return style == 0?contentList.size():strList.size();
	}

	@Override
	public Object getItem(int position) {
		return style == 0?contentList.get(position):strList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int click_view_position, View convertView, ViewGroup viewGroup) {
		ViewHodler hodler = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sellerlist_xlist_item, viewGroup,false);
			hodler = new ViewHodler();
			hodler.business_content = (TextView) convertView.findViewById(R.id.business_content);
			hodler.title_image = (ImageView) convertView.findViewById(R.id.title_image);
			hodler.fullname_text = (TextView) convertView.findViewById(R.id.fullname_text);
			hodler.level_layout = (LinearLayout) convertView.findViewById(R.id.level_layout);
			hodler.zhuan_xiu_image = (ImageView) convertView.findViewById(R.id.zhuan_xiu_image);
			hodler.tui_jian_image = (ImageView) convertView.findViewById(R.id.tui_jian_image);
			hodler.dis_text = (TextView) convertView.findViewById(R.id.dis_text);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		
		// In string mode every seller widget is cleared and the click listener removed, because
		// the row may be recycled from a seller row.
		if(style != 0){
			hodler.fullname_text.setText(strList.get(click_view_position));
			hodler.business_content.setText("");
			hodler.dis_text.setText("");
			hodler.title_image.setImageDrawable(null);
			hodler.level_layout.removeAllViews();
			hodler.zhuan_xiu_image.setVisibility(View.GONE);
			hodler.tui_jian_image.setVisibility(View.GONE);
			convertView.setOnClickListener(null);
			return convertView;
		}
		final SellerInfo sellerInfo = contentList.get(click_view_position);
		setLevel(Integer.valueOf(sellerInfo.getLevel()), hodler.level_layout);
		isSpecialize(Integer.valueOf(sellerInfo.getIsspecialize()), hodler.zhuan_xiu_image);
		isRecommend(Integer.valueOf(sellerInfo.getIsrecommend()), hodler.tui_jian_image);
		// Distances longer than four characters, such as "3.14159", go through
		// StringTools.splitDisString first, and shorter non-blank ones such as "1.5" are shown as
		// they are; both get the 公里 suffix. A blank value of up to four characters shows nothing.
		if(sellerInfo.getDis().length()>4){
			hodler.dis_text.setText(StringTools.splitDisString(sellerInfo.getDis())+ "公里");
		}else if(!"".equals(sellerInfo.getDis().trim())){
			hodler.dis_text.setText(sellerInfo.getDis()+ "公里");
		}else{
			hodler.dis_text.setText("");
		}
		
		final String business_contentStr = codeToType(sellerInfo.getProperty_value());
		hodler.business_content.setText(business_contentStr);
		hodler.fullname_text.setText(sellerInfo.getShortname());
		// Relative image paths are resolved against the main site
		if(sellerInfo.getImage_path().startsWith("http")){
			// Absolute paths are used as given. In both branches the /160/ segment and the image
			// name are appended.
			Entity.getImageLoaderInstance().displayImage(sellerInfo.getImage_path() + "/160/"+sellerInfo.getImage_name(), hodler.title_image,options,animateFirstListener);
		}else{
			Entity.getImageLoaderInstance().displayImage("http://www.autoservice.example"+ sellerInfo.getImage_path() + "/160/"+sellerInfo.getImage_name(), hodler.title_image,options,animateFirstListener);
		}
		
		// The listener captures this row's seller and business text, so each bind of a recycled
		// row replaces it. Both values travel in a Bundle stored under the "bundle" extra.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,WeiXiuBaoYangSellerInfoFinalPageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("sellerInfo", sellerInfo);
				bundle.putString("business_content", business_contentStr);
				intent.putExtra("bundle", bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	public class ViewHodler {
		TextView business_content;
		ImageView title_image;
		TextView fullname_text;
		LinearLayout level_layout;
		ImageView zhuan_xiu_image;
		ImageView tui_jian_image;
		TextView dis_text;
	}
	
	
	/**
	 * Clears the old icons and then adds five new ones on each bind. The first level icons are
	 * selected and the rest are gray, so level 3 gives three selected and two gray, 0 or less
	 * gives all gray, and 5 or more gives all selected.
	 */
	@SuppressLint("NewApi")
	public void setLevel(int level, LinearLayout level_layout) {
		level_layout.removeAllViews();
		for (int i = 0; i < 5; i++) {
			ImageView image = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
			lp.setMargins(2, 0, 0, 0);
			image.setLayoutParams(lp);
			if (i >= level) {
				image.setImageResource(R.drawable.ic_ser_a_gray);
			} else {
				image.setImageResource(R.drawable.ic_ser_a_selected);
			}
			level_layout.addView(image);
		}
	}

	/**
	 * Only 0 hides the badge; any other value, such as 1 or 2, shows it.
	 */
	public void isSpecialize(int isSecialize, ImageView zhuan_xiu_image) {
		if (isSecialize == 0) {
			zhuan_xiu_image.setVisibility(View.GONE);
		} else {
			zhuan_xiu_image.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Uses the same rule as isSpecialize, for the second badge.
	 */
	public void isRecommend(int isRecommend, ImageView tui_jian_image) {
		if (isRecommend == 0) {
			tui_jian_image.setVisibility(View.GONE);
		} else {
			tui_jian_image.setVisibility(View.VISIBLE);
		}

	}
	// Maps a "[id,id,...]" list to the matching property names, space-separated
	public String codeToType(String arrayString){
		StringBuilder builder = new StringBuilder();
		// Brackets are stripped, the rest is split on commas, and each id is matched exactly
		// against every category id. With categories 3 and 5 named A and B, "[3,5]" gives "A B "
		// with a trailing space. An id with spaces around it, like " 5", matches nothing, and a
		// category id listed twice is appended twice.
		arrayString = arrayString.replace("[", "");
		arrayString = arrayString.replace("]", "");
		String [] arrstr = arrayString.split(",");
		for(int i = 0 ; i<arrstr.length;i++){
			int size = categoryProperties.size();
			for(int j = 0 ; j<size;j++){
				CategoryProperty categoryProperty = categoryProperties.get(j);
				if(arrstr[i].equals(categoryProperty.getId())){
					builder.append(categoryProperty.getProperty());
					builder.append(" ");
				}
			}
		}
		return builder.toString();
		
	}
}
