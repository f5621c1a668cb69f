/*
 * Holds one weather report as eight strings, each with a constant that names its key. The report
 * is read key by key through these constants, so each constant must match the key text exactly.
 */
package com.fenmeza.Javabean;

/**
 * The weather of /kit/weather.json; the constants are its JSON keys.
 */
public class Weather {

	/**
	 * The key text is all lower case ("carwash") while the field is carWash, so lookups must use
	 * the constant and not the field name.
	 */
	public static final String CarWash = "carwash";
	public static final String Weather = "weather";
	public static final String Wind = "wind";
	/**
	 * pm25 is text, not a number, so numeric comparisons need parsing first.
	 */
	public static final String Pm25 = "pm25";
	/**
	 * image1 and image2 are two independent strings; nothing here gives them an order or a
	 * priority.
	 */
	public static final String Image2 = "image2";
	public static final String Image1 = "image1";
	/**
	 * temperature and location are kept as the text received, without any parsing.
	 */
	public static final String Temperature = "temperature";
	public static final String Location = "location";

	private String carWash;
	private String weather;
	private String wind;
	private String pm25;
	private String image2;
	private String image1;
	private String temperature;
	private String location;

	public String getCarWash() {
		return carWash;
	}

	public void setCarWash(String carWash) {
		this.carWash = carWash;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getPm25() {
		return pm25;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public String getImage1() {
		return image1;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
