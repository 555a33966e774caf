/*
 * Builds the main tabbed screen: a hidden placeholder tab at index 0, followed by eight tabs whose
 * content is activity groups. If GlobalData.isProfileGet is true, the tabs are added at once and
 * the saved selection is restored. Otherwise GetUserProfileAsyncTask fetches the profile over SOAP
 * (subscribers only) and then adds the tabs on the UI thread. It picks the starting tab from the
 * fetch outcome and starts a background postal-code lookup for the current coordinates. State is
 * shared through GlobalData (selected, profile, isSubscription, userRole, newUser,
 * currentZipcode), and tab highlighting and strip scrolling are reapplied on every tab change.
 */
package com.melvazo.ijobs.dashboard;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.account.AccountGroup;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.buycontact.BuyContactGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;

public class DashBoardActivity extends TabActivity implements TabHost.OnTabChangeListener {

    /**
     * SOAP_ACTION is NAMESPACE followed by METHOD_NAME, so these three values must change together
     * to keep getUserProfle addressing the same operation at URL.
     */
    private static String SOAP_ACTION = "http://tempuri.org/JSON";
    private static String NAMESPACE = "http://tempuri.org/";
    private static String METHOD_NAME = "JSON";
    private static String URL = "https://search.jobportal.example/userprofiles/userprofiles.asmx?op";
    TabHost tabHost;
    TabHost.TabSpec homeProfile, account, targeted, searchagent, activities, search, buyContact, Profile;
    HorizontalScrollView layTab;
    /**
     * Static reference to the most recently created instance, assigned in onCreate; it lets code
     * outside the activity reach methods such as setCurrentTab.
     */
    public static DashBoardActivity tabContext;
    GetUserProfileAsyncTask mGetUserProfleAsyncTask;
    ProgressDialog progressDialogDashboardDetail;
    GlobalData mGlobalData;
    /**
     * Tab index to open; it is GlobalData.selected plus one because index 0 is the hidden
     * placeholder tab, so tab indices here never match GlobalData.selected directly.
     */
    int selected = 0;
    /**
     * Set only in getUserProfle's catch block and read in onProgressUpdate, where a failed fetch
     * keeps the user's selection instead of marking them as a new user.
     */
    private boolean profileFetchFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        layTab = findViewById(R.id.layTab);
        mGlobalData = (GlobalData) getApplication();
        tabContext = DashBoardActivity.this;

        // Example: GlobalData.selected 2 gives selected 3, which with the add order below (1 home,
        // 2 Profile, 3 activities, 4 account, 5 buyContact, 6 search, 7 searchagent, 8 targeted)
        // opens the activities tab.
        selected = mGlobalData.selected + 1;
        Log.e("", "selected :" + selected);

        tabHost = getTabHost();

        // Expiration is looked up per user; a missing entry or "Expired" both become "0", so the
        // loading dialog below appears only for a positive value.
        String exp = mGlobalData.expirationDate.get("" + mGlobalData.dnsUser);

