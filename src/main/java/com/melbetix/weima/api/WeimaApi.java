package com.melbetix.weima.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.entity.TeamMembers;
import com.melbetix.weima.helper.AccountTypeChecker;
import com.melbetix.weima.helper.PreferenceHelper;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Each call builds a RequestParams, sends its toString form to a fixed endpoint, and hands the
 * reply to responseListener. The server reads the key names only, so a value travels under the key
 * beside it whatever the Java parameter is called.
 */
public class WeimaApi extends ApiBase {

    public static void register(Context context, String oldPsw, String nickName, String gender, String qrcodeUrl,
                                String headImgUrl, String userid, String phoneNumber, String password, String smsCode, String area,
                                Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        // oldPsw goes out as bindId, qrcodeUrl as weight, and phoneNumber as type.
        requestParams.put("bindId", oldPsw);
        requestParams.put("nickName", nickName);
        requestParams.put("gender", gender);
        requestParams.put("weight", qrcodeUrl);
        requestParams.put("logoUrl", headImgUrl);
        requestParams.put("accountNumber", userid);
        requestParams.put("type", phoneNumber);
        requestParams.put("password", password);
        requestParams.put("captcha", smsCode);
        requestParams.put("locale", area);
        // pushId comes from the PUSH_ID preference. If none is saved, the getStringPref default is
        // sent.
        requestParams.put("pushId", PreferenceHelper.getStringPref(context, "PUSH_ID", ""));
        RequestSender.send(context, ApiEndpoints.registerUrl, requestParams.toString(), responseListener);
    }

    public static void login(Context context, String userId, String password, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("accountNumber", userId);
        // type is derived from the account string: 0 for phone, 1 for email, -1 otherwise.
        requestParams.put("type", accountTypeOf(userId));
        requestParams.put("password", password);
        requestParams.put("pushId", PreferenceHelper.getStringPref(context, "PUSH_ID", ""));
        RequestSender.send(context, baseUrl + "users/login", requestParams.toString(), responseListener);
    }

    public static void bindAccount(Context context, String account, String bindId, String nickName, String logoUrl, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        // Only bindId, nickName, logoUrl and pushId are sent.
        requestParams.put("bindId", bindId);
        requestParams.put("nickName", nickName);
        requestParams.put("logoUrl", logoUrl);
        requestParams.put("pushId", PreferenceHelper.getStringPref(context, "PUSH_ID", ""));
        RequestSender.send(context, baseUrl + "users/bindAccount", requestParams.toString(), responseListener);
    }

    public static void validateAccountNumber(Context context, String phoneNumber, String area, String smsPath, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        // area goes out as type and smsPath as locale.
        requestParams.put("accountNumber", phoneNumber);
        requestParams.put("type", area);
        requestParams.put("locale", smsPath);
        RequestSender.send(context, ApiEndpoints.validateAccountNumberUrl, requestParams.toString(), responseListener);
    }

    public static void updateUser(Context context, String params, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("params", params);
        RequestSender.send(context, ApiEndpoints.updateUserUrl, requestParams.toString(), responseListener);
    }

    public static void queryAqi(Context context, String userId, String latlng, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        // latlng is sent as a single string under latlngString.
        requestParams.put("latlngString", latlng);
        requestParams.put("currentUserId", userId);
        RequestSender.send(context, ApiEndpoints.queryAqiUrl, requestParams.toString(), responseListener);
    }

