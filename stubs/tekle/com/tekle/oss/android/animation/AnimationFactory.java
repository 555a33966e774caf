// Stand-in for the tekle flip-animation helper, written for this project: only the members the
// app calls.
package com.tekle.oss.android.animation;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ViewAnimator;

/** Card-flip transitions between the children of a ViewAnimator. */
public class AnimationFactory {

	public enum FlipDirection {
		LEFT_RIGHT
	}

	/**
	 * Flips to the next child (after the last comes the first) over duration milliseconds: the
	 * shown child folds away towards the right edge in the first half, the next one unfolds from
	 * the left edge in the second half.
	 */
	public static void flipTransition(ViewAnimator viewAnimator, FlipDirection direction,
			long duration) {
		Animation out = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		out.setDuration(duration / 2);
		Animation in = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		in.setStartOffset(duration / 2);
		in.setDuration(duration - duration / 2);
		viewAnimator.setOutAnimation(out);
		viewAnimator.setInAnimation(in);
		viewAnimator.showNext();
	}
}
