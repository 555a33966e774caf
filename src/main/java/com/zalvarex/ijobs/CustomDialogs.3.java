package com.zalvarex.ijobs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

// Builds the HTML mail bodies used for profiles and posts, embedding the banner image as a Base64 data URI.
public class CustomDialogs {

    /**
     * Returns the HTML body with the profile link and the job link filled in; both link texts are
     * always empty, so only the href values vary. ctx, profileurl and selURL must not be null,
     * because the assets call and the contains checks dereference them.
     */
    public static String createMailBodyForProfile(

            Context ctx, String profileurl, String displayprofiletitle,String selURL,String seljob_title) {
        String strR1 = "";
        String strR2 = "";
        // The link texts are left empty; only the links themselves are filled in.
        String displayprofiletitle1="";
        String seljob_title1="";
        if (!profileurl.contains("http")) {
            profileurl = "http://" + profileurl;
        }
        if (!selURL.contains("http")) {
            selURL = "http://" + selURL;
        }

        Bitmap bm = null;
        String encodedImage = "";

        // Any failure here leaves encodedImage as "". The body is still built, with an img tag
        // whose data URI has no payload. This covers a missing asset, a null bitmap from
        // decodeStream (compress then throws) and an IO error.
        try {
            bm = BitmapFactory.decodeStream(ctx.getAssets().open(
                    "ijobsbanner.png"));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect. The bytes are re-encoded
            // from the decoded bitmap rather than copied from the asset file.
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // Flag 0 is Base64.DEFAULT, which breaks the output into lines with newline
            // characters. The Base64 alphabet contains no '%', so embedding it in the template
            // cannot add a format specifier for the String.format call below.
            encodedImage = Base64.encodeToString(baos.toByteArray(), 0);
        } catch (Exception e) {
        }

        // This template is the format string for String.format. It must hold exactly four %s, in
        // the order href, text, href, text. Any literal '%' added to the markup must be written as
        // "%%", or formatting throws or consumes an argument. The same template appears in
        // createMailBodyR, so edits need to be made in both places.
        String mailBody = "<html><body>"
                + "<div >"
                        +
                        "<table border=0 cellpadding=0 >"
                                +"<tr >"
                                +"<td colspan=2 >"

                                + "<p> <img src=\"data:image/png;base64,"
                                + encodedImage
                                + "\" alt=\"image\">"
                                + "</p>"
                                + "</td>"
                                + "</tr>"
                                +"<tr >"
                                +"<td>"
                                + "<p>"
                                + strR1
                                + " <a href=\"%s\"> %s</a>.</p><p>"
                                + strR2
                                + " <a href=\"%s\"> %s</a>."
                                + "</p>"
                                +"<br><br><br><br><br><br><br> Careerly mobile sent you this information. If you want to try it, please download from the <a href=\"javascript:void(0)\">App store</a> or <a href=\"javascript:void(0)\">Android Store</a>."
                                + "<br>Check for more details: "
                                + "<p>"
                                + "<a href=\"http://www.careerly.example\">"
                                + "www.careerlyhub.example"
                                + "</a>"
                                + "</p>"
                                +"</td>"

                                +"<td >"
                                +"<table border=0>"
                                +"<tr >"

                                +"<td >"
                                +"<p >"
                                +"Download&nbsp;<a href=\"https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME/\">here</a>&nbsp;our&nbsp;Mobile application!<i><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></i></p>"

                                +"</td>"
                                +"</tr>"
                                +"<tr >"
                                +"<td >"
                                +"<p c><b><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Here are a couple of ideasfor you:</span></b><b><span style='font-size:18.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></b></p>"

                                +"<p ><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;"
                                +"mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>"
                                +"<span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]>"
                                +"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Download the Application:<br><span class=SpellE>iPhone</span>/<span class=SpellE>iPad</span> Click&nbsp;</span><span>"
                                +"<a href=\"https://itunes.apple.com/us/app/careerly/idYOUR_APP_STORE_ID?ls=1&mt=8/\""
                                +" target=\"_blank\"><span"
                                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;"
                                +"font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><br>Android Click&nbsp;</span><span ><a href=\"https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME\" "
                                +"target=\"_blank\"><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";                    "
                                +"color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p>"
                                +"</span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;margin-left:45.1pt;text-indent:-.25in;line-height:normal;"
                                +"mso-list:l0 level1 lfo1;tab-stops:list .5in'><![if !supportLists]><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;"
                                +"mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]>"
                                +"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Create multiple profiles and incrediblyaccurate search agents</span><span  style='font-size:12.0pt;"
                                +"font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p>"

                                +"<p><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span"
                                +" style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><span  "
                                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Enjoy and schedule your next step with <span>Careerly"
                                +"</span> <span>connect<sup>TM</sup></span></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>"
                                +"<o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;line-height:normal'><span"
                                +"  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Our Goal is to help you become successful!</span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>"
                                +"<o:p></o:p></span></p>"


                                +"</td>"
                                +"</tr>"
                                +"</table>"

                                +"</td>"
                                +"</tr>"
                                +"</table>"

                                +"<p>"
                                +"<span><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Questions?</span></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'> Email us directly by"
                                +"visiting&nbsp;</span><span ><a href=\"http://sb1.careerlyhub.example/contactus.aspx\" target=\"_blank\"><span"
                                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>http://sb1.careerlyhub.example/contactus.aspx</span></a></span><span"
                                +" style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>.<br>Please do not reply to this email.</span><span "
                                +" style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p>"
                                +"</span></p><p><span  "
                                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Add&nbsp;resume@careerlymail.example&nbsp;to your "
                                +"address book to ensure delivery of emails.</span><span style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";'>"
                                +"<o:p></o:p></span></p><p ><span ><o:p>"
                                +"&nbsp;</o:p></span></p>"
                        + "</div>"


                        + "</html></body>";

        // The arguments are consumed in placeholder order: profile href, empty text, job href,
        // empty text.
        String bodyforGmail = String.format(mailBody, profileurl,
                displayprofiletitle1, selURL, seljob_title1);
        return bodyforGmail;
    }

