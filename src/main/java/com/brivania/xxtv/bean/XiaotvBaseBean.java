package com.brivania.xxtv.bean;

import java.io.Serializable;

/**
 * 所有NetDataBean的基类
 */
public interface XiaotvBaseBean extends Serializable {

}
