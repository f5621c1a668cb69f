/*
 * Checks how route durations and distances are formatted. 45 and 119 seconds both show as 1分钟, so
 * under a minute rounds up and otherwise minutes are floored; hours split off at 3600, so 3725 s
 * gives 1小时2分钟. 1000 m stays in 米, while 2500 m shows as 2公里.
 */
package com.fenmeza.apptools;

import static org.junit.Assert.assertEquals;

import com.fenmeza.AppTestCase;

import org.junit.Test;

public class LuKuangMapToolsTest extends AppTestCase {

	@Test
	public void driveTimeAndDistanceAsTheRoutesShowThem() {
		String[] times = { "1分钟", "1分钟", "59分钟", "1小时0分钟", "1小时2分钟" };
		int[] seconds = { 45, 119, 3599, 3600, 3725 };
		for (int i = 0; i < seconds.length; i++) {
			assertEquals(seconds[i] + " s", times[i], LuKuangMapTools.transformDuration(seconds[i]));
		}
		assertEquals("1000米", LuKuangMapTools.transformDistance(1000));
		assertEquals("2公里", LuKuangMapTools.transformDistance(2500));
	}
}