    /*
     * Builds the HTML mail body for a post and a seeker
	 */

    public static String createMailBodyR(Context ctx, String posturl,
                                         String displayposttitle, String seekerurl, String serchagentname) {

        // strR1 and strR2 stay empty, so nothing precedes either link in its paragraph.
        String posturl1, seekerurl1, strR1 = "", strR2 = "";
        // Unlike createMailBodyForProfile, a null URL is tolerated here and becomes an empty href.
        if (posturl == null) {
            posturl1 = "";
        } else {
            if (!posturl.contains("http") && !posturl.equals("")) {
                posturl = "http://" + posturl;
            }
            posturl1 = posturl;
        }
        if (seekerurl == null) {
            seekerurl1 = "";
        } else {
            if (!seekerurl.contains("http") && !seekerurl.equals("")) {
                seekerurl = "http://" + seekerurl;
            }
            seekerurl1 = seekerurl;
        }
        Bitmap bm = null;
        String encodedImage = "";

        // Failures are handled the same way as in createMailBodyForProfile: encodedImage remains
        // "" and the rest of the body is still produced.
        try {
            bm = BitmapFactory.decodeStream(ctx.getAssets().open(
                    "ijobsbanner.png"));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            encodedImage = Base64.encodeToString(baos.toByteArray(), 0);
            Log.e("", "encodedImage " + encodedImage);
        } catch (Exception e) {
        }
        // This is the same four-placeholder template as in createMailBodyForProfile. The
        // placeholder count and order must stay matched to the format call below, and any literal
        // '%' must be doubled.
        String mailBody = "<html><body>"
                + "<div >"
                +
                "<table border=0 cellpadding=0 >"
                +"<tr >"
                +"<td colspan=2 >"

                + "<p> <img src=\"data:image/png;base64,"
                + encodedImage
                + "\" alt=\"image\">"
                + "</p>"
                + "</td>"
                + "</tr>"
                +"<tr >"
                +"<td>"
                + "<p>"
                + strR1
                + " <a href=\"%s\"> %s</a>.</p><p>"
                + strR2
                + " <a href=\"%s\"> %s</a>."
                + "</p>"
                +"<br><br><br><br><br><br><br> Careerly mobile sent you this information. If you want to try it, please download from the <a href=\"javascript:void(0)\">App store</a> or <a href=\"javascript:void(0)\">Android Store</a>."
                + "<br>Check for more details: "
                + "<p>"
                + "<a href=\"http://www.careerly.example\">"
                + "www.careerlyhub.example"
                + "</a>"
                + "</p>"
                +"</td>"

                +"<td >"
                +"<table border=0>"
                +"<tr >"

                +"<td >"
                +"<p >"
                +"Download&nbsp;<a href=\"https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME/\">here</a>&nbsp;our&nbsp;Mobile application!<i><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></i></p>"

                +"</td>"
                +"</tr>"
                +"<tr >"
                +"<td >"
                +"<p c><b><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Here are a couple of ideasfor you:</span></b><b><span style='font-size:18.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></b></p>"

                +"<p ><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;"
                +"mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>"
                +"<span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]>"
                +"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Download the Application:<br><span class=SpellE>iPhone</span>/<span class=SpellE>iPad</span> Click&nbsp;</span><span>"
                +"<a href=\"https://itunes.apple.com/us/app/careerly/idYOUR_APP_STORE_ID?ls=1&mt=8/\""
                +" target=\"_blank\"><span"
                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;"
                +"font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><br>Android Click&nbsp;</span><span ><a href=\"https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME\" "
                +"target=\"_blank\"><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";                    "
                +"color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p>"
                +"</span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;margin-left:45.1pt;text-indent:-.25in;line-height:normal;"
                +"mso-list:l0 level1 lfo1;tab-stops:list .5in'><![if !supportLists]><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;"
                +"mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]>"
                +"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Create multiple profiles and incrediblyaccurate search agents</span><span  style='font-size:12.0pt;"
                +"font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p>"

                +"<p><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span"
                +" style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><span  "
                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Enjoy and schedule your next step with <span>Careerly"
                +"</span> <span>connect<sup>TM</sup></span></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>"
                +"<o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;line-height:normal'><span"
                +"  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Our Goal is to help you become successful!</span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>"
                +"<o:p></o:p></span></p>"


                +"</td>"
                +"</tr>"
                +"</table>"

                +"</td>"
                +"</tr>"
                +"</table>"

                +"<p>"
                +"<span><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Questions?</span></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'> Email us directly by"
                +"visiting&nbsp;</span><span ><a href=\"http://sb1.careerlyhub.example/contactus.aspx\" target=\"_blank\"><span"
                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>http://sb1.careerlyhub.example/contactus.aspx</span></a></span><span"
                +" style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>.<br>Please do not reply to this email.</span><span "
                +" style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p>"
                +"</span></p><p><span  "
                +"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Add&nbsp;resume@careerlymail.example&nbsp;to your "
                +"address book to ensure delivery of emails.</span><span style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";'>"
                +"<o:p></o:p></span></p><p ><span ><o:p>"
                +"&nbsp;</o:p></span></p>"
                + "</div>"

                + "</html></body>";

        // The titles are passed through unchanged, unlike the profile variant. A null title or
        // search agent name is rendered by String.format as the text "null".
        String bodyforGmail = String.format(mailBody, posturl1,
                displayposttitle, seekerurl1, serchagentname);
        return bodyforGmail;

    }

}
