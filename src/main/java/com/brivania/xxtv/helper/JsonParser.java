/*
 * Turns a program-list JSON response into an AllProgramBeanList and mirrors each program into the
 * local LitePal database. Parsing runs from the header, to body.programBlock, to each element of
 * its programs array. A header status other than 1, or a missing programs array, returns early
 * with whatever has been filled so far. Each program is matched by programId: it is inserted when
 * no row matches, and otherwise every matching row is updated.
 */
package com.brivania.xxtv.helper;

import com.brivania.xxtv.async.bean.AllProgramBean;
import com.brivania.xxtv.async.bean.AllProgramBeanList;
import com.brivania.xxtv.utils.CLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Title: JsonParser
 * Description:
 *
 */
public class JsonParser extends JsonHelper {



	/**
	 * 解析json 并保存到数据库
	 *
	 * @param jsonObj
	 * @param contentType
	 * @return
	 */
	public static AllProgramBeanList parserProgramData(JSONObject jsonObj, int contentType) {
		AllProgramBeanList allProgramBeanList = new AllProgramBeanList();

		//S1.解析header(成功消息)
		JSONObject jsonHeaderObj = getJSONObject(jsonObj, "header");
		int status = getInt(jsonHeaderObj, "status");
		// Any status but 1, for example 0, returns the list with nothing set.
		if (status != 1) {
			return allProgramBeanList;
		}
		//S2.解析body(成功消息)
		JSONObject jsonBodyObj = getJSONObject(jsonObj, "body");
		JSONObject jsonProgramBlockObj = getJSONObject(jsonBodyObj, "programBlock");
		//获取节目数目
		int size = getInt(jsonProgramBlockObj, "size");
		// programNum comes from the server's size field, not from the array length, so it can
		// differ from the number of beans added.
		allProgramBeanList.setProgramNum(size);

		//解析主题program
		JSONArray jsonProgramArray = getJSONArray(jsonProgramBlockObj, "programs");
		// A missing programs array returns the list with only programNum set.
		if (jsonProgramArray == null) {
			return allProgramBeanList;
		}

		for (int i = 0; i < jsonProgramArray.length(); i++) {
			AllProgramBean allProgramBean = new AllProgramBean();
			JSONObject progmJsonObj = getJSONObject(jsonProgramArray, i);
			// contentType comes from the caller, not the JSON, so every program in this batch gets
			// the same tag.
			allProgramBean.setContentType(contentType);  //类型
			allProgramBean.setProgramId(getLong(progmJsonObj, "id"));	//节目id
			allProgramBean.setChannelId(getInt(progmJsonObj, "channelid")); //频道id
			allProgramBean.setProgramName(getString(progmJsonObj, "programname")); //节目名字
			allProgramBean.setChannelUrl(getString(progmJsonObj, "channelurl"));  //频道的url
			allProgramBean.setTvStationName(getString(progmJsonObj, "channelname"));  //电视台的名字
			allProgramBean.setPlayUrl(getString(progmJsonObj, "showurl"));//节目的播放地址
			allProgramBean.setStartTime(getLong(progmJsonObj, "showtime")); //节目开始播放时间
			allProgramBean.setEndTime(getLong(progmJsonObj, "endtime")); //节目结束播放时间
			allProgramBean.setIntroId(getLong(progmJsonObj, "introid")); //节目的 id
			allProgramBean.setIsHot(getInt(progmJsonObj, "hot")); //是否是热点视频
			allProgramBean.setIsRecommend(getInt(progmJsonObj, "recommand")); //是否推荐的节目
			allProgramBean.setLikeClicked(getBoolean(progmJsonObj, "likeClicked")); //是否 赞的点击
			allProgramBean.setLikeCount(getInt(progmJsonObj, "likeCount")); //赞的数量

			allProgramBean.setTvIconUrl(getString(progmJsonObj, "iconUrl")); //图标的url


			//4.同时把节目做相关的保存 保存到数据
			List<AllProgramBean> allProgramList = DataSupport.where("programId = ?", allProgramBean.getProgramId() + "").find(AllProgramBean.class);
			// The lookup uses programId only, and an empty result means the program is stored as a
			// new row.
			if (allProgramList == null||allProgramList.isEmpty()) {
				CLog.v("bean",allProgramBean.toString());
				//保存
				allProgramBean.save();
			} else {
				//更新数据
				if (contentType == 0) allProgramBean.setToDefault("contentType");
				// For contentType 0 the field is first marked with setToDefault so that LitePal's
				// updateAll writes it; otherwise a default value is skipped and the stored type is
				// kept.
				allProgramBean.updateAll("programId = ?", allProgramBean.getProgramId() + "");
			}

			//5. 然后记录的节目
			allProgramBeanList.add(allProgramBean);
		}
		// Beans appear in array order, whether they were inserted or updated.
		return allProgramBeanList;
	}
}