    public static void getUserInfo(Context context, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.getUserByIdAltUrl, requestParams.toString(), responseListener);
    }

    public static void addTeam(Context context, String userId, String phoneNumber, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        // phoneNumber goes out under the key params.
        requestParams.put("params", phoneNumber);
        RequestSender.send(context, ApiEndpoints.addTeamUrl, requestParams.toString(), responseListener);
    }

    public static void getTeams(Context context, String userId, double lat, double lng, int offset, int length, String type, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        // The coordinates are boxed as Double, so their text form carries a decimal point, for
        // example 30.0.
        requestParams.put("lat", Double.valueOf(lat));
        requestParams.put("lng", Double.valueOf(lng));
        requestParams.put("offset", offset);
        requestParams.put("length", length);
        requestParams.put("type", type);
        RequestSender.send(context, ApiEndpoints.getTeamsUrl, requestParams.toString(), responseListener);
    }

    public static void addTeamMember(Context context, String teamId, int creatorId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("teamId", teamId);
        requestParams.put("userId", creatorId);
        RequestSender.send(context, ApiEndpoints.addTeamMemberUrl, requestParams.toString(), responseListener);
    }

    public static void changeMembersStatus(Context context, String teamId, List<TeamMembers> teamMembers, String currentUserId, String status, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("teamId", teamId);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        int teamMembersSize = teamMembers.size();
        // Builds a bracketed, comma-separated id list, for example ids 3, 7 and 9 give "[3,7,9]"
        // and an empty list gives "[]". The ids are not quoted.
        for (int i = 0; i < teamMembersSize; i++) {
            stringBuffer.append(teamMembers.get(i).getUserId());
            // The comma is skipped after the last element, so there is never a trailing separator.
            if (i != teamMembersSize - 1) {
                stringBuffer.append(",");
            }
        }
        stringBuffer.append("]");
        requestParams.put("userIds", stringBuffer.toString());
        requestParams.put("status", status);
        requestParams.put("currentUserId", currentUserId);
        RequestSender.send(context, ApiEndpoints.getMembersUrl, requestParams.toString(), responseListener);
    }

    public static void removeTeamMember(Context context, String teamId, int userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("teamId", teamId);
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.removeTeamMemberUrl, requestParams.toString(), responseListener);
    }

    public static void getUserById(Context context, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.getUserByIdUrl, requestParams.toString(), responseListener);
    }

    public static void exitTeam(Context context, String oldContent, int toUserId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("teamId", oldContent);
        requestParams.put("userId", toUserId);
        RequestSender.send(context, ApiEndpoints.exitTeamUrl, requestParams.toString(), responseListener);
    }

    public static void searchTeams(Context context, String type, String requestUrl, String keyWord, String lat, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("keyword", keyWord);
        // Paging is fixed at offset "0" and length "50". lat goes out as userId, type as lat and
        // requestUrl as lng.
        requestParams.put("userId", lat);
        requestParams.put("offset", "0");
        requestParams.put("length", "50");
        requestParams.put("lat", type);
        requestParams.put("lng", requestUrl);
        RequestSender.send(context, ApiEndpoints.searchTeamsUrl, requestParams.toString(), responseListener);
    }

    public static void changeTeamCreator(Context context, int searchType, int creatorId, int keyWord, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        // searchType goes out as currentId and keyWord as teamId.
        requestParams.put("currentId", searchType);
        requestParams.put("userId", creatorId);
        requestParams.put("teamId", keyWord);
        RequestSender.send(context, ApiEndpoints.changeTeamCreatorUrl, requestParams.toString(), responseListener);
    }

    public static void setDefaultTeam(Context context, String userId, int creatorId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        // creatorId is sent as teamId.
        requestParams.put("teamId", creatorId);
        RequestSender.send(context, ApiEndpoints.setDefaultTeamUrl, requestParams.toString(), responseListener);
    }

    public static void getNearbyTeam(Context context, String type, String requestUrl, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        // type goes out as lat and requestUrl as lng.
        requestParams.put("lat", type);
        requestParams.put("lng", requestUrl);
        RequestSender.send(context, ApiEndpoints.getNearbyTeamUrl, requestParams.toString(), responseListener);
    }

    public static void getTeamsByArea(Context context, int type, String requestUrl, double userId, double keyword, String size, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", type);
        // requestUrl goes out as area, userId as lat, keyword as lng and size as userId.
        requestParams.put("area", requestUrl);
        requestParams.put("lat", Double.valueOf(userId));
        requestParams.put("lng", Double.valueOf(keyword));
        requestParams.put("userId", size);
        RequestSender.send(context, ApiEndpoints.getTeamByAreaUrl, requestParams.toString(), responseListener);
    }

    public static void fetchUsersByIds(Context context, String userIds, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        // userIds is passed through exactly as the caller formatted it.
        requestParams.put("userIds", userIds);
        RequestSender.send(context, ApiEndpoints.getSimpleUserInfosUrl, requestParams.toString(), responseListener);
    }

    public static void findTopic(Context context, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("params", userId);
        RequestSender.send(context, ApiEndpoints.findTopicUrl, requestParams.toString(), responseListener);
    }

    public static void addTopicLike(Context context, String userid, String area, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        // userid goes out as topicId and area as userId.
        requestParams.put("topicId", userid);
        requestParams.put("userId", area);
        RequestSender.send(context, ApiEndpoints.addTopicLikeUrl, requestParams.toString(), responseListener);
    }

    public static void saveBbsComment(Context context, String toUserId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("params", toUserId);
        RequestSender.send(context, ApiEndpoints.saveBbsCommentUrl, requestParams.toString(), responseListener);
    }

    public static void searchAboutUsers(Context context, int userId, double lng, double lat, int offset, int qrcodeUrl, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        // The parameter named lng is sent as lat and lat as lng. qrcodeUrl is the page length.
        requestParams.put("lat", Double.valueOf(lng));
        requestParams.put("lng", Double.valueOf(lat));
        requestParams.put("offset", offset);
        requestParams.put("length", qrcodeUrl);
        RequestSender.send(context, ApiEndpoints.searchAboutUsersUrl, requestParams.toString(), responseListener);
    }

    public static void findSpecialTopic(Context context, int gender, int weight, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        // gender is the offset and weight is the length.
        requestParams.put("offset", gender);
        requestParams.put("length", weight);
        RequestSender.send(context, ApiEndpoints.findSpecialTopicUrl, requestParams.toString(), responseListener);
    }

    public static void findSystemTopic(Context context, int gender, int weight, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        // As in findSpecialTopic, gender is the offset and weight is the length.
        requestParams.put("offset", gender);
        requestParams.put("length", weight);
        RequestSender.send(context, ApiEndpoints.findSystemTopicUrl, requestParams.toString(), responseListener);
    }

    public static void applyCert(Context context, String params, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("params", params);
        RequestSender.send(context, ApiEndpoints.applyCertUrl, requestParams.toString(), responseListener);
    }

    public static void getBlackList(Context context, String teamId, String creatorId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("teamId", teamId);
        requestParams.put("userId", creatorId);
        RequestSender.send(context, ApiEndpoints.getBlackListUrl, requestParams.toString(), responseListener);
    }

    public static void getMembersRank(Context context, String userId, String memberId, String teamId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        // userId goes out as teamId, memberId as userId and teamId as reportType.
        requestParams.put("teamId", userId);
        requestParams.put("userId", memberId);
        requestParams.put("reportType", teamId);
        RequestSender.send(context, ApiEndpoints.getMembersRankUrl, requestParams.toString(), responseListener);
    }

    public static void deleteRecord(Context context, String recordId, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("recordId", recordId);
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.deleteRecordUrl, requestParams.toString(), responseListener);
    }

    public static void getUserRecord(Context context, String recordIdList, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        // The key is recordIDList with a capital ID.
        requestParams.put("recordIDList", recordIdList);
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.getUserRecordUrl, requestParams.toString(), responseListener);
    }

    public static void saveRecord(Context context, String paramsRecord, String paramsRecordSecondary, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        // Two JSON payloads are sent together in one request.
        requestParams.put("paramsRecord", paramsRecord);
        requestParams.put("paramsRecordSecondary", paramsRecordSecondary);
        RequestSender.send(context, ApiEndpoints.saveRecordUrl, requestParams.toString(), responseListener);
    }

    public static void uploadTrack(Context context, String userId, String recordId, String params, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("recordId", recordId);
        // The track payload goes under jsonTrack.
        requestParams.put("jsonTrack", params);
        RequestSender.send(context, ApiEndpoints.uploadTrackUrl, requestParams.toString(), responseListener);
    }

    public static void getExpiredRecords(Context context, String userId, String recordId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        // recordId goes out under the plural key recordIds.
        requestParams.put("recordIds", recordId);
        RequestSender.send(context, ApiEndpoints.getExpiredRecordsUrl, requestParams.toString(), responseListener);
    }

    public static void getMedals(Context context, int userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.getMedalsUrl, requestParams.toString(), responseListener);
    }

    public static void getUserStats(Context context, int userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.getUserStatsUrl, requestParams.toString(), responseListener);
    }

    // -1 when the account number matches neither known format
    private static int accountTypeOf(String userId) {
        // Null or empty input keeps -1. The phone check runs first, so a string matching both
        // formats gives 0.
        int i = -1;
        if (!TextUtils.isEmpty(userId)) {
            if (AccountTypeChecker.isPhoneNumber(userId)) {
                i = 0;
            } else if (AccountTypeChecker.isEmail(userId)) {
                i = 1;
            }
        }
        return i;
    }

    public static void getCaptcha(Context context, String key, String phonePrefix, String phoneNumber, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("accountNumber", key);
        // phoneNumber goes out as type and phonePrefix as locale.
        requestParams.put("type", phoneNumber);
        requestParams.put("locale", phonePrefix);
        RequestSender.send(context, ApiEndpoints.getCaptchaUrl, requestParams.toString(), responseListener);
    }

    public static void resetPassword(Context context, String phoneNumber, String password, String captcha, String phonePrefix, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("accountNumber", phoneNumber);
        // password goes out as captcha, captcha as password and phonePrefix as type.
        requestParams.put("captcha", password);
        requestParams.put("password", captcha);
        requestParams.put("type", phonePrefix);
        RequestSender.send(context, ApiEndpoints.rePasswordUrl, requestParams.toString(), responseListener);
    }
}
