package com.fenmeza.data;

/**
 *@Desc 创建一个数据库操作接口,所有的操作方法继承自该接口
 *
 */
public interface DMInterface {
	
	/**
	 * @Desc 添加，插入新的数据
	 */
	public void addmodule(Object object);
	
	/**
	 * @Desc 修改数据库中相应模块的内容
	 */
	public void modifyMudole(Object object);
	
	/**
	 * @Desc 查询数据库中对应内容的数据
	 */
	public Object searchMudole(Object object);

	/**
	 * @Desc 删除数据库中对应内容的数据
	 */
	public void deleModule(Object object);
	
}
