/*
 * Turns JSON reply text from the server into the app's beans, lists and maps, one parser per kind
 * of screen data. Most public parsers build a JSONObject and first pass it to isConnectSuccess.
 * That method accepts only a "code" of 200; for anything else it shows a Toast with the message
 * from ResultCodeToString, and the parser then returns null (parseListSize returns 0). On success,
 * a parser walks down from "data" to an object or array and fills one bean per element. Missing
 * keys or wrong types raise JSONException to the caller. parseMyCarJson, getDataCount and the
 * private parseSostelephone never call the code check.
 */
package com.fenmeza.apptools;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.fenmeza.Javabean.AddtionProperty;
import com.fenmeza.Javabean.AllPropertyList;
import com.fenmeza.Javabean.AutoOperationGuideCategoryList;
import com.fenmeza.Javabean.BiaoQian;
import com.fenmeza.Javabean.CaoZuoZhiNan;
import com.fenmeza.Javabean.CategoryProperty;
import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.Javabean.DownFile;
import com.fenmeza.Javabean.FragmentTitleItem;
import com.fenmeza.Javabean.HowToDo;
import com.fenmeza.Javabean.HowToDoFinalPage;
import com.fenmeza.Javabean.Info;
import com.fenmeza.Javabean.JiaoDianTu;
import com.fenmeza.Javabean.Lamp;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.Javabean.PropertyList1;
import com.fenmeza.Javabean.SellerDetailInfo;
import com.fenmeza.Javabean.SellerInfo;
import com.fenmeza.Javabean.ServicePhone;
import com.fenmeza.Javabean.Sostelephone;
import com.fenmeza.Javabean.Weather;
import com.fenmeza.Javabean.WenDa;
import com.fenmeza.Javabean.WenTiFilter;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.accessinternet.ResultCodeToString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析JSON数据类
 */
public class ParseJsonTools {
	
	/**
	 * 交点图JSON
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<JiaoDianTu> parseJiaoDianTu(String json,Context context) throws JSONException{
		
		// Stays null only when the code check fails, so callers can tell a failed reply (null,
		// already toasted) from a successful one with no items (empty list).
		ArrayList<JiaoDianTu> jiaodianTuList = null;
		JSONObject jsonObject = new JSONObject(json);

		// isConnectSuccess has already shown the error Toast by the time it returns false, so this
		// branch returns without a message of its own.
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		jiaodianTuList = new ArrayList<JiaoDianTu>();
		// getJSONObject and getJSONArray throw JSONException when "data" or "result" is missing or
		// has another type, so a 200 reply with a different shape fails instead of giving a short
		// list.
		JSONObject dataJson = jsonObject.getJSONObject("data");
		JSONArray jsonArray = dataJson.getJSONArray("result");
		for(int i=0;i<jsonArray.length();i++){
			JiaoDianTu jiaodianTu = new JiaoDianTu();
			JSONObject obj = jsonArray.getJSONObject(i);
			jiaodianTu.setImage_name(obj.getString("image_name"));
			// "/960" is appended to whatever path the server sends, e.g. "img/a" becomes
			// "img/a/960"; the other fields are copied unchanged.
			jiaodianTu.setImage_path(obj.getString("image_path")+"/960");
			jiaodianTu.setTitle(obj.getString("title"));
			jiaodianTu.setUrl(obj.getString("url"));
			jiaodianTu.setType(obj.getString("type"));
			jiaodianTuList.add(jiaodianTu);
		}
		return jiaodianTuList;
	}
	
	/**
	 * Reads optional fields from the JSON text stored on a MyCar into a map and never throws. Null
	 * or empty text gives an empty map. A key is added only when the JSON has it, so the map holds
	 * between zero and four entries.
	 */
	public Map<String,String> parseMyCarJson(MyCar myCar){
		
		Map<String,String> map = new HashMap<String,String>();
		String json = myCar.getJson();
		// Empty or null text returns before new JSONObject is reached, so a car with no stored
		// JSON costs no parse and needs no exception handling.
		if(json==null || "".equals(json)){
			return map;
		}
		try {
			JSONObject obj = new JSONObject(json);
			// Each has() check keeps a missing key out of the map entirely. Callers must therefore
			// expect get("chepai") and the others to return null.
			if(obj.has("chepai")){
				String chepai = obj.getString("chepai");
				map.put("chepai", chepai);
			}
			if(obj.has("youhao")){
				String youhao = obj.getString("youhao");
				map.put("youhao", youhao);
			}
			if(obj.has("licheng")){
				String licheng = obj.getString("licheng");
				map.put("licheng", licheng);
			}
			if(obj.has("riqi")){
				String shangpairiqi = obj.getString("riqi");
				map.put("riqi", shangpairiqi);
			}
			
		} catch (JSONException e) {
			// A malformed string is only printed here, so the caller receives the map built up to
			// the point of failure, which may be empty.
			e.printStackTrace();
		}
		
		return map;
		
	}
	
