package com.fenmeza.activity;

/**
 * 旧版"精通爱车"的故障查询: 与文章列表相同(extra "mycar" 和 "whitchID" = JingTongAiCheActivity.WenTi),
 * 列出问题栏目和各栏目的问题。
 */
public class JingTongAiCheGuZhangActivity extends ArticleListModeNavigation {
}
