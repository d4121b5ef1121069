/*
 * Holds one tag's id, name, selection state, related program, subscriber count, program type and
 * subscribed flag as a serializable bean via the XiaotvBaseBean marker interface. Equality and
 * hashing depend only on id and name, so two instances that differ in state or counts still match
 * in sets and maps.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

/**
 * 
 *         标签类
 */
public class XiaotvLableBean implements XiaotvBaseBean {

	/**
	 * id
	 */
	private String lableId;

	/**
	 * 标签名称
	 */
	private String lableName;

	/**
	 * 标签状态
	 */
	private boolean isLableStatus = false;// false 是未选状态

	/**
	 * 标签关联的节目
	 */
	private long lableRelatedProgram;

	/**
	 * 定阅的人数
	 */
	private long subscribedNum;

	/**
	 * 节目类型，电视剧，电影等等。。。
	 */
	private int type;

	/**
	 * Kept apart from isLableStatus; each flag has its own accessors and neither setter changes
	 * the other.
	 */
	private boolean subscribed;

	public long getSubscribedNum() {
		return subscribedNum;
	}

	public void setSubscribedNum(long subscribedNum) {
		this.subscribedNum = subscribedNum;
	}

	public boolean isSubscribed() {
		return subscribed;
	}

	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLableId() {
		return lableId;
	}

	public void setLableId(String lableId) {
		this.lableId = lableId;
	}

	public boolean isLableStatus() {
		return isLableStatus;
	}

	public void setLableStatus(boolean isLableStatus) {
		this.isLableStatus = isLableStatus;
	}

	public long getLableRelatedProgram() {
		return lableRelatedProgram;
	}

	public void setLableRelatedProgram(long lableRelatedProgram) {
		this.lableRelatedProgram = lableRelatedProgram;
	}

	public String getLableName() {
		return lableName;
	}

	public void setLableName(String lableName) {
		this.lableName = lableName;
	}

	/**
	 * 两个标签的id和名称相同，则认为是同一个标签
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// base instance.
		if (o == null || getClass() != o.getClass())
			return false;

		XiaotvLableBean that = (XiaotvLableBean) o;

		// Only id and name are compared; status, counts, type and subscribed are ignored, in step
		// with hashCode.
		if (!lableId.equals(that.lableId))
			return false;
		if (!lableName.equals(that.lableName))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = lableId.hashCode();

		// Combines the two hashes with multiplier 31: an id hash of 5 and a name hash of 7 give
		// 31*5+7 = 162.
		result = 31 * result + lableName.hashCode();

		return result;
	}
}
