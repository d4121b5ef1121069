/*
 * Shows the fixed PAGES images in a ViewPager whose adapter builds each page when the pager asks
 * for it. The intent extra noEndBtn, read once in onCreate, decides whether the last page gets a
 * start button, which opens MainActivity and closes the guide.
 */
package cn.com.eltazo.iyueping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 引导页。最后一页的开始按钮进入主界面；从设置打开时(noEndBtn=1)没有开始按钮。
 */
public class GuideActivity extends Activity {

	/**
	 * The order and count of pages come from this array, so adding a drawable adds a page and
	 * moves the start button onto it.
	 */
	private static final int[] PAGES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_main);
		// Any value other than 1, including a missing extra (default 0), keeps the start button.
		final boolean noEndBtn = getIntent().getIntExtra("noEndBtn", 0) == 1;
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key object, so comparing
				// identity is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				FrameLayout page = new FrameLayout(GuideActivity.this);
				ImageView image = new ImageView(GuideActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setImageResource(PAGES[position]);
				page.addView(image);
				// Only the last index, PAGES.length - 1 (2 with three images), can get the button.
				if (position == PAGES.length - 1 && !noEndBtn) {
					Button start = new Button(GuideActivity.this);
					start.setText(R.string.guide_start);
					start.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(GuideActivity.this, MainActivity.class));
							// finish() takes the guide off the back stack, so back from the main
							// screen does not return here.
							finish();
						}
					});
					page.addView(start, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