	/**
	 * 解析用户的爱车信息
	 * @param bundle
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<MyCar> parseMyCar(Bundle bundle,Context context) throws JSONException{
		
		ArrayList<MyCar> usercarlist = null;
		// Unlike most parsers here, this one takes the reply text from the Bundle entry "value"
		// instead of a String argument.
		String json = bundle.getString("value");

		JSONObject jsonObject = new JSONObject(json);
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		usercarlist = new ArrayList<MyCar>();
		JSONObject data = jsonObject.getJSONObject("data");
		JSONArray JA = data.getJSONArray("result");
		
		for(int i=0;i<JA.length();i++){
			JSONObject JO = JA.getJSONObject(i);
			MyCar userCar = new MyCar();
			// Each car gets a local id made from the current time in whole seconds plus its index.
			// At 1,700,000,000 s, the third car (i = 2) gets 1,700,000,002, so ids stay distinct
			// within one parse.
			userCar.setId((int) (System.currentTimeMillis()/1000 + i));
			// Integer.valueOf throws an unchecked NumberFormatException, not a JSONException, if
			// "autoid", "signid" or "seriesclassid" is not plain decimal text. Callers catching
			// only JSONException will not catch it.
			userCar.setCarInfoID(Integer.valueOf(JO.getString("autoid")));
			userCar.setBrandID(Integer.valueOf(JO.getString("signid")));
			userCar.setSeriesID(Integer.valueOf(JO.getString("seriesclassid")));
			userCar.setCarInfo(JO.getString("productname"));
			userCar.setChepai(JO.getString("carcard"));
			userCar.setName(JO.getString("nickname"));
			// A "caryear" of "0" means no registration date, and an empty string is stored.
			// Otherwise year, month and day are joined with hyphens exactly as sent, with no
			// padding added.
			if(!JO.getString("caryear").equals("0")){
				userCar.setCarData(JO.getString("caryear")+"-"+JO.getString("carmonth")+"-"+JO.getString("carday"));
			}else{
				userCar.setCarData("");
			}
			// Mileage and average fuel use are converted only when non-blank, so blank values
			// leave the MyCar defaults in place. Non-numeric text makes Float.valueOf or
			// Double.valueOf throw NumberFormatException.
			String totalDistance = JO.getString("milage");
			String AVG_Econ = JO.getString("petrol");
			if(null!=totalDistance && !"".equals(totalDistance.trim()))
				userCar.setTotalDistance(Float.valueOf(totalDistance));
			if(null!=AVG_Econ && !"".equals(AVG_Econ.trim()))
				userCar.setAVG_Econ(Double.valueOf(AVG_Econ));
			usercarlist.add(userCar);
		}
		return usercarlist;
	}
	
	/**
	 * 用户个人信息
	 * @param bundle
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public Info parseInfo(Bundle bundle,Context context) throws JSONException{
		
		Info personInformation = null;
		JSONObject jsonObject = null;
		// Like parseMyCar, this reads the reply text from the Bundle entry "value".
		String json = bundle.getString("value");

		jsonObject = new JSONObject(json);
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
			
		personInformation = new Info();
		// The user fields sit directly in the "data" object, not in a result array. Any of the six
		// keys, token included, missing from it fails the whole parse.
		JSONObject userJson = jsonObject.getJSONObject("data");
		
		personInformation.setId(userJson.getString("id"));
		personInformation.setUserName(userJson.getString("userName"));
		personInformation.setThumbimage(userJson.getString("thumbimage"));
		personInformation.setAutoid(userJson.getString("autoid"));
		personInformation.setAutoname(userJson.getString("autoname"));
		personInformation.setToken(userJson.getString("token"));
		
		return personInformation;
	}
	
	/**
	 * 解析离线地图文件   
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<DownFile> parseDownLoadFile(String json,Context context) throws JSONException{
		
		ArrayList<DownFile> downFileList = null;
		JSONObject jsonObject = new JSONObject(json);
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		// The array sits under data.result. The chained calls throw at whichever level is absent.
		JSONArray details = jsonObject.getJSONObject("data").getJSONArray("result");
		downFileList = new ArrayList<DownFile>();
		for (int i = 0; i < details.length(); i++) {
			DownFile downFile = new DownFile();
			JSONObject objs = details.getJSONObject(i);
			// "id" and "size" arrive as text and are converted with Integer.valueOf and
			// Long.valueOf. Non-numeric values throw NumberFormatException.
			downFile.set_ID(Integer.valueOf(objs.getString("id")));
			downFile.setName(objs.getString("name"));
			downFile.setDescription(objs.getString("desp"));
			downFile.setTotalLength(Long.valueOf(objs.getString("size")));
			downFile.setDownUrl(objs.getString("zipurl"));
			downFile.setTimestamp(objs.getString("timestamp"));
			// The local target path is the download folder constant plus the name plus ".zip",
			// e.g. name "abc" gives DownLoadPathFile + "abc.zip". Two entries with the same name
			// therefore point to the same file.
			downFile.setDownPath(AppConstant.DownLoadPathFile+objs.getString("name")+".zip");
			downFileList.add(downFile);
		}
		return downFileList;
	}
	
	/**
	 * 品牌帅选条件
	 * @return
	 * @throws JSONException 
	 */
	public ArrayList<WenTiFilter> parseWentiFilterJson(String json,Context context) throws JSONException {
		
		JSONObject jsonObject = new JSONObject(json);
		ArrayList<WenTiFilter> wenTiFilterList = null;

		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}