        if (exp == null) {
            exp = "0";
        } else if (exp.equals("Expired")) {
            exp = "0";
        }
        // The dialog may never be created, which is why both dismiss sites check it for null
        // first.
        if (Integer.parseInt(exp) > 0) {
            progressDialogDashboardDetail = ProgressDialog.show(this, "",
                    getString(R.string.loading));
        }
        // Occupies index 0 and is hidden below, so every visible tab starts at index 1; all
        // hard-coded indices in this class count this tab.
        TabHost.TabSpec temp = tabHost.newTabSpec("temp");
        temp.setIndicator("");
        Intent tempIntent = new Intent(this, TEMP.class);
        temp.setContent(tempIntent);
        tabHost.addTab(temp);
        tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);


        // Every spec uses the empty tag, so tabs are told apart by index rather than by the tabId
        // passed to onTabChanged. The specs are only built here; they are added once the profile
        // state is known.
        homeProfile = tabHost.newTabSpec("");
        homeProfile.setIndicator("", getResources().getDrawable(R.drawable.home_btn));
        Intent userProfileIntent = new Intent(this, DashboardGroup.class);
        userProfileIntent.putExtra("openFrom", "DashBoard MainDashBoard");
        homeProfile.setContent(userProfileIntent);


        account = tabHost.newTabSpec("");
        account.setIndicator("", getResources().getDrawable(R.drawable.account_btn));
        Intent accountIntent = new Intent(this, AccountGroup.class);
        accountIntent.putExtra("openFrom", "Account MainDashBoard");
        account.setContent(accountIntent);

        Profile = tabHost.newTabSpec("");
        Profile.setIndicator("", getResources().getDrawable(R.drawable.profile_btn));
        Intent ProfileIntent = new Intent(this, ProfilesGroup.class);
        ProfileIntent.putExtra("openFrom", "Profile MainDashBoard");
        Profile.setContent(ProfileIntent);

        activities = tabHost.newTabSpec("");
        activities.setIndicator("", getResources().getDrawable(R.drawable.activity_btn));
        Intent activitiesIntent = new Intent(this, ActivitiesGroup.class);
        activities.setContent(activitiesIntent);

        buyContact = tabHost.newTabSpec("");
        buyContact.setIndicator("", getResources().getDrawable(R.drawable.metrics_btn));
        Intent buyContactIntent = new Intent(this, BuyContactGroup.class);
        buyContact.setContent(buyContactIntent);

        search = tabHost.newTabSpec("");
        search.setIndicator("", getResources().getDrawable(R.drawable.search_btn));
        Intent searchIntent = new Intent(this, SearchGroup.class);
        searchIntent.putExtra("openFrom", "Job Search MainDashBoard");
        search.setContent(searchIntent);

        targeted = tabHost.newTabSpec("");
        targeted.setIndicator("", getResources().getDrawable(R.drawable.target_btn));
        Intent targetedIntent = new Intent(this, BookmarksGroup.class);
        targeted.setContent(targetedIntent);

        searchagent = tabHost.newTabSpec("");
        searchagent.setIndicator("", getResources().getDrawable(R.drawable.agent_btn));
        Intent searchagentIntent = new Intent(this, SearchAgentGroup.class);
        searchagentIntent.putExtra("openFrom", "Search Agent MainDashBoard");
        searchagent.setContent(searchagentIntent);

        Log.e("", "mGlobalData.isProfileGet : " + mGlobalData.isProfileGet);

        // This add order fixes the tab indices and must match the order in onProgressUpdate and
        // the fixed indices used elsewhere (2 in onProgressUpdate, 4 in onTabChanged).
        if (mGlobalData.isProfileGet) {
            tabHost.addTab(homeProfile);
            tabHost.addTab(Profile);
            tabHost.addTab(activities);
            tabHost.addTab(account);
            tabHost.addTab(buyContact);
            tabHost.addTab(search);
            tabHost.addTab(searchagent);
            tabHost.addTab(targeted);

            tabHost.setCurrentTab(selected);

            // All tabs, the hidden one included, are first reset to the base padding and
            // background so that only the current tab keeps the orange highlight set next.
            for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                tabHost.getTabWidget().getChildAt(i).setPadding(40, 20, 40, 0);
                tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tabbg2);
            }
            tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
                    .setBackgroundColor(Color.rgb(255, 88, 39));

            centerTabItem(tabHost.getCurrentTab());

            if (progressDialogDashboardDetail != null)
                progressDialogDashboardDetail.dismiss();

        } else {
            // The loading dialog stays up until onProgressUpdate dismisses it after adding the
            // tabs.
            mGetUserProfleAsyncTask = new GetUserProfileAsyncTask();
            mGetUserProfleAsyncTask.execute();
        }
        // Registered after the synchronous setup, so the setCurrentTab calls above do not reach
        // onTabChanged, while tab switches made later in GetUserProfileAsyncTask do.
        tabHost.setOnTabChangedListener(this);
    }

    /**
     * Blocking SOAP call, so it must run off the UI thread. Any exception is printed and recorded in
     * profileFetchFailed, and the stored profile stays as it was.
     */
    private void getUserProfle() {
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // The service looks the profile up by the logged-in user name, sent as the DNNusername
            // parameter.
            request.addProperty("DNNusername", mGlobalData.dnsUser);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Uses .NET-style SOAP encoding on the request envelope.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Timeout of 60000 ms, i.e. 60 seconds, for the blocking call.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
            androidHttpTransport.call(SOAP_ACTION, envelope);

            SoapObject result = (SoapObject) envelope.bodyIn;

            // A first property of "0" means no profile data; the user then falls to the else
            // branch in onProgressUpdate as long as GlobalData.profile is still empty. Any other
            // value is taken as JSON text and passed to GlobalData.findUserProfile.
            if (!"0".equals(String.valueOf(result.getProperty(0)))) {
                String jsonObject = result.getProperty(0).toString();
                Log.e("getUserProfle()", "" + jsonObject.toString());
                mGlobalData.findUserProfile(jsonObject);
            }
        } catch (Exception e) {
            profileFetchFailed = true;
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-centres the strip on the current tab each time the activity returns to the
        // foreground.
        centerTabItem(tabHost.getCurrentTab());
    }

    @Override
    public void onTabChanged(String tabId) {
        Log.e("", "tabId : " + tabId);

        // Non-subscribers are forced onto index 4 (account, given the add order), and
        // GlobalData.selected is set to 3, which onCreate turns back into 4. The nested
        // onTabChanged call that setCurrentTab(4) triggers switches to the same index, so TabHost
        // does not fire again.
        if (mGlobalData.isSubscription == false) {

            mGlobalData.selected = 3;
            getTabHost().setCurrentTab(4);
        }
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).setPadding(40, 20, 40, 0);
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tabbg2);
        }

        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
                .setBackgroundColor(Color.rgb(255, 88, 39));

        centerTabItem(tabHost.getCurrentTab());
    }

    /**
     * Scrolls the tab strip so the tab at position sits mid-screen. Example: screen 1080, tab left
     * 900, width 200 gives 900+100-540 = 460. A result of exactly 0 is recomputed from the right
     * edge instead (left 440, right 640, width 200 gives 640+100-540 = 200). Negative results
     * clamp to 0, and before the first layout pass child positions and widths are 0, so the call
     * from onCreate yields 0.
     */
    public void centerTabItem(int position) {
        tabHost.setCurrentTab(position);
        TabWidget tabWidget = tabHost.getTabWidget();

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        int leftX = tabWidget.getChildAt(position).getLeft();
        int rightX = tabWidget.getChildAt(position).getRight();
        int newX = leftX
                + (tabWidget.getChildAt(position).getWidth() / 2)
                - (screenWidth / 2);

        if (newX == 0) {

            newX = rightX
                    + (tabWidget.getChildAt(position).getWidth() / 2)
                    - (screenWidth / 2);
        }
        if (newX < 0) {
            newX = 0;
        }
        Log.e("", "newX : " + newX);
        layTab.scrollTo(newX, 0);
    }

    /**
     * Switches tabs by index, counting the hidden tab at 0; reachable from outside through
     * tabContext.
     */
    public void setCurrentTab(int i) {
        tabHost.setCurrentTab(i);
    }

    /**
     * Fetches the profile off the UI thread, then does all tab construction in onProgressUpdate,
     * which runs on the UI thread; onPostExecute is not used.
     */
    class GetUserProfileAsyncTask extends AsyncTask<Object, Object, Object> {

        @Override
        public Object doInBackground(Object... params) {

            if (mGlobalData.isSubscription) {
                getUserProfle();
            }
            // Called with no values only to hop onto the UI thread for the tab setup below.
            publishProgress();
            return null;
        }

        @Override
        public void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);

            // Same order as the synchronous path in onCreate, so the indices mean the same tabs in
            // both paths.
            tabHost.addTab(homeProfile);
            tabHost.addTab(Profile);
            tabHost.addTab(activities);
            tabHost.addTab(account);
            tabHost.addTab(buyContact);
            tabHost.addTab(search);
            tabHost.addTab(searchagent);
            tabHost.addTab(targeted);


            for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                tabHost.getTabWidget().getChildAt(i).setPadding(40, 20, 40, 0);
            }

            // A non-empty profile restores the saved selection; otherwise the role and fetch
            // outcome decide the starting tab.
            if (mGlobalData.profile.size() > 0) {

                switch (selected) {
                    case 0:
                        tabHost.setCurrentTab(selected);
                        break;
                    case 1:
                        tabHost.setCurrentTab(selected);
                        break;
                    case 2:
                        tabHost.setCurrentTab(selected);
                        break;
                    case 3:
                        tabHost.setCurrentTab(selected);
                        break;
                    case 4:
                        tabHost.setCurrentTab(selected);
                        break;
                    case 5:
                        tabHost.setCurrentTab(selected);
                        break;
                    case 6:
                        tabHost.setCurrentTab(selected);
                        break;
                    case 7:
                        tabHost.setCurrentTab(selected);
                        break;
                    default:
                        tabHost.setCurrentTab(selected);
                        break;
                }

                // Indices above 4 (buyContact onward) lie past the first screen of the strip, so
                // it is scrolled one screen width to the right.
                if (selected > 4) {
                    layTab.scrollBy(getWindowManager().getDefaultDisplay().getWidth(), 0);
                }
                for (int j = 0; j < tabHost.getTabWidget().getChildCount(); j++) {
                    tabHost.getTabWidget().getChildAt(j).setPadding(40, 20, 40, 0);
                    tabHost.getTabWidget().getChildAt(j).setBackgroundResource(R.drawable.tabbg2);
                }
                tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
                        .setBackgroundColor(Color.rgb(255, 88, 39));

            } else {
                // Recruiters, and users whose profile fetch failed, keep their selection. Other
                // users without a profile are marked new, and subscribers among them are sent to
                // tab 2, the Profile tab.
                if (mGlobalData.userRole.equals("Recruiter") || profileFetchFailed) {
                    tabHost.setCurrentTab(selected);
                } else {

                    mGlobalData.newUser = true;
                    if (mGlobalData.isSubscription) {
                        tabHost.setCurrentTab(2);
                    } else {
                        tabHost.setCurrentTab(selected);
                    }
                }
            }

            // Runs only on this asynchronous path, after the starting tab is chosen, whatever the
            // profile outcome.
            new getCurrentLocationZipCode().execute();

            if (progressDialogDashboardDetail != null)
                progressDialogDashboardDetail.dismiss();
        }
    }

    /**
     * Reverse-geocodes GlobalData.currLat/currLang and writes the postal code straight into
     * GlobalData.currentZipcode from the background thread.
     */
    class getCurrentLocationZipCode extends AsyncTask<Object, Object, Object> {

        @Override
        public Object doInBackground(Object... params) {
            try {

                XPathFactory factory = XPathFactory.newInstance();
                XPath xpath = factory.newXPath();

                // XPath expression.
                String expression = "//GeocodeResponse/result/address_component[type=\"postal_code\"]/long_name/text()";
                String urlString = "https://maps.googleapis.com/maps/api/geocode/xml?latlng="
                        + mGlobalData.currLat + "," + mGlobalData.currLang + "&sensor=true";

                // The InputSource holds only the URL, so the XML is fetched over the network
                // inside xpath.evaluate.
                InputSource res = new InputSource(urlString);

                // With STRING evaluation, a response without a postal_code component gives an
                // empty string rather than null. Evaluation failures are reported as
                // XPathExpressionException, and the field then keeps its previous value.
                mGlobalData.currentZipcode = (String) xpath.evaluate(expression, res,
                        XPathConstants.STRING);

                Log.e("mGlobalData.zipcode ", "mGlobalData.zipcode : " + mGlobalData.currentZipcode);
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
