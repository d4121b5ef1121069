/*
 * A LitePal DataSupport model, so each instance maps to a table row and inherits save and delete
 * from the library.
 */
package com.brivania.xxtv.async.bean;

import org.litepal.crud.DataSupport;

/**
 * 搜索历史记录
 */
public class SearchHistroyBean extends DataSupport {

    private String name;
    private long timeStamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
