/*
 * Thin layer over DBControl: each method looks up the DBControl for the given Context, delegates
 * one read or write, and turns the outcome into a boolean, list, row object or count. It covers
 * collected sellers, collected listings, CaoZuoZhiNanCache entries, alert categories, alert items
 * and the user's cars. Most alert-item queries are assembled here as SQL text with fixed filters
 * on categoryID, isAheadTime, status, isSetting and onOff, then passed to readAlertItems. Some
 * methods call close on the DBControl after use while others leave it open, so callers mixing them
 * get whichever state the last call left.
 */
package com.fenmeza.data;

import android.content.ContentValues;
import android.content.Context;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.CaoZuoZhiNanCache;
import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.Javabean.SellerInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields; every call fetches DBControl again, so any instance behaves the same as any
 * other.
 */
public class DataBaseOperation {
	
	public DataBaseOperation() {
	}
	/**
	 * 根据ID在数据库中寻找相应的卖家信息
	 */
	public boolean selectSellerInfoByID(Context context,String ID){
		boolean found ;
		DBControl db =  DBControl.getDbControlInstence(context);
		SellerInfo cf =  db.selectSellerByID(ID);
		// Only the presence of a SellerInfo matters here; any non-null row, whatever its fields,
		// gives true.
		if(cf==null){
			found = false;	
		}else{
			found = true;
		}
		return found;
	}
	
	/**
	 * 储存卖家信息到数据库表用于收藏
	 */
	public long insertSellerInfo(Context context, SellerInfo sellerinfo) {
		DBControl db = DBControl.getDbControlInstence(context);
		
		return db.saveSellerInfo(sellerinfo);
	}
	
	/**
	 * 从数据库中取出保存的卖家信息用于显示收藏的卖家
	 */
	public ArrayList<SellerInfo> selectAllSellerInfo(Context context) {
		DBControl db = DBControl.getDbControlInstence(context);
		return db.readAllCollectSeller();
	}
	
	
	/**
	 * 查询出所有的已经收藏的车源信息
	 */
	public List<ContentFinalPage> selectAllMyCollection(Context context) {
		DBControl db = DBControl.getDbControlInstence(context);
		return db.selectAllMyCollection();
	}
	/**
	 * 根據ID刪除收藏表中的数据
	 */
	
	public  boolean  delectCollectionByUID(Context context,String UID){
		boolean deleted ;
		DBControl db = DBControl.getDbControlInstence(context);
		// Any positive return from delectCollectionByUID counts as deleted; zero or a negative
		// value gives false.
		if(db.delectCollectionByUID(UID)>0){
			deleted= true;
		}else{
			deleted =false;
		}
		return deleted;
	}
	
	public  boolean   delectSellerByID(Context context,String ID){
		boolean  deleted;
		DBControl db = DBControl.getDbControlInstence(context);
		// Same rule as delectCollectionByUID: only a positive return from delectSellerByID yields
		// true.
		if(db.delectSellerByID(ID)>0){
			deleted=true;
		}else{
			deleted= false;
		}
		return deleted;
	}
	
	/**
	 * 根据ID在数据库中寻找相应的收藏信息
	 */
	public boolean selectMyCollection(Context context,String UID){
		boolean found ;
		DBControl db =  DBControl.getDbControlInstence(context);
		ContentFinalPage  cf =  db.selectMyCollection(UID);
		// A null ContentFinalPage means no collected entry matched UID.
		if(cf==null){
			found = false;	
		}else{
			found = true;
		}
		return found;
	}
	/**
	 * 储存内容到数据库
	 */
	public void insertMyCollection(Context context, ContentValues  values) {
		DBControl db = DBControl.getDbControlInstence(context);
		db.insertMyCollection(values);
	}

	/**
	 * 根据ID更新数据库内容
	 */
	public void updateDataByID(Context context,String keyID,ContentValues values) {
		DBControl db = DBControl.getDbControlInstence(context);
		// The update goes through DBControl's CaoZuoZhiNanCache updater, keyed by keyID, so it
		// only touches that cache data.
		db.updataCaoZuoZhiNanCache( keyID, values);
	}
	
