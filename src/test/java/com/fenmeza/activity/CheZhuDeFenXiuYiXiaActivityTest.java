/*
 * Follows a user from the home screen to the score page and on to the show-off screen for two
 * saved cars, checking each text line and the share payload. The first car gets a plate, fuel use,
 * mileage, date and stored JSON, and the loop sets up all six categories for it. The second car
 * keeps only what scoredCar gives it, so its page reads a lower score and the 未入围 fallback lines.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;

public class CheZhuDeFenXiuYiXiaActivityTest extends MyCarTestCase {

	/** Job: show off a car's score from its score page and share it; a lower score reads otherwise. */
	@Test
	public void showOffTheScoreAndShareIt() {
		installed();
		MyCar passat = CheZhuDeFenActivityTest.scoredCar(1001, "帕萨特", 1);
		passat.setChepai("京A12345");
		passat.setAVG_Econ(7.5);
		passat.setTotalDistance(32000);
		passat.setCarData("2015-6-18");
		passat.setJson("{\"chepai\":\"车牌属地：北京市\"}");
		// Writes the edited fields back to the stored car before any screen is launched.
		db().updataMyCar(passat);
		CheZhuDeFenActivityTest.scoredCar(1002, "凯美瑞", 0);
		for (int category = 1; category <= 6; category++) {
			switchCategory(category, 1);
			remind(category, 1001, false);
		}
		MainActivity home = launch(MainActivity.class);
		click(homePage(home, "帕萨特").findViewById(R.id.dafen_layout));
		CheZhuDeFenActivity score = startNext(home, CheZhuDeFenActivity.class);

		// The score page is looked up by the car name shown in R.id.car_name, not by its place.
		click(page(score, R.id.car_name, "帕萨特").findViewById(R.id.xiuyixia));
		CheZhuDeFenXiuYiXiaActivity show = startNext(score, CheZhuDeFenXiuYiXiaActivity.class);
		assertEquals("100", text(show, R.id.car_score));
		assertEquals("我是万里挑一的爱车之人！", text(show, R.id.alert_text));
		assertEquals("车牌属地：北京市", text(show, R.id.chepai_json));
		assertEquals("省油达人海选未入围", text(show, R.id.youhao_json));
		assertEquals("帕萨特已陪我驶过6万里风雨", text(show, R.id.licheng_json));
		assertTrue(text(show, R.id.riqi_json).startsWith("相濡以沫，共同品尝过"));
		// The count in this line matches the six categories set up in the loop above.
		assertEquals("6位用车小秘书与我配合默契，无隐忧", text(show, R.id.tixing_json));
		click(show.findViewById(R.id.share_button));
		// The plate 京A12345 gives carnumber=12345, so its first two characters are left out. The
		// mileage set as 32000 prints as the float 32000.0, and both notice counts read 0.
		assertEquals("http://www.carshow.example/appshare/?name=帕萨特&carnumber=12345&autoid=21111&oilwear=7.5"
				+ "&score=100&notice=0&unotice=0&mileage=32000.0&dt=2015-6-18", OnekeyShare.lastShared.get("url"));
		assertEquals("分享我的爱车分数", OnekeyShare.lastShared.get("title"));

		// The second car is opened from the same score screen. Its 70 and the 未入围 lines show that
		// the texts follow the score and the missing data.
		click(page(score, R.id.car_name, "凯美瑞").findViewById(R.id.xiuyixia));
		CheZhuDeFenXiuYiXiaActivity other = startNext(score, CheZhuDeFenXiuYiXiaActivity.class);
		assertEquals("70", text(other, R.id.car_score));
		assertEquals("距人车合一的境界还差点意思…", text(other, R.id.alert_text));
		assertEquals("旅途达人海选未入围", text(other, R.id.licheng_json));
		assertEquals("默契搭档海选未入围", text(other, R.id.riqi_json));
	}
}