		JSONArray details = jsonObject.getJSONObject("data").getJSONArray("result");
		wenTiFilterList = new ArrayList<WenTiFilter>();
		for (int i = 0; i < details.length(); i++) {
			JSONObject objs = details.getJSONObject(i);
			WenTiFilter wentiFilter = new WenTiFilter();
			// The JSON keys come from constants on WenTiFilter, not from literals. Renaming one of
			// those constants changes which key is read here.
			wentiFilter.setId(objs.getString(wentiFilter.Id));
			wentiFilter.setCategoryid(objs.getString(wentiFilter.Categoryid));
			wentiFilter.setCategory_sign(objs.getString(wentiFilter.Category_sign));
			wentiFilter.setProperty(objs.getString(wentiFilter.Property));
			wentiFilter.setParentid(objs.getString(wentiFilter.Parentid));
			wentiFilter.setIscategory(objs.getString(wentiFilter.Iscategory));
			wentiFilter.setSign(objs.getString(wentiFilter.Sign));
			wentiFilter.setAlpha(objs.getString(wentiFilter.Alpha));
			wentiFilter.setSort(objs.getString(wentiFilter.Sort));
			wentiFilter.setCode(objs.getString(wentiFilter.Code));
			wentiFilter.setStatus(objs.getString(wentiFilter.Status));
			wentiFilter.setIshot(objs.getString(wentiFilter.Ishot));
			wenTiFilterList.add(wentiFilter);
		}
		return wenTiFilterList;
	}
	
	/**
	 * 解析天气
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public Weather parserWheather(String json,Context context) throws JSONException{
		
		Weather weather = null;
		JSONObject jsonObject = new JSONObject(json);
		if (!isConnectSuccess(jsonObject, context)) {
			return null;
		}
		
		JSONObject resultObject = jsonObject.getJSONObject("data");
		weather = new Weather();
		// Weather's key constants name the fields read from the "data" object. All eight must be
		// present or the call throws.
		weather.setCarWash(resultObject.getString(weather.CarWash));
		weather.setWeather(resultObject.getString(weather.Weather));
		weather.setWind(resultObject.getString(weather.Wind));
		weather.setPm25(resultObject.getString(weather.Pm25));
		weather.setImage2(resultObject.getString(weather.Image2));
		weather.setImage1(resultObject.getString(weather.Image1));
		weather.setTemperature(resultObject.getString(weather.Temperature));
		weather.setLocation(resultObject.getString(weather.Location));
		return weather;
	}
	
	/**
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public String parserLimit(String json,Context context) throws JSONException {

		Map<String, String> limietList = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject(json);
		if (!isConnectSuccess(jsonObject, context)) {
			return null;
		}
		JSONObject resultObject = jsonObject.getJSONObject("data");
		// Only the "text" string from "data" is returned. null means the code check failed, not
		// that the text was empty.
		return resultObject.getString("text");
	}
	
	/**
	 * web端返回的车辆检查及保养情况
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public Map<String,String> parseVehiclecheck(String json,Context context) throws JSONException{
		
		JSONObject object = new JSONObject(json);
		
		Map<String, String> item = null;
		
		if (!isConnectSuccess(object, context)) {
			return null;
		}
		
		JSONObject data = object.getJSONObject("data");
		
		// "count" decides whether the "item" array is read at all. With a count of 0 the result is
		// an empty map, not null.
		int count = data.getInt("count");
		
		item = new HashMap<String, String>();
		
		// Only the first element of "item" is used. If count is positive but the array is empty,
		// getJSONObject(0) throws JSONException.
		if(count>0){
			JSONArray dataArr = data.getJSONArray("item");
				
			JSONObject jsonObject = dataArr.getJSONObject(0);
			
			// The map gets exactly two keys, "checkdate" and "checktype", copied as strings.
			item.put("checkdate", jsonObject.getString("checkdate"));
			item.put("checktype", jsonObject.getString("checktype"));
		}
		return item;
	}
	
	/**
	 * 解析灯语
	 * 
	 * @param json
	 * @return 灯语对象
	 * @throws JSONException
	 */
	public ArrayList<Lamp> parseLamp(String json,Context context) throws JSONException{
	
		ArrayList<Lamp> lampList = null;

		JSONObject jsonObject = new JSONObject(json);
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		lampList = new ArrayList<Lamp>();
		JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("result");
		// The array length is read once before the loop. Each getJSONObject(i) call below returns
		// the same element, so the repeated lookups read one object.
		int jsonSize = jsonArray.length();
		for (int i = 0; i < jsonSize; i++) {
			Lamp lamp = new Lamp();
			lamp.setId(jsonArray.getJSONObject(i).getString(lamp.Id));
			lamp.setTitle(jsonArray.getJSONObject(i).getString(lamp.Title));
			lamp.setContent(jsonArray.getJSONObject(i).getString(lamp.Content));
			lamp.setImage_prefix(jsonArray.getJSONObject(i).getString(lamp.Image_prefix));
			lamp.setImage_suffix(jsonArray.getJSONObject(i).getString(lamp.Image_suffix));
			lamp.setShape(jsonArray.getJSONObject(i).getString(lamp.Shape));
			lamp.setDt(jsonArray.getJSONObject(i).getString(lamp.Dt));
			lampList.add(lamp);
		}
		return lampList;
	}
	
	
	/**
	 * 操作FinalPage页面
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<HowToDoFinalPage> parseHowToDoFinalPage(String json,Context context) throws JSONException{
	
		ArrayList<HowToDoFinalPage> howTodoFinalPageList = null;
		
		JSONObject jsonObject = new JSONObject(json);
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		howTodoFinalPageList = new ArrayList<HowToDoFinalPage>();
		// Here "result" is an object, and the list lives in its "chapters" array. That differs
		// from the data.result array shape used by most other parsers.
		JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("result").getJSONArray("chapters");
		int jsonSize = jsonArray.length();
		for (int i = 0; i < jsonSize; i++) {
			HowToDoFinalPage howToDoFinalPage = new HowToDoFinalPage();
			// The keys for id, title and page URL come from HowToDoFinalPage's constants.
			howToDoFinalPage.setId(jsonArray.getJSONObject(i).getString(howToDoFinalPage.ID));
			howToDoFinalPage.setTitle(jsonArray.getJSONObject(i).getString(howToDoFinalPage.Title));
			howToDoFinalPage.setApphtmlurl(jsonArray.getJSONObject(i).getString(howToDoFinalPage.Apphtmlurl));
			howTodoFinalPageList.add(howToDoFinalPage);
		}
		
	return howTodoFinalPageList;
	}
	
	/**
	 * 操作JSON数据
	 * 
	 * @param json
	 * @return 操作对象类型
	 * @throws JSONException
	 */
	public ArrayList<HowToDo> parseHowToDo(String json,Context context) throws JSONException{
		
		ArrayList<HowToDo> howToDoList = null;
		
		JSONObject jsonObject = new JSONObject(json);
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		howToDoList = new ArrayList<HowToDo>();
		// Each guide element supplies four fields, read through HowToDo's key constants.
		JSONArray details = jsonObject.getJSONObject("data").getJSONArray("result");
		for (int i = 0; i < details.length(); i++) {
			HowToDo howToDo = new HowToDo();
			howToDo.setId(details.getJSONObject(i).getString(howToDo.Id));
			howToDo.setTitle_1(details.getJSONObject(i).getString(howToDo.Title_1));
			howToDo.setSummary(details.getJSONObject(i).getString(howToDo.Summary));
			howToDo.setImages(details.getJSONObject(i).getString(howToDo.Images));
			howToDoList.add(howToDo);
		}
		return howToDoList;
	}
	
	/**
	 * 广播JSON
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public Sostelephone parseBroadCastJson(String json,Context context) throws JSONException{
		
		Sostelephone sostelephone = null;
		
		JSONObject jsonObject = new JSONObject(json);
		if (!isConnectSuccess(jsonObject, context)) {
			return null;
		}
			
		// Only the first element of data.result is used. An empty array throws JSONException
		// instead of returning null.
		JSONObject obj = jsonObject.getJSONObject("data").getJSONArray("result").getJSONObject(0);
		sostelephone = new Sostelephone();
		// This parser keeps id, shortname and telephone; the list parser below keeps desp instead
		// of id.
		sostelephone.setId(obj.getString("id"));
		sostelephone.setShortname(obj.getString("shortname"));
		sostelephone.setTelephone(obj.getString("telephone"));
	
		return sostelephone;
	}
	
	/**
	 * 解析紧急电话列表
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<Sostelephone> parseSostelephone(String json,Context context) throws JSONException{
		
		ArrayList<Sostelephone> sostphoneList = null;
		
		JSONObject jsonObject = new JSONObject(json);
		if (!isConnectSuccess(jsonObject, context)) {
			return null;
		}
		
		sostphoneList = new ArrayList<Sostelephone>();	
		// Every element must have "shortname", "telephone" and "desp", or the whole list fails.
		JSONArray result = jsonObject.getJSONObject("data").getJSONArray("result");
		for(int i=0;i<result.length();i++){
			Sostelephone sostelephone = new Sostelephone();
			sostelephone.setShortname(result.getJSONObject(i).getString("shortname"));
			sostelephone.setTelephone(result.getJSONObject(i).getString("telephone"));
			sostelephone.setDesp(result.getJSONObject(i).getString("desp"));
			sostphoneList.add(sostelephone);
		}
		return sostphoneList;
	}
	
	/**
	 * 按省份解析事故及车辆异常电话
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public Map<String,Sostelephone> parseSostelephoneByProvince(String json,Context context) throws JSONException{
		
		Map<String,Sostelephone> sostphoneList = null;
		
		JSONObject object = new JSONObject(json);
		
		if (!isConnectSuccess(object, context)) {
			return null;
		}
			
		// The map is keyed "shigu" for the accident number and "high" for the vehicle-fault
		// number.
		sostphoneList = new HashMap<String,Sostelephone>();	
		JSONObject data = object.getJSONObject("data");
		
		/**
		 * 处理事故
		 */
		JSONObject shigu = data.getJSONObject("shigu");
		JSONArray shiguJSONArray = shigu.getJSONArray("result");
		// Both entries are added only when the "shigu" result array has at least one element. When
		// it is empty, the map comes back empty even if "high" has data.
		if(shiguJSONArray.length()>0){
			JSONObject sostelephoneA = shiguJSONArray.getJSONObject(0);
			Sostelephone shiguSostelephone = parseSostelephone(sostelephoneA);
			
			/**
			 * 处理车辆异常
			 */
			JSONObject high = data.getJSONObject("high");
			
			JSONArray highJsonArray = high.getJSONArray("result");
			
			// The first "high" element is read without checking the length. An empty "high" array
			// throws JSONException even when "shigu" had an entry.
			JSONObject temp = highJsonArray.getJSONObject(0);
			Sostelephone highSostelephone = parseSostelephone(temp);
			
			sostphoneList.put("shigu", shiguSostelephone);
			sostphoneList.put("high", highSostelephone);
		}
		return sostphoneList;
	}
	
	/**
	 * 根据电话号码第三级分类解析
	 * @param temp
	 * @return Sostelephone
	 * @throws JSONException
	 */
	private Sostelephone parseSostelephone(JSONObject temp) throws JSONException{

		// Copies a field only when its key is present and not JSON null, since isNull is true in
		// both cases. Absent fields stay at the bean's defaults, and the method never throws for a
		// missing key.
		Sostelephone sostelephone = new Sostelephone();
		if(!temp.isNull(sostelephone.Name)){
			sostelephone.setName(temp.getString(sostelephone.Name));
		}
		// The presence checks for telephone and shortname use literal keys, while the reads use
		// the Telephone and Shortname constants. Those constants must hold the same strings for a
		// present value to be copied.
		if(!temp.isNull("telephone")){
			sostelephone.setTelephone(temp.getString(sostelephone.Telephone));
		}
		if(!temp.isNull("shortname")){
			sostelephone.setShortname(temp.getString(sostelephone.Shortname));
		}
		return sostelephone;
	}
	
	/**
	 * Content显示文件
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public List<ContentFinalPage> parseContentFinalPage(String json,Context context) throws JSONException{
		
		List<ContentFinalPage> x_listview_content = null;
		
		JSONObject jsonObject = new JSONObject(json);
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		JSONObject dataJSONObject = jsonObject.getJSONObject("data");
		JSONObject infoJSONObject = dataJSONObject.getJSONObject("info");
		// "count" comes from data.info and gates the docs loop. A count of 0 gives an empty list.
		int count  = infoJSONObject.getInt("count");
		x_listview_content  = new ArrayList<ContentFinalPage>();	
		if(count>0){
			// "docs" may arrive as a boolean instead of an array. It is type-checked first because
			// getJSONArray would throw on a boolean, and in that case an empty list is returned.
			Object docsobject = infoJSONObject.get("docs");
			if( docsobject instanceof Boolean ){ 
			    return x_listview_content;
			}
			
			JSONArray docsJSONArray = infoJSONObject.getJSONArray("docs");
			for(int i=0;i<docsJSONArray.length();i++){
				ContentFinalPage ContentFinalPage = new ContentFinalPage();
				ContentFinalPage.setTitle((docsJSONArray.getJSONObject(i).getString("title")));
				ContentFinalPage.setSummary((docsJSONArray.getJSONObject(i).getString("summary")));
				ContentFinalPage.setImage_path(docsJSONArray.getJSONObject(i).getString("image_path"));
				ContentFinalPage.setEditorname(docsJSONArray.getJSONObject(i).getString("editorname"));
				ContentFinalPage.setImage_name(docsJSONArray.getJSONObject(i).getString("image_name"));
				ContentFinalPage.setAddtime_str(docsJSONArray.getJSONObject(i).getString("addtime_str"));
				ContentFinalPage.setType(docsJSONArray.getJSONObject(i).getString("type"));
				ContentFinalPage.setSign_id(docsJSONArray.getJSONObject(i).getString("sign_id"));
				// "ids" is read as an int and then turned back into text. A non-numeric "ids"
				// throws JSONException.
				ContentFinalPage.setIds(String.valueOf(docsJSONArray.getJSONObject(i).getInt("ids")));			
				// Both column levels are optional and are set only when the key exists, so absent
				// levels keep ContentFinalPage's default.
				if(docsJSONArray.getJSONObject(i).has(ContentFinalPage.Column_level1)){
					ContentFinalPage.setColumn_level1(docsJSONArray.getJSONObject(i).getInt(ContentFinalPage.Column_level1));
				}
				if(docsJSONArray.getJSONObject(i).has(ContentFinalPage.Column_level2)){
					ContentFinalPage.setColumn_level2(docsJSONArray.getJSONObject(i).getInt(ContentFinalPage.Column_level2));
				}
				x_listview_content.add(ContentFinalPage);			
			}
		}
		return x_listview_content;
	}
	
	/**
	 * 操作指南分类
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<AutoOperationGuideCategoryList> parseAutoOperationGuideCategoryList(String json,Context context) throws JSONException{
		
		ArrayList<AutoOperationGuideCategoryList> caoZuoZhiNanList = null;
		JSONObject jsonObject = new JSONObject(json);
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		// For this reply the array is data.list, not data.result.
		JSONArray list = jsonObject.getJSONObject("data").getJSONArray("list");
		caoZuoZhiNanList = new ArrayList<AutoOperationGuideCategoryList>();	
		for(int i=0;i<list.length();i++){
			
			AutoOperationGuideCategoryList autoOperationGuideCategoryList = new AutoOperationGuideCategoryList();
			JSONObject jsonObject2 = list.getJSONObject(i);
			
			// All eleven fields are required. They are read through the bean's key constants, so
			// one absent key fails the whole list.
			autoOperationGuideCategoryList.setId(jsonObject2.getString(autoOperationGuideCategoryList.Id));
			autoOperationGuideCategoryList.setCategoryid(jsonObject2.getString(autoOperationGuideCategoryList.Categoryid));
			autoOperationGuideCategoryList.setContent(jsonObject2.getString(autoOperationGuideCategoryList.Content));
			autoOperationGuideCategoryList.setDt(jsonObject2.getString(autoOperationGuideCategoryList.Dt));
			autoOperationGuideCategoryList.setImage_prefix(jsonObject2.getString(autoOperationGuideCategoryList.Image_prefix));
			autoOperationGuideCategoryList.setImage_suffix(jsonObject2.getString(autoOperationGuideCategoryList.Image_suffix));
			autoOperationGuideCategoryList.setOperation(jsonObject2.getString(autoOperationGuideCategoryList.Operation));
			autoOperationGuideCategoryList.setThumb_prefix(jsonObject2.getString(autoOperationGuideCategoryList.Thumb_prefix));
			autoOperationGuideCategoryList.setThumb_prefix1(jsonObject2.getString(autoOperationGuideCategoryList.Thumb_prefix1));
			autoOperationGuideCategoryList.setThumb_suffix(jsonObject2.getString(autoOperationGuideCategoryList.Thumb_suffix));
			autoOperationGuideCategoryList.setThumb_suffix1(jsonObject2.getString(autoOperationGuideCategoryList.Thumb_suffix1));			
			caoZuoZhiNanList.add(autoOperationGuideCategoryList);
		}
		return caoZuoZhiNanList;
	}
	
	/**
	 * 处理操作指南
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<CaoZuoZhiNan> parseCaoZuoZhiNan(String json,Context context) throws JSONException{
		
		ArrayList<CaoZuoZhiNan> caoZuoZhiNanList = null;
		JSONObject jsonObject = new JSONObject(json);
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		// Here "data" is itself the array. Any other shape throws JSONException.
		JSONArray details = jsonObject.getJSONArray("data");
		caoZuoZhiNanList = new ArrayList<CaoZuoZhiNan>();	
		for(int i=0;i<details.length();i++){
			
			CaoZuoZhiNan caoZuoZhiNan = new CaoZuoZhiNan();
			
			caoZuoZhiNan.setId(details.getJSONObject(i).getString(caoZuoZhiNan.Id));
			caoZuoZhiNan.setCategory(details.getJSONObject(i).getString(caoZuoZhiNan.Category));
			caoZuoZhiNan.setCategoryid(details.getJSONObject(i).getString(caoZuoZhiNan.Categoryid));
			caoZuoZhiNan.setOperation(details.getJSONObject(i).getString(caoZuoZhiNan.Operation));
			caoZuoZhiNan.setThumb_prefix(details.getJSONObject(i).getString(caoZuoZhiNan.Thumb_prefix));
			caoZuoZhiNan.setThumb_prefix1(details.getJSONObject(i).getString(caoZuoZhiNan.Thumb_prefix1));
			caoZuoZhiNan.setThumb_suffix(details.getJSONObject(i).getString(caoZuoZhiNan.Thumb_suffix));
			caoZuoZhiNan.setThumb_suffix1(details.getJSONObject(i).getString(caoZuoZhiNan.Thumb_suffix1));
			caoZuoZhiNan.setImage_prefix(details.getJSONObject(i).getString(caoZuoZhiNan.Image_prefix));
			caoZuoZhiNan.setImage_suffix(details.getJSONObject(i).getString(caoZuoZhiNan.Image_suffix));
			caoZuoZhiNan.setContent(details.getJSONObject(i).getString(caoZuoZhiNan.Content));
			caoZuoZhiNan.setDt(details.getJSONObject(i).getString(caoZuoZhiNan.Dt));			
			caoZuoZhiNanList.add(caoZuoZhiNan);
		}
		return caoZuoZhiNanList;
	}
	
	/**
	 * 解析适用车的分类
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public List<FragmentTitleItem> parseFragmentTitleItem(String json,Context context) throws JSONException{
		
		JSONObject jsonObject = new JSONObject(json);
		List<FragmentTitleItem> fragmentTitleItems = null;
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		fragmentTitleItems = new ArrayList<FragmentTitleItem>();
		JSONObject dataObject = jsonObject.getJSONObject("data");
		JSONArray result = dataObject.getJSONArray("result");
		for(int i=0;i<result.length();i++){
			JSONObject json1 = result.getJSONObject(i);
			
			FragmentTitleItem item = new FragmentTitleItem();
			// "sort" arrives as text and is converted with Integer.valueOf. Non-numeric text
			// throws NumberFormatException.
			item.setSort(Integer.valueOf(json1.getString("sort")));
			item.setName(json1.getString("name"));
			item.setId(json1.getString("id"));
			fragmentTitleItems.add(item);
		}
		// After the server items, a synthetic "全部" entry with id "0" and sort 0 is added.
		// Collections.sort then orders the whole list by FragmentTitleItem's own compareTo.
		// Because the sort is stable, a server item that compares equal stays ahead of this entry.
		FragmentTitleItem item = new FragmentTitleItem();
		item.setId("0");
		item.setName("全部");
		item.setSort(0);
		fragmentTitleItems.add(item);
		Collections.sort(fragmentTitleItems);
		return fragmentTitleItems;
	}
	
	/**
	 * 解析适用车
	 * @param json
	 * @return
	 * @throws JSONException 
	 */
	public List<ContentFinalPage> parseAppYongCheJson(String json,Context context) throws JSONException{
		
		JSONObject jsonObject = new JSONObject(json);
		
		List<ContentFinalPage> appYongCheList = null;
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		appYongCheList = new ArrayList<ContentFinalPage>();	
		// The items sit in a "data" array, not under info.docs as in parseContentFinalPage,
		// although both produce ContentFinalPage beans.
		JSONArray dataJsonArray = jsonObject.getJSONArray("data");
			
		for(int i=0;i<dataJsonArray.length();i++){
			
			ContentFinalPage appYongChe = new ContentFinalPage();
			
			JSONObject jsonO = dataJsonArray.getJSONObject(i);
			
			appYongChe.setId(jsonO.getString("id"));
			appYongChe.setAddtime_str(jsonO.getString("addtime_str"));
			appYongChe.setEditorname(jsonO.getString("editorname"));
			appYongChe.setIds(jsonO.getString("ids"));
			appYongChe.setImage_name(jsonO.getString("image_name"));
			appYongChe.setImage_path(jsonO.getString("image_path"));
			appYongChe.setProperty_value(jsonO.getString("property_value"));
			appYongChe.setSign_id(jsonO.getString("sign_id"));
			appYongChe.setType(jsonO.getString("type"));
			appYongChe.setSummary(jsonO.getString("summary"));
			appYongChe.setTitle(jsonO.getString("title"));
			
			// isapptop and the two column levels are optional ints, read only when present.
			if(jsonO.has(appYongChe.Isapptop)){
				appYongChe.setIsapptop(jsonO.getInt(appYongChe.Isapptop));
			}
			
			if(jsonO.has(appYongChe.Column_level1)){
				appYongChe.setColumn_level1(jsonO.getInt(appYongChe.Column_level1));
			}
			
			if(jsonO.has(appYongChe.Column_level2)){
				appYongChe.setColumn_level2(jsonO.getInt(appYongChe.Column_level2));
			}
		
			appYongCheList.add(appYongChe);
		}
		
		return appYongCheList;
	}
	
	/**
	 * 解析list的列表
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public int parseListSize(String json,Context context) throws JSONException{
		
		JSONObject jsonObject = new JSONObject(json);

		if(!isConnectSuccess(jsonObject, context)){
			// 0 is returned on a failed code, the same value as a real empty result. Callers
			// cannot tell the two apart from the return value, but the Toast has already been
			// shown.
			return 0;
		}
		
		// The total comes from data.info.count, the same path getDataCount reads.
		return jsonObject.getJSONObject("data").getJSONObject("info").getInt("count");
	}
	
	/**
	 * 专卖店列表
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public List<SellerInfo> parseSellerList(String json,Context context) throws JSONException{
		
		JSONObject jsonObject = new JSONObject(json);
		List<SellerInfo> sellerList = null;
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		JSONObject info = jsonObject.getJSONObject("data").getJSONObject("info");
		
		sellerList = new ArrayList<SellerInfo>();
		
		int count = info.getInt("count");
		
		// A zero count returns the empty list before "docs" is examined.
		if(count==0){
			return sellerList;
		}
		
		// As in parseContentFinalPage, a boolean "docs" means no entries and gives an empty list.
		Object docsobject = info.get("docs");
		if( docsobject instanceof Boolean ){ 
		    return sellerList;
		}
			
		JSONArray docsJSONArray = info.getJSONArray("docs");
		
		for(int i=0;i<docsJSONArray.length();i++){
			SellerInfo sellerInfo = new SellerInfo();
			JSONObject jo = docsJSONArray.getJSONObject(i);
			sellerInfo.setId(jo.getString("id"));
			sellerInfo.setFullname(jo.getString("fullname"));
			sellerInfo.setShortname(jo.getString("shortname"));
			sellerInfo.setIsspecialize(jo.getString("isspecialize"));
			sellerInfo.setAddress(jo.getString("address"));
			sellerInfo.setTelephone(jo.getString("telephone"));
			sellerInfo.setImage_path(jo.getString("image_path"));
			sellerInfo.setImage_name(jo.getString("image_name"));
			sellerInfo.setIsrecommend(jo.getString("isrecommend"));
			sellerInfo.setIstrust(jo.getString("istrust"));
			sellerInfo.setEvaluate(jo.getString("evaluate"));
			sellerInfo.setProperty_value(jo.getString("property_value"));
			sellerInfo.setAuto_relation(jo.getString("auto_relation"));
			// Distance is optional and is copied only when the key exists. Every other seller
			// field is required.
			if(jo.has("dis")){
				sellerInfo.setDis(docsJSONArray.getJSONObject(i).getString("dis"));
			}
			// docsJSONArray.getJSONObject(i) here is the same element as jo, so these reads come
			// from the same seller.
			sellerInfo.setBaidu_location_lat(docsJSONArray.getJSONObject(i).getString("baidu_location_lat"));
			sellerInfo.setBaidu_location_lng(docsJSONArray.getJSONObject(i).getString("baidu_location_lng"));
			sellerInfo.setBaidu_location(docsJSONArray.getJSONObject(i).getString("baidu_location"));
			sellerInfo.setLevel(docsJSONArray.getJSONObject(i).getString("level"));
			sellerInfo.setCwx_score(docsJSONArray.getJSONObject(i).getString("cwx_score"));
			sellerList.add(sellerInfo);
		}
		
		return sellerList;
	}
	
	/**
	 * 分时车型属性条件
	 * @return
	 * @throws JSONException
	 */
	public List<CategoryProperty> parseCategoryPropertyJson(String json,Context context) throws JSONException {
		
		JSONObject jsonObject = new JSONObject(json);
		List<CategoryProperty> categoryPropertyList = null;

		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}

		// Each element of data.result must carry all eleven keys listed below.
		JSONArray details = jsonObject.getJSONObject("data").getJSONArray("result");
		categoryPropertyList = new ArrayList<CategoryProperty>();
		for (int i = 0; i < details.length(); i++) {
		
			CategoryProperty categoryProperty = new CategoryProperty();
			
			categoryProperty.setId((details.getJSONObject(i).getString("id")));
			categoryProperty.setProperty((details.getJSONObject(i).getString("property")));
			categoryProperty.setCategoryid((details.getJSONObject(i).getString("categoryid")));
			categoryProperty.setCategory_sign((details.getJSONObject(i).getString("category_sign")));
			categoryProperty.setParentid((details.getJSONObject(i).getString("parentid")));
			categoryProperty.setIscategory((details.getJSONObject(i).getString("iscategory")));
			categoryProperty.setSign((details.getJSONObject(i).getString("sign")));
			categoryProperty.setAlpha((details.getJSONObject(i).getString("alpha")));
			categoryProperty.setSort((details.getJSONObject(i).getString("sort")));
			categoryProperty.setCode((details.getJSONObject(i).getString("code")));
			categoryProperty.setStatus((details.getJSONObject(i).getString("status")));
			
			categoryPropertyList.add(categoryProperty);
		}
		
		return categoryPropertyList;
	}
	
	/**
	 * 所有属性
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public List<AllPropertyList> parseAllPropertyList(String json,Context context) throws JSONException{
		
		JSONObject jsonObject = new JSONObject(json);
		
		List<AllPropertyList> allPropertyListList = null;
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
						
		JSONObject jb = jsonObject.getJSONObject("data");
		JSONArray jsonArray = jb.getJSONArray("result");
		allPropertyListList = new ArrayList<AllPropertyList>();	
		
		int size1 = jsonArray.length();
		for(int i=0;i<size1;i++){
			
			AllPropertyList allPropertyList = new AllPropertyList();
			JSONObject jsonObject1 = jsonArray.getJSONObject(i);
			// The top-level property name is read before the null check. An element lacking
			// "propertys" is then skipped, so it never reaches the returned list.
			allPropertyList.setProperty(jsonObject1.getString(allPropertyList.Property));
			if(jsonObject1.isNull(allPropertyList.Propertys)){
				continue;
			}
			// A three-level tree is built. The top level holds second-level PropertyList1 items,
			// and each of those holds third-level leaves. The same "propertys" key names the child
			// array at both levels.
			JSONArray aJsonArray = jsonObject1.getJSONArray(allPropertyList.Propertys);
		
			ArrayList<PropertyList1> list = new ArrayList<PropertyList1>();
			
			int size2 = aJsonArray.length();
			for(int j=0;j<size2;j++){
				PropertyList1 propertyList1 = new PropertyList1();
				
				JSONObject jsonObject2 = aJsonArray.getJSONObject(j);

				propertyList1.setId(jsonObject2.getString(propertyList1.Id));				
				propertyList1.setProperty(jsonObject2.getString(propertyList1.Property));
				propertyList1.setSign(jsonObject2.getString(propertyList1.Sign));
				
				// A second-level item whose "propertys" is absent or null is skipped after its own
				// fields are read. It is dropped from its parent: a parent with two children, one
				// without "propertys", ends up with one.
				if(jsonObject2.isNull(allPropertyList.Propertys)){	
					continue;
				}
				
				
				JSONArray jsonArray2 = jsonObject2.getJSONArray(allPropertyList.Propertys);
				
				ArrayList<PropertyList1> list2 = new ArrayList<PropertyList1>();
				
				// Third-level items are leaves. Their own "propertys" is not read, so the tree
				// never goes deeper than three levels.
				for(int k=0;k<jsonArray2.length();k++){

					PropertyList1 propertyList2 = new PropertyList1();
					propertyList2.setId(jsonArray2.getJSONObject(k).getString(propertyList2.Id));
					propertyList2.setProperty((jsonArray2.getJSONObject(k).getString(propertyList2.Property)));
					propertyList2.setSign(jsonArray2.getJSONObject(k).getString(propertyList2.Sign));
					list2.add(propertyList2);
				}
				
				propertyList1.setPropertyList1s(list2);
				
				list.add(propertyList1);
			}
			allPropertyList.setPropertyList1s(list);
			
			allPropertyListList.add(allPropertyList);
		}
		return allPropertyListList;
	}
	
	/**
	 * 加装设备属性
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException 
	 */
	public List<AddtionProperty> parseAddtionPropertyJson(String json,Context context) throws JSONException{
		
		JSONObject jsonObject = new JSONObject(json);
		
		List<AddtionProperty> addtionPropertyList = null;

		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		JSONObject data = jsonObject.getJSONObject("data");
		JSONArray result = data.getJSONArray("result");
		// Same element shape as parseCategoryPropertyJson, with every key required.
		addtionPropertyList = new ArrayList<AddtionProperty>();
		for(int i=0;i<result.length();i++){
			AddtionProperty addtionProperty = new AddtionProperty();
			addtionProperty.setId(result.getJSONObject(i).getString("id"));
			addtionProperty.setProperty(result.getJSONObject(i).getString("property"));
			addtionProperty.setCategoryid(result.getJSONObject(i).getString("categoryid"));
			addtionProperty.setCategory_sign(result.getJSONObject(i).getString("category_sign"));
			addtionProperty.setParentid(result.getJSONObject(i).getString("parentid"));
			addtionProperty.setIscategory(result.getJSONObject(i).getString("iscategory"));
			addtionProperty.setSign(result.getJSONObject(i).getString("sign"));
			addtionProperty.setAlpha(result.getJSONObject(i).getString("alpha"));
			addtionProperty.setSort(result.getJSONObject(i).getString("sort"));
			addtionProperty.setCode(result.getJSONObject(i).getString("code"));
			addtionProperty.setStatus(result.getJSONObject(i).getString("status"));
			addtionPropertyList.add(addtionProperty);
		}
		return addtionPropertyList;
	}
	
	/**
	 * 店的详细信息页面
	 * @param json
	 * @return
	 * @throws JSONException 
	 */
	public SellerDetailInfo parseSellerDetailInfoJson(String json,Context context) throws JSONException{
		
		SellerDetailInfo sellerDetailInfo = null;

		JSONObject jsonObject = new JSONObject(json);
		
		if (!isConnectSuccess(jsonObject, context)) {
			return null;
		}
		
		JSONObject dataJsonObject = jsonObject.getJSONObject("data");
		// The detail sits in a data.result object. Every key below is read with getString, so a
		// single missing field fails the whole parse.
		JSONObject result = dataJsonObject.getJSONObject("result");
		sellerDetailInfo = new SellerDetailInfo();	
		sellerDetailInfo.setId(result.getString("id"));
		sellerDetailInfo.setAdminid(result.getString("adminid"));
		sellerDetailInfo.setFullname(result.getString("fullname"));
		sellerDetailInfo.setShortname(result.getString("shortname"));
		sellerDetailInfo.setType(result.getString("type"));
		sellerDetailInfo.setIsspecialize(result.getString("isspecialize"));
		sellerDetailInfo.setProvince((result.getString("province")));
		sellerDetailInfo.setCity(result.getString("city"));
		sellerDetailInfo.setRegion((result.getString("region")));
		sellerDetailInfo.setGblevel(result.getString("gblevel"));
		sellerDetailInfo.setZone(result.getString("zone"));
		sellerDetailInfo.setBusiness(result.getString("business"));	
		sellerDetailInfo.setAddress(result.getString("address"));
		sellerDetailInfo.setLandmark((result.getString("landmark")));
		sellerDetailInfo.setTelephone(result.getString("telephone"));
		sellerDetailInfo.setSurface((result.getString("surface")));
		sellerDetailInfo.setBanner(result.getString("banner"));
		sellerDetailInfo.setImage_path((result.getString("image_path")));
		sellerDetailInfo.setImage_name(result.getString("image_name"));
		sellerDetailInfo.setLevel((result.getString("level")));
		sellerDetailInfo.setCwx_score_detail(result.getString("cwx_score_detail"));
		sellerDetailInfo.setCwx_score((result.getString("cwx_score")));
		sellerDetailInfo.setGblevel(result.getString("gblevel"));
		sellerDetailInfo.setIsrecommend(result.getString("isrecommend"));
		sellerDetailInfo.setIstrust((result.getString("istrust")));
		sellerDetailInfo.setEvaluate(result.getString("evaluate"));
		sellerDetailInfo.setEvaluatenum(result.getString("evaluatenum"));
		sellerDetailInfo.setAlbum(result.getString("album"));	
		sellerDetailInfo.setOfficetime(result.getString("officetime"));
		sellerDetailInfo.setNewyearoff(result.getString("newyearoff"));
		sellerDetailInfo.setOtheroff((result.getString("otheroff")));
		sellerDetailInfo.setOpendate(result.getString("opendate"));
		sellerDetailInfo.setArea(result.getString("area"));
		sellerDetailInfo.setWorkers((result.getString("workers")));
		sellerDetailInfo.setStations(result.getString("stations"));
		sellerDetailInfo.setStationsdesp((result.getString("stationsdesp")));
		sellerDetailInfo.setSummary(result.getString("summary"));
		sellerDetailInfo.setAddtime((result.getString("addtime")));
		sellerDetailInfo.setStatus(result.getString("status"));
		sellerDetailInfo.setRunstatus((result.getString("runstatus")));
		sellerDetailInfo.setProperty_value(result.getString("property_value"));	
		sellerDetailInfo.setAuto_relation(result.getString("auto_relation"));
		sellerDetailInfo.setPaymethod((result.getString("paymethod")));
		sellerDetailInfo.setMan_cost(result.getString("man_cost"));
		sellerDetailInfo.setAddtion_property(result.getString("addtion_property"));
		sellerDetailInfo.setSource((result.getString("source")));
		sellerDetailInfo.setBaidu_location(result.getString("baidu_location"));
		sellerDetailInfo.setBaidu_location_lat((result.getString("baidu_location_lat")));
		sellerDetailInfo.setBaidu_location_lng(result.getString("baidu_location_lng"));	
		sellerDetailInfo.setBaidu_uid(result.getString("baidu_uid"));
		sellerDetailInfo.setInsurance((result.getString("insurance")));
		sellerDetailInfo.setDevices(result.getString("devices"));	
		sellerDetailInfo.setRescueprice(result.getString("rescueprice"));
		sellerDetailInfo.setRescuephone((result.getString("rescuephone")));
		return sellerDetailInfo;
	}
	
	/**
	 * 报修服务电话
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public List<ServicePhone> parseBaoXinServicesPhoneJson(String json,Context context) throws JSONException{
		
		JSONObject jsonObject = new JSONObject(json);
		List<ServicePhone> servicesPhoneList = null;

		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		JSONArray result = jsonObject.getJSONObject("data").getJSONArray("result");
		servicesPhoneList = new ArrayList<ServicePhone>();
		for(int i=0;i<result.length();i++){
			
			ServicePhone servicePhone = new ServicePhone();
			// All three fields are optional, so an element with none of them still adds a
			// ServicePhone with default values. Here "shortname" becomes the name.
			if(!result.getJSONObject(i).isNull("shortname")){
				servicePhone.setName(result.getJSONObject(i).getString("shortname"));
			}
			if(!result.getJSONObject(i).isNull("telephone")){
				servicePhone.setPhone(result.getJSONObject(i).getString("telephone"));
			}
			if(!result.getJSONObject(i).isNull("url")){
				servicePhone.setUrl(result.getJSONObject(i).getString("url"));
			}
			
			servicesPhoneList.add(servicePhone);
		}
		return servicesPhoneList;
	}
	
	/**
	 * 故障救援--报修详细电话信息
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public List<ServicePhone> parseAlarmServicesPhoneJson(String json,Context context) throws JSONException{
		
		JSONObject jsonObject = new JSONObject(json);
		
		List<ServicePhone> servicesPhoneList = null;
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}

		// "data" is read as an array here. "province" supplies the name and "tel" the phone.
		JSONArray jsonObject2 = jsonObject.getJSONArray("data");
		servicesPhoneList = new ArrayList<ServicePhone>();
		for(int i=0;i<jsonObject2.length();i++){
			
			ServicePhone servicePhone = new ServicePhone();
			if(!jsonObject2.getJSONObject(i).isNull("province")){
				servicePhone.setName(jsonObject2.getJSONObject(i).getString("province"));
			}
			if(!jsonObject2.getJSONObject(i).isNull("tel")){
				servicePhone.setPhone(jsonObject2.getJSONObject(i).getString("tel"));
			}
			if(!jsonObject2.getJSONObject(i).isNull("url")){
				servicePhone.setUrl(jsonObject2.getJSONObject(i).getString("url"));
			}
			
			servicesPhoneList.add(servicePhone);
		}

		return servicesPhoneList;
	}
	
	/**
	 * 故障救援--报修详细电话信息
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public List<ServicePhone> parseRescueServicesPhoneJson(String json,Context context) throws JSONException{
		
		List<ServicePhone> servicesPhoneList = null;
		
		JSONObject jsonObject = new JSONObject(json);
		
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}

		// Like the alarm parser, "data" is an array, but the keys are "name" and "telephone" and
		// no URL is read.
		JSONArray jsonObject2 = jsonObject.getJSONArray("data");
		servicesPhoneList = new ArrayList<ServicePhone>();
		for(int i=0;i<jsonObject2.length();i++){
			
			ServicePhone servicePhone = new ServicePhone();
			if(!jsonObject2.getJSONObject(i).isNull("name")){
				servicePhone.setName(jsonObject2.getJSONObject(i).getString("name"));
			}
			if(!jsonObject2.getJSONObject(i).isNull("telephone")){
				servicePhone.setPhone(jsonObject2.getJSONObject(i).getString("telephone"));
			}
			servicesPhoneList.add(servicePhone);
		}
		return servicesPhoneList;
	}
	
	/**
	 * 根据返回结果得到总条数
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static int getDataCount(String json) throws JSONException{
		
		// Static, with no code check, no Context and no Toast. An error reply without data.info
		// throws JSONException instead of giving 0.
		JSONObject obj = new JSONObject(json);
		JSONObject data = obj.getJSONObject("data");
		JSONObject info = data.getJSONObject("info");
		// The count is taken as text and converted with Integer.valueOf, so text that is not a
		// plain integer throws NumberFormatException.
		int count = Integer.valueOf(info.getString("count"));
		
		return count;
	}

	/**
	 * 判断服务器连接是否连接成功
	 * @param jsonObject
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public boolean isConnectSuccess(JSONObject jsonObject,Context context) throws JSONException{
		
		// result starts at 0, so when "code" is absent or null the error message is looked up for
		// code 0.
		int result = 0;
		
		if(!jsonObject.isNull("code")){
			result = jsonObject.getInt("code");
			// Only exactly 200 counts as success. Any other number, e.g. 500, falls through to the
			// Toast with the text for 500.
			if(result == 200){
				return true;
			}
		}
		
		// The Toast uses the caller's Context and is shown before false is returned. Every parser
		// built on this check therefore reports the error itself, and its caller only sees null,
		// or 0 for parseListSize.
		String str = ResultCodeToString.getErrorInfo(result);
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        return false;
	}
	
	/**
	 * 处理异步查询的结果
	 * @param json
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public Map<String,String> parseAppContentPageJson(String json,Context context) throws JSONException{
		
		JSONObject jsonObject = new JSONObject(json);
		
		Map<String,String> map = null;

		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		map = new HashMap<String,String>();
				
		JSONObject jsonObject1 = jsonObject.getJSONObject("data");
		// Only the first element of data.content is used. An empty array throws JSONException.
		JSONArray JSONArray = jsonObject1.getJSONArray("content");
		JSONObject JSONObject = JSONArray.getJSONObject(0);
		String content = JSONObject.getString("content");
		// "css" is required, while "shareurl" is added only when present. The map holds "content"
		// and "css", plus "shareurl" when sent.
		String css = jsonObject1.getString("css");
		if(jsonObject1.has("shareurl")){
			String shareurl = jsonObject1.getString("shareurl");
			map.put("shareurl", shareurl);
		}
		map.put("content", content);
		map.put("css", css);

		return map;
	}
	
	/**
	 * 集合故障百科分类信息
	 * 
	 * @param value
	 * @return
	 * @throws JSONException 
	 */
	public Map<Integer,String> getClassifyMap(String value,Context context) throws JSONException {
		
		// The map is created before the code check but discarded on failure, when null is
		// returned.
		Map<Integer,String> classifyMap = new HashMap<Integer, String>();
		
		JSONObject jsonObject = new JSONObject(value);

		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}

		JSONArray jsona = jsonObject.getJSONObject("data").getJSONArray("result");
		for (int i = 0; i < jsona.length(); i++) {
			JSONObject jO = jsona.getJSONObject(i);
			// The text id becomes an Integer key. When two elements share an id, the later name
			// replaces the earlier one.
			classifyMap.put(Integer.valueOf(jO.getString("id")), jO.getString("name"));
		}
		return classifyMap;
	}

	
	/**
	 * 把国家标签加载出来
	 * @param value
	 * @param context
	 * @return
	 * @throws JSONException 
	 */
	public List<BiaoQian> parseBiaoQian(String value,Context context) throws JSONException {
		
		JSONObject jsonObject = new JSONObject(value);
		
		List<BiaoQian> biaoqianList = null;

		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		biaoqianList = new ArrayList<BiaoQian>();

		// Each tag element must carry "code", "id" and "property".
		JSONArray jsona = jsonObject.getJSONObject("data").getJSONArray("result");
		for (int i = 0; i < jsona.length(); i++) {
			JSONObject jO = jsona.getJSONObject(i);
			BiaoQian biaoQian = new BiaoQian();
			biaoQian.setCode(jO.getString("code"));
			biaoQian.setId(jO.getString("id"));
			biaoQian.setProperty(jO.getString("property"));
			biaoqianList.add(biaoQian);
		}
		return biaoqianList;
	}
	
	/**
	 * 异步查询问答返回的id和title
	 * @param value
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public Map<Integer,String> parseSearchWenDaJson(String value,Context context) throws JSONException{
		
		Map<Integer,String> map = null;
		JSONObject jsonObject = new JSONObject(value);

		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		map = new HashMap<Integer, String>();
		
		JSONObject data = jsonObject.getJSONObject("data");
		// A count below 1 returns the empty map before "docs" is read, so a non-array "docs" is
		// never touched in that case.
		int hits = data.getInt("count");
		if(hits<1){
			return map;
		}
		JSONArray jsonArr = data.getJSONArray("docs");
		
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject itemJson = jsonArr.getJSONObject(i);
			
			// The id is read as an int key. Duplicate ids keep only the last title.
			map.put(itemJson.getInt("id"), itemJson.getString("title"));
		}
		return map;
	}	
	
	
	/**
	 * Builds full question beans from data.docs. It returns null on a failed code and an empty
	 * list when "docs" is a boolean or the count is below 1. A boolean "docs" is checked before
	 * the count, so it yields an empty list even with a positive count.
	 */
	public List<WenDa> parseSearchWenDaJsonObject(String value,Context context) throws JSONException{
		
		List<WenDa> wenDaList = null;

		JSONObject jsonObject = new JSONObject(value);
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}
		
		wenDaList = new ArrayList<WenDa>();
		
		JSONObject data = jsonObject.getJSONObject("data");
		int hits = data.getInt("count");
		Object docsobject = data.get("docs");
		if( docsobject instanceof Boolean ){ 
		    return wenDaList;
		}
		if(hits<1){
			return wenDaList;
		}
		JSONArray jsonArr = data.getJSONArray("docs");

		for (int i = 0; i < jsonArr.length(); i++) {
			
			JSONObject itemJson = jsonArr.getJSONObject(i);

			WenDa wenDaItem = new WenDa();

			// id, qid, authorid, replys and the timestamp are read as ints, and the author, title
			// and summary as strings, through WenDa's key constants.
			wenDaItem.setId(itemJson.getInt(wenDaItem.Id));
			wenDaItem.setQid(itemJson.getInt(wenDaItem.Qid));
			wenDaItem.setAuthorid(itemJson.getInt(wenDaItem.Authorid));
			wenDaItem.setAuthorname(itemJson.getString(wenDaItem.Authorname));
			wenDaItem.setTitle(itemJson.getString(wenDaItem.Title));
			wenDaItem.setReplys(itemJson.getInt(wenDaItem.Replys));
			wenDaItem.setSummary(itemJson.getString(wenDaItem.Summary));
			wenDaItem.setTimeStamp(itemJson.getInt(wenDaItem.TimeStamp));
			wenDaList.add(wenDaItem);
		}
		
		return wenDaList;
	}
	
	/**
	 * 异步查询问答返回的答案
	 * @param value
	 * @param context
	 * @return
	 * @throws JSONException
	 */
	public List<String> parseAnswerJson(String value,Context context) throws JSONException{
		
		List<String> answerList = null;

		JSONObject jsonObject = new JSONObject(value);
		if(!isConnectSuccess(jsonObject, context)){
			return null;
		}	
		
			answerList = new ArrayList<String>();
			
			// The answers come from the top-level "message" array, not from "data". Each element
			// is taken as a string, in server order.
			JSONArray array = jsonObject.getJSONArray("message");
			for(int i=0;i<array.length();i++){
				String str = array.getString(i);
				answerList.add(str);
			}
		return answerList;
	}
}
