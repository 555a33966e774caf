/*
 * Supplies one tile per file name: getView wraps a new TextView in a new RelativeLayout, labels it
 * with filesnames[position] and paints the drawable logos[position] behind the text, which sits
 * bottom-centred. The two arrays are read by the same index, but the count comes from filesnames
 * alone, so logos needs at least as many entries.
 */
package com.melvazo.myadapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

/**
 * Shows each file name as a text label over its logo.
 */
public class ButtonViewAdpter extends BaseAdapter {
    private Context mContext;
    private int[] logos;
    private String[] filesnames;
    /**
     * Side of the square label in pixels, used as both the width and the height of its layout
     * params.
     */
    int itemWidth ;

    public ButtonViewAdpter(Context c, String[] items,
    		int[] logos,int itemWidth) {
        mContext = c;
        this.filesnames = items;
        this.logos=logos;
        this.itemWidth=itemWidth;
    }

    public int getCount() {
        return filesnames.length;
    }

    public Object getItem(int item) {
        return null;
    }
    public long getItemId(int item) {
        return 0;
    }
    public View getView(final int position, View convertView,
            ViewGroup parent) {
    	
    		RelativeLayout layout = new RelativeLayout(mContext);
    		
    		LayoutParams layoutParams = new LayoutParams(itemWidth, itemWidth);
    		
    		// Centring keeps the square tile in the middle of its wrapper when the row is wider
    		// than itemWidth.
    		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            TextView  btn= new TextView (mContext);
            
            btn.setText(filesnames[position]);
            btn.setTextColor(Color.BLUE);
            btn.setBackgroundResource(logos[position]);
            btn.setGravity(	Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM);
            btn.setPadding(5, 5, 5, 5);

    		btn.setLayoutParams(layoutParams);
    		    		
   			layout.addView(btn);
            
        return layout;
    }
   

}
