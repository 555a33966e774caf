// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package pl.alsavia.vetch.ancal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewImgButton extends View {

	public ViewImgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetButtonIcon(int drawableRes, int n) {
	}
}
