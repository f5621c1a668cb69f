/*
 * ViewPager adapter with one page per MyCar plus a trailing add-car page, each also given an
 * indicator icon. setData replaces the car list and, because getItemPosition returns
 * POSITION_NONE, makes the pager rebuild every page. A car page shows its brand logo, name and
 * score, plus a filled or empty icon for each piece of car data. The reminder icon depends on
 * NotOpenNumber, which the constructor computes once from the alert database. Click handlers cast
 * context to MainActivity, so the adapter must be built with that activity.
 */
package com.fenmeza.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.activity.CheZhuDeFenActivity;
import com.fenmeza.activity.MainActivity;
import com.fenmeza.activity.MyCarActivity;
import com.fenmeza.activity.MyCarCarBrandActivity;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.viewpagerindicator.IconPagerAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public class MainViewPageAdapter extends PagerAdapter implements IconPagerAdapter {


    Context context;
    LayoutInflater inflater;
    ArrayList<MyCar> myCarList = new ArrayList<MyCar>();
    /**
     * Index 0 is the indicator for the add-car page and index 1 is used for every car page.
     */
    int[] arrDrwable={
            R.drawable.add_indicator_select,
            R.drawable.indicator_select
    };
        /**
         * Maps "s" plus a brand ID to a raw resource ID; for example brand 12 is looked up as
         * "s12".
         */
        Map<String,Integer> map=null;
    /**
     * Number of alert categories counted as not open by queryNoOpenNumber; instantiateItem
     * compares it with 6.
     */
    int NotOpenNumber=0;
    String limitStr;
    public MainViewPageAdapter(Context context, Map<String,Integer> map) {
        super();
        this.context=context;
        this.map = map;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        queryNoOpenNumber();
    }
    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not shown
     * until setData is called again.
     */
    public void setData(ArrayList<MyCar> myCarsList) {
        myCarList.clear();
        myCarList .addAll(myCarsList);
        notifyDataSetChanged();
    }

    /**
     * No notify is sent here, so the new text appears only on pages instantiated afterwards, for
     * example after the next setData.
     */
    public void setLimit(String limit) {
        limitStr=limit;
    }





    @Override
    public int getCount() {
        // The extra page is the add-car page; an empty list still gives one page.
        return myCarList.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its root view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so notifyDataSetChanged destroys and recreates all
        // pages and new car data is shown.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view=null;
        // The add page sits at index size; for example, with 2 cars, positions 0 and 1 are cars
        // and position 2 is the add page, and with no cars only position 0 exists.
        if (myCarList.size() == 0 || myCarList .size() == position) {//最后一页显示
            view = inflater.inflate(R.layout.mainactivity_adapter_item_add, container, false);
            View addcar_image = view.findViewById(R.id.addcar_image);
            addcar_image.setOnClickListener(viewOnclickListener);
        } else { //非最后一页
            final MyCar myCar = myCarList.get(position);
            view = inflater.inflate(R.layout.mainactivity_adapter_item,container,false);
            ImageView dafen_image = (ImageView) view.findViewById(R.id.dafen_image);
            ImageView paizhao_image = (ImageView) view.findViewById(R.id.paizhao_image);
            ImageView youhao_image = (ImageView) view.findViewById(R.id.youhao_image);
            ImageView licheng_image = (ImageView) view.findViewById(R.id.licheng_image);
            ImageView riqi_image = (ImageView) view.findViewById(R.id.riqi_image);
            ImageView tixing_image = (ImageView) view.findViewById(R.id.tixing_image);
            LinearLayout carname_layout = (LinearLayout) view.findViewById(R.id.carname_layout);
            RelativeLayout dafen_layout = (RelativeLayout) view.findViewById(R.id.dafen_layout);
            TextView dafen_text = (TextView) view.findViewById(R.id.dafen_text);
            TextView car_name_text = (TextView) view.findViewById(R.id.car_name_text);
            TextView limit_text = (TextView) view.findViewById(R.id.limit_text);
            if(limitStr!=null&&!"".equals(limitStr)){
                limit_text.setVisibility(View.VISIBLE);
                limit_text.setText(limitStr);
            }else{
                limit_text.setVisibility(View.GONE);
            }

            ImageView carlogo_image = (ImageView) view.findViewById(R.id.carlogo_image);
            // The logo is the raw resource found under "s" plus the car's brand ID, decoded into a
            // bitmap.
            InputStream in=context.getApplicationContext().getResources().openRawResource(map.get("s"+myCar.getBrandID()));
            carlogo_image.setImageBitmap(BitmapFactory.decodeStream(in));

            car_name_text.setText(myCar.getName());
            // The score string picks the background: for example "85" gives dafen_bgx, "55" gives
            // the yellow one and "12" the red one; a missing score shows "?" in a larger size on
            // red.
            if(myCar.getCarScore()!=null&&!"".equals(myCar.getCarScore())){
                dafen_text.setText(myCar.getCarScore());
                dafen_text.setTextSize(22f);
                int carScore = Integer.valueOf(myCar.getCarScore());
                if(carScore>=70){
                    dafen_image.setImageResource(R.drawable.dafen_bgx);
                }else if(carScore>=40&&carScore<70){
                    dafen_image.setImageResource(R.drawable.dafen_yellow_bg);
                }else if(carScore<40){

                    dafen_image.setImageResource(R.drawable.dafen_red_bg);
                }
            }else{
                dafen_text.setText("?");
                dafen_text.setTextSize(25f);
                dafen_image.setImageResource(R.drawable.dafen_red_bg);
            }
//        车 牌
            String chepai = myCar.getChepai();
            // This check and the next three each pick the plain icon when the data is present and
            // the variant ending in 1 when it is empty or zero.
            if(chepai!=null&&!"".equals(chepai)){
                paizhao_image.setImageResource(R.drawable.dafen_panzhao);
            }else{
                paizhao_image.setImageResource(R.drawable.dafen_panzhao1);
            }


            //	平均油耗
            if(myCar.getAVG_Econ()!=0){
                youhao_image.setImageResource(R.drawable.dafen_youhao);
            }else{
                youhao_image.setImageResource(R.drawable.dafen_youhao1);
            }
//		  总行车里程
            if(myCar.getTotalDistance()!=0){
                licheng_image.setImageResource(R.drawable.dafen_licheng);
            }else{
                licheng_image.setImageResource(R.drawable.dafen_licheng1);
            }
//		   交车时间
            String cardateStr = myCar.getCarData();
            if(cardateStr!=null&&!"".equals(cardateStr)){
                riqi_image.setImageResource(R.drawable.dafen_riqi);
            }else{
                riqi_image.setImageResource(R.drawable.dafen_riqi1);
            }
//             提醒个数
            if(NotOpenNumber!=6){//6为空的标志
                tixing_image.setImageResource(R.drawable.dafen_tixing);
            }else{
                tixing_image.setImageResource(R.drawable.dafen_tixing1);
            }

            carname_layout.setOnClickListener(viewOnclickListener);
            carlogo_image.setOnClickListener(viewOnclickListener);


            // myCar is captured as final, so each page opens the score screen for its own car.
            dafen_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent( context,CheZhuDeFenActivity.class);
                    intent.putExtra("ChooseCar",myCar);
                    ((MainActivity)context).startActivityForResult( intent,
                            100);

                }
            });
        }
        // The same view is added and returned, which is what isViewFromObject and destroyItem
        // expect.
        container.addView(view);
        return view;
    }
    /**
     * Shared by car pages and the add page: the logo and the name row open MyCarActivity with
     * MyCarCode, the add button opens the brand picker with 100, and other IDs do nothing.
     */
    public View.OnClickListener viewOnclickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent ;
            switch (v.getId()) {
                case R.id.carlogo_image:
                case R.id.carname_layout:
                    intent = new Intent( context,MyCarActivity.class);
                    ( (MainActivity)context).startActivityForResult(intent,
                            MyCarActivity.MyCarCode);
                    break;
                case R.id.addcar_image:
                    intent = new Intent( context,MyCarCarBrandActivity.class);
                    ((MainActivity)context).startActivityForResult( intent,
                            100);
                    break;
            }

        }
    };
    @Override
    public int getIconResId(int index) {
        // For example, with 2 cars, index 2 (the add page) gets add_indicator_select and indexes 0
        // and 1 get indicator_select.
        return index == myCarList.size() ? arrDrwable[0] : arrDrwable[1];
    }

    /**
     * For each category returned except the limit one, a category with ID 1 to 6 is counted when
     * its switch is not 1 or it has no alert items; other IDs are ignored. The count is never
     * reset, so a second call adds to the earlier total.
     */
    public void queryNoOpenNumber(){
        DataBaseOperation dbO = new DataBaseOperation();
        ArrayList<AlertCategory> acList=dbO.selectAlertCategoryExceptLimit(context);
        int size = acList.size();
        for (int i = 0; i < size; i++) {
            AlertCategory alertCategory = acList.get(i);
            if(alertCategory.getId()==1){
                if(alertCategory.getOnOff()!=1||alertItemsSize(dbO,alertCategory.getId())<=0){
                    NotOpenNumber++;
                }
            }else if(alertCategory.getId()==2){

                if(acList.get(i).getOnOff()!=1||  alertItemsSize(dbO,alertCategory.getId())<=0){
                    NotOpenNumber++;
                }

            }else if(alertCategory.getId()==3){

                if(acList.get(i).getOnOff()!=1||alertItemsSize(dbO,alertCategory.getId())<=0){
                    NotOpenNumber++;
                }
            }else if(alertCategory.getId()==4){
                if(acList.get(i).getOnOff()!=1||alertItemsSize(dbO,alertCategory.getId())<=0){
                    NotOpenNumber++;
                }


            }else if(alertCategory.getId()==5){

                if(acList.get(i).getOnOff()!=1||alertItemsSize(dbO,alertCategory.getId())<=0){
                    NotOpenNumber++;
                }
            }else if(alertCategory.getId()==6){
                if(acList.get(i).getOnOff()!=1||alertItemsSize(dbO,alertCategory.getId())<=0){
                    NotOpenNumber++;
                }
            }

        }
    }
    /**
     * The database result is used as an item count, so zero or less means the category has no
     * items.
     */
    public int alertItemsSize(DataBaseOperation dbO,int id){
        return dbO.existsAlertItemsByAlertCategoryID(context,id);
    }

}
