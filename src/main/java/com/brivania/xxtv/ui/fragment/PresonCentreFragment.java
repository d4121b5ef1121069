/*
 * Hosts three MyXiaotvContentFragment pages (program, label, played) in a ViewPager under three
 * tab labels, with an indicator image one tab wide underneath. Tab clicks set the pager item.
 * MyOnPageChangeListener moves the indicator with zero-duration TranslateAnimations that stay at
 * their end position, and it updates which tab is selected. The listener's callbacks share
 * beginPosition, endPosition, currentFragmentIndex and isEnd to follow a drag and snap on settle.
 * refreshData forwards to the current page and its neighbours.
 */
package com.brivania.xxtv.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 个人中心控件
 */
public class PresonCentreFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private TextView channelOne;
    private TextView channelTwo;
    private TextView channelThree;

    private ViewPager viewPager;
    private ImageView channelIndicator;
    private MyFragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Width of one tab in pixels; the indicator's x for tab i is i * itemWidth.
     */
    private int itemWidth;
    private int currentFragmentIndex;
    /**
     * True from settling until the next drag begins; while true, onPageScrolled leaves the
     * indicator alone.
     */
    private boolean isEnd;
    /**
     * Start x of the next incremental indicator move during a drag.
     */
    private int beginPosition;
    /**
     * Last x the indicator was moved to; onPageSelected and the settle snap animate from here.
     */
    private int endPosition;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PresonCentreFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PresonCentreFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_fragment_common, container, false);
        findViewByIds(rootView);
        bindEvent();
        return rootView;
    }

    private void findViewByIds(View v) {
        channelOne = (TextView) v.findViewById(R.id.common_channel_one);
        channelTwo = (TextView) v.findViewById(R.id.common_channel_two);
        channelThree = (TextView) v.findViewById(R.id.common_channel_three);

        channelIndicator = (ImageView) v.findViewById(R.id.common_channel_indicator);

        viewPager = (ViewPager) v.findViewById(R.id.fragment_common_pager);
    }

    private void bindEvent() {
        channelOne.setText(R.string.myprogment);
        // Tab one starts selected to match pager item 0.
        channelOne.setSelected(true);
        channelOne.setOnClickListener(this);

        channelTwo.setText(R.string.mytag);
        channelTwo.setOnClickListener(this);
        channelThree.setText(R.string.myseen);
        channelThree.setOnClickListener(this);

        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, a width of 1080
        // gives 360.0 + 0.5, and the cast yields 360.
        itemWidth = (int) (DeviceInfo.getWindowsWidth(getActivity()) / 3.0 + 0.5);
        channelIndicator.getLayoutParams().width = itemWidth;

        fragments = new ArrayList<Fragment>();
        // The order of these adds fixes pages 0, 1 and 2, which onClick and onPageSelected rely
        // on.
        fragments.add(MyXiaotvContentFragment.getInstance(MyXiaotvContentFragment.CHANNEL_INDEX_PROGRAM));
        fragments.add(MyXiaotvContentFragment.getInstance(MyXiaotvContentFragment.CHANNEL_INDEX_LABLE));
        fragments.add(MyXiaotvContentFragment.getInstance(MyXiaotvContentFragment.CHANNEL_INDEX_PLAYED));
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The constructor already stored this same list, so setFragments first removes these
        // fragments from the child manager, then keeps the list and notifies the pager.
        pagerAdapter.setFragments(fragments);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);
    }

    /**
     * Refreshes the current page plus the pages on either side that exist. From page 0 it
     * refreshes pages 1 and 0; from page 2 it refreshes pages 1 and 2. getItem returns the
     * instances created in bindEvent, so the casts reach those same fragments.
     */
    public void refreshData() {
        if (viewPager != null && pagerAdapter != null) {
            int currentIndex = viewPager.getCurrentItem();
            if (currentIndex > 0 && pagerAdapter.getItem(currentIndex - 1) != null) {
                ((MyXiaotvContentFragment) pagerAdapter.getItem(currentIndex - 1)).refreshData();
            }
            if (currentIndex + 1 < pagerAdapter.getCount() && pagerAdapter.getItem(currentIndex + 1) != null) {
                ((MyXiaotvContentFragment) pagerAdapter.getItem(currentIndex + 1)).refreshData();
            }
            ((MyXiaotvContentFragment) pagerAdapter.getItem(currentIndex)).refreshData();
        }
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
            case R.id.common_channel_three:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Backed by the list passed in; getItem returns its entries rather than creating fragments.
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

        /**
         * getItemPosition()方法主要用于notifyDataSetChanged()方法被使用后产生的改变，collection的顺序变化和个数变化。
         * <p>自定义的ViewPagerAdapter中，可通过重写getItemPosition方法控制collection的改变。</p>
         * <p>no change：返回POSITION_UNCHANGED</p>
         * <p>change：返回POSITION_NONE</p>
         *
         *           POSITION_UNCHANGED 表示Item不需要刷新<br/>
         *           POSITION_NONE 表示Item需要刷新
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Removes the previously held fragments in one committed transaction and runs it at once,
         * then swaps in the list. Because getItemPosition answers POSITION_NONE,
         * notifyDataSetChanged makes the pager rebuild every page.
         */
        public void setFragments(ArrayList<Fragment> fragments) {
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

        /**
         * 创建一个Item
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Moves the indicator at once from endPosition to the selected tab and records that x as
         * beginPosition. With itemWidth 360, selecting page 2 moves it to x 720. The final else
         * covers page 2 and any other index.
         */
        public void onPageSelected(int position) {
            Animation animation = new TranslateAnimation(endPosition, itemWidth * position, 0, 0);
            beginPosition = itemWidth * position;
            currentFragmentIndex = position;
            if (animation != null) {
                animation.setFillAfter(true);//true:图片停在动画结束位置
                animation.setDuration(0);
                channelIndicator.startAnimation(animation);
            }
            if (currentFragmentIndex == 0) {
                channelOne.setSelected(true);
                channelTwo.setSelected(false);
                channelThree.setSelected(false);
            } else if (currentFragmentIndex == 1) {
                channelTwo.setSelected(true);
                channelOne.setSelected(false);
                channelThree.setSelected(false);
            } else {
                channelThree.setSelected(true);
                channelTwo.setSelected(false);
                channelOne.setSelected(false);
            }
        }

        /**
         * 当此控件在滑动时
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While dragging, a position equal to the current page means the next page is being
            // revealed, and position + 1 equal to it means the previous one is. With itemWidth 360
            // and current page 1: position 1 at offset 0.25 gives 360 + 90 = 450, and position 0
            // at offset 0.75 gives 360 - 90 = 270.
            if (!isEnd) {
                if (currentFragmentIndex == position) {
                    endPosition = itemWidth * currentFragmentIndex + (int) (itemWidth * positionOffset);
                }
                if (currentFragmentIndex == position + 1) {
                    endPosition = itemWidth * currentFragmentIndex - (int) (itemWidth * (1 - positionOffset));
                }
                Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
                mAnimation.setFillAfter(true);
                mAnimation.setDuration(0);
                channelIndicator.startAnimation(mAnimation);
                // The next scroll step animates from where this one ended, so the indicator moves
                // in small steps without jumping back.
                beginPosition = endPosition;
            }
        }

        public void onPageScrollStateChanged(int state) {
            // On settling, tracking stops and the indicator snaps to the current tab, which clears
            // any partial drag offset.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isEnd = false;
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                isEnd = true;
                beginPosition = currentFragmentIndex * itemWidth;
                // The snap happens only when the pager's current item matches the index recorded
                // by onPageSelected. It animates from endPosition to that tab's x over 1 ms and
                // records that x as endPosition.
                if (viewPager.getCurrentItem() == currentFragmentIndex) {
                    channelIndicator.clearAnimation();
                    Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex * itemWidth, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(1);
                    channelIndicator.startAnimation(animation);
                    endPosition = currentFragmentIndex * itemWidth;
                }
            }
        }
    }
}
