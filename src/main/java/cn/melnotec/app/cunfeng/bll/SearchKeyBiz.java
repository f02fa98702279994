/*
 * Passes each search-history call straight to a SearchKeyDao built from the given Context and
 * returns whatever the DAO returns. It adds no checks or logic of its own.
 */
package cn.melnotec.app.cunfeng.bll;

import android.content.Context;

import cn.melnotec.app.cunfeng.dao.SearchEntity;
import cn.melnotec.app.cunfeng.dao.SearchKeyDao;

import java.util.List;

public class SearchKeyBiz {

	/**
	 * Created once in the constructor and never replaced, so all calls on one instance share the
	 * same DAO.
	 */
	private SearchKeyDao dao;

	public SearchKeyBiz(Context ctx) {
		dao = new SearchKeyDao(ctx);
	}

	/**
	 * 获取所有搜索记录
	 * 
	 * @return
	 */
	public List<SearchEntity> getAllKeys() {
		return dao.getAllKeys();
	}

	/**
	 * 批量添加
	 * 
	 * @param list
	 */
	public void addKeys(List<String> list) {
		dao.addKeys(list);
	}

	/**
	 * 添加
	 * 
	 * @param search_key
	 */
	public void addKey(String search_key, String type) {
		dao.addKey(search_key, type);
	}

	public void deleteByKey(String search_key, String type) {
		dao.deleteByKey(search_key, type);
	}

	public void deleteKeys() {
		dao.deleteKeys();
	}

}
