package com.melvazo.ijobs.activities;

/** The plain "choose a subject" dialog (layout dialog_choose_meeting_new_meeting); NewMeeting builds its own inline. */
public class DialogChooseMeeting {
}
