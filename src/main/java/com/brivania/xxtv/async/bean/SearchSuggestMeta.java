/*
 * Suggestion entry that inherits every field and accessor of SearchHotWordsBean unchanged.
 */
package com.brivania.xxtv.async.bean;

/**
 * 搜索联想词，与热门搜索词的字段相同
 */
public class SearchSuggestMeta extends SearchHotWordsBean {

    private static final long serialVersionUID = 1L;
}
