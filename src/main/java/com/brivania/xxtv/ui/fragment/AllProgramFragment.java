/*
 * Shows a row of channel tabs above a ViewPager with one AllProgramContentFragment per entry of
 * Data.channelName, each given its index as the "channel" argument. Tapping a tab moves the pager,
 * and a page change marks the matching tab and scrolls the tab row. An indicator image under the
 * tabs follows the pager through zero-length translate animations: onPageScrolled moves it with
 * the finger, onPageSelected sets it on the chosen tab, and onPageScrollStateChanged snaps it back
 * when a drag ends on the same page.
 */
package com.brivania.xxtv.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;

import com.brivania.xxtv.config.Data;
import com.brivania.xxtv.utils.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @ClassName :AllProgramFragment.java
 * @Description : 节目单总界面
 */
public class AllProgramFragment extends Fragment implements View.OnClickListener {
	
	private Activity activity;
	private View rootView = null;
	private HorizontalScrollView columnView;
	private LinearLayout mRadioGroupContent ;
	private ViewPager channelPages;
	/** 频道fragement的放置的列表集合 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * The indicator's x offset, in pixels from the row's left edge, is kept in beginPosition and
	 * endPosition.
	 */
	private ImageView indicator;
	/** 用来标识请求的是哪个frament */
	private int currentFragmentIndex = 0;
	/** 屏幕宽度 */
	private int mScreenWidth;
	/** item宽度 */
	private int item_width;
	/** item开始位置 */
	private int beginPosition;
	/** item结束位置*/
	private int endPosition;
	/**
	 * True once the finger lifts and the pager settles, which stops onPageScrolled moving the
	 * indicator; false again when a drag starts.
	 */
	private boolean isEnd;
	/** 频道数量*/
	private int count;
	
	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onPageStart("AllProgramFragment"); //统计页面 
    }
     
	@Override
    public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("AllProgramFragment");
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_all_progment,
				container, false);
		mScreenWidth = DeviceInfo.getWindowsWidth(getActivity());
		findViewByIds(rootView);
		bindEvent();
		return rootView;
	}

	private void findViewByIds(View view) {
		columnView = (HorizontalScrollView)view.findViewById(R.id.mColumnHorizontalScrollView);
	    mRadioGroupContent = (LinearLayout)view.findViewById(R.id.mRadioGroup_content);
	    channelPages = (ViewPager)view.findViewById(R.id.channel_pages);
	    indicator =  (ImageView)view.findViewById(R.id.indicator);
	}
	
	private void bindEvent() {
		mScreenWidth = DeviceInfo.getWindowsWidth(getActivity());
		count = Data.channelName.length;
		// 每一个了横标占有的宽度
		item_width = (int)(mScreenWidth / 6.0 + 0.5f);
	    // item_width is a sixth of the screen width rounded to nearest, e.g. 1080 gives 180.5, so
	    // 180; the indicator is made that wide so tab n starts at n times 180.
	    ViewGroup.LayoutParams cursor_Params = indicator.getLayoutParams();
	    cursor_Params.width = item_width;
		// 初始化频道栏目
		initChannelBtn(count);
		//初始化频道滑动界面
		initChannelPager(count);
	}

	/**
	 * 初始化频道按钮
	 * @param count 频道数量
	 */
	private void initChannelBtn(int count) {
		// Each tab is a centred TextView in a RelativeLayout of fixed tab width; the layout's tag
		// holds its index for onClick.
		for (int i = 0; i < count; i++) {
			RelativeLayout layout = new RelativeLayout(getActivity().getApplicationContext());
			TextView textView = new TextView(
					getActivity().getApplicationContext());
			textView.setId(i);
			textView.setText(Data.channelName[i]);
			textView.setTextSize(16);
			textView.setTextColor(getResources().getColorStateList(
					R.color.channel_text_color));
			textView.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(textView, params);
			mRadioGroupContent
					.addView(layout, item_width,ViewGroup.LayoutParams.MATCH_PARENT);
			layout.setOnClickListener(this);
			layout.setTag(i);
		}
	}
	
	private void initChannelPager(int count) {
		// Each page gets its channel index as the "channel" argument.
		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < count; i++) {
			Bundle data = new Bundle();
			data.putInt("channel", i);
			AllProgramContentFragment contentFragment = new AllProgramContentFragment();
			contentFragment.setArguments(data);
			fragments.add(contentFragment);
		}
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getChildFragmentManager(), fragments);
		// setFragments first removes each fragment in the adapter's current list in a transaction
		// run at once, then stores the list and notifies the pager.
		adapter.setFragments(fragments);
		channelPages.setAdapter(adapter);
		channelPages.setOnPageChangeListener(new MyOnPageChangeListener());
		channelPages.setCurrentItem(0);
		// Marks tab 0 to match the first page shown.
		textSelected(mRadioGroupContent, 0);
	}
	
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		
		private ArrayList<Fragment> fragments;
		private FragmentManager fm;

		public MyFragmentPagerAdapter(FragmentManager fm
				, ArrayList<Fragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}
		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
			// so it rebuilds them from getItem.
			return POSITION_NONE;
		}
		
		public void setFragments(ArrayList<Fragment> fragments) {
			if(this.fragments != null){
				FragmentTransaction ft = fm.beginTransaction();
				for(Fragment f:this.fragments){
					ft.remove(f);
				}
				ft.commit();
				// Runs the removal now, before the list is swapped and the pager asks for pages.
				fm.executePendingTransactions();
			}
			this.fragments = fragments;
			notifyDataSetChanged();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

	/**
	 * 头标点击监听
	 */
	@Override
	public void onClick(View v) {
		// Only tab layouts carry an Integer tag; the range check keeps the pager index within the
		// channel count.
		if(v.getTag() != null){//中间频道栏目
			int position = (Integer)v.getTag();
			if(position >=0 && position < count){
	    		channelPages.setCurrentItem(position);
			}
	    }
	}
	
	/**
	 * 选中TextView 改变字体颜色
	 * @param mRadioGroup_content  父LinearLayout
	 * @param position  position  当前ViewPage的Item
	 */
	private void textSelected(LinearLayout mRadioGroup_content ,int position){
		// Leaves one tab selected, taking the row's children as the tab layouts in index order.
		for (int i = 0; i < count; i++) {
			if (i == position) {
				mRadioGroup_content.getChildAt(i).setSelected(true);
			} else {
				mRadioGroup_content.getChildAt(i).setSelected(false);
			}
		}
	}

	/**
	 * 为选项卡绑定监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
		public void onPageSelected(int position) {	
			// Moves the indicator from where the drag left it to the chosen tab, e.g. page 2 with
			// 180-pixel tabs is x 360.
			Animation mAnimation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
			// Resets the start to the tab so the next drag is measured from there.
			beginPosition = item_width * position;
			currentFragmentIndex = position;
			if (mAnimation != null) {
				//动画终止时停留在最后一帧
				mAnimation.setFillAfter(true);
				//动画持续时间
				mAnimation.setDuration(0);
				indicator.startAnimation(mAnimation);
				// The tab row then scrolls so one tab stays visible left of the selected one, e.g.
				// page 3 scrolls to 360.
				textSelected(mRadioGroupContent, position);
				// HorizontalScrollView移动
				columnView.smoothScrollTo(
						(currentFragmentIndex - 1) * item_width, 0);
			}
		}

        @Override
        public void onPageScrolled(int position, float positionOffset,
        		int positionOffsetPixels) {
        	
        	// Tracks the finger only while dragging; once settling, the other two callbacks place
        	// the indicator.
        	if (!isEnd) {
        		
				// Dragging toward the next page moves right by the offset share of a tab, e.g.
				// page 2, offset 0.25 gives 360 + 45 = 405.
				if (currentFragmentIndex == position) {
					endPosition = item_width
							* currentFragmentIndex
							+ (int) (item_width * positionOffset);
				}
				
				// Dragging back: position is one lower and the indicator moves left, e.g. page 2,
				// position 1, offset 0.75 gives 360 - 45 = 315.
				if (currentFragmentIndex == position + 1) {
					endPosition = item_width
							* currentFragmentIndex
							- (int) (item_width * (1 - positionOffset));
				}
				Animation mAnimation = new TranslateAnimation(beginPosition,
						endPosition, 0, 0);
				mAnimation.setFillAfter(true);// 动画终止时停留在最后一帧
				mAnimation.setDuration(0);// 动画时间
				indicator.startAnimation(mAnimation);// 开始动画
				columnView.invalidate();
				// The next frame animates from here, so the indicator moves in steps without
				// jumping back.
				beginPosition = endPosition;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// state==1表示正在拖动，state==2表示松手后正在滑向目标页，state==0表示静止。
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				isEnd = false;
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				// Releasing stops drag tracking and resets the start to the selected tab.
				isEnd = true;
				beginPosition = currentFragmentIndex * item_width;
				// If the pager's current item is still the last selected page, the drag ended on
				// the same page, so the indicator snaps from the drag end back to that tab.
				if (channelPages.getCurrentItem() == currentFragmentIndex) {
					indicator.clearAnimation();
					Animation mAnimation = new TranslateAnimation(endPosition,
													currentFragmentIndex * item_width, 0, 0);
					// 终止时停留在最后一帧
					mAnimation.setFillAfter(true);
					// 持续时间
					mAnimation.setDuration(1);
					indicator.startAnimation(mAnimation);
					columnView.invalidate();
					// endPosition now matches the tab, so the next onPageSelected animates from
					// the right place.
					endPosition = currentFragmentIndex * item_width;
				}
			}
		}
	}
}