	/**
	 * 根据ID删除数据库内容
	 */
	public int deleteDataByID(Context context,String keyID) {
		DBControl db = DBControl.getDbControlInstence(context);
		// DBControl's result for keyID is returned unchanged.
		return db.deleteDataByID( keyID); 

	}
	
	/**
	 * 根据ID查询数据是否存在
	 */
	public boolean isDataExist(Context context,String keyID) {
		DBControl db = DBControl.getDbControlInstence(context);
		return db.isDataExist(keyID);
	}
	
	/**
	 * 通过ID查询缓存数据
	 */
	public CaoZuoZhiNanCache searchCaoZuoZhiNanCacheByID(Context context,String id) {
		DBControl db = DBControl.getDbControlInstence(context);
		return db.searchCaoZuoZhiNanCache(id);
	}


	/**
	 * 读取缓存数据
	 */
	public List<CaoZuoZhiNanCache> getCaoZuoZhiNanData(Context context) {
		DBControl db = DBControl.getDbControlInstence(context);
		return db.readCaoZuoZhiNan();
	}
	

	/**
	 * 保存操作指南的Cache
	 */
	public void saveCaoZuoZhiNanCache(Context context,ContentValues   values) {
		DBControl db = DBControl.getDbControlInstence(context);
		db.insertCaoZuoZhiNanCache(  values);
	}
	
	
	/**
	 * 删除提醒内容
	 */
	public int  deleteRemind(Context context, int AlertItemsID){
		int  res;
		DBControl db= DBControl.getDbControlInstence(context);
		// The result is taken before close so the caller still gets it after the DBControl is
		// closed.
		res  = db.deleteAlertItems(AlertItemsID);
		db.close();
		return res;
	}
	
