/*
 * Shows each file name as a new Button with blue text; a tap raises a short toast naming that
 * row's position.
 */
package com.melvazo.myadapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

/**
 * Shows each file name as a button.
 */
public class DemoAdp extends BaseAdapter {
    private Context mContext;

    /**
     * Public, so other code can read or replace the array; getCount and getView use whatever it
     * holds at call time.
     */
    public String[] filesnames;

    public DemoAdp(Context c, String[] items) {
        mContext = c;
        this.filesnames = items;
    }

    public int getCount() {
        return filesnames.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView,
            ViewGroup parent) {
            Button btn= new Button(mContext);
            btn.setText(filesnames[position]);
            btn.setTextColor(Color.BLUE);
            btn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// position is captured as final when the view is built, so a tap on the third
					// row (position 2) shows "pic2 selected".
					Toast
					.makeText(mContext, "pic"+position+" selected", Toast.LENGTH_SHORT)
					.show();
					
				}
			});
            
        return btn;
    }
   

}
