/*
 * Fills a list of traffic-alert rows, one per LuKuangModule, showing direction, icon, alert time,
 * repeat mode and an on/off switch. When a module has a start coordinate, the row starts a driving
 * route search; its result is split into runs of equal traffic state for the MyDrawLine view and a
 * duration and distance label. Tapping the switch flips the module's flag, creates or cancels its
 * alarm and saves the whole list through LuKuangModuleDao. Tapping the map area opens either the
 * route setup screen or the traffic map. A long tap, or a tap on the switch area, opens an
 * edit/delete dialog, and screens started for a result report back to the fragment with request
 * code 100.
 */
package com.fenmeza.fragment.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingTrafficPolicy;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fenmeza.Javabean.LuKuangModule;
import com.fenmeza.activity.LuKuangAddLine;
import com.fenmeza.activity.LuKuangMapActivity;
import com.fenmeza.apptools.LuKuangAlarmClock;
import com.fenmeza.apptools.LuKuangMapTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.LuKuangModuleDao;
import com.fenmeza.view.MyDrawLine;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class LuKuangDingYueAdapter extends BaseAdapter {

	/**
	 * Backing list shared with the caller: setList refills this same instance, and the switch
	 * handler saves all of it, not just the tapped module.
	 */
	public ArrayList<LuKuangModule> lkList;
	LayoutInflater inflater;
	Context context;
	Fragment f;

	/**
	 * The fragment is kept so activities started from rows deliver their results to it rather than
	 * to the context.
	 */
	public LuKuangDingYueAdapter(ArrayList<LuKuangModule> lkList,
			Context context, Fragment f) {
		this.lkList = lkList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSearch = RoutePlanSearch.newInstance();
		this.context = context;
		this.f = f;
	}

	/**
	 * Replaces the contents in place without notifying the list view; showDialog calls
	 * notifyDataSetChanged after using it.
	 */
	public void setList(ArrayList<LuKuangModule> lkList) {
		this.lkList.clear();
		this.lkList.addAll(lkList);
	}

	@Override
	public int getCount() {
		return lkList.size();
	}

	@Override
	public Object getItem(int position) {
		return lkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each getView call replaces this with a new search, so the field only holds the search of the
	 * last row built; each row registers its listener on its own instance before the callback can
	 * arrive.
	 */
	RoutePlanSearch mSearch = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取view
		View view = inflater.inflate(R.layout.lukuangingyue_item, parent, false);
		// 获取控件
		final TextView dis_dura = (TextView) view.findViewById(R.id.dis_dura);
		TextView orientation_text = (TextView) view
				.findViewById(R.id.orientation_text);

		ImageView icon = (ImageView) view.findViewById(R.id.icon);

		final MyDrawLine myDrawLine = (MyDrawLine) view
				.findViewById(R.id.drawline_view);
		RelativeLayout on_offLayout = (RelativeLayout) view
				.findViewById(R.id.on_off_layout);
		RelativeLayout showMapLayout = (RelativeLayout) view
				.findViewById(R.id.show_map);
		// 开关按钮
		final ImageButton onOff_button = (ImageButton) view
				.findViewById(R.id.onOff_button);
		// 提醒时间
		TextView remind_text = (TextView) view.findViewById(R.id.remind_text);
		// A start latitude of 0 marks a module with no route: the label shows its setup prompt
		// instead of travel data, and the switch area is hidden.
		final LuKuangModule module = lkList.get(position);
		if (module.getStartLat() == 0) {
			dis_dura.setText(module.getRemind());
			on_offLayout.setVisibility(View.GONE);
		}
		// 设置模块数据
		if (module.getTag() == 1) {
			icon.setImageResource(R.drawable.ding_company);
			orientation_text.setText("家→公司");
		} else if (module.getTag() == 2) {
			icon.setImageResource(R.drawable.ding_home);
			orientation_text.setText("公司→家");
		} else if (module.getTag() == 3) {
			orientation_text.setText(module.getStartAddr() + "→"
					+ module.getTerminalAddr());
			icon.setImageResource(R.drawable.ding_quan);
		}
		mSearch = RoutePlanSearch.newInstance();

		// Only modules with a route are searched, with traffic data requested along the path; the
		// answer arrives in the listener registered further down.
		if (module.getStartLat() != 0) {
			PlanNode stNode = PlanNode.withLocation(new LatLng(module
					.getStartLat(), module.getStartLng()));
			PlanNode enNode = PlanNode.withLocation(new LatLng(
					module.getTerLat(), module.getTerLng()));
			DrivingRoutePlanOption drpo = new DrivingRoutePlanOption();
			drpo.trafficPolicy(DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);
			drpo.policy(DrivingPolicy.ECAR_FEE_FIRST);
			mSearch.drivingSearch(drpo.from(stNode).to(enNode));

		}
		// 设置开关的图片
		boolean isOnOff = module.isOn_off();
		if (isOnOff) {
			onOff_button.setImageResource(R.drawable.toggle_btn_checked);
		} else {
			onOff_button.setImageResource(R.drawable.toggle_btn_unchecked);
		}
		onOff_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 存储到 data
				boolean isOnOff = module.isOn_off();
				LuKuangAlarmClock lukuangClock = new LuKuangAlarmClock();
				// On to off cancels the alarm keyed by the module id as a string; off to on
				// creates an alarm from the module.
				if (isOnOff) {
					onOff_button
							.setImageResource(R.drawable.toggle_btn_unchecked);
					module.setOn_off(false);
					// 取消闹钟
					lukuangClock.cancleAlarmClock(context, ""
							+ module.getId());
				} else {
					lukuangClock.createAlarmClock(context, module);
					onOff_button.setImageResource(R.drawable.toggle_btn_checked);
					module.setOn_off(true);
					// 添加闹钟
					lukuangClock.createAlarmClock(context, module);
				}
				// 添加到data中
				LuKuangModuleDao lukuangDao = LuKuangModuleDao
						.instance(context);
				// The change is stored only through this save of the full list.
				lukuangDao.saveList(lkList, context);
			}
		});

		// 设置提醒时间和重复方式
		int type = module.getType();
		// Type 1 means every day; any other value is shown as workdays.
		if (type == 1) {
			remind_text.setText(module.getAlertTime() + "  " + "每天");
		} else {
			remind_text.setText(module.getAlertTime() + "  " + "工作日");
		}

		mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

			@Override
			public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
			}

			@Override
			public void onGetTransitRouteResult(TransitRouteResult arg0) {
			}

			@Override
			public void onGetDrivingRouteResult(DrivingRouteResult result) {
				// Null when no route was found, leaving the row's label and line unchanged; only
				// the first route line is used.
				List<DrivingRouteLine> listLine = result.getRouteLines();
				if (listLine != null) {
					List<Integer> distances = new ArrayList<Integer>();
					List<Integer> traffics = new ArrayList<Integer>();
					DrivingRouteLine drivingRouteLine = listLine.get(0);
					List<DrivingRouteLine.DrivingStep> steps = drivingRouteLine
							.getAllStep();
					// Each step appends its own traffic runs, so runs from neighbouring steps can
					// repeat the same state and are merged below.
					for (int i = 0; i < steps.size(); i++) {
						DrivingRouteLine.DrivingStep step = steps.get(i);
						setList(step.getTrafficList(), step.getDistance(),
								distances, traffics);
					}
					// 合并相邻的相同路况段
					for (int i = 1; i < traffics.size(); i++) {
						// Example: traffics [1,1,2] with distances [100,50,80] becomes [1,2] with
						// [150,80]; the i-- makes the same index get checked again after a
						// removal.
						if (traffics.get(i) == traffics.get(i - 1)) {
							traffics.remove(i);
							int num1 = distances.get(i - 1);
							int num2 = distances.get(i);
							distances.remove(i);
							distances.set(i - 1, num1 + num2);
							i--;
						}
					}

					myDrawLine.setData(distances, traffics);
					int distance = drivingRouteLine.getDistance();
					int duration = drivingRouteLine.getDuration();
					// The label uses the route line's own totals, not the sum of the drawn
					// segments.
					String duStr = LuKuangMapTools.transformDuration(duration);
					String diStr = LuKuangMapTools.transformDistance(distance);
					dis_dura.setText(duStr + "  " + diStr);
				}
			}
		});
		// 展示地图
		showMapLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Home and work modules without coordinates open route setup for a result; a
				// custom route, or any module with coordinates, opens the traffic map.
				if (module.getStartLat() == 0 && module.getTag() != 3) {
					// 如果没有设置默认路线
					Intent intent = new Intent(context, LuKuangAddLine.class);
					intent.putExtra("luKuangModule", module);
					f.startActivityForResult(intent, 100);
				} else {
					// 如果设置了默认路线跳转到路况地图
					Intent intent = new Intent(context, LuKuangMapActivity.class);
					intent.putExtra("luKuangModule", module);
					f.startActivity(intent);
				}
			}
		});
		showMapLayout.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				showDialog(module);
				// Returning true consumes the long press so the ordinary click handler does not
				// also fire.
				return true;
			}
		});
		on_offLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 弹出提示框
				showDialog(module);
			}
		});
		return view;
	}

	/**
	 * 编辑或删除提示框
	 */
	public void showDialog(final LuKuangModule module) {
		// Index 0 edits the module and index 1 deletes it.
		final String[] arr = { "编辑提醒信息", "删除" };
		Builder alertDialog = new AlertDialog.Builder(context,
				R.style.AlertDialogCustom);
		alertDialog.setItems(arr, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent intent = new Intent(context, LuKuangAddLine.class);
					intent.putExtra("luKuangModule", module);
					intent.putExtra("modify", true);
					// Uses the same request code 100 as route setup, with the extra modify flag
					// set to true.
					f.startActivityForResult(intent, 100);
				} else {
					// Deleting home or work removes no row. Both the home→work (1) and work→home
					// (2) modules lose their coordinates, get their setup prompt back and are
					// switched off with their alarms. Other tags are deleted with their alarm, and
					// the list is reloaded from storage.
					LuKuangModuleDao lukuangDao = LuKuangModuleDao
							.instance(context);
					LuKuangAlarmClock lukuangClock = new LuKuangAlarmClock();
					// The chosen module's alarm is cancelled first, whatever its tag.
					lukuangClock.cancleAlarmClock(context, "" + module.getId());
					// 删除或者把家、公司设置去
					if (module.getTag() == 1) {
						// 把上下班提醒设置显示
						// 设置专属路况提醒
						module.setStartLat(0);
						module.setStartLng(0);
						module.setTerLat(0);
						module.setTerLng(0);
						module.setRemind("设置上班专属路况提醒");
						module.setOn_off(false);
						lukuangDao.modifyMudole(module);

						// The other commute module is loaded with searchMudole(2), reset the same
						// way, and has its own alarm cancelled.
						LuKuangModule module2 = (LuKuangModule) lukuangDao
								.searchMudole(2);
						module2.setStartLat(0);
						module2.setStartLng(0);
						module2.setTerLat(0);
						module2.setTerLng(0);
						module2.setRemind("设置下班专属路况提醒");
						module2.setOn_off(false);
						lukuangClock.cancleAlarmClock(context, "" + module2.getId());
						lukuangDao.modifyMudole(module2);
					} else if (module.getTag() == 2) {
						// 设置专属路况提醒
						module.setStartLat(0);
						module.setStartLng(0);
						module.setTerLat(0);
						module.setTerLng(0);
						module.setRemind("设置下班专属路况提醒");
						module.setOn_off(false);
						lukuangDao.modifyMudole(module);

						// Mirror of the tag 1 branch: the home to work module is loaded with
						// searchMudole(1) and reset.
						LuKuangModule module1 = (LuKuangModule) lukuangDao
								.searchMudole(1);
						module1.setStartLat(0);
						module1.setStartLng(0);
						module1.setTerLat(0);
						module1.setTerLng(0);
						module1.setRemind("设置上班专属路况提醒");
						module1.setOn_off(false);
						lukuangClock.cancleAlarmClock(context, "" + module1.getId());
						lukuangDao.modifyMudole(module1);
					} else {
						lukuangDao.deleModule(module);
						// Only this branch reloads the list from storage; the home and work
						// branches change the modules in place.
						setList(lukuangDao.getList());
					}
					notifyDataSetChanged();
				}
			}
		});
		alertDialog.show();
	}

	/**
	 * Splits one step's distance evenly across its traffic states and appends one entry per run of
	 * equal states. Example: states [1,1,2,3] over 100 gives a unit of 25; the change at index 1
	 * adds state 1 with 50, the change at index 2 adds state 2 with 25, and the last index adds
	 * state 3 with (4-3)*25=25. Integer division drops any remainder, so 10 over three states
	 * gives 3 per state and 9 in all. Null states add nothing.
	 */
	public void setList(int[] trafficStates, int distance,
			List<Integer> distances, List<Integer> traffics) {
		int startIndex = 0, endIndex = 0;
		if (trafficStates != null) {
			int d = distance / (trafficStates.length);
			for (int i = 0; i < trafficStates.length; ++i) {
				if (i < trafficStates.length - 1
						&& trafficStates[i] != trafficStates[i + 1]) {
					endIndex = i + 1;
					traffics.add(trafficStates[i]);
					distances.add((endIndex - startIndex) * d);
					startIndex = endIndex;
				}
				if (i == trafficStates.length - 1) {
					traffics.add(trafficStates[i]);
					distances.add((trafficStates.length - endIndex) * d);
				}
			}
		}
	}

}
