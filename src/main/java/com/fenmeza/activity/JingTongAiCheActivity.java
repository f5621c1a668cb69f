package com.fenmeza.activity;

import android.app.Activity;

/**
 * 旧版"精通爱车"页面。现在只用到它的三种内容类型: 作为 whitchID 传给文章列表, 也作为栏目请求的 type。
 */
public class JingTongAiCheActivity extends Activity {
	/** 最新动态(文章) */
	public static final int WenZhang = 1;
	/** 用车实例(案例) */
	public static final int AnLi = 2;
	/** 故障查询(问题) */
	public static final int WenTi = 3;
}
