/*
 * A CoordinatorLayout behavior that hides a floating action button while content scrolls down and
 * shows it when content scrolls up. Only vertical nested scrolls are taken. On API 14 and later
 * the hide shrinks scale and alpha to 0; earlier versions play fab_out instead. The animating
 * flag, set by the hide listeners, keeps a second hide from starting while one runs. To show the
 * button, the view is set VISIBLE first and then animated back in.
 */
package dratavan.theme.agent.util;

import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import dratavan.theme.agent.R;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    private static final Interpolator interpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
    /**
     * True from the start of a hide animation until it ends or is cancelled; show animations never
     * set it.
     */
    boolean animating = false;

    /**
     * Returning true for vertical scrolls is what makes onNestedScroll get called for this button.
     */
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        final FloatingActionButton button = child;
        // A positive dyConsumed means the content scrolled down. A hide starts only for a visible
        // button that is not already hiding.
        if (dyConsumed > 0 && !animating && button.getVisibility() == View.VISIBLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // withLayer draws the button on a hardware layer while the animation runs.
                ViewCompat.animate(button).scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setInterpolator(interpolator).withLayer().setListener(new ViewPropertyAnimatorListener() {
                    public final void onAnimationStart(View view) {
                        animating = true;
                    }

                    public final void onAnimationCancel(View view) {
                        animating = false;
                    }

                    // INVISIBLE is set only at the end, so the button stays visible during the
                    // animation; not GONE, since CoordinatorLayout passes no scrolls to GONE
                    // children and the button could not come back. A cancelled hide clears the
                    // flag but leaves the button visible.
                    public final void onAnimationEnd(View view) {
                        animating = false;
                        view.setVisibility(View.INVISIBLE);
                    }
                }).start();
            } else {
                Animation anim = AnimationUtils.loadAnimation(button.getContext(), R.anim.fab_out);
                anim.setInterpolator(interpolator);
                anim.setDuration(200);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    public final void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    // This path sets the button to GONE, where the newer path sets INVISIBLE; the
                    // show branch handles both, since it checks for anything other than VISIBLE.
                    public final void onAnimationEnd(Animation animation) {
                        animating = false;
                        button.setVisibility(View.GONE);
                    }

                    public final void onAnimationRepeat(Animation animation) {
                    }


                });
                button.startAnimation(anim);
            }
        } else if (dyConsumed < 0 && button.getVisibility() != View.VISIBLE) {
            button.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // setListener(null) removes the hide listener from the view's shared animator, so
                // the end of this show does not set INVISIBLE. Scale and alpha go back to 1 from
                // wherever the hide left them.
                ViewCompat.animate(button).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(interpolator).withLayer().setListener(null).start();
            } else {
                Animation anim = AnimationUtils.loadAnimation(button.getContext(), R.anim.fab_in);
                anim.setDuration(200);
                anim.setInterpolator(interpolator);
                button.startAnimation(anim);
            }
        }
    }
}
