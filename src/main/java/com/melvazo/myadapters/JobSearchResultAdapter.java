/*
 * Adapts two parallel arrays into rows, each showing a job type name and its count; jobtypes sets
 * the row count, so jobcounts must be at least as long.
 */
package com.melvazo.myadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvarex.ijobs.R;

public class JobSearchResultAdapter extends BaseAdapter
{
	
	Context context;
	String[] jobtypes; 
	int[] jobcounts;
	
	public JobSearchResultAdapter(Context context,String[] jtypes, int[] jcounts)
	{
		this.context = context;
		jobtypes = jtypes;
		jobcounts = jcounts;
	}
	
	@Override
	public int getCount() {
		
		return jobtypes.length;
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View itemView;
		itemView = inflater.inflate(R.layout.item_acivity_detail2, null);
	    
	    TextView txtView1 = (TextView) itemView.findViewById(R.id.text1);
	    TextView  textView2 = (TextView) itemView.findViewById(R.id.text2);
	    
	    txtView1.setText(""+jobtypes[pos]);
	    // Prefixing an empty string turns the int into text, so setText shows the number instead
	    // of treating it as a resource id.
	    textView2.setText(""+jobcounts[pos]);
	   
	    return itemView;
	}

}
