/*
 * Animates a view's layout height frame by frame. Type 0 grows it from zero to its natural
 * measured height, and any other type shrinks it toward zero. The last frame sets the height to
 * WRAP_CONTENT, and type 1 also hides the view with GONE.
 */
package com.brivania.xxtv.views;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * type 0：从GONE展开到自身高度；type 1：收起到GONE
 */
public class ExpandCollapseAnimation extends Animation {

	private final View target;
	private final int type;
	private final int height;

	public ExpandCollapseAnimation(View target, int type) {
		this.target = target;
		this.type = type;
		// Measuring with UNSPECIFIED in both directions gives the height the content wants even
		// while the view is GONE; it is read once here, so content that changes later is not
		// tracked.
		target.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		height = target.getMeasuredHeight();
		if (type == 0) {
			// Expanding starts at height 0 and makes the view visible so the first frames show it
			// growing; the view must already have layout params.
			target.getLayoutParams().height = 0;
			target.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams params = target.getLayoutParams();
		if (interpolatedTime < 1.0f) {
			// Example: with height 200 at interpolatedTime 0.25, type 0 gives 50 and type 1 gives
			// 150; the cast truncates.
			params.height = (int) (height * (type == 0 ? interpolatedTime : 1 - interpolatedTime));
		} else {
			// WRAP_CONTENT rather than the measured height lets the view follow later content once
			// the animation has ended.
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (type == 1) {
				target.setVisibility(View.GONE);
			}
		}
		target.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