	/**
	 * 获取提醒内容列表(isAheadTime = 0)
	 */
	public ArrayList<AlertItems>  readAllAlertItems(Context context){
		ArrayList<AlertItems>  alList;
		// Rows whose isAheadTime is anything other than 0 are left out.
		String sqlStr="select *  from alert_items  where isAheadTime = 0";
		DBControl db = DBControl.getDbControlInstence(context);
		alList = db.readAlertItems(sqlStr);
		return alList;
		
	}
	/**
	 * @Desc 将评分比例和勾选状态以Json格式的字符串保存到数据库
	 */
	public void saveRemindDisposeJson(Context context, int AlertItemsID, int scoreProportion,
			                                   Map<Integer,Boolean> map,int status) {
		
		// Resulting config text, for scoreProportion 80 and map {1:true, 3:false}:
		// {"scoreProportion":80,"checkBoxState":{"1":true,"3":false}}.
		JSONObject  jsonObject = new JSONObject();
		try {
			jsonObject.put("scoreProportion", scoreProportion);
			Iterator<Integer> keys = map.keySet().iterator();
			JSONObject  mapJson = new  JSONObject();
			while (keys.hasNext()) {
				int key = keys.next();
				// The Boolean is unboxed here, so a null value in map throws NullPointerException,
				// which the JSONException handler below does not catch.
				boolean value = map.get(key);
				// JSON object names must be strings, so each Integer key is written as its decimal
				// text.
				mapJson.put(String.valueOf(key), value);
			}
			jsonObject.put("checkBoxState",mapJson);
			
			// config carries the whole JSON text and status is written in the same update of row
			// AlertItemsID.
			ContentValues  contentValues = new ContentValues();
			contentValues.put("config", jsonObject.toString());
			contentValues.put("status", status);
			contentValues.toString();
			DBControl db= DBControl.getDbControlInstence(context);
			db.upDateAlertItems(contentValues,AlertItemsID);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * @desc 根据ID更新数据
	 */
	public  long  upDateAlertCategory(Context context, ContentValues values,int AlertCategoryID){
		// res is the int from DBControl, widened to long on return.
		int  res;
		DBControl db= DBControl.getDbControlInstence(context);
		res  = db.upDateAlertCategory( values, AlertCategoryID);
		db.close();
		return res;
	}
	
	public  int  upDateAlertItemsByID(Context context, ContentValues values,int AlertItemsID){
		int  res;
		DBControl db= DBControl.getDbControlInstence(context);
		res  = db.upDateAlertItems(values, AlertItemsID);
		db.close();
		return res;
	}
	

	public  long  upDateAlertItemsByTag(Context context, ContentValues values,String   tag){
		int  res;
		DBControl db= DBControl.getDbControlInstence(context);
		res  = db.upDateAlertItemsByTag( values, tag);
		db.close();
		return res;
	}
	/**
	 * @desc 根据ID查找表示提醒
	 */
	public   AlertCategory   selectAlertCategoryByID( Context context,int AlertCategoryID){
		AlertCategory   alertCategory;
		DBControl db= DBControl.getDbControlInstence(context);
		// The id is appended to the query text, and DBControl maps the resulting row to an
		// AlertCategory.
		String  sqlStr = "select *  from alert_category where id ="+AlertCategoryID;  
		alertCategory =  db.selectAlertCategoryByID(sqlStr);
		db.close();
		return alertCategory;
	}
	
	/**
	 * @desc 根据类型ID查询提醒内容的数目
	 */
	public int    existsAlertItemsByAlertCategoryID( Context context,int AlertCategoryID){
		DBControl db= DBControl.getDbControlInstence(context);
		// Returns DBControl's count for the category as is; 0 means the category has no items.
		return db.readAlertItemsSizeByAlertCategoryID(AlertCategoryID);
	}
	
	
	/**
	 * @desc 查找到期的提醒的数目
	 */
	public int    readExpiredAlertItemsSize( Context context){
		DBControl db= DBControl.getDbControlInstence(context);
		return db.readExpiredAlertItemsSize();
	}
	
	
	
	/**
	 * @desc 查询除id为7以外的提醒类型
	 */
	
	public    ArrayList<AlertCategory>   selectAlertCategoryExceptLimit( Context context){
		ArrayList<AlertCategory>   alertCategoryList;
		DBControl db= DBControl.getDbControlInstence(context);
		// Every category whose id is not 7 is returned, in whatever order the query yields.
		String  sqlStr = "select *  from alert_category where id not  in  (7)";
		alertCategoryList=db.alertCategory(sqlStr);
		db.close();
		return alertCategoryList;
	}
	
	
	/**
	 * @desc 插入数据到提醒内容表中
	 */
	
	public long insertDatafromAlertItems(Context context,AlertItems alertItems) {
		// Column names come from the AlertItems name fields and values from the matching getters,
		// so a new column needs both a name field and a put here; Alarmjson pairs with
		// getAlarmJson.
		ContentValues values = new ContentValues();
		values.put(alertItems.CategoryID, alertItems.getCategoryID());
		values.put(alertItems.ItemTitle, alertItems.getItemTitle());
		values.put(alertItems.MyCarID, alertItems.getMyCarID());
		values.put(alertItems.AlertTime, alertItems.getAlertTime());
		values.put(alertItems.Status, alertItems.getStatus());
		values.put(alertItems.CarBrandID, alertItems.getCarBrandID());
		values.put(alertItems.ItemTitlemodification, alertItems.getItemTitlemodification());
		values.put(alertItems.NameText, alertItems.getNameText());
		values.put(alertItems.StartTime,alertItems.getStartTime());
		values.put(alertItems.EndTime, alertItems.getEndTime());
		values.put(alertItems.IsAutoAdd, alertItems.getIsAutoAdd());
		values.put(alertItems.OnOff, alertItems.getOnOff());
		values.put(alertItems.IsAheadTime, alertItems.getIsAheadTime());
		values.put(alertItems.Tag, alertItems.getTag());
		values.put(alertItems.IsSetting, alertItems.getIsSetting());
		values.put(alertItems.Alarmjson, alertItems.getAlarmJson());
		values.put(alertItems.RepeatDays , alertItems.getRepeatDays());

		
		long  count=0;
		DBControl db= DBControl.getDbControlInstence(context);
		// count is whatever insertToAlertItems returns for this row.
		count = db.insertToAlertItems(values);
		db.close();
		return count;
	}
	
	/**
	 * @desc 根据具体条件查找提醒内容
	 */
	public  ArrayList<AlertItems>   searchAlertItemsCondition(Context context,int CategoryID){
		ArrayList<AlertItems>   alertItemsList ;
		// All five conditions must hold: the given categoryID, isAheadTime 0, onOff 1, isSetting 1
		// and status 0.
		String  sqlStr ="select *  from alert_items where categoryID = " +CategoryID  +"  and isAheadTime = 0 "+
				         " and  onOff=1  and   isSetting=1  and  status=0";
		DBControl db= DBControl.getDbControlInstence(context);
		alertItemsList = db.readAlertItems(sqlStr);
		db.close();
		return alertItemsList;
	}
	
	public  AlertItems   searchAlertItemByID(Context context,String tag){
		ArrayList<AlertItems>   alertItemsList ;
		AlertItems  alertItems=null;
		// tag is appended without quotes, so it is matched as SQLite parses the raw text.
		String  sqlStr ="select *  from alert_items where tag = " +tag;
		DBControl db= DBControl.getDbControlInstence(context);
		alertItemsList = db.readAlertItems(sqlStr);
		// Only the first matching row is returned; with no match the result stays null.
		if(alertItemsList.size()>0){
			alertItems = alertItemsList.get(0);
		}
	
		db.close();
		return alertItems;
	}
	
	
	public  AlertItems   searchAheadAlertItemsByTag(Context context, String  tag ){
		AlertItems  alertItems =null;
		// Runs the same tag query as searchAlertItemByID and likewise returns the first row or
		// null.
		String  sqlStr ="select *  from alert_items where tag = " +tag;
		DBControl db= DBControl.getDbControlInstence(context);
		ArrayList<AlertItems>   alertItemsList = db.readAlertItems(sqlStr);
		if(alertItemsList.size()>0){
			alertItems = alertItemsList.get(0);
		}
		db.close();
		return alertItems;
	}
	
	public   ArrayList<AlertItems>     searchAlertItems( Context context, int  CategoryID ,int  isAheadTime){
		ArrayList<AlertItems >  alertItemsList ;
		// Filters on category and the given isAheadTime value only; status, isSetting and onOff
		// are not checked.
		String  sqlStr="select *  from alert_items where categoryID = " +CategoryID +"  and isAheadTime ="+isAheadTime;
		DBControl db= DBControl.getDbControlInstence(context);
		alertItemsList= db.readAlertItems(sqlStr);
		db.close();
		return alertItemsList;
	}
	
	
	public  boolean   isOpenAlertItems( Context context,int  CategoryID){
		boolean open = false;
		DBControl db= DBControl.getDbControlInstence(context);
		int  result = db.searchAlertItems(CategoryID);
		// Open only when searchAlertItems returns exactly 1. Every other result, including 0 or
		// 2, gives false.
		if (result!=1) {
			 open = false;
		}else{
			open = true;
			db.close();
		}
		return open;
	}
	
	
	public  boolean   isExpireAlertItems( Context context,int  CategoryID){
		boolean expired = false;
		DBControl db= DBControl.getDbControlInstence(context);
		int  result = db.searchAlertItemsIsExpire(CategoryID);
		// Same rule as isOpenAlertItems: only a result of exactly 1 from searchAlertItemsIsExpire
		// yields true.
		if (result!=1) {
			 expired = false;
		}else{
			expired = true;
			db.close();
		}
		return expired;
	}
	
	
	
	public  ArrayList<AlertItems>    searchAlertItemsMin( Context context, int  CategoryID ,int  isAheadTime ){
		ArrayList<AlertItems >  alertItemsList ;
		// Ordered by alertTime ascending, so index 0 holds the earliest alertTime in the category.
		String  sqlStr="select *  from alert_items where categoryID = " +CategoryID +"  and isAheadTime ="+isAheadTime + "  order by  alertTime  asc";
		DBControl db= DBControl.getDbControlInstence(context);
		alertItemsList= db.readAlertItems(sqlStr);
		db.close();
		return alertItemsList;
	}
	
	
	public  ArrayList<AlertItems>   searchAlertItemsNearly( Context context, int  CategoryID ,int  isAheadTime ){
		ArrayList<AlertItems >  alertItemsList ;
		// Adds status=0 and isSetting=1 to the searchAlertItemsMin filter; the earliest alertTime
		// still comes first.
		String  sqlStr="select *  from alert_items where categoryID = " +CategoryID +"  and isAheadTime ="+isAheadTime  +"  and status=0    and  isSetting=1"+ " order by  alertTime  asc";
		DBControl db= DBControl.getDbControlInstence(context);
		alertItemsList= db.readAlertItems(sqlStr);
		db.close();
		return alertItemsList;
	}
	
	public  ArrayList<AlertItems>   searchAlertItemsNearlyAll( Context context){
		ArrayList<AlertItems >  alertItemsList ;
		// Spans all categories, keeping only isAheadTime 0, status 0, isSetting 1 and onOff 1,
		// earliest alertTime first.
		String  sqlStr="select *  from alert_items where isAheadTime =0  and status=0    and  isSetting=1  and  onOff=1"+ " order by  alertTime  asc";
		DBControl db= DBControl.getDbControlInstence(context);
		alertItemsList= db.readAlertItems(sqlStr);
		db.close();
		return alertItemsList;
	}
	
	public  ArrayList<AlertItems>   searchAlertItemsExpire( Context context, int  CategoryID ,int  isAheadTime ){
		ArrayList<AlertItems >  alertItemsList ;
		// Same filter as searchAlertItemsMin, narrowed to rows with status=1.
		String  sqlStr="select *  from alert_items where categoryID = " +CategoryID +"  and isAheadTime ="+isAheadTime  +"  and status=1"+ " order by  alertTime  asc";
		DBControl db= DBControl.getDbControlInstence(context);
		alertItemsList= db.readAlertItems(sqlStr);
		db.close();
		return alertItemsList;
	}
	
	
	public  ArrayList<AlertItems>   searchAllAlertItemsExpire( Context context){
		ArrayList<AlertItems >  alertItemsList ;
		// Spans all categories, with isAheadTime 0 and status 1, earliest alertTime first.
		String  sqlStr="select *  from alert_items where isAheadTime =0 and status=1"+ " order by  alertTime  asc";
		DBControl db= DBControl.getDbControlInstence(context);
		alertItemsList= db.readAlertItems(sqlStr);
		db.close();
		return alertItemsList;
	}
	
	
	public   void    onOffRemind(Context context,int remindID,int onOff)
	{
		// Writes onOff on the alert_category row only; alert_items rows keep their own onOff
		// values.
		String  sqlStr="update alert_category  set onOff =" +onOff + "  where id="+remindID ; 
		DBControl db= DBControl.getDbControlInstence(context);
		db.onOffRemind(sqlStr);
		db.close();
	}
	
	public   void   clearnMyCarState(Context context)
	{
		DBControl db= DBControl.getDbControlInstence(context);
		// Delegates to clearMyCarState and leaves the DBControl open.
		db.clearMyCarState();
		
	}
	
	public  void	 insertMyCar(Context context,MyCar   myCar)
	{
		DBControl db= DBControl.getDbControlInstence(context);
		db.insertMyCar(myCar);
		
	}
	
	public ArrayList<MyCar>   readMyCar(Context context)
	{
		ArrayList<MyCar> arrayList;
		DBControl db= DBControl.getDbControlInstence(context);
		// The list comes straight from DBControl.readMyCar without filtering.
		arrayList = db.readMyCar();
		
		return arrayList;
		
	}
	
	public  String  selectCarYearStyleByMyCarInfoID(Context context,int   id){
		String  carYearStyleName;
		
		DBControl db= DBControl.getDbControlInstence(context);
		// Looks up the name by the given car record id; the returned String is passed through
		// unchanged.
		carYearStyleName=  db.readCarYearStyleName(id);
		
		return carYearStyleName;
		
	}

}
