/*
 * Lets the user create or edit one reminder for a category passed in the launching intent, then
 * saves it to the database and schedules its alarms. onCreate reads the "alertCategory" and
 * "alertItems" extras, and InitLayout shows or hides fields according to the category's JSON
 * config and fills them in. Every tap goes through viewOnClick. Save runs addRemind, which
 * validates the dates, inserts or updates the row, and sets the main alarm plus an optional
 * earlier alarm. Delete is confirmed through alertDialog. The car-picker dialog shares myCars,
 * chooseIndex and currentChooseCar with onResume and with the confirm button.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.EventBusRefreshUI;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.apptools.AlarmClock;
import com.fenmeza.apptools.TimerTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.fragment.RemindItemSettingAheadAlertFragment;
import com.fenmeza.fragment.adapter.RemindItemSettingActivityDialogAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OnBack callback from the ahead-alert fragment is implemented with an empty body. All edit
 * state lives in the fields below, which are shared by onCreate, the click handler, the car dialog
 * and addRemind.
 */
public class RemindItemSettingActivity extends Activity implements
		RemindItemSettingAheadAlertFragment.OnBack{
	private ImageView back_imageView;
	private TextView save_text;
	private EditText alertItems_name;
	private EditText start_text;
	private EditText end_text;
	private LinearLayout imageLayout;
	private ImageView photoImage;
	private TextView description;
	private ImageButton del_button;
	private RelativeLayout nameLayout;
	private LinearLayout startLayout;
	private RelativeLayout endLayout;
	private String[] aheadAlertList;

	/**
	 * Index into R.array.ahead_alert_1, set in onCreate from the category's pre-alert time by a
	 * narrowing cast to int.
	 */
	int preAlertindex;
	private ArrayList<String> repeatAlertList;
	private TextView nameLayout_text;

	private TextView startLayout_text;

	private TextView endLayout_text;
	
	/**
	 * alertCategory must be non-null because onCreate dereferences it straight away. alertItems
	 * being null means create mode, and addRemind assigns it after a successful insert.
	 */
	private AlertCategory alertCategory;
	private AlertItems alertItems;
	/**
	 * Result code set both after saving and after deleting, so the caller can tell a change may
	 * have happened.
	 */
	public static final int SETTING = 98;
	Dialog chooseCarDialog;
	RemindItemSettingActivityDialogAdapter dialogAdapter;
	ArrayList<MyCar> myCars;
	/**
	 * Position of the last tapped car row. It starts at 0, so confirming without tapping picks the
	 * first car in the list.
	 */
	int chooseIndex=0;
	/**
	 * Stays null until a car is confirmed. In that case createAlertItems stores car id -1,
	 * auto-add 1 and brand 0.
	 */
	MyCar currentChooseCar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_item_setting);
		Intent intent = getIntent();
		alertCategory = (AlertCategory) intent.getSerializableExtra("alertCategory");
		alertItems = (AlertItems) intent.getSerializableExtra("alertItems");
		alertItems_name = (EditText) findViewById(R.id.alertItems_name);
		start_text = (EditText) findViewById(R.id.start_text);
		end_text = (EditText) findViewById(R.id.end_text);
		save_text = (TextView) findViewById(R.id.save_text);
		back_imageView = (ImageView) findViewById(R.id.back_imageView);
		imageLayout = (LinearLayout) findViewById(R.id.imageLayout);
		nameLayout = (RelativeLayout) findViewById(R.id.nameLayout);
		startLayout = (LinearLayout) findViewById(R.id.startLayout);
		startLayout.setOnClickListener(viewOnClick);
		endLayout = (RelativeLayout) findViewById(R.id.endLayout);
		endLayout.setOnClickListener(viewOnClick);
		photoImage = (ImageView) findViewById(R.id.imageView4);
		del_button = (ImageButton)findViewById(R.id.del_button);
		del_button.setOnClickListener(viewOnClick);
		description = (TextView) findViewById(R.id.description_text);
		nameLayout_text = (TextView) findViewById(R.id.nameLayout_text);
		startLayout_text = (TextView) findViewById(R.id.startLayout_text);
		endLayout_text = (TextView) findViewById(R.id.endLayout_text);
		save_text.setVisibility(View.VISIBLE);
		back_imageView.setOnClickListener(viewOnClick);
		save_text.setOnClickListener(viewOnClick);
		start_text.setOnClickListener(viewOnClick);
		end_text.setOnClickListener(viewOnClick);

		// In edit mode the name cannot be typed or tapped. In create mode, categories 1, 2, 4 and
		// 6 get their name from the car dialog instead of the keyboard.
		if (alertItems!=null) {
			alertItems_name.setFocusableInTouchMode(false);
			alertItems_name.setClickable(false);
			alertItems_name.setTextColor(Color.GRAY);
		} 
		else{
			if (alertCategory.getId()==1||alertCategory.getId()==2||alertCategory.getId()==4||alertCategory.getId()==6) {
			    alertItems_name.setFocusableInTouchMode(false);
			    alertItems_name.setOnClickListener(viewOnClick);
			}
		}
		
		// InitLayout runs just after this, and it replaces any text set here with empty text in
		// create mode or the stored title in edit mode. Only the hints set here stay visible.
		if(alertCategory.getId()==1 || alertCategory.getId()==2||alertCategory.getId()==4 || alertCategory.getId()==6 ){
			nameLayout_text.setText("车型名称");
			alertItems_name.setHint("选择我的车型");
		}else if(alertCategory.getId()==3){
			alertItems_name.setText("我的车险");
			alertItems_name.setHint("车险名称");
		}else if(alertCategory.getId()==5){
			alertItems_name.setText("我的驾照");
			alertItems_name.setHint("驾照名称");
		}
		preAlertindex = (int) alertCategory.getPreAlertTime();
		InitLayout();
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * Reads the "next" object from the category config. For startLayout, endLayout and
	 * imageLayout, 0 hides the section and 1 shows it with its label. Any other value leaves the
	 * visibility from the XML layout.
	 */
	public void InitLayout(){
		String jsonStr = alertCategory.getConfig();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr); 
			JSONObject jsonObject2= jsonObject.getJSONObject("next");
			// getInt throws if the key is missing or not a number, which jumps to the catch before
			// any field is filled.
			jsonObject2.getInt("nameLayout"); 

			int isShowStartLayout = jsonObject2.getInt("startLayout"); 
			if (isShowStartLayout==0) {
				startLayout.setVisibility(View.GONE);
			}else if (isShowStartLayout==1) {
				startLayout_text.setText(jsonObject2.getString("startName"));
				startLayout.setVisibility(View.VISIBLE);
			}

			int isShowEndLayout = jsonObject2.getInt("endLayout"); 
			if (isShowEndLayout==0) {
				endLayout.setVisibility(View.GONE);
			}else if (isShowEndLayout==1) {
				endLayout_text.setText(jsonObject2.getString("endName"));
				endLayout.setVisibility(View.VISIBLE);
			}
			
			int isShowImageLayout = jsonObject2.getInt("imageLayout"); 
			if(isShowImageLayout==0){
				imageLayout.setVisibility(View.GONE);
			}else if(isShowImageLayout==1){
				imageLayout.setVisibility(View.VISIBLE);
				// The description image is an asset path taken from the category. If it cannot be
				// opened, the IOException skips the field filling below.
				InputStream in=this.getResources().getAssets().open(alertCategory.getDescriptionImage());
				photoImage.setImageBitmap(BitmapFactory.decodeStream(in));
				description.setText(alertCategory.getDescription());
			}
			// Create mode hides the delete button and empties the inputs. Edit mode loads the
			// stored title and dates.
			if(alertItems==null){
				del_button.setVisibility(View.GONE);
				alertItems_name.setText("");
				start_text.setText("");
				end_text.setText("");
			}else{
				del_button.setVisibility(View.VISIBLE);
				alertItems_name.setText(alertItems.getItemTitle());
				start_text.setText(alertItems.getStartTime());
				end_text.setText(alertItems.getEndTime());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * One listener shared by the page views and by the buttons inside the car dialog, dispatched
	 * on view id.
	 */
	public View.OnClickListener viewOnClick = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch(id){ 
			case R.id.back_imageView:
				finish();
				break;
			// myCars is loaded in createDialog before this button can exist. With an empty list
			// nothing is picked and the dialog stays open.
			case R.id.confirm_button:
				if (myCars.size()>0) {
					currentChooseCar = myCars.get(chooseIndex);
					alertItems_name.setText(currentChooseCar.getName());
					chooseCarDialog.dismiss();
				}
				break;
			case R.id.start_text:
				TimerTools.setTextDateStr(RemindItemSettingActivity.this, start_text);
				break;
			// The result code and the sticky refresh event are set even when addRemind rejects the
			// input and the activity stays open.
			case R.id.save_text:
				setResult(SETTING);
				addRemind();		
				EventBus.getDefault().postSticky(new EventBusRefreshUI(true));
				break;
			case R.id.alertItems_name:
				createDialog();
				break;
			case R.id.end_text:
				TimerTools.setTextDateStr(RemindItemSettingActivity.this, end_text);
				break;
			case R.id.del_button:
				alertDialog(alertItems);
				break;
			case R.id.addCarLayout:
				Intent intent = new Intent(RemindItemSettingActivity.this, MyCarCarBrandActivity.class);
				startActivity(intent);
				break;
				default:
				break;
			}
		}
	};
	public View.OnClickListener backImageView = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();				
		}
	};
	/**
	 * On confirm, deletes the row by id and cancels the main alarm by its tag. It also cancels the
	 * earlier alarm, whose tag is the row id plus one as a string, matching the tag addRemind
	 * gives it.
	 */
	public void alertDialog(final AlertItems alertItems){
		AlertDialog.Builder builder = new AlertDialog.Builder(RemindItemSettingActivity.this);
		builder.setTitle("提示");
		builder.setMessage("您确定要删除  " + "\"" + alertItems.getItemTitle() + "\"" + "提醒?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				DataBaseOperation dbo = new DataBaseOperation();
				long resultCode = dbo.deleteRemind(RemindItemSettingActivity.this,
						alertItems.getId());
				AlarmClock ac = new AlarmClock();
				ac.cancleAlarmClock(RemindItemSettingActivity.this,
						alertItems.getTag());
				ac.cancleAlarmClock(RemindItemSettingActivity.this,
						String.valueOf(alertItems.getId()+1));// 提前提醒的闹钟
				// Zero means no row was deleted. The alarms are cancelled either way.
				if (resultCode == 0) {
					Toast.makeText(RemindItemSettingActivity.this, "删除失败!",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(RemindItemSettingActivity.this, "删除成功!",
							Toast.LENGTH_SHORT).show();
				}
				setResult(SETTING);
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});
		builder.show();
	}
	
	/**
	 * Checks the name, works out the start and end dates, rejects a missing or past due time, then
	 * inserts or updates the reminder. After that it sets the alarms and reports the database
	 * result.
	 */
	private void addRemind(){
		
		// 更新数据库 获取当前时间 获取当前id 更新当前id的开始和截止时间
		String alarmName = alertItems_name.getText().toString();
		if (alarmName.length()<=0) {
			Toast.makeText(this, "请先输入提醒的名称!", Toast.LENGTH_SHORT).show();
		} else {
			String startTextStr = "";
			String endTextStr ;
			// The start date may not be in the future. The end date keeps everything after the
			// first four characters of the start date but uses next calendar year, so a start of
			// 2015-03-08 saved during 2024 gives 2025-03-08.
			if (alertCategory.getId()==5) {// 驾照：截止日期由开始日期推算到明年同一天
				startTextStr = start_text.getText().toString();
				
				if (startTextStr.length()<=0) {
					Toast.makeText(RemindItemSettingActivity.this, "请选择开始日期!", Toast.LENGTH_SHORT).show();
					return;
				} else {
					long startM = calculateMilliSecond(startTextStr,
							alertCategory.getAlertHour());
					if (startM>System.currentTimeMillis()) {
						Toast.makeText(RemindItemSettingActivity.this, "您选择的开始日期不正确!", Toast.LENGTH_SHORT).show();
						return;
					}
					
					Calendar calendar = Calendar.getInstance();
			     	String oldStr = startTextStr.substring(4);
			        int currentNian = calendar.get(calendar.YEAR)+1;
			        endTextStr = currentNian+oldStr;
				}
			}else {
				endTextStr = end_text.getText().toString();
			}
			// The end text "未设置" counts as no end date and leads to the "请输入截止日期" toast.
			if (endTextStr.length()>0&&!endTextStr.equals("未设置")) {
				long currentTime = System.currentTimeMillis();
				long timestamp = calculateMilliSecond(endTextStr,
						alertCategory.getAlertHour());
				// The due time is the end date at the category's alert hour. If that moment has
				// already passed, nothing is saved.
				if (currentTime>timestamp) {
					Toast.makeText(RemindItemSettingActivity.this, "您选择的日期已过期!", Toast.LENGTH_SHORT).show();
					return;
				}else{
					// Category 3 ignores any start field and records today's date as the start.
					if (alertCategory.getId()==3) {
						TimerTools timerTools = new TimerTools();
						startTextStr = timerTools	.getDataStr(currentTime);
					}
					// 插入提醒
					DataBaseOperation dbo = new DataBaseOperation();
					AlarmClock ac = new AlarmClock();
					long resultCode;
					// New reminders get the current time in milliseconds as their tag. The saved
					// row is looked up again by that tag to get its database id, and the earlier
					// alarm's tag is built from that id.
					if (alertItems == null) {
						long tag = System.currentTimeMillis();
						alertItems = createAlertItems(alarmName,
								startTextStr, endTextStr, timestamp,
								String.valueOf(tag));
						//保存提醒
						resultCode = dbo.insertDatafromAlertItems(this,
								alertItems);
						//生成提醒
						ac.createAlarmClock(RemindItemSettingActivity.this, alertItems);

							if (alertCategory.getPreAlertTime()!=0) {//需要提前量
								AlertItems alertItemsTemp = dbo.searchAlertItemByID(this, String.valueOf(tag));
								
								// 提前量
								String[] aheadAlert = this.getResources()
										.getStringArray(
												R.array.ahead_alert_1);
								// The array entry is parsed as milliseconds before the due time.
								// For example, a due time of 1,000,000,000 with an entry of
								// "86400000" gives 913,600,000. The earlier alarm is set only if
								// that moment is still in the future.
								String aheadAlertTimestamp = aheadAlert[preAlertindex];
								long temp = timestamp-Long.valueOf(aheadAlertTimestamp);
								if (temp-System.currentTimeMillis()>0) {
									//设置提前量提醒
									createAheadAlertItems(temp,String.valueOf(alertItemsTemp.getId()+1));
								}							
							}
					} else {
						// The old alarm is cancelled by tag before the row is updated and the
						// alarm is set again with the new time. Without this, the old time would
						// also fire.
						ac.cancleAlarmClock(RemindItemSettingActivity.this, alertItems.getTag());
						ContentValues contentValues = new ContentValues();
						
						alertItems.setAlertTime(timestamp);
						contentValues.put(AlertItems.AlertTime,
								timestamp);
						contentValues.put(AlertItems.ItemTitle, alarmName);
						contentValues.put(AlertItems.EndTime,
								endTextStr);
						contentValues.put(AlertItems.StartTime,
								startTextStr);
						contentValues.put(AlertItems.RepeatDays,
								alertCategory.getRepeatDays());
						contentValues.put(AlertItems.Status, 0);
						contentValues.put(AlertItems.OnOff, 1);
						contentValues.put(AlertItems.IsSetting, 1);
						resultCode = dbo.upDateAlertItemsByID(this,contentValues,
										alertItems.getId());
						ac.createAlarmClock(RemindItemSettingActivity.this, alertItems);
						if (alertCategory.getPreAlertTime()!= 0) {//需要提前量
							//删除原来提前量
							ac.cancleAlarmClock(RemindItemSettingActivity.this, String.valueOf(alertItems.getId()+1) );
							// 提前量
							String[] aheadAlert = this.getResources()
									.getStringArray(
											R.array.ahead_alert_1);
							String aheadAlertTimestamp = aheadAlert[preAlertindex];
							long temp = timestamp-Long.valueOf(aheadAlertTimestamp);
							if (temp-System.currentTimeMillis()>0) {
								//设置提前量提醒
								createAheadAlertItems(temp,String.valueOf(alertItems.getId()+1));
							}
						}
					}
					// The alarms are already scheduled at this point. Only the database result
					// decides between finishing and staying on screen with an error toast.
					if (resultCode > 0) {
						EventBus.getDefault().post(this);
						Toast.makeText(this, "保存成功!",
								Toast.LENGTH_SHORT).show();
						this.finish();
					} else {
						Toast.makeText(this, "保存失败!",
								Toast.LENGTH_SHORT).show();
					}
				} 
			}else {
				Toast.makeText(this, "请输入截止日期!",Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Builds a new reminder row from the form and category. The car link comes from
	 * currentChooseCar, with id -1 and brand 0 when none was chosen. The item is marked as not an
	 * earlier alarm.
	 */
	public AlertItems createAlertItems(String alarmName, String startTextStr,
			String endTextStr, long timestamp, String tag) {
		AlertItems ai = new AlertItems();
		ai.setCategoryID(alertCategory.getId());
		ai.setItemTitle(alarmName);
		ai.setEndTime(endTextStr);
		if(currentChooseCar!=null){
			ai.setMyCarID(currentChooseCar.getId());
		}else{
			ai.setMyCarID(-1);
		}
		
		ai.setStartTime(startTextStr);
		ai.setAlertTime(timestamp);
		ai.setStatus(0);
		ai.setOnOff(1);
		if(currentChooseCar==null){
			ai.setIsAutoAdd(1);
			ai.setCarBrandID(0);
		}else{
			ai.setIsAutoAdd(0);
			ai.setCarBrandID(currentChooseCar.getBrandID());
		}
		ai.setIsAheadTime(0);
		ai.setRepeatDays(alertCategory.getRepeatDays());
		ai.setItemTitlemodification(1);
		ai.setTag(tag);
		ai.setIsSetting(1);
		ai.setAlarmJson(alertCategory.getAlarmJson());
		return ai;
	}
	
	/**
	 * Turns a date string plus the category's hour string into epoch milliseconds through
	 * TimerTools.
	 */
	public long calculateMilliSecond(String dateStr,String timeStr) {
		TimerTools timerTools = new TimerTools();
		return timerTools.StringDateFormatTimestamp(dateStr, timeStr);

	}
	
	public String ceshi(long timeStr) {
		TimerTools timerTools = new TimerTools();
		return timerTools.getDataStr(timeStr);

	}
	
	/**
	 * Applies the same next-year shift as the category 5 branch of addRemind and returns the
	 * resulting time at the category's alert hour.
	 */
	public long createJiaZhaoDaoQi(String startTextStr) {
		TimerTools timerTools = new TimerTools();
        String oldStr = startTextStr.substring(4);
        int currentNian = Calendar.getInstance().get(Calendar.YEAR)+1;
        
        String remindTimeStr = currentNian+oldStr;
        long remindTimestamp = timerTools.StringDateFormatTimestamp(remindTimeStr, alertCategory.getAlertHour());
        return remindTimestamp;

	}
	/**
	 * 生成提前量提醒
	 * @param timestamp
	 */
	public void createAheadAlertItems(long timestamp,String tag) {
		// This item is only scheduled and never written to the database, so cancelling it later
		// needs the same tag, the row id plus one.
		AlertItems alertI = new AlertItems();
		alertI.setIsAheadTime(1);
		if(currentChooseCar!=null){
			alertI.setMyCarID(currentChooseCar.getId());
		}else{
			alertI.setMyCarID(-1);
		}
		alertI.setTag(tag);
		alertI.setItemTitle(alertItems_name.getText().toString());
		alertI.setAlarmJson(alertCategory.getAlarmJson());
		alertI.setCategoryID(alertCategory.getId());
		alertI.setIsAheadTime(1);
		alertI.setAlertTime(timestamp);
		AlarmClock ac = new AlarmClock();
		ac.createAlarmClock(RemindItemSettingActivity.this, alertI);

	}
	
	/**
	 * Required by the fragment interface, and does nothing here.
	 */
	@Override
	public void onBack() {
	}	
	/**
	 * If the car dialog was opened before, the car list is reloaded on return. A car added through
	 * MyCarCarBrandActivity then appears without reopening the dialog.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if(dialogAdapter!=null){
			DBControl dbControl = DBControl.getDbControlInstence(this);
			myCars = dbControl.readMyCar();
			dialogAdapter.setList(myCars);
		}
		
	}
	  
	/**
	 * Builds a new bottom sheet on every tap of the name field, loads the cars and wires confirm
	 * and add-car to viewOnClick. The window is full width and anchored to the bottom of the
	 * screen.
	 */
	public void createDialog(){
		chooseCarDialog = new Dialog(this,R.style.carlist_dialog); 
		View view = LayoutInflater.from(this).inflate(R.layout.reminditemsetting_activity_bottom_dialog, null, false);
		ListView listView = (ListView) view.findViewById(R.id.listView1);
		dialogAdapter = new RemindItemSettingActivityDialogAdapter(this);
		DataBaseOperation dbo = new DataBaseOperation();
		
		myCars = dbo.readMyCar(this);

		dialogAdapter.setList(myCars);
		listView.setAdapter(dialogAdapter);
		
		Button confirm = (Button)view.findViewById(R.id.confirm_button);
		
		RelativeLayout addCarLayout = (RelativeLayout) view.findViewById(R.id.addCarLayout);
		addCarLayout.setOnClickListener(viewOnClick);
		confirm.setOnClickListener(viewOnClick);
		
		listView.setOnItemClickListener(itemClickListener);
		

        //将布局设置给Dialog
		 chooseCarDialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = chooseCarDialog.getWindow();
        //获得窗体的属性
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置Dialog从窗体底部弹出
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
        //显示
        chooseCarDialog.show();
	}
	
	  /**
	   * Records the tapped row for the confirm button and refreshes the adapter so its row marking
	   * follows the selection.
	   */
	  public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
      {

          @Override
          public void onItemClick(AdapterView<?> parent, View view,int position, long id)
          {
              dialogAdapter.setIndex(position); 
              chooseIndex = position;
              dialogAdapter.notifyDataSetChanged();
          }
      };

	/**
	 * Pairs with the analytics resume call in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}
}
