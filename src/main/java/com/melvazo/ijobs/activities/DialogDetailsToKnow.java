package com.melvazo.ijobs.activities;

/** The plain "details to know" dialog (layout dialog_details_to_know_new_meeting); NewMeeting builds its own inline. */
public class DialogDetailsToKnow {
}
