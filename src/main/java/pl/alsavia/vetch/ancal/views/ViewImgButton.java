package pl.alsavia.vetch.ancal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button showing an icon instead of text; the icon is drawn centred, moved sideways by its offset, and faded
 * while the button is disabled.
 */
public class ViewImgButton extends Button {

	private Drawable icon = null;
	private int iIconOffset = 0;

	public ViewImgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetButtonIcon(int drawableRes, int iOffset) {
		icon = getResources().getDrawable(drawableRes);
		iIconOffset = iOffset;
		setMinWidth(icon.getIntrinsicWidth());
		setMinHeight(icon.getIntrinsicHeight());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (icon != null) {
			int w = icon.getIntrinsicWidth();
			int h = icon.getIntrinsicHeight();
			int left = (getWidth() - w) / 2 + iIconOffset;
			int top = (getHeight() - h) / 2;
			icon.setBounds(left, top, left + w, top + h);
			icon.setAlpha(isEnabled() ? 255 : 80);
			icon.draw(canvas);
		}
	}
}
