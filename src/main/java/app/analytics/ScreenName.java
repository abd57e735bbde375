/*
 * Lists the screens that AnalyticsTracker.logScreen reports. Each constant's string is sent both
 * as the event's ITEM_ID and as the current screen name, and it is the string, not the constant
 * name, that shows up in analytics.
 */
package app.analytics;

public enum ScreenName {
    Android_LandingRunnerSpectatorScreen("Android_LandingRunnerSpectator_Screen"),
    Android_LandingHomeScreen("Android_LandingHomeScreen"),
    Android_Race_Day_Sounds_Screen("Android_Race_Day_Sounds_Screen"),
    Android_AR_Screen("Android_AR_Screen"),
    Android_Social_Twitter_Screen("Android_Social_Twitter_Screen"),
    Android_Runner_Name_Wall_Screen("Android_Runner_Name_Wall_Screen"),
    AndroidDaldeTiaNativeScreen("Android_Cheer_Card_Native_Screen"),
    AndroidCreateDaldeTiaNativeScreen("Android_Create_Cheer_Card_Native_Screen"),
    Android_Poll_Screen("Android_Poll_Screen"),
    /**
     * Sends Android_Race_Highlight_Module_Screen, adding Module to the constant name.
     */
    Android_Race_Highlight_Screen("Android_Race_Highlight_Module_Screen"),
    AndroidPlayYourRunFramesScreen("Android_Play_Your_Run_Frames_Screen"),
    AndroidPlayYourRunGalleryScreen("Android_Play_Your_Run_Gallery_Screen"),
    AndroidPlayYourRunShareScreen("Android_Play_Your_Run_Share_Screen"),

    Android_Play_Your_Run_Main_Screen("Android_Play_Your_Run_Main_Screen"),
    /**
     * Carries the same string as AndroidPlayYourRunFramesScreen, so both constants log
     * identically.
     */
    Android_Play_Your_Run_Frames_Screen("Android_Play_Your_Run_Frames_Screen"),
    Android_Play_Your_Run_Gallery_Main_Screen("Android_Play_Your_Run_Gallery_Main_Screen"),
    Android_Play_Your_Run_Share_Main_Screen("Android_Play_Your_Run_Share_Main_Screen"),
    Android_Spectator_Corner_Screen("Android_Spectator_Corner_Screen"),
    Android_Selfie_Screen("Android_Selfie_Screen"),

    /**
     * Sends Android_About_RunClub_Screen, whose middle word differs from the constant name.
     */
    Android_About_NYRR_Screen("Android_About_RunClub_Screen"),
    Android_Spectator_Pack_Screen("Android_Spectator_Pack_Screen"),
    Android_Setting_Screen("Android_Setting_Screen"),

    /**
     * The InspireBooth constants send strings without the Android prefix.
     */
    InspireBoothTemplateScreen("InspireBooth_Template_Screen"),
    InspireBoothCreateCardScreen("InspireBooth_Create_Card_Screen");

    public String screenName;

    ScreenName(String screenName) {
        this.screenName = screenName;
    }
}
