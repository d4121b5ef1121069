/*
 * Hosts two category pages in a ViewPager under two tab labels and slides an indicator image, half
 * the screen wide, under the selected label. bindEvent creates both pages once; a click on a label
 * changes the pager item, and MyOnPageChangeListener moves the indicator and switches the selected
 * label. The pager adapter keeps its fragment list in step with the pages the child fragment
 * manager actually shows. Activity results launched by a page with FOR_RESULT_REQUEST_CODE arrive
 * here and go to the page on screen.
 */
package com.brivania.xxtv.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;

import com.brivania.xxtv.utils.DeviceInfo;
import com.brivania.xxtv.utils.LogInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 
 * @ClassName: CustomProgramFragment
 * @Description: 自定义频道
 * 
 */
public class CustomProgramFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private TextView channelOne;
	private TextView channelTwo;
	private ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private MyFragmentPagerAdapter pagerAdapter;
	private ImageView channelIndicator;
	/**
	 * Last page reported by onPageSelected; the scroll callbacks use it as the anchor for the
	 * indicator.
	 */
	private int currentFragmentIndex = 0;
	/**
	 * Width of one tab slot in pixels, which is also the indicator width.
	 */
	private int itemWidth;
	/**
	 * Start x offset in pixels of the next indicator translation.
	 */
	private int beginPosition;
	/**
	 * x offset in pixels where the last indicator translation ended.
	 */
	private int endPosition;
	/**
	 * True while the pager settles, which stops onPageScrolled from moving the indicator.
	 */
	private boolean isEnd;

	public CustomProgramFragment() {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CustomProgramFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CustomProgramFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_common, container, false);
		findViewByIds(rootView);
		bindEvent();
		return rootView;
	}

	private void findViewByIds(View v) {
		channelOne = (TextView) v.findViewById(R.id.common_channel_one);
		channelTwo = (TextView) v.findViewById(R.id.common_channel_two);
		channelIndicator = (ImageView) v.findViewById(R.id.common_channel_indicator);

		viewPager = (ViewPager) v.findViewById(R.id.fragment_common_pager);
	}

	private void bindEvent() {
		channelOne.setText(R.string.tiyu);
		channelOne.setSelected(true);
		channelOne.setOnClickListener(this);

		channelTwo.setText(R.string.mingxing);
		channelTwo.setOnClickListener(this);
		// Half the window width, rounded: a width of 1080 gives 540 and 1081 gives 541.
		itemWidth = (int) (DeviceInfo.getWindowsWidth(getActivity()) / 2.0 + 0.5);
		channelIndicator.getLayoutParams().width = itemWidth;
		fragments = new ArrayList<Fragment>();
		// List order fixes the tab mapping: page 0 is CHANNEL_INDEX_PE under channelOne, and page
		// 1 is CHANNEL_INDEX_STAR under channelTwo.
		fragments.add(CommonContentFragment.getInstance(CommonContentFragment.CHANNEL_INDEX_PE));
		fragments.add(CommonContentFragment.getInstance(CommonContentFragment.CHANNEL_INDEX_STAR));
		pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// Each listed fragment is removed from the child manager in one transaction that runs at
		// once, and then the pager is notified.
		pagerAdapter.setFragments(fragments);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(0);
	}

	public void refreshData() {
		if (viewPager == null || pagerAdapter == null)
			return;
		int currentIndex = viewPager.getCurrentItem();
		// Refreshes the neighbours that exist and then the current page; with two pages on item 0,
		// page 1 is refreshed and then page 0.
		if (currentIndex > 0 && pagerAdapter.getItem(currentIndex - 1) != null)
			((CommonContentFragment) pagerAdapter.getItem(currentIndex - 1)).refreshData();
		if (currentIndex + 1 < pagerAdapter.getCount() && pagerAdapter.getItem(currentIndex + 1) != null)
			((CommonContentFragment) pagerAdapter.getItem(currentIndex + 1)).refreshData();
		((CommonContentFragment) pagerAdapter.getItem(currentIndex)).refreshData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_channel_one:
			viewPager.setCurrentItem(0);
			break;
		case R.id.common_channel_two:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * 适配器
	 * 
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;
		private FragmentManager fm;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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
			// Every notifyDataSetChanged makes the pager treat each page as changed and fetch it
			// again.
			return PagerAdapter.POSITION_NONE;
		}

		public void setFragments(ArrayList<Fragment> fragments) {
			LogInfo.log("MyFragmentPagerAdapter.setFragments() " + fragments.size());
			if (this.fragments != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}

			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			// A page restored by the manager stands in for the new one, so getItem returns the page shown.
			fragments.set(position, (Fragment) obj);
			return obj;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogInfo.log("onActivityResult", "frag requestCode = " + requestCode + " resultCode=" + resultCode);
		if (requestCode == CommonContentFragment.FOR_RESULT_REQUEST_CODE) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				// The page on screen is taken to be the one that launched the activity.
				int index = viewPager.getCurrentItem();
				pagerAdapter.getItem(index).onActivityResult(requestCode, resultCode, data);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 添加页卡切换监听--滚动条跟着移动
	 * 
	 *
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Zero duration makes this a jump from the last drag offset to the slot start; with
			// itemWidth 540, position 1 ends at x 540.
			Animation animation = new TranslateAnimation(endPosition, itemWidth * position, 0, 0);
			beginPosition = itemWidth * position;
			currentFragmentIndex = position;
			if (animation != null) {
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(0);
				channelIndicator.startAnimation(animation);
			}

			if (currentFragmentIndex == 0) {
				channelOne.setSelected(true);
				channelTwo.setSelected(false);
			} else {
				channelTwo.setSelected(true);
				channelOne.setSelected(false);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (!isEnd) {
				if (currentFragmentIndex == position)// 向右滑
				{
					// Right drag: with itemWidth 540 on page 0 and offset 0.25, the indicator goes
					// to 0 + 135 = 135.
					endPosition = itemWidth * currentFragmentIndex + (int) (itemWidth * positionOffset);
				}
				if (currentFragmentIndex == position + 1)// 向左滑
				{
					// Left drag: on page 1 with position 0 and offset 0.75, the indicator goes to
					// 540 - 135 = 405.
					endPosition = itemWidth * currentFragmentIndex - (int) (itemWidth * (1 - positionOffset));
				}
				Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
				mAnimation.setFillAfter(true);// True:图片停在动画结束位置
				mAnimation.setDuration(0);
				channelIndicator.startAnimation(mAnimation);
				// Each frame starts where the previous frame ended.
				beginPosition = endPosition;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Dragging turns tracking back on; settling freezes it and snaps the indicator.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				isEnd = false;
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				isEnd = true;
				beginPosition = currentFragmentIndex * itemWidth;
				// A drag that settles back on the same page snaps the indicator to that slot; when
				// the page changes, onPageSelected moves it instead.
				if (viewPager.getCurrentItem() == currentFragmentIndex) {
					channelIndicator.clearAnimation();
					Animation mAnimation = new TranslateAnimation(endPosition, itemWidth * currentFragmentIndex, 0, 0);
					mAnimation.setFillAfter(true);// True:图片停在动画结束位置
					mAnimation.setDuration(1);
					channelIndicator.startAnimation(mAnimation);
					endPosition = itemWidth * currentFragmentIndex;
				}
			}
		}
	}

}
