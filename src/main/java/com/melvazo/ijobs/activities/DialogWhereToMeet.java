package com.melvazo.ijobs.activities;

/** The plain "where to meet" dialog (layout dialog_where_to_meet_new_meeting); NewMeeting builds its own inline. */
public class DialogWhereToMeet {
}
