/*
 * Holds a service station's detail as fifty-three String fields with plain accessors. Every value
 * is text, including coordinates, dates, counts, prices and yes/no flags, so any numeric, date or
 * boolean use needs parsing by the caller. A field that is never set stays null.
 */
package com.fenmeza.Javabean;

/**
 * The detail record of a service station (data.result of the detail JSON).
 */
public class SellerDetailInfo {

	/**
	 * A String like every field here, so comparing two ids needs equals and not ==.
	 */
	private String id;
	private String adminid;
	private String fullname;
	private String shortname;
	private String type;
	private String isspecialize;
	private String province;
	private String city;
	private String region;
	/**
	 * gblevel and level are two separate strings; nothing here links or interprets either one.
	 */
	private String gblevel;
	private String zone;
	private String business;
	private String address;
	private String landmark;
	private String telephone;
	private String surface;
	/**
	 * banner, image_path and image_name are kept as separate strings, and nothing here joins them
	 * into one location.
	 */
	private String banner;
	private String image_path;
	private String image_name;
	private String level;
	/**
	 * The detail and the overall score are independent strings; nothing here keeps them consistent
	 * with each other.
	 */
	private String cwx_score_detail;
	private String cwx_score;
	/**
	 * isrecommend and istrust are text, not booleans, so the caller decides what value counts as
	 * true.
	 */
	private String isrecommend;
	private String istrust;
	/**
	 * evaluate and evaluatenum are text. Integer.parseInt("12") gives 12, but parseInt throws
	 * NumberFormatException on "" and on null, so counts read from here need a guard.
	 */
	private String evaluate;
	private String evaluatenum;
	private String album;
	/**
	 * officetime, newyearoff and otheroff are free text; no format is checked.
	 */
	private String officetime;
	private String newyearoff;
	private String otheroff;
	/**
	 * opendate and addtime are stored as received, and no date parsing happens in this class.
	 */
	private String opendate;
	private String area;
	private String workers;
	private String stations;
	private String stationsdesp;
	private String summary;
	private String addtime;
	private String status;
	private String runstatus;
	/**
	 * property_value, auto_relation and addtion_property are raw strings; any structure inside
	 * them is not parsed here.
	 */
	private String property_value;
	private String auto_relation;
	private String paymethod;
	private String man_cost;
	private String addtion_property;
	private String source;
	/**
	 * baidu_location, baidu_location_lat and baidu_location_lng are three separate strings.
	 * Double.parseDouble("39.9") gives 39.9, but the same call throws NumberFormatException on
	 * non-numeric text and NullPointerException on null, so map code should guard against both.
	 */
	private String baidu_location;
	private String baidu_location_lat;
	private String baidu_location_lng;
	private String baidu_uid;
	/**
	 * insurance and devices are kept as raw text, with no list splitting here.
	 */
	private String insurance;
	private String devices;
	/**
	 * rescueprice is text, so converting it to a number is left to the caller; new BigDecimal
	 * keeps its decimal digits exactly, which a double may not.
	 */
	private String rescueprice;
	private String rescuephone;

	/**
	 * These getters and setters pass values straight through with no trimming or validation, so
	 * empty strings and nulls reach callers unchanged.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdminid() {
		return adminid;
	}

	public void setAdminid(String adminid) {
		this.adminid = adminid;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsspecialize() {
		return isspecialize;
	}

	public void setIsspecialize(String isspecialize) {
		this.isspecialize = isspecialize;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getGblevel() {
		return gblevel;
	}

	public void setGblevel(String gblevel) {
		this.gblevel = gblevel;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLandmark() {
		return landmark;
	}

	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getSurface() {
		return surface;
	}

	public void setSurface(String surface) {
		this.surface = surface;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getImage_path() {
		return image_path;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}

	public String getImage_name() {
		return image_name;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getCwx_score_detail() {
		return cwx_score_detail;
	}

	public void setCwx_score_detail(String cwx_score_detail) {
		this.cwx_score_detail = cwx_score_detail;
	}

	public String getCwx_score() {
		return cwx_score;
	}

	public void setCwx_score(String cwx_score) {
		this.cwx_score = cwx_score;
	}

	public String getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(String isrecommend) {
		this.isrecommend = isrecommend;
	}

	public String getIstrust() {
		return istrust;
	}

	public void setIstrust(String istrust) {
		this.istrust = istrust;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

	public String getEvaluatenum() {
		return evaluatenum;
	}

	public void setEvaluatenum(String evaluatenum) {
		this.evaluatenum = evaluatenum;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getOfficetime() {
		return officetime;
	}

	public void setOfficetime(String officetime) {
		this.officetime = officetime;
	}

	public String getNewyearoff() {
		return newyearoff;
	}

	public void setNewyearoff(String newyearoff) {
		this.newyearoff = newyearoff;
	}

	public String getOtheroff() {
		return otheroff;
	}

	public void setOtheroff(String otheroff) {
		this.otheroff = otheroff;
	}

	public String getOpendate() {
		return opendate;
	}

	public void setOpendate(String opendate) {
		this.opendate = opendate;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getWorkers() {
		return workers;
	}

	public void setWorkers(String workers) {
		this.workers = workers;
	}

	public String getStations() {
		return stations;
	}

	public void setStations(String stations) {
		this.stations = stations;
	}

	public String getStationsdesp() {
		return stationsdesp;
	}

	public void setStationsdesp(String stationsdesp) {
		this.stationsdesp = stationsdesp;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRunstatus() {
		return runstatus;
	}

	public void setRunstatus(String runstatus) {
		this.runstatus = runstatus;
	}

	public String getProperty_value() {
		return property_value;
	}

	public void setProperty_value(String property_value) {
		this.property_value = property_value;
	}

	public String getAuto_relation() {
		return auto_relation;
	}

	public void setAuto_relation(String auto_relation) {
		this.auto_relation = auto_relation;
	}

	public String getPaymethod() {
		return paymethod;
	}

	public void setPaymethod(String paymethod) {
		this.paymethod = paymethod;
	}

	public String getMan_cost() {
		return man_cost;
	}

	public void setMan_cost(String man_cost) {
		this.man_cost = man_cost;
	}

	public String getAddtion_property() {
		return addtion_property;
	}

	public void setAddtion_property(String addtion_property) {
		this.addtion_property = addtion_property;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getBaidu_location() {
		return baidu_location;
	}

	public void setBaidu_location(String baidu_location) {
		this.baidu_location = baidu_location;
	}

	public String getBaidu_location_lat() {
		return baidu_location_lat;
	}

	public void setBaidu_location_lat(String baidu_location_lat) {
		this.baidu_location_lat = baidu_location_lat;
	}

	public String getBaidu_location_lng() {
		return baidu_location_lng;
	}

	public void setBaidu_location_lng(String baidu_location_lng) {
		this.baidu_location_lng = baidu_location_lng;
	}

	public String getBaidu_uid() {
		return baidu_uid;
	}

	public void setBaidu_uid(String baidu_uid) {
		this.baidu_uid = baidu_uid;
	}

	public String getInsurance() {
		return insurance;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	public String getDevices() {
		return devices;
	}

	public void setDevices(String devices) {
		this.devices = devices;
	}

	public String getRescueprice() {
		return rescueprice;
	}

	public void setRescueprice(String rescueprice) {
		this.rescueprice = rescueprice;
	}

	public String getRescuephone() {
		return rescuephone;
	}

	public void setRescuephone(String rescuephone) {
		this.rescuephone = rescuephone;
	}
}
