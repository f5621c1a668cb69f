/*
 * Opens the phonebook from the 更多 tools screen and checks its title and the shown service number,
 * and that tapping it dials that number without dashes. Each of three kind rows must start
 * YingJiDianHuaList with a title, a whitchOne id and a query URL carrying the kind. The last one
 * is also built, to check that its list loads and that a row dials.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.assistant.R;

import org.junit.Test;

public class YingJiDianHuaActivityTest extends AppTestCase {

	@Test
	public void serviceNumberDialsAndEachKindOpensItsList() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.gengduo_layout));
		RiChangFuWu tools = startNext(home, RiChangFuWu.class);
		click(tools.findViewById(R.id.yingjidianhua_layout));
		YingJiDianHuaActivity phonebook = startNext(tools, YingJiDianHuaActivity.class);
		assertEquals("应急电话本", ((TextView) phonebook.findViewById(R.id.title_name)).getText().toString());
		assertEquals("010-55512345", ((TextView) phonebook.findViewById(R.id.phone_text)).getText().toString());

		click(phonebook.findViewById(R.id.kefudianhua_layout));
		// Dashes are stripped before dialling: "010-55512345" becomes "tel:01055512345".
		assertEquals("tel:01055512345", shadowOf(phonebook).getNextStartedActivity().getDataString());

		// rows, titles, kinds and ids are parallel arrays read at the same index i.
		int[] rows = { R.id.baoan_layout, R.id.jiuyuan_layout, R.id.shouhou_layout };
		String[] titles = { "保险公司救援电话", "救援公司", "品牌售后支持" };
		String[] kinds = { "bx", "rescue", "logo" };
		int[] ids = { 1, 4, 7 };
		for (int i = 0; i < rows.length; i++) {
			click(phonebook.findViewById(rows[i]));
			Intent list = shadowOf(phonebook).getNextStartedActivity();
			assertEquals(YingJiDianHuaList.class.getName(), list.getComponent().getClassName());
			assertEquals(titles[i], list.getStringExtra("titleName"));
			assertEquals(ids[i], list.getIntExtra("whitchOne", -1));
			assertEquals("https://api.service.example/dictionary/sosTelephone.json?type=" + kinds[i], list.getStringExtra("jsonStr"));
			// Only the brand list is built and loaded; the other two are checked through their
			// intents alone.
			if (i == rows.length - 1) {
				// the list comes over https; a row dials its number
				YingJiDianHuaList numbers = build(YingJiDianHuaList.class, list).get();
				android.widget.ListView listView = (android.widget.ListView) numbers.findViewById(R.id.listView1);
				waitFor("brand numbers", () -> listView.getAdapter() != null && listView.getAdapter().getCount() > 0);
				listView.performItemClick(null, 0, 0);
				assertEquals(true, shadowOf(numbers).getNextStartedActivity().getDataString().startsWith("tel:"));
			}
		}
	}
}
