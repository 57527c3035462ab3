/*
 * Builds every backend URL once, as static constants, by appending a fixed path to the base read
 * from resources. The constants are computed when the class is first loaded, through
 * MelbeTixApplication.getInstance(), so nothing may touch this class before the application's
 * onCreate has set that instance. A later change to the resource is seen only by getBaseUrl, not
 * by the constants.
 */
package com.melbetix.weima;

/**
 * The backend's addresses. The base comes from the string resource api_base_url (it ends in
 * "/"); every endpoint and page hangs off it.
 */
public class ApiEndpoints {

    /**
     * Reads the resource on each call, unlike the constants below, which keep the value read at
     * class load.
     */
    public static String getBaseUrl() {
        return MelbeTixApplication.getInstance().getString(R.string.api_base_url);
    }

    /**
     * Must stay above every URL field: static fields initialize in text order, so a constant
     * placed before it would see base as null and become "nullusers/...". No separator is added,
     * so getCaptchaUrl is exactly base followed by users/getCaptcha.
     */
    private static final String base = getBaseUrl();

    // account
    public static final String registerUrl = base + "users/register";
    public static final String validateAccountNumberUrl = base + "users/validateAccountNumber";
    public static final String getCaptchaUrl = base + "users/getCaptcha";
    public static final String rePasswordUrl = base + "users/rePassword";
    public static final String getUserInfoUrl = base + "users/getUserInfo";
    public static final String updateUserUrl = base + "users/updateUser";
    public static final String getUserByIdUrl = base + "users/getUserById";
    public static final String getSimpleUserInfosUrl = base + "users/getSimpleUserInfos";
    public static final String searchAboutUsersUrl = base + "users/searchAboutUsers";
    public static final String queryAqiUrl = base + "users/queryAqi";
    // teams
    public static final String getNearbyTeamUrl = base + "teams/getNearbyTeam";
    public static final String getTeamsUrl = base + "teams/getTeams";
    public static final String searchTeamsUrl = base + "teams/searchTeams";
    public static final String getTeamByAreaUrl = base + "teams/getTeamByArea";
    public static final String changeTeamCreatorUrl = base + "teams/changeTeamCreator";
    public static final String changeMembersStatusUrl = base + "teams/changeMembersStatus";
    public static final String getBlackListUrl = base + "teams/getBlackList";
    public static final String getMembersRankUrl = base + "teams/getMembersRank";
    public static final String setDefaultTeamUrl = base + "teams/setDefaultTeam";
    public static final String addTeamUrl = base + "teams/addTeam";
    public static final String addTeamMemberUrl = base + "teams/addTeamMember";
    public static final String removeTeamMemberUrl = base + "teams/removeTeamMember";
    public static final String exitTeamUrl = base + "teams/exitTeam";
    public static final String applyCertUrl = base + "teams/applyCert";
    // topics
    public static final String addTopicLikeUrl = base + "topics/addTopicLike";
    public static final String findSpecialTopicUrl = base + "topics/findSpecialTopic";
    public static final String findSystemTopicUrl = base + "topics/findSystemTopic";
    public static final String findTopicUrl = base + "topics/findTopic";
    public static final String saveBbsCommentUrl = base + "topics/saveBbsComment";
    // medals
    public static final String getMedalsUrl = base + "medals/getMedals";
    public static final String getUserStatsUrl = base + "medals/getUserStats";
    // records
    public static final String deleteRecordUrl = base + "records/deleteRecord";
    public static final String getExpiredRecordsUrl = base + "records/getExpiredRecords";
    public static final String getUserRecordUrl = base + "records/getUserRecord";
    public static final String saveRecordUrl = base + "records/saveRecord";
    public static final String uploadTrackUrl = base + "records/uploadTrack";
    // uploads
    public static final String uploadImgsUrl = base + "upload/uploadImgs";
    // pages
    public static final String agreementUrl = base + "pages/agreement.html";
    public static final String introUrl = base + "pages/intro.html";
    public static final String websiteUrl = base + "pages/website.html";
    /**
     * Unlike its neighbours under pages/, this one names an image file; like them it is only a URL
     * string.
     */
    public static final String avatarUrl = base + "pages/avatar.png";
}
