/*
 * Forwards every frame of a ValueAnimator to the behavior's setHeaderTopBottomOffset, so the app
 * bar's offset inside its coordinator layout follows the animation.
 */
package com.google.android.material.appbar;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class AppBarOffsetListener implements ValueAnimator.AnimatorUpdateListener 
{
    public final AppBarLayout.BaseBehavior behavior;
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;

    public AppBarOffsetListener(AppBarLayout.BaseBehavior behavior, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) 
	{
        this.behavior = behavior;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
    }

    
	@Override
    public void onAnimationUpdate(ValueAnimator animation) 
	{
        // The cast needs an animator that yields Integer values, such as one from ofInt; a float
        // animator would throw ClassCastException here.
        behavior.setHeaderTopBottomOffset(coordinatorLayout, appBarLayout, (Integer) animation.getAnimatedValue());
    }
}
