/*
 * Forwards every search-history operation unchanged to a SearchKeyDao2 made from the Context. It
 * has the same shape as SearchKeyBiz but talks to the other DAO.
 */
package cn.melnotec.app.cunfeng.bll;

import android.content.Context;

import cn.melnotec.app.cunfeng.dao.SearchEntity;
import cn.melnotec.app.cunfeng.dao.SearchKeyDao2;

import java.util.List;

public class SearchKeyBiz2 {
	
	/**
	 * Set only in the constructor, so each instance keeps one DAO for its lifetime.
	 */
	private SearchKeyDao2 dao;
	
	public SearchKeyBiz2(Context ctx) {
		dao = new SearchKeyDao2(ctx);
	}
	
	public List<SearchEntity> getAllKeys() {
		return dao.getAllKeys();
	}
	
	public void addKeys(List<String> list) {
		dao.addKeys(list);
	}
	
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
