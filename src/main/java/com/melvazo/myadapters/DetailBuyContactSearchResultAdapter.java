/*
 * Builds contact search result rows from parallel lists indexed by position, with the count taken
 * from names. Each getView inflates item_contect_search_result_activity and highlights rows from
 * the app's own engine. It then fills the name, position, company, location and source text, hides
 * logoLeft and sets an engine icon. When a picture URL is present, it passes that URL to the
 * supplied ImageLoader for the same ImageView. Every list read here must hold at least as many
 * entries as names.
 */
package com.melvazo.myadapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////////////////
//
//
//  This class is using for Detail Buy Contact Search ListView
//
//
//////////////////////////////////////////////////////////////////////////////////

@SuppressLint("InflateParams")
public class DetailBuyContactSearchResultAdapter extends BaseAdapter {
	
	Context context;
	ArrayList<String> names;
	ArrayList<String> sCompany;
	ArrayList<String> sLocation;
	ArrayList<String> sSearchEngine;
	ArrayList<String> sPositions;
	ArrayList<String> sLastName;
	ArrayList<String> sFirstName;
	ArrayList<String> sPictureUrl;
	/**
	 * Supplied by the caller and used only to load the profile picture.
	 */
	ImageLoader imageLoader;
	
		public DetailBuyContactSearchResultAdapter(Context context,ArrayList<String> names,ArrayList<String> sCompany,
									ArrayList<String> sLocation,ArrayList<String> sSearchEngine,ArrayList<String> sPositions,	
									ArrayList<String> sLastName,ArrayList<String> sFirstName,ArrayList<String> sPictureUrl,ImageLoader imageLoader) {
		
		this.context = context;
		this.names = names;
		this.sCompany = sCompany;
		this.sLocation = sLocation;
		this.sSearchEngine = sSearchEngine;
		this.sPositions = sPositions;
		this.sLastName = sLastName;
		this.sFirstName = sFirstName;
		this.sPictureUrl = sPictureUrl;
		this.imageLoader = imageLoader;		
	}

	@Override
	public int getCount() {

		return names.size();
	}

	@Override
	public Object getItem(int position) {

		// Do Nothing
		return null;
	}

	@Override
	public long getItemId(int position) {

		// Do Nothing
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.item_contect_search_result_activity, null);
		
		// Exact, case-sensitive match on two spellings; rows from any other engine keep the
		// layout's background.
		if(sSearchEngine.get(pos).equals("iJobs")|| sSearchEngine.get(pos).equals("ijobs")){
			itemView.setBackgroundColor(Color.parseColor("#FBB117"));
		}
		
		TextView txtJobTitleDetail = (TextView) itemView.findViewById(R.id.txtJobTitleDetail) ;
		TextView txtJobTitle = (TextView) itemView.findViewById(R.id.txtJobTitle);
		TextView txtCompanyDetail = (TextView) itemView.findViewById(R.id.txtCompanyDetail);
		TextView txtLocationDetail = (TextView) itemView.findViewById(R.id.txtLocationDetail);
		TextView txtSourceDetail = (TextView) itemView.findViewById(R.id.txtSourceDetail);
		TextView logoLeft=(TextView) itemView.findViewById(R.id.logoLeft);
		
		ImageView imgViewProfilePic = (ImageView) itemView.findViewById(R.id.imgViewProfilePic);
		
		txtJobTitleDetail.setText(names.get(pos).toString());
		txtJobTitle.setText(sPositions.get(pos).toString());
		txtCompanyDetail.setText(sCompany.get(pos).toString());
		txtLocationDetail.setText(sLocation.get(pos).toString());	
		txtSourceDetail.setText(sSearchEngine.get(pos).toString());
		
		logoLeft.setTag(pos);
		// logoLeft still receives its position tag but is hidden, so it takes no space in the row.
		logoLeft.setVisibility(View.GONE);
		
		  
		logoLeft.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				
			}
		});
		
		 // The icon is chosen by exact engine string, and an engine that matches none of the four
		 // tests keeps the layout's default image. The icon test accepts only the first of the two
		 // spellings used for the highlight above.
		 if(sSearchEngine.get(pos).equals("Linkedin") || sSearchEngine.get(pos).equals("LinkedIN")){
	    		imgViewProfilePic.setImageResource(R.drawable.linkedin);
	    	}
	    	else if(sSearchEngine.get(pos).equals("Facebook")){
	    		imgViewProfilePic.setImageResource(R.drawable.facebook);
	    	}
	    	else if(sSearchEngine.get(pos).equals("Data.com")){
	    		imgViewProfilePic.setImageResource(R.drawable.datacom);
	    	}
	    	else if(sSearchEngine.get(pos).equals("iJobs")){
	    		imgViewProfilePic.setImageResource(R.drawable.icon);
	    	}
		 
		 // Both a Java null and the literal text "null" count as no picture; otherwise the loaded
		 // image is shown in the same ImageView, taking the engine icon's place.
		 if(sPictureUrl.get(pos)!=null && !sPictureUrl.get(pos).equals("null")){
			 	// Scales the image down to the target size and decodes it as RGB_565 (two bytes
			 	// per pixel, no alpha). It caches in memory and on disc and draws with corners
			 	// rounded by 10 pixels; a new options object is built for every row.
			 	DisplayImageOptions options = new DisplayImageOptions.Builder()
					
			 	.imageScaleType(ImageScaleType.EXACTLY)
			 	.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
			 	
			 	imageLoader.displayImage(sPictureUrl.get(pos),imgViewProfilePic,options);
		 	}
		
		return itemView;
	}
}
