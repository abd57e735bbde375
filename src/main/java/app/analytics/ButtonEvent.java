/*
 * Lists the button taps that AnalyticsTracker.logButtonEvent reports, each constant carrying the
 * exact string sent as the event's ITEM_ID. The string, not the constant name, is what reaches
 * analytics, so renaming a constant leaves reported data unchanged while editing a string changes
 * it.
 */
package app.analytics;

public enum ButtonEvent {
    Android_Runner_button("Android_Runner_button"),
    Android_Spectator_button("Android_Spectator_button"),
    Android_Landing_Twitter_button("Android_Landing_Twitter_button"),
    Android_Landing_Inspire_booth_button("Android_Landing_Inspire_booth_button"),
    Android_Landing_About_Race_button("Android_Landing_About_Race_button"),
    Android_Landing_Race_Ready_button("Android_Landing_Race_Ready_button"),
    Android_Spectator_Pack_Download_button("Android_Spectator_Pack_Download_button"),
    Android_AR_Share_Button("Android_AR_Share_Button"),
    /**
     * Constant name and string differ here: this sends Android_Poll_SubmitButton.
     */
    Android_POLL_Submit("Android_Poll_SubmitButton"),
    Android_Selfie_Module_Click("Android_Selfie_Module_Click"),
    Android_Selfie_Slide_up("Android_Selfie_Slide_up"),
    Android_Selfie_Slide_down("Android_Selfie_Slide_down"),
    /**
     * Sends Android_Selfie_share, without the Slide part of the constant name.
     */
    Android_Selfie_Slide_share("Android_Selfie_share"),


    Android_Push_Notification_OFF_Button("Android_Push_Notification_OFF_Button"),
    Android_Push_Notification_ON_Button("Android_Push_Notification_ON_Button"),
    /**
     * The reported string shares only its Android_Race_Highlight prefix with the constant name.
     */
    Android_Race_Highlight_Details_List("Android_Race_Highlight_Video_Selction"),
    Android_Play_Your_Run_OK_Button("Android_Play_Your_Run_OK_Button"),
    Android_Play_Your_Run_Photo_selected("Android_Play_Your_Run_Photo_selected"),
    Android_Play_Your_Run_Gallery_Continue_Button("Android_Play_Your_Run_Gallery_Continue_Button"),
    Android_Play_Your_Run_Share_Video_Button("Android_Play_Your_Run_Share_Video_Button"),
    /**
     * Both About constants here send RunClub strings rather than the word in the constant name.
     */
    Android_About_NYRR_Join_Button("Android_About_RunClub_Join_Button"),
    Android_About_NYRR_Donate_Button("Android_About_RunClub_Donate_Button"),
    Android_New_Balance("Android_New_Balance"),
    Android_Sound_Cloud("Android_Sound_Cloud"),
    Android_Virtual_Goodie_Bag("Android_Virtual_Goodie_Bag"),
    Android_Vitual_Expo("Android_Vitual_Expo"),
    Android_About_ShareButton("Android_About_ShareButton"),
    Android_About_FeedBackButton("Android_About_FeedBackButton"),
    Android_About_RateAndReviewButton("Android_About_RateAndReviewButton"),
    /**
     * Sends Android_CMSDonateButton, a string distinct from the About donate string above.
     */
    Android_DonateButton("Android_CMSDonateButton"),

    Android_About_Contact_Number("Android_About_Contact_Number"),
    Android_About_email("Android_About_email"),

    /**
     * These six constants drop the Android prefix and send InspireBooth_CreateCard_Screen strings.
     */
    InspireBoothCreateCardScreenSaveClick("InspireBooth_CreateCard_Screen_Save_Click"),
    InspireBoothCreateCardScreenShareClick("InspireBooth_CreateCard_Screen_Share_Click"),
    InspireBoothCreateCardScreenCancelClick("InspireBooth_CreateCard_Screen_Cancel_Click"),
    InspireBoothCreateCardScreenEditNameClick("InspireBooth_CreateCard_Screen_EditName_Click"),
    InspireBoothCreateCardScreenEditRunnerNameClick("InspireBooth_CreateCard_Screen_EditRunnerName_Click"),
    InspireBoothCreateCardScreenAddStickerClick("InspireBooth_CreateCard_Screen_AddSticker_Click"),

    /**
     * The AndroidDaldeTia constants send strings beginning Android_Cheer_Card_ followed by words
     * matching the rest of the constant name, e.g. AndroidDaldeTiaCreateScreenSave sends
     * Android_Cheer_Card_Create_Screen_Save.
     */
    AndroidDaldeTiaShare("Android_Cheer_Card_Share"),
    AndroidDaldeTiaGoToHome("Android_Cheer_Card_Go_To_Home"),
    AndroidDaldeTiaSearch("Android_Cheer_Card_Search"),
    AndroidDaldeTiaCreateScreenShare("Android_Cheer_Card_Create_Screen_Share"),
    AndroidDaldeTiaCreateScreenCancel("Android_Cheer_Card_Create_Screen_Cancel"),
    AndroidDaldeTiaCreateScreenEditName("Android_Cheer_Card_Create_Screen_Edit_Name"),
    AndroidDaldeTiaCreateScreenEditRunnerName("Android_Cheer_Card_Create_Screen_Edit_RunnerName"),
    AndroidDaldeTiaCreateScreenAddSticker("Android_Cheer_Card_Create_Screen_Add_Sticker"),
    AndroidDaldeTiaCreateScreenSave("Android_Cheer_Card_Create_Screen_Save"),
    AndroidDaldeTiaCreateScreenOpenGallery("Android_Cheer_Card_Create_Screen_Open_Gallery"),

    /**
     * The lone semicolon closes the constant list so the field and constructor can follow.
     */
    ;
    /**
     * Public and not final: whatever it holds when logButtonEvent runs is what gets sent.
     */
    public String eventName;

    ButtonEvent(String eventName) {
        this.eventName = eventName;
    }
}
