/*
 * Backs a list of TV program search hits. Each row shows the program name, its start–end time and
 * channel, and an icon loaded over the network, plus a panel with play, reminder and like buttons.
 * getView recycles rows through ViewHolder and hands each to bindData. bindData rebuilds the row
 * from the in-memory SearchRankMetaData and, for a row whose panel is visible, from the matching
 * ProgramBean rows in the LitePal database. The button listeners write back to both the metaData
 * item and the ProgramBean row keyed by channel, program id, name, start and end time, so the next
 * bind shows the new state.
 */
package com.brivania.xxtv.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;
import cn.com.eltazo.iyueping.XiaotvWebViewActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.brivania.xxtv.async.bean.ProgramBean;
import com.brivania.xxtv.async.bean.SearchRankMetaData;
import com.brivania.xxtv.async.bean.SearchRankMetaList;
import com.brivania.xxtv.httpapi.XiaoTvHttpApi;
import com.brivania.xxtv.utils.UIs;
import com.brivania.xxtv.utils.XiaoTvDateFormat;
import com.brivania.xxtv.utils.XiaoTvTools;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class SearchResultAdapter extends XiaoTvBaseAdapter {

	/**
	 * Current rows; may be null, in which case getCount reports 0 and no row is built.
	 */
	private SearchRankMetaList mSearchList;

	private ImageLoader mImageLoader;

	private RequestQueue mRequestQueue;

	/**
	 * Position of the only row whose panel may open; -1 matches no row, since list positions start
	 * at 0.
	 */
	private int onClickPosition = -1;

	public SearchResultAdapter(Context context, SearchRankMetaList mSearchList) {
		super(context);
		this.mSearchList = mSearchList;
		this.mRequestQueue = Volley.newRequestQueue(context);
		// This cache returns null for every URL and stores nothing, so ImageLoader finds no bitmap
		// in memory and requests each icon again through mRequestQueue whenever a row binds.
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			public Bitmap getBitmap(String url) {
				return null;
			}

			public void putBitmap(String url, Bitmap bitmap) {
			}
		});

	}

	public void setDataList(SearchRankMetaList mSearchList) {
		// A null or empty list is ignored and the old rows stay on screen, so this method cannot
		// clear the list.
		if (null != mSearchList && mSearchList.size() > 0) {
			this.mSearchList = mSearchList;
			notifyDataSetChanged();
		}

	}

	public void setOnClickPosition(int onClickPosition) {
		this.onClickPosition = onClickPosition;
	}

	@Override
	public int getCount() {
		return mSearchList == null ? 0 : mSearchList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSearchList == null ? null : mSearchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates search_hot_rank_item only when no recycled row is passed in; a recycled row
		// already carries its ViewHolder as its tag, set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = UIs.inflate(context, R.layout.search_hot_rank_item,
					null, false);
			holder.resultTitle = (TextView) convertView
					.findViewById(R.id.search_result_title);
			holder.resultDes = (TextView) convertView
					.findViewById(R.id.search_result_des);
			holder.imageView = (NetworkImageView) convertView
					.findViewById(R.id.imagev_hot_rank);
			holder.expandable = (LinearLayout) convertView
					.findViewById(R.id.search_result_expandable_layout);
			holder.btnPlay = (ImageButton) convertView
					.findViewById(R.id.search_result_btn_play);
			holder.btnPraise = (TextView) convertView
					.findViewById(R.id.search_result_btn_praise);
			holder.btnTimer = (ImageButton) convertView
					.findViewById(R.id.search_result_btn_timer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the list directly, so it must be non-null whenever getCount has returned more than
		// 0.
		SearchRankMetaData metaData = mSearchList.get(position);
		bindData(holder, metaData, position);

		return convertView;
	}

	private void bindData(final ViewHolder holder,
			final SearchRankMetaData metaData, final int position) {
		if (metaData != null) {
			// Only the row at onClickPosition can open. There the panel is shown if the item is
			// marked expanded, and every other row is closed. The tag records the chosen
			// visibility on the view.
			if (position == onClickPosition) {
				if (metaData.isExpand()) {
					holder.expandable.setVisibility(View.VISIBLE);
					holder.expandable.setTag(View.VISIBLE);
				} else {
					holder.expandable.setTag(View.GONE);
				}
			} else {
				holder.expandable.setTag(View.GONE);
				holder.expandable.setVisibility(View.GONE);
			}
			holder.resultTitle.setText(metaData.getProgramName());
			// The subtitle is the start and end time formatted by XiaoTvDateFormat.getHM and
			// joined by a dash, then four spaces and the channel name.
			String time = XiaoTvDateFormat.getHM(metaData.getShowTime())
					+ "-" + XiaoTvDateFormat.getHM(metaData.getEndTime());
			holder.resultDes.setText(time + "    " + metaData.getChannelName());
			// The app icon shows while the image loads and when the download fails.
			holder.imageView.setDefaultImageResId(R.drawable.icon);
			holder.imageView.setErrorImageResId(R.drawable.icon);
			holder.imageView.setImageUrl(metaData.getIconUrl(), mImageLoader);
			holder.btnPlay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without a show URL only a toast appears and nothing is stored.
					if (UIs.isNoNull(metaData.getShowUrl())) {
						XiaotvWebViewActivity.launch(context,
								metaData.getShowUrl(),
								metaData.getProgramName());
						// After the web page is launched, the program is marked as played. The
						// first stored ProgramBean matching all five key columns gets playedClick
						// 1 and the current like count and praise state, and updateAll writes
						// these to every matching row.
						ArrayList<ProgramBean> programBeanArrayList = (ArrayList<ProgramBean>) DataSupport
								.where("channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?",
										metaData.getChannelId(),
										metaData.getId(),
										metaData.getProgramName(),
										metaData.getShowTime() + "",
										metaData.getEndTime() + "").find(
										ProgramBean.class);
						if (programBeanArrayList != null
								&& programBeanArrayList.size() > 0) {
							ProgramBean programBean = programBeanArrayList
									.get(0);
							programBean.setPlayedClick(1);
							programBean.setLikeCount(metaData.getLikeCount());
							programBean.setIsPraised(metaData.getIsPraised());
							programBean
									.updateAll(
											"channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?",
											metaData.getChannelId(),
											metaData.getId(),
											metaData.getProgramName(),
											metaData.getShowTime() + "",
											metaData.getEndTime() + "");
						} else {
							// With no stored row, a new one is built from metaData.
							// Integer.parseInt and Long.parseLong throw NumberFormatException if
							// the channel id, program id or intro id is not a number, which ends
							// the click before save.
							ProgramBean programBean = new ProgramBean();
							programBean.setIsHot(metaData.getHot());
							programBean.setIsPraised(metaData.getIsPraised());
							programBean.setIsTimer(metaData.getIsTimer());
							programBean
									.setLikeClicked(metaData.isLikeClicked());
							programBean.setChannelId(Integer
									.parseInt(metaData.getChannelId()));
							programBean.setChannelUrl(metaData
									.getChannelUrl());
							programBean.setStartTime(metaData.getShowTime());
							programBean.setEndTime(metaData.getEndTime());
							programBean.setProgramId(Integer
									.parseInt(metaData.getId()));
							programBean.setIntroId(Long.parseLong(metaData
									.getIntroId()));
							programBean.setLikeCount(metaData.getLikeCount());
							programBean.setPlayUrl(metaData.getShowUrl());
							programBean.setProgramName(metaData
									.getProgramName());
							programBean
									.setPushNotified(metaData.isPushNotified());
							programBean.setPlayedClick(1);
							programBean.save();
						}

					} else {
						UIs.showToast(R.string.program_cannot_played);
					}
				}
			});
			holder.btnTimer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A reminder is refused for a program that started more than ten minutes ago.
					// For example, at 20:00 a program starting at 19:55 is accepted and one
					// starting at 19:45 is refused. Both sides are milliseconds, as
					// System.currentTimeMillis uses. XiaoTvTools.createClock still runs after
					// either branch.
					if (metaData.getShowTime() < (System.currentTimeMillis() - 10 * 60 * 1000)) {
						// 当前时间的10分钟之前不能设置闹钟
						UIs.showToast(R.string.current_program_cannot_alarm);

					} else {
						ArrayList<ProgramBean> programBeanArrayList = (ArrayList<ProgramBean>) DataSupport
								.where("channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?",
										metaData.getChannelId(),
										metaData.getId(),
										metaData.getProgramName(),
										metaData.getShowTime() + "",
										metaData.getEndTime() + "").find(
										ProgramBean.class);
						if (programBeanArrayList != null
								&& programBeanArrayList.size() > 0) {
							// Toggles the stored reminder. A row with isTimer 1 is switched off
							// and gets the plain icon; any other value switches it on with the
							// highlighted icon. Both ways reset isPushNotified to 0 and change
							// metaData so the next bind agrees.
							ProgramBean programBean = programBeanArrayList
									.get(0);
							ContentValues values = new ContentValues();
							if (programBean.getIsTimer() == 1) {
								holder.btnTimer
										.setBackgroundResource(R.drawable.icon_big_remind);
								values.put("isTimer", 0);
								values.put("isPushNotified", 0);
								metaData.setIsTimer(0);
							} else {
								holder.btnTimer
										.setBackgroundResource(R.drawable.icon_big_remind_hover);
								values.put("isTimer", 1);
								values.put("isPushNotified", 0);
								metaData.setIsTimer(1);
							}
							// 进行存储的更新操作

							DataSupport
									.updateAll(
											ProgramBean.class,
											values,
											"channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?",
											metaData.getChannelId(),
											metaData.getId(),
											metaData.getProgramName(),
											metaData.getShowTime() + "",
											metaData.getEndTime() + "");
						} else {
							// 说明之前没有设置过闹钟
							holder.btnTimer
									.setBackgroundResource(R.drawable.icon_big_remind_hover);
							// A new row starts with the reminder on and is marked as not yet
							// notified.
							metaData.setIsTimer(1);
							// 进行数据库的存储操作
							ProgramBean programBean = new ProgramBean();
							programBean.setIsHot(metaData.getHot());
							programBean.setIsPraised(metaData.getIsPraised());
							programBean.setIsTimer(1);
							programBean
									.setLikeClicked(metaData.isLikeClicked());
							programBean.setChannelId(Integer
									.parseInt(metaData.getChannelId()));
							programBean.setChannelUrl(metaData
									.getChannelUrl());
							programBean.setStartTime(metaData.getShowTime());
							programBean.setEndTime(metaData.getEndTime());
							programBean.setProgramId(Integer
									.parseInt(metaData.getId()));
							programBean.setIntroId(Long.parseLong(metaData
									.getIntroId()));
							programBean.setLikeCount(metaData.getLikeCount());
							programBean.setPlayUrl(metaData.getShowUrl());
							programBean.setProgramName(metaData
									.getProgramName());
							programBean.setPushNotified(false);
							programBean.save();
						}
					}
					// 闹钟开始倒数
					XiaoTvTools.createClock(context);
				}
			});
			// Stored state is read only for a row whose panel is visible; for every other row,
			// count stays 0.
			int likeCount = metaData.getLikeCount();
			int count = 0;
			if (holder.expandable.getVisibility() == View.VISIBLE) {
				// Counts stored rows for this program with the reminder on. Query arguments are
				// strings, hence the + "" on numbers.
				count = DataSupport
						.where("channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ? and isTimer = ?",
								metaData.getChannelId() + "",
								metaData.getId() + "", metaData.getProgramName(),
								metaData.getShowTime() + "",
								metaData.getEndTime() + "", "1")
						.count(ProgramBean.class);
				ArrayList<ProgramBean> mArrayList = (ArrayList<ProgramBean>) DataSupport
						.where("channelId = ? and programId = ? and programName = ? and startTime = ? and endTime = ?",
								metaData.getChannelId() + "",
								metaData.getId() + "", metaData.getProgramName(),
								metaData.getShowTime() + "",
								metaData.getEndTime() + "")
						.find(ProgramBean.class);
				// The larger of the search-result count and the stored count wins: 5 from the
				// result and 7 stored shows 7. A stored like is carried over, but a stored false
				// does not clear a like already in metaData.
				if (mArrayList != null && mArrayList.size() > 0) {
					ProgramBean mBean = mArrayList.get(0);
					likeCount = likeCount > mBean.getLikeCount() ? likeCount
							: mBean.getLikeCount();
					metaData.setLikeCount(likeCount);
					if (mBean.isLikeClicked()) {
						metaData.setLikeClicked(true);
					}
				}
			}
			// When no reminder row is found, which includes every row whose panel is hidden,
			// metaData.isTimer is set to 0 and overrides the value from the search result.
			if (count > 0) {
				holder.btnTimer
						.setBackgroundResource(R.drawable.icon_big_remind_hover);
				metaData.setIsTimer(1);
			} else {
				metaData.setIsTimer(0);
				holder.btnTimer
						.setBackgroundResource(R.drawable.icon_big_remind);
			}

			// A count of 0 or less shows an empty label instead of a number.
			holder.btnPraise
					.setText(metaData.getLikeCount() > 0 ? metaData
							.getLikeCount() + "" : "");
			// An item already liked shows the highlighted icon and cannot be clicked again.
			if (metaData.isLikeClicked()) {
				holder.btnPraise
						.setBackgroundResource(R.drawable.icon_praise_hover);
				// 若已点赞过需要禁用
				holder.btnPraise.setEnabled(false);
			} else {
				holder.btnPraise.setEnabled(true);
				holder.btnPraise.setBackgroundResource(R.drawable.icon_praise);
			}
			holder.btnPraise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The in-memory flag stops a second like even if the button is enabled. The
					// shown count rises by one at once, so 7 becomes 8, before anything is stored
					// or sent.
					if (!metaData.isLikeClicked()) {
						metaData.setLikeClicked(true);
						metaData.setLikeCount(metaData.getLikeCount() + 1);
						holder.btnPraise.setText(metaData.getLikeCount() + "");
						holder.btnPraise
								.setBackgroundResource(R.drawable.icon_praise_hover);
						// 若已点赞过需要禁用
						holder.btnPraise.setEnabled(false);
						// 进行点赞的数据库操作
						// 将对应的数据库数据进行更新
						int count = DataSupport.where(
								"programId = ? and programName = ? and startTime = ? and endTime = ?",
								metaData.getId(), metaData.getProgramName(),
								metaData.getShowTime() + "",
								metaData.getEndTime() + "").count(
								ProgramBean.class);
						// Unlike the other lookups, this one leaves out channelId, so rows with
						// the same program id, name and times on any channel are counted and
						// updated.
						if (count > 0) {
							// 进行更新
							ProgramBean programBean = new ProgramBean();
							programBean.setLikeClicked(true);
							programBean.setLikeCount(metaData.getLikeCount());

							programBean
									.updateAll(
											"programId = ? and programName = ? and startTime = ? and endTime = ?",
											metaData.getId(),
											metaData.getProgramName(),
											metaData.getShowTime() + "",
											metaData.getEndTime() + "");
						} else {
							// 进行存储
							ProgramBean programBean = new ProgramBean();
							programBean.setIsHot(metaData.getHot());
							programBean.setIsTimer(metaData.getIsTimer());
							programBean
									.setLikeClicked(metaData.isLikeClicked());
							programBean.setChannelId(Integer
									.parseInt(metaData.getChannelId()));
							programBean.setChannelUrl(metaData
									.getChannelUrl());
							programBean.setStartTime(metaData.getShowTime());
							programBean.setEndTime(metaData.getEndTime());
							programBean.setProgramId(Integer
									.parseInt(metaData.getId()));
							programBean.setIntroId(Long.parseLong(metaData
									.getIntroId()));
							programBean.setLikeCount(metaData.getLikeCount());
							programBean.setPlayUrl(metaData.getShowUrl());
							programBean.setProgramName(metaData
									.getProgramName());
							programBean
									.setPushNotified(metaData.isPushNotified());
							programBean.save();

						}
						// 发送HTTP请求
						XiaoTvHttpApi.requestPraiseInfo(metaData
								.getIntroId());
					}
				}
			});
		}
	}

	/**
	 * Holds the child views of one row; it is stored as the row's tag so a recycled row skips
	 * findViewById.
	 */
	public final class ViewHolder {
		TextView resultTitle;
		TextView resultDes;
		NetworkImageView imageView;
		public ImageButton btnPlay;
		public TextView btnPraise;
		public ImageButton btnTimer;
		public LinearLayout expandable;
	}

}
