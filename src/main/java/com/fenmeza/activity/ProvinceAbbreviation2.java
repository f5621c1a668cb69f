package com.fenmeza.activity;

/**
 * 车主得分中选择车牌省份简称，与ProvinceAbbreviation相同：返回0x1242和"provinceAbb"。
 */
public class ProvinceAbbreviation2 extends ProvinceAbbreviation {
}
