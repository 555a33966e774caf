/*
 * Supplies the pages of a slide pager, one per entry of viewsToSlides. Page 0 is a home layout
 * whose free-search button opens SearchGroup only within a trial window measured from InstallTime.
 * Pages 3 and 4 are built in code, each pairing a ViewFlipper of two images with an arrow button
 * that flips between them. Every other page shows the drawable at viewsToSlides[position].
 * instantiateItem returns the page view itself, which is why isViewFromObject compares identity
 * and destroyItem removes that object.
 */
package com.melvazo.myadapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.search.SearchGroup;
import com.tekle.oss.android.animation.AnimationFactory;

import java.util.Calendar;

public class SlidesPageAdapter extends PagerAdapter implements DialogInterface.OnClickListener
{
	Context context;
	/**
	 * Drawable ids for the plain image pages; the array length sets the page count, but entries 0,
	 * 3 and 4 are not read because those pages are built separately.
	 */
	int[] viewsToSlides;
	/**
	 * Install moment in epoch milliseconds, compared with the current clock to measure the trial.
	 */
	long InstallTime ;
	
	public SlidesPageAdapter(Context context, int[] viewsToSlides,long InstallTime)
	{
		this.context = context;
		this.viewsToSlides = viewsToSlides;
		this.InstallTime = InstallTime;
	}
	
	@Override
	public int getCount()
	{
		return this.viewsToSlides.length;
	}

	@Override
	public void startUpdate(ViewGroup container) 
	{
		
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) 
	{
		View view;
		
		if(position == 0)
		{
			RelativeLayout layout;
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (RelativeLayout) inflater.inflate(R.layout.slidepage_home, null);
			
			view = layout;
			
			// Each page view is added to the container before being returned, as the pager expects
			// from instantiateItem.
			collection.addView(view, 0);
			
			Button btnFreeSearch = (Button)layout.findViewById(R.id.btnFreeSearch);
			btnFreeSearch.setBackgroundResource(R.drawable.searching);
			btnFreeSearch.setOnClickListener(new View.OnClickListener() 
			{
				@SuppressWarnings("static-access")
				@Override
				public void onClick(View arg0) 
				{
					Calendar calender = Calendar.getInstance();
					long CurrentTime = calender.getTimeInMillis();
					// Free search is only available during the first three days after install
					int TrialDays = (int) ((CurrentTime - InstallTime) / (1000 * 60 * 60 * 24));
					
					if(TrialDays < 3 )
					{
						Intent intent = new Intent(context, SearchGroup.class);
						intent.putExtra("openFrom", "sliderPage");
						context.startActivity(intent);
					}
					else
					{
						// Not cancelable, so only the OK button, which just dismisses it, closes
						// the dialog.
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
						alertDialogBuilder.setTitle(context.getString(R.string.ijobs));
						alertDialogBuilder.setMessage(context.getString(R.string.trailperiodexpire)).setCancelable(false).setPositiveButton(context.getString(R.string.ok),new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.dismiss();
							}
						}).setCancelable(false);
						AlertDialog alertDialog = alertDialogBuilder.create(); 
						alertDialog.show();
					}
				}
			});
			
		}
		else if(position == 3)
		{
			RelativeLayout layout = new RelativeLayout(context);
			
			view = layout;
			
			// One params object fills the parent and is shared by the layout, both images and the
			// flipper.
			RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			
			layout.setLayoutParams(layoutParms);

			ViewFlipper viewFlipper = new ViewFlipper(context);
			
			// A final alias lets the anonymous click listener reach the flipper, which was not
			// declared final.
			final ViewAnimator viewAnimator = viewFlipper;
			
			ImageView image1 = new ImageView(context);
			image1.setImageResource(R.drawable.recruiter);
			image1.setLayoutParams(layoutParms);
			
			ImageView image2 = new ImageView(context);
			image2.setImageResource(R.drawable.recruiter_to_do);
			image2.setLayoutParams(layoutParms);
			
			viewFlipper.addView(image1);
			viewFlipper.addView(image2);
			
			viewFlipper.setLayoutParams(layoutParms);
			
			collection.addView(view, 0);
			
			layout.addView(viewFlipper);
			
			Button arrow = new Button(context);
			arrow.setBackgroundResource(R.drawable.arrow);
			arrow.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT,1000);
				}
			});
			
			// The arrow sits at the parent's right edge with margins left 20, top 40, right 40,
			// bottom 20.
			RelativeLayout.LayoutParams arrowParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			arrowParms.setMargins(20,40,40,20);
			
			arrow.setLayoutParams(arrowParms);
			
			layout.addView(arrow);

			
		}
		else if(position == 4)
		{
			// Same construction as page 3, differing only in the two images.
			RelativeLayout layout = new RelativeLayout(context);
			
			view = layout;
			
			RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			
			layout.setLayoutParams(layoutParms);

			ViewFlipper viewFlipper = new ViewFlipper(context);
			
			final ViewAnimator viewAnimator = viewFlipper;
			
			ImageView image1 = new ImageView(context);
			image1.setImageResource(R.drawable.buycontact);
			image1.setLayoutParams(layoutParms);
			
			ImageView image2 = new ImageView(context);
			image2.setImageResource(R.drawable.jobsearch);
			image2.setLayoutParams(layoutParms);
			
			viewFlipper.addView(image1);
			viewFlipper.addView(image2);
			
			viewFlipper.setLayoutParams(layoutParms);
			
			collection.addView(view, 0);
			
			layout.addView(viewFlipper);
			
			Button arrow = new Button(context);
			arrow.setBackgroundResource(R.drawable.arrow);
			arrow.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT,1000);
				}
			});
			
			RelativeLayout.LayoutParams arrowParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			arrowParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			arrowParms.setMargins(20,40,40,20);
			
			arrow.setLayoutParams(arrowParms);
			
			layout.addView(arrow);

			
		}
		else
		{
			// Plain pages are a single image from the array at this position.
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(viewsToSlides[position]);
			collection.addView(imageView, 0);
			view = imageView;
		}
		
		return view;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) 
	{
		// The object passed in is the page view returned by instantiateItem, so it can be removed
		// from the container directly.
		collection.removeView((View)view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		return view == object;
	}

	@Override
	public void finishUpdate(ViewGroup container) 
	{
		
	}

	@Override
	public Parcelable saveState() 
	{
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) 
	{
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		
	}
}
