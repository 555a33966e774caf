/*
 * Keeps app-wide session state as public fields on the Application object, so every component that
 * reaches it reads and writes the same values while the process lives. The parsing methods fill
 * that state from JSON strings: findUserRoleData sets the email, name, ID and role, and
 * findUserProfile builds the list of profile names. For each profile, findUserProfileDetails or
 * findUserProfileDetailsNonSocial stores the raw dashboard JSON and a record count, then calls
 * getProfileDetails to split that JSON into nine column lists. resetGlobalData clears most of this
 * session state and trims the saved search histories. No method is synchronized, so callers share
 * the fields without any locking.
 */
package com.zalvarex.ijobs;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalData extends Application{

    public HashMap<String, ArrayList<ArrayList<String>>> ProfileListForRecruiter=new HashMap<String, ArrayList<ArrayList<String>>>();
    public HashMap<String,Integer> freePromoEmailSents= new HashMap<String,Integer>();
    public HashMap<String,Boolean> freePromoGet=new HashMap<String,Boolean>();

    public int viewed_count=0;
    public String fullName="";
    public String profileUserName="";
    public JSONArray jArrUserRetrival= null;

    public String savedHCProfileData="";

    public boolean isWelcomeDialogShowPermanant=true;
    public boolean isWelcomeDialogShowOnAppOpen=true;
    public boolean isToggle_ONOFF_Welcome=true;
    public boolean newUser=false;
    public int selected=0;
    public int userID=0;
    public String dashboardTitle="";
    /**
     * userRole is set by findUserRoleData to the first JobSeeker or Recruiter entry in Roles, and
     * resetGlobalData empties it.
     */
    public String userRole="",userStatus="";
    /**
     * dnsUser receives the Email field read by findUserRoleData.
     */
    public String dnsUser="", email="";
    public boolean isProfileGet=false;
    public ArrayList<String> contactBookNames=new ArrayList<String>();
    public ArrayList<String> contactBookEmails=new ArrayList<String>();
    public String  currentZipcode="",currentCountry ="";
    public String zipCodePreferences="";
    public ArrayList<String> sSearchEngine=new ArrayList<String>();
    public int dateNewCount=0;
    public int dateCount=0;
    public ArrayList<String> MeetingDate = new ArrayList<String>();
    public ArrayList<String> MeetingStartTime = new ArrayList<String>();
    public ArrayList<String> MeetingEndTime = new ArrayList<String>();

    public ArrayList<String> txtDate_calender = new ArrayList<String>();
    public ArrayList<String> txtTime_calender = new ArrayList<String>();
    public ArrayList<String> invitedName = new ArrayList<String>();
    public ArrayList<String> inviteContact = new ArrayList<String>();
    public int inviteCount=0;

    public String selectedMeeting="";
    public JSONArray contactJsonArray=new JSONArray();
    public String selectedContact="",selectedEmail="",emailEntered="";

    //Meetings unconf

    public int unConfDateCount = 0;
    public HashMap<String,ArrayList<String>> unConfTxtDate_calender = new HashMap<String,ArrayList<String>>();
    public HashMap<String,ArrayList<String>> unConfTxtTime_calender = new HashMap<String,ArrayList<String>>();
    public HashMap<String,ArrayList<String>> unConfInvitedName = new HashMap<String,ArrayList<String>>();
    public HashMap<String,ArrayList<String>> unConfInviteContact = new HashMap<String,ArrayList<String>>();
    public int unConfInviteCount = 0;

    //Meetings conf

    public int confDateCount = 0;
    public HashMap<String,ArrayList<String>> confTxtDate_calender = new HashMap<String,ArrayList<String>>();
    public HashMap<String,ArrayList<String>> confTxtTime_calender = new HashMap<String,ArrayList<String>>();
    public HashMap<String,ArrayList<String>> confInvitedName = new HashMap<String,ArrayList<String>>();
    public HashMap<String,ArrayList<String>> confInviteContact = new HashMap<String,ArrayList<String>>();
    public int confInviteCount = 0;

    public int number_of_records_profile,number_of_records_staff;

    //Profile

    public HashMap<String, String> userProfileDetails=new HashMap<String,String>();
    /**
     * Gets one count appended per dashboard parse: NumberOfRecords on success, or 0 when
     * findUserProfileDetailsNonSocial fails. Its positions therefore follow call order, not
     * profile names, and only resetGlobalData empties it.
     */
    public ArrayList<Integer> profile_cnt=new ArrayList<Integer>();
    /**
     * Maps a profile name to the nine parallel column lists built by getProfileDetails; index i in
     * every column belongs to the same record.
     */
    public HashMap<String,List<List<String>>> all_usr_profile_details=new HashMap<String,List<List<String>>>();
    public double currLat,currLang;
    /**
     * findUserProfile replaces this with a new list on each call, so a reference taken before that
     * call no longer sees updates.
     */
    public ArrayList<String> profile=new ArrayList<String>();
    public HashMap<String,ArrayList<String>> workexpdeatail=new HashMap<String,ArrayList<String>>();
    public HashMap<String,ArrayList<String>> educationexpdeatail=new HashMap<String,ArrayList<String>>();
    public HashMap<String,String> socialHcardData=new HashMap<String, String>();
    public HashMap<String,ArrayList<String>> profiledeatil=new HashMap<String,ArrayList<String>>();
    public ArrayList<String> profile_targeted_value=new ArrayList<String>();
    public ArrayList<String> profile_viewed_value=new ArrayList<String>();
    public boolean dialog_contact_detail=true;

    public HashMap<String,String> subscriptionType=new HashMap<String, String>();
    public HashMap<String,String> expirationDate=new HashMap<String, String>();
    public HashMap<String,String> paymentType=new HashMap<String, String>();
    public HashMap<String,String> subscriptionPeriod=new HashMap<String, String>();

    public boolean meetingGet=false;
    public String selCountry="United States";
    public boolean nearLocation=true;
    public boolean jobTitle=false;
    public boolean Social=false;
    public ArrayList<String> JobID=new ArrayList<String> ();

    public HashMap<String,Boolean> isMeetingDataGet=new HashMap<String,Boolean>();
    /**
     * findUserProfile puts false for each profile name it reads and never removes entries, so
     * names from earlier calls stay until resetGlobalData clears the map.
     */
    public HashMap<String,Boolean> isProfileHcardGet=new HashMap<String,Boolean>();

    /**
     * The 3 is only an initial capacity, so the lists can grow past three until resetGlobalData
     * trims them. The j lists are kept parallel by index: entry i in each belongs to the same
     * search.
     */
    public ArrayList<String> prevJobTitlej= new ArrayList<String>(3);
    public ArrayList<String> prevKeywordsj= new ArrayList<String>(3);
    public ArrayList<String> prevCompanyj= new ArrayList<String>(3);
    public ArrayList<String> prevZipj= new ArrayList<String>(3);
    public ArrayList<String> prevRadiusj= new ArrayList<String>(3);
    /**
     * Together with prevLastnamep and prevFirstNamep, these p lists are trimmed as one group by
     * resetGlobalData, using prevJobTitlep's size.
     */
    public ArrayList<String> prevJobTitlep= new ArrayList<String>(3);

    public ArrayList<String> prevKeywordsp= new ArrayList<String>(3);
    public ArrayList<String> prevCompanyp= new ArrayList<String>(3);
    public ArrayList<String> prevZipp= new ArrayList<String>(3);
    public ArrayList<String> prevRadiusp= new ArrayList<String>(3);
    public ArrayList<String> prevLastnamep= new ArrayList<String>(3);
    public ArrayList<String> prevFirstNamep= new ArrayList<String>(3);
    public HashMap<String,String> profileUrl_jobseeker = new HashMap<String, String>();
    public HashMap<String,String> formattedName_jobseeker = new HashMap<String, String>();

    public HashMap<String,String> recruiterpost_jobtitle = new HashMap<String, String>();
    public HashMap<String,String> recruiterpost_url = new HashMap<String, String>();

    public ArrayList<String> OrgnizationName=new ArrayList<String>();
    public ArrayList<String> Names=new ArrayList<String>();
    public int CompaniesContactCount=0;
    public int TotalContactCount=0;

    public boolean isBookmarkProfileSelected=false;
    public boolean isSubscription=false;

    /**
     * Clears login, location, contact, job ID and profile state. fullName, userID,
     * profileUserName, the meeting lists and maps, the subscription maps, the free promo maps and
     * educationexpdeatail are left unchanged.
     */
    public void resetGlobalData(){
        OrgnizationName.clear();
        Names.clear();
        CompaniesContactCount=0;
        TotalContactCount=0;
        // Keep only the three most recent searches
        if(prevJobTitlej.size()>3){
            // Walks from the last index down to 3, so each removal leaves the lower indices in
            // place; with five entries it removes index 4, then 3, and keeps 0 to 2. The other j
            // lists must be at least as long as prevJobTitlej, or remove throws
            // IndexOutOfBoundsException.
            for (int i=prevJobTitlej.size()-1;i>=3;i--){
                prevJobTitlej.remove(i);
                prevKeywordsj.remove(i);
                prevCompanyj.remove(i);
                prevZipj.remove(i);
                prevRadiusj.remove(i);
            }
        }
        // Same trim for the p lists, driven by prevJobTitlep's size, with the same length
        // requirement on the six lists beside it.
        if(prevJobTitlep.size()>3){
            for(int i=prevJobTitlep.size()-1;i>=3;i--){
                prevJobTitlep.remove(i);
                prevKeywordsp.remove(i);
                prevCompanyp.remove(i);
                prevZipp.remove(i);
                prevRadiusp.remove(i);
                prevLastnamep.remove(i);
                prevFirstNamep.remove(i);
            }
        }
        JobID.clear();
        isWelcomeDialogShowOnAppOpen=true;
        newUser=false;
        userRole="";userStatus="";
        dnsUser=""; email="";
        number_of_records_profile=0; number_of_records_staff=0;
        currLat=0; currLang=0;
        currentZipcode="";
        currentCountry ="";

        isProfileGet=false;
        userProfileDetails.clear();profile_cnt.clear();all_usr_profile_details.clear();
        profile.clear();workexpdeatail.clear();socialHcardData.clear();ProfileListForRecruiter.clear();;profile_targeted_value.clear();
        profile_viewed_value.clear();
        profiledeatil.clear();
        isMeetingDataGet.clear();
        isProfileHcardGet.clear();
    }

    /**
     * Fields are assigned as they are read, so a JSONException part way through leaves the earlier
     * ones updated. For example, if Roles is missing, dnsUser already holds the new Email while
     * fullName, userID and userRole keep their old values.
     */
    public void findUserRoleData(String jsonObject) {
        try {
            Log.e("findUserRoleData Global",""+jsonObject.toString());
            JSONObject jObj=new JSONObject(jsonObject);
            dnsUser=jObj.optString("Email");
            JSONArray jsonArray = jObj.getJSONArray("Roles");
            fullName=jObj.getJSONObject("Profile").optString("FullName");
            // The cast expects UserID to be a JSON integer that fits in an int; only JSONException
            // is caught here.
            userID= (Integer) jObj.get("UserID");
            Log.e("Social UserLI Id",""+userID);
            // The first role equal to JobSeeker or Recruiter wins: for Roles
            // ["Admin","Recruiter","JobSeeker"], userRole becomes Recruiter. With neither present,
            // userRole keeps its previous value.
            for (int i = 0; i < jsonArray.length(); i++) {
                if(jsonArray.get(i).toString().equals("JobSeeker") || jsonArray.get(i).toString().equals("Recruiter") )
                {
                    userRole=jsonArray.get(i).toString();
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

   /**
    * Reads Profiles.Profile, which may be an array or a single object, and adds each profile name
    * to profile and to isProfileHcardGet with false. If Profiles is absent, jObj is null and both
    * attempts fail with NullPointerException, so profile ends up as a fresh empty list.
    */
   public void findUserProfile(String jsonObject) {
        JSONObject jObj =null;
        try {
            Log.e("findUserProfile Global",""+jsonObject.toString());
            jObj = new JSONObject(jsonObject)
                    .optJSONObject("Profiles");
            try {
                // getJSONArray throws when Profile is a single object, which sends control to the
                // single-object branch below. A failure on any later array element also lands
                // there; profile is then replaced, dropping the names already added, but their
                // isProfileHcardGet entries remain.
                JSONArray jsonArray= jObj.getJSONArray("Profile");
                profile=new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject profileObj=(JSONObject) jsonArray.get(i);
                    // For a name with an underscore, only the part after the first underscore is
                    // kept. For example, "x_Sales_2" becomes "Sales". A name ending in its only
                    // underscore keeps an empty part after it.
                    if(profileObj.getString("Profilename").toString().contains("_")){
                        String profileName=profileObj.getString("Profilename").split("_", -1)[1];
                        Log.e("Profile Name",profileName);
                    profile.add(profileName.toString());
                    isProfileHcardGet.put(profileName.toString(),false);}
                    else if(!profileObj.getString("Profilename").toString().contains("YAH")){
                    profile.add(profileObj.getString("Profilename").toString());
                    isProfileHcardGet.put(profileObj.getString("Profilename").toString(),false);}
                    else{
                        profile.add(profileObj.getString("Profilename").toString());
                        isProfileHcardGet.put(profileObj.getString("Profilename").toString(),false);
                    }
                }

            }catch (Exception e){
                // "Profile" is a single object rather than an array
                try {
                    profile=new ArrayList<String>();
                    JSONObject profileObj = jObj.optJSONObject("Profile");
                    if(profileObj.getString("Profilename").toString().contains("_")){
                        // Here split has no -1 limit, so trailing empty parts are dropped. A name
                        // like "Sales_" yields one element, indexing [1] throws, and profile stays
                        // empty.
                        String profileName=profileObj.getString("Profilename").split("_")[1];
                        Log.e("Profile Name",profileName);
                        profile.add(profileName.toString());
                        isProfileHcardGet.put(profileName.toString(),false);}
                    else if(!profileObj.getString("Profilename").toString().contains("YAH")){
                        profile.add(profileObj.getString("Profilename").toString());
                        isProfileHcardGet.put(profileObj.getString("Profilename").toString(),false);}
                    else{
                        profile.add(profileObj.getString("Profilename").toString());
                        isProfileHcardGet.put(profileObj.getString("Profilename").toString(),false);
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lenient variant: it uses optJSONObject and optJSONArray and catches every Exception. When
     * parsing fails, it still records a count of 0, stores an empty string for profileName and,
     * through getProfileDetails, saves nine empty columns.
     */
    public void findUserProfileDetailsNonSocial(String jsonObject,int i,String profileName) {
        JSONObject jObj = null;
        try {
            Log.e("findUserProfileDetailsNonSocial Global",""+profileName);
            jObj = new JSONObject(jsonObject).optJSONObject("DocumentElement");
            try {
                // optJSONArray returns null when DashboardDV is a single object, so toString
                // throws NullPointerException and the object branch below takes over.
                JSONArray jsonArray = jObj.optJSONArray("DashboardDV");
                userProfileDetails.put(profileName, jsonArray.toString());
                profile_cnt.add(jObj.optInt("NumberOfRecords"));
            }catch (Exception e2){
                JSONObject dashboardObj=jObj.getJSONObject("DashboardDV");
                profile_cnt.add(jObj.optInt("NumberOfRecords"));
                userProfileDetails.put(profileName,dashboardObj.toString());
            }

            getProfileDetails(profileName);
        }  catch (Exception e) {
            e.printStackTrace();
            profile_cnt.add(0);
            userProfileDetails.put(profileName, "");
            getProfileDetails(profileName);
        }
    }

    /**
     * Strict variant: getJSONObject and getJSONArray throw JSONException. When DocumentElement or
     * DashboardDV is missing, control ends in the outer catch with nothing stored, no count
     * appended and getProfileDetails not called, unlike findUserProfileDetailsNonSocial.
     */
    public void findUserProfileDetails(String jsonObject,int i,String profileName) {
        JSONObject jObj = null;
        try {
            Log.e("findUserProfileDetails Global",""+profileName);
            jObj = new JSONObject(jsonObject).getJSONObject("DocumentElement");
            try {
                JSONArray jsonArray = jObj.getJSONArray("DashboardDV");
                profile_cnt.add(jObj.optInt("NumberOfRecords"));
                userProfileDetails.put(profileName, jsonArray.toString());
            }catch (Exception e2){
                JSONObject dashboardObj=jObj.getJSONObject("DashboardDV");
                profile_cnt.add(jObj.optInt("NumberOfRecords"));
                userProfileDetails.put(profileName,dashboardObj.toString());
            }

            getProfileDetails(profileName);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the stored text for userName as an array of records, or as one record if that fails,
     * and appends each record's fields to nine column lists. Missing keys become empty strings
     * through optString. The resulting group replaces any earlier entry for userName, even when
     * both parses fail with JSONException and every column is empty.
     */
    public void getProfileDetails(String userName){
        Log.e("getProfileDetails Global",""+userName);
        ArrayList<String> company = new ArrayList<String>();
        ArrayList<String> country = new ArrayList<String>();
        ArrayList<String> job_title = new ArrayList<String>();
        ArrayList<String> source = new ArrayList<String>();
        ArrayList<String> entery_date = new ArrayList<String>();
        ArrayList<String> job_desc = new ArrayList<String>();
        ArrayList<String> location = new ArrayList<String>();
        ArrayList<String> url = new ArrayList<String>();
        ArrayList<String> recruiterEmail=new ArrayList<String>();

        List<List<String>> group = new ArrayList<List<String>>();

        try {
            JSONArray jsonArray = new JSONArray(userProfileDetails.get(userName));
            JSONObject jObj= null;
            group.clear();

            // A non-object element makes optJSONObject return null, so the next line throws. The
            // catch then retries the whole text as one object, which fails for array text, so rows
            // read before that element stay in the columns. For example, [{...},{...},5] leaves
            // two rows.
            for (int i = 0; i < jsonArray.length(); i++) {
                jObj = jsonArray.optJSONObject(i);
                company.add(jObj.optString("COMPANY").toString());
                country.add(jObj.optString("COUNTRY").toString());
                job_title.add(jObj.optString("JOBTITLE").toString());
                source.add(jObj.optString("SOURCE").toString());
                entery_date.add(jObj.optString("DATE"));
                job_desc.add(jObj.optString("SOURCETEXT").toString());
                location.add(jObj.optString("LOCATION").toString());
                url.add(jObj.optString("URL").toString());
                if(jObj.optString("RECRUITEREMAIL")==null){
                    
                    
                    recruiterEmail.add("");
                }
                else {
                    recruiterEmail.add((jObj.optString("RECRUITEREMAIL")));}
            }

        }catch (Exception e){
            e.printStackTrace();
            JSONObject jObj = null;
            try {
                jObj = new JSONObject(userProfileDetails.get(userName));
                group.clear();
                company.add(jObj.optString("COMPANY").toString());
                country.add(jObj.optString("COUNTRY").toString());
                job_title.add(jObj.optString("JOBTITLE").toString());
                source.add(jObj.optString("SOURCE").toString());
                entery_date.add(jObj.optString("DATE"));
                job_desc.add(jObj.optString("SOURCETEXT").toString());
                location.add(jObj.optString("LOCATION").toString());
                url.add(jObj.optString("URL").toString());
                if(jObj.optString("RECRUITEREMAIL")==null){

                    recruiterEmail.add("");
                }
                else {
                    recruiterEmail.add((jObj.optString("RECRUITEREMAIL")));}
            }catch (JSONException e1){
                e1.printStackTrace();
            }
        }
        // The add order fixes each column's index: 0 job title, 1 company, 2 location, 3 source, 4
        // date, 5 description, 6 URL, 7 country, 8 recruiter email.
        group.add(job_title);
        group.add(company);
        group.add(location);
        group.add(source);
        group.add(entery_date);
        group.add(job_desc);
        group.add(url);
        group.add(country);
        group.add(recruiterEmail);

        all_usr_profile_details.put(userName, group);
    }

    /**
     * Returns the column set stored by getProfileDetails for userName, or null when none has been
     * stored.
     */
    private List<List<String>> getCompany(String userName) {
        List<List<String>> compList = new ArrayList<List<String>>();
        compList= all_usr_profile_details.get(userName);
        return compList;
    }
}
