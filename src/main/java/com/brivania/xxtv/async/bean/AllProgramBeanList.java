/*
 * AllProgramBeanList is an ArrayList of AllProgramBean that also carries a programNum count. That
 * count starts at 0 and is stored apart from size(), so the two may differ.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

import java.util.ArrayList;

public class AllProgramBeanList extends ArrayList<AllProgramBean> implements XiaotvBaseBean {

    private static final long serialVersionUID = 1L;
    private int programNum = 0;
    
    
    public int getProgramNum() {
        return programNum;
    }
    public void setProgramNum(int programNum) {
        this.programNum = programNum;
    }
    
}
