/*
 * Defines the SQLite schema for a local database holding bookmarked profiles and jobs, saved job
 * and profile search-agent preferences, and meeting records. SQLiteOpenHelper calls onCreate when
 * the database is first created and calls onUpgrade when the version given to the constructor is
 * higher than the stored one. Every column is declared as text, so numbers, flags and dates are
 * kept as strings. Each bookmark insert in the dialogs below writes the current user into the User
 * column.
 */
package com.melvazo.ijobs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper 
{
	private static final String DB_NAME = "bookmarks.db";
	public static final String JOBTITLE = "job_title";
	public static final String RECRUITER = "recruiter";
	public static final String JOBURL ="job_url";
	public static final String RECRUITEREMAIL ="recruiter_email";
	public DatabaseHelper(Context context) 
	{
		// Version 1 with no cursor factory; raising this number is what makes onUpgrade run on
		// devices that already have the file.
		super(context, DB_NAME, null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		db.execSQL("create table Profile_Bookmarks_Details(User text, names text, company text,search_engine text, " +
				"location text,positions text,lastName text,firstName text,puburl text,picurl text," +
				"job_desc text,recruiterpost_jobtitle text,recruiterpost_url text,jobseekerEmail text);");
		
		db.execSQL("create table Job_Bookmarks_Details(User text,job_title text, company text,search_engine text, " +
				"location text, job_desc text,job_url text,entry_date text," +
				"country text,formattedName text, profileUrl text,recruiterEmail text);");
		
		db.execSQL("create table JobSearchAgent_Pref(User text,Profile text," +
				"ZipCode text,Radius text,JobTitle text, Keywords text, Company text,getmore text);");
		db.execSQL("create table ProfileSearchAgent_Pref(User text,LastName text, FirstName text,Profile text," +
				"ZipCode text,Radius text,JobTitle text, Keywords text, Company text,getmore text);");
			
		db.execSQL("create table Meeting_Details(User text,created_by text, zmeeting_id text, zmeeting_isread_unread text," +
				"znumber_of_comments text, " +
				"znumber_of_dates text, " +
				"znumber_of_invites text," +
				"znumber_of_responses text, " +
				"zread_status text, " +
				"zstatus text, " +
				"zcreated_date text, " +
				"zdetails_to_know text," +
				"zinvited_by text, " +
				"zresponse_url text," +
				"ztitle text, " +
				"zwhere_to_meet text, " +
				"meeting_type text," +
				"category text, " +
				"response text, " +
				"StartDateTime  text, EndDateTime text, MeetingDate text, CommentsByUser text,UserInvited text," +
				"ReadUnreadFlag text ,MeetingUserMapID text,RespondedStatus text,RespondedReadStatus text," +
				"responded_count text,InvitedOrHosted text,statusDateRetrival text,unconflocalReadStatus text," +
				"conflocalReadStatus,RespondedDateCount text,StartDateTimeInMillis text);");
		db.execSQL("create table Local_Meeting_Details(zmeeting_id text,unconflocalReadStatus text,conflocalReadStatus);");}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) 
	{
		// IF EXISTS lets each drop run even when the table was never created, as with
		// Bookmarks_Details, which onCreate does not make.
		db.execSQL("DROP TABLE IF EXISTS Bookmarks_Details");
		db.execSQL("DROP TABLE IF EXISTS Profile_Bookmarks_Details");
		db.execSQL("DROP TABLE IF EXISTS Job_Bookmarks_Details");
		db.execSQL("DROP TABLE IF EXISTS JobSearchAgent_Pref");
		db.execSQL("DROP TABLE IF EXISTS ProfileSearchAgent_Pref");
		db.execSQL("DROP TABLE IF EXISTS Meeting_Details");
		db.execSQL("DROP TABLE IF EXISTS Local_Meeting_Details");
		// Tables are rebuilt empty after all drops, so an upgrade discards every stored row rather
		// than migrating it.
		onCreate(db);
	}
	

}
