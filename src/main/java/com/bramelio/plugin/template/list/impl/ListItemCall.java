package com.bramelio.plugin.template.list.impl;

/**
 * @Description:  该接口定义了所有列表条目的数据结构 
 */
public interface ListItemCall {

	
}
