/*
 * Result envelope that XiaotvHttpTool fills and XiaotvHttpAsyncTask.dispatch reads to pick a
 * callback, carrying the entity, a DataType code, the request's update id and the parser message.
 */
package com.brivania.xxtv.bean;

/**
 * 一次请求的结果：实体、分发状态、请求携带的更新id和消息
 */
public class XiaotvDataHull<T> {

	/**
	 * 结果状态
	 */
	public interface DataType {
		int DATA_IS_INTEGRITY = 0; // 数据完整
		int DATA_IS_NULL = 1; // 没有数据
		int NET_ERROR = 2; // 请求失败或服务器返回错误状态
		int NO_UPDATE = 3; // 无更新
	}

	private T dataEntity;
	/**
	 * Defaults to DATA_IS_NULL, so a hull whose type is never set is dispatched to dataNull.
	 */
	private int dataType = DataType.DATA_IS_NULL;
	/**
	 * Echoes the request's updateId so the callback can tell requests apart.
	 */
	private int updataId;
	private String message;

	public T getDataEntity() {
		return dataEntity;
	}

	public void setDataEntity(T dataEntity) {
		this.dataEntity = dataEntity;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getUpdataId() {
		return updataId;
	}

	public void setUpdataId(int updataId) {
		this.updataId = updataId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
