/*
 * Binds parallel string lists to list rows, one entry per search result, each row showing a
 * person's name, position, company, location and source. The source list is stored on the
 * application-wide GlobalData object rather than in the adapter, and each row reads it from there.
 * A row's source picks a fallback icon and background colour. The image loader may then replace
 * that icon with the profile picture. Tapping the row's logo opens a dialog built from that
 * index's entry in every list.
 */
package com.melvazo.myadapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvazo.ijobs.search.DialogTODOSSearchProfielList;

import java.util.ArrayList;

/**
 * Every list is indexed by row position and must be at least as long as names, because getCount
 * uses names alone.
 */
public class DetailProfileSearchResultAdapter extends BaseAdapter {
	Context context;
	GlobalData mGlobalData;
	ArrayList<String> names;
	ArrayList<String> sPositions;
	ArrayList<String> sCompany;
	ArrayList<String> sLastName;
	ArrayList<String> sFirstName;
	ArrayList<String> sJobDesc;
	ArrayList<String> sPictureUrl;
	ArrayList<String> sLocation;
	ArrayList<String> sSearchEngine;
	ArrayList<String> sPublicProfileUrl;
	ArrayList<String> sEmail;
	String recruiterpost_url, recruiterpost_jobtitle, openFrom;
	ImageLoader imageLoader;
	boolean isFromContactBook;

	/**
	 * The context must be an Activity whose application is GlobalData, or the casts on the first
	 * line throw ClassCastException. The lists are kept by reference, so later changes by the
	 * caller show on the next redraw.
	 */
	public DetailProfileSearchResultAdapter(Context context,
			ArrayList<String> names, ArrayList<String> sCompany,
			ArrayList<String> sLocation, ArrayList<String> sSearchEngine,
			ArrayList<String> sPositions, ArrayList<String> sLastName,
			ArrayList<String> sFirstName, ArrayList<String> sPictureUrl,
			ImageLoader imageLoader, ArrayList<String> sPublicProfileUrl,
			ArrayList<String> sJobDesc, ArrayList<String> sEmail,
			String recruiterpost_url, String recruiterpost_jobtitle,
			String openFrom, boolean isFromContactBook) {

		mGlobalData = (GlobalData) ((Activity) context).getApplication();
		this.context = context;
		this.names = names;
		this.sCompany = sCompany;
		this.sLocation = sLocation;
		// Writing the source list onto GlobalData replaces whatever was stored there before, and
		// getView reads the shared field rather than a copy.
		this.mGlobalData.sSearchEngine = sSearchEngine;
		this.sPositions = sPositions;
		this.sLastName = sLastName;
		this.sFirstName = sFirstName;
		this.sPictureUrl = sPictureUrl;
		this.sPublicProfileUrl = sPublicProfileUrl;
		this.sJobDesc = sJobDesc;
		this.sEmail = sEmail;
		this.imageLoader = imageLoader;
		this.recruiterpost_url = recruiterpost_url;
		this.recruiterpost_jobtitle = recruiterpost_jobtitle;
		this.openFrom = openFrom;
		this.isFromContactBook = isFromContactBook;
	}

	@Override
	public int getCount() {
		return this.names.size();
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
	public View getView(int position, View arg1, ViewGroup arg2) {
		// position is copied to a final local so the click listener below can use it.
		final int k = position;
		LayoutInflater mInflete = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout mSearch = (LinearLayout) mInflete.inflate(
				R.layout.item_profilelist_activity, null);

		TextView mName = (TextView) mSearch
				.findViewById(R.id.txtJobTitleDetail);
		TextView mpos = (TextView) mSearch.findViewById(R.id.txtJobTitle);
		TextView mCom = (TextView) mSearch.findViewById(R.id.txtCompanyDetail);
		TextView mLoc = (TextView) mSearch.findViewById(R.id.txtLocationDetail);
		TextView mSouce = (TextView) mSearch.findViewById(R.id.txtSourceDetail);
		final TextView logo = (TextView) mSearch.findViewById(R.id.logoLeft);
		final ImageView imgProPic = (ImageView) mSearch
				.findViewById(R.id.imgViewProfilePic);

		if (!openFrom.equals("sliderPage")) {

			if (this.mGlobalData.sSearchEngine.size() != 0) {
				if (this.mGlobalData.sSearchEngine.get(position).equals("iJobs")) {
					mSearch.setBackgroundColor(Color.parseColor("#FBB117"));
				}
				String selsource = this.mGlobalData.sSearchEngine.get(
						position).toString();

				// Sources are matched exactly and case-sensitively; "iJobs" and any unknown source
				// both get the app icon.
				if (selsource.equals("Linkedin")) {
					imgProPic.setImageResource(R.drawable.linkedin);
				} else if (selsource.equals("Facebook")) {
					imgProPic.setImageResource(R.drawable.facebook);
				} else if (selsource.equals("Data.com")) {
					imgProPic.setImageResource(R.drawable.datacom);
				} else if (selsource.equals("iJobs")) {
					imgProPic.setImageResource(R.drawable.icon);
				} else {
					imgProPic.setImageResource(R.drawable.icon);
				}
				mName.setText(names.get(position).toString());
				mpos.setText(sPositions.get(position).toString());
				mCom.setText(sCompany.get(position).toString());
				mLoc.setText(sLocation.get(position).toString());
				mSouce.setText(this.mGlobalData.sSearchEngine.get(position)
						.toString());

				logo.setTag(position);

				logo.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						String s1 = "";
						// A null positions list yields an empty position instead of failing; the
						// other lists are read without such a check.
						if (sPositions == null) {
							s1 = "";
						} else
							s1 = sPositions.get(k).toString();

						// The dialog is created on the parent activity, so the adapter's activity
						// is expected to be embedded in another activity.
						final DialogTODOSSearchProfielList TODOSList = new DialogTODOSSearchProfielList(
								((Activity) context).getParent(), names
										.get(k).toString(), sCompany.get(k)
										.toString(), sLocation.get(k)
										.toString(), mGlobalData.sSearchEngine
										.get(k).toString(), s1, sLastName
										.get(k).toString(), sFirstName.get(k)
										.toString(), sPublicProfileUrl.get(k),
								sPictureUrl.get(k), sJobDesc.get(k),
								sEmail.get(k), recruiterpost_url,
								recruiterpost_jobtitle, openFrom,
								isFromContactBook);
						TODOSList.requestWindowFeature(Window.FEATURE_NO_TITLE);
						TODOSList.getWindow().setBackgroundDrawableResource(
								R.color.transperent_grey);
						Log.e("", "item click : " + v.getTag());
						TODOSList.setCanceledOnTouchOutside(true);
						TODOSList.show();
					}
				});
				// The picture is skipped both for a null entry and for the literal text "null",
				// leaving the source icon in place. Otherwise the loader fetches it into the same
				// ImageView with memory and disk caching, exact scaling, RGB_565 pixels and
				// corners rounded with radius 10.
				if (sPictureUrl.get(position) != null) {
					if (!sPictureUrl.get(position).equals("null")) {

						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.imageScaleType(ImageScaleType.EXACTLY)
								.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(
										true).cacheOnDisc(true).displayer(
										new RoundedBitmapDisplayer(10)).build();
						imageLoader.displayImage(sPictureUrl.get(position),
								imgProPic, options);

					}
				}
			}
		}
		return mSearch;
	}
}
