/*
 * Builds and sends the app's server requests. Each static method fills a loopj RequestParams with
 * named fields, turns it into one string with toString(), and passes that string, an endpoint URL
 * and the caller's Response.Listener<String> to RequestSender.send. Every method returns void, so
 * the reply goes to that listener. Most URLs are ApiEndpoints constants, while login and
 * bindAccount append a path to the baseUrl inherited from ApiBase. Register, login and bindAccount
 * also attach the push id stored under PUSH_ID, and only login works out the account type itself.
 */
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

public class WeimaApi extends ApiBase {

    /**
     * Sends every registration field as given, including the caller's type string; unlike login,
     * it does not run accountTypeOf on the account number.
     */
    public static void register(Context context, String bindId, String nickName, String gender, String weight,
                                String logoUrl, String accountNumber, String type, String password, String captcha, String locale,
                                Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("bindId", bindId);
        requestParams.put("nickName", nickName);
        requestParams.put("gender", gender);
        requestParams.put("weight", weight);
        requestParams.put("logoUrl", logoUrl);
        requestParams.put("accountNumber", accountNumber);
        requestParams.put("type", type);
        requestParams.put("password", password);
        requestParams.put("captcha", captcha);
        requestParams.put("locale", locale);
        // When PUSH_ID was never stored, the empty default is sent, so the request still goes out.
        requestParams.put("pushId", PreferenceHelper.getStringPref(context, "PUSH_ID", ""));
        // The endpoint comes from the registerUrl constant rather than from baseUrl.
        RequestSender.send(context, ApiEndpoints.registerUrl, requestParams.toString(), responseListener);
    }

    /**
     * Sends the account number, password and stored push id. The type is computed here rather than
     * taken from the caller.
     */
    public static void login(Context context, String accountNumber, String password, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("accountNumber", accountNumber);
        // accountTypeOf turns the account number into 0 for a phone number, 1 for an email, or -1
        // otherwise.
        requestParams.put("type", accountTypeOf(accountNumber));
        requestParams.put("password", password);
        requestParams.put("pushId", PreferenceHelper.getStringPref(context, "PUSH_ID", ""));
        // The path is appended directly, so baseUrl must end with a slash: a base ending in
        // "/api/" gives "/api/users/login".
        RequestSender.send(context, baseUrl + "users/login", requestParams.toString(), responseListener);
    }

    /**
     * Sends the binding id, nickname, logo URL and stored push id to baseUrl plus
     * users/bindAccount, joined the same way as login's path.
     */
    public static void bindAccount(Context context, String account, String bindId, String nickName, String logoUrl, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("bindId", bindId);
        requestParams.put("nickName", nickName);
        requestParams.put("logoUrl", logoUrl);
        requestParams.put("pushId", PreferenceHelper.getStringPref(context, "PUSH_ID", ""));
        RequestSender.send(context, baseUrl + "users/bindAccount", requestParams.toString(), responseListener);
    }

    /**
     * The type and locale strings are passed through unchecked, so the caller must supply values
     * the endpoint accepts.
     */
    public static void validateAccountNumber(Context context, String accountNumber, String type, String locale, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("accountNumber", accountNumber);
        requestParams.put("type", type);
        requestParams.put("locale", locale);
        RequestSender.send(context, ApiEndpoints.validateAccountNumberUrl, requestParams.toString(), responseListener);
    }

    /**
     * The caller builds the whole update as one string, sent under the single key params; its
     * format is fixed by the caller, not here.
     */
    public static void updateUser(Context context, String params, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("params", params);
        RequestSender.send(context, ApiEndpoints.updateUserUrl, requestParams.toString(), responseListener);
    }

    /**
     * The coordinates go as one preformatted latlngString, and the user id goes under
     * currentUserId rather than the userId key most calls use.
     */
    public static void queryAqi(Context context, String userId, String latlng, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("latlngString", latlng);
        requestParams.put("currentUserId", userId);
        RequestSender.send(context, ApiEndpoints.queryAqiUrl, requestParams.toString(), responseListener);
    }

    /**
     * Sends a single userId field, the same request body as getUserById; only the endpoint
     * constant differs.
     */
    public static void getUserInfo(Context context, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.getUserInfoUrl, requestParams.toString(), responseListener);
    }

    /**
     * Pairs the user id with a caller-built params string, the same pattern as updateUser.
     */
    public static void addTeam(Context context, String userId, String params, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("params", params);
        RequestSender.send(context, ApiEndpoints.addTeamUrl, requestParams.toString(), responseListener);
    }

    /**
     * offset and length are sent as ints, passed through unchanged, whereas searchTeams sends
     * fixed string values.
     */
    public static void getTeams(Context context, String userId, double lat, double lng, int offset, int length, String type, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        // Coordinates are boxed to Double so they go through RequestParams' object overload;
        // searchTeams and getNearbyTeam take them as strings instead.
        requestParams.put("lat", Double.valueOf(lat));
        requestParams.put("lng", Double.valueOf(lng));
        requestParams.put("offset", offset);
        requestParams.put("length", length);
        requestParams.put("type", type);
        RequestSender.send(context, ApiEndpoints.getTeamsUrl, requestParams.toString(), responseListener);
    }

    /**
     * Sends a String teamId with an int userId; removeTeamMember and exitTeam send the same two
     * fields to their own endpoints.
     */
    public static void addTeamMember(Context context, String teamId, int userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("teamId", teamId);
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.addTeamMemberUrl, requestParams.toString(), responseListener);
    }

    /**
     * Changes the status of all the given members in one request, along with the new status and
     * the acting user's id.
     */
    public static void changeMembersStatus(Context context, String teamId, List<TeamMembers> teamMembers, String currentUserId, String status, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("teamId", teamId);
        // Builds a bracketed, comma-separated id list by hand: ids 7 and 9 give "[7,9]", one id
        // gives "[7]" and an empty list gives "[]".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        // teamMembers must not be null; size() is called on it before anything is sent.
        int teamMembersSize = teamMembers.size();
        for (int i = 0; i < teamMembersSize; i++) {
            stringBuffer.append(teamMembers.get(i).getUserId());
            // The comma is left out after the last element, so no trailing separator appears.
            if (i != teamMembersSize - 1) {
                stringBuffer.append(",");
            }
        }
        stringBuffer.append("]");
        // The list goes as one string field; compare fetchUsersByIds, which takes such a string
        // from its caller.
        requestParams.put("userIds", stringBuffer.toString());
        requestParams.put("status", status);
        requestParams.put("currentUserId", currentUserId);
        RequestSender.send(context, ApiEndpoints.changeMembersStatusUrl, requestParams.toString(), responseListener);
    }

    /**
     * Same teamId and int userId fields as addTeamMember, sent to the removal endpoint.
     */
    public static void removeTeamMember(Context context, String teamId, int userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("teamId", teamId);
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.removeTeamMemberUrl, requestParams.toString(), responseListener);
    }

    /**
     * Same single userId body as getUserInfo, sent to getUserByIdUrl.
     */
    public static void getUserById(Context context, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.getUserByIdUrl, requestParams.toString(), responseListener);
    }

    /**
     * Same two fields as addTeamMember and removeTeamMember; only exitTeamUrl differs.
     */
    public static void exitTeam(Context context, String teamId, int userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("teamId", teamId);
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.exitTeamUrl, requestParams.toString(), responseListener);
    }

    /**
     * keyword, userId and the coordinate strings are passed through as given, with paging fields
     * added as strings.
     */
    public static void searchTeams(Context context, String lat, String lng, String keyword, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("keyword", keyword);
        // Paging is fixed at offset "0" and length "50".
        requestParams.put("userId", userId);
        requestParams.put("offset", "0");
        requestParams.put("length", "50");
        requestParams.put("lat", lat);
        requestParams.put("lng", lng);
        RequestSender.send(context, ApiEndpoints.searchTeamsUrl, requestParams.toString(), responseListener);
    }

    /**
     * All three ids are ints, including teamId, which most team calls in this class take as a
     * String.
     */
    public static void changeTeamCreator(Context context, int currentId, int userId, int teamId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentId", currentId);
        requestParams.put("userId", userId);
        requestParams.put("teamId", teamId);
        RequestSender.send(context, ApiEndpoints.changeTeamCreatorUrl, requestParams.toString(), responseListener);
    }

    /**
     * userId is a String here while teamId is an int, the same split as in setDefaultTeam's
     * callers must match.
     */
    public static void setDefaultTeam(Context context, String userId, int teamId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("teamId", teamId);
        RequestSender.send(context, ApiEndpoints.setDefaultTeamUrl, requestParams.toString(), responseListener);
    }

    /**
     * Sends only the user id and coordinate strings, with no paging fields, unlike getTeams and
     * searchTeams.
     */
    public static void getNearbyTeam(Context context, String lat, String lng, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("lat", lat);
        requestParams.put("lng", lng);
        RequestSender.send(context, ApiEndpoints.getNearbyTeamUrl, requestParams.toString(), responseListener);
    }

    /**
     * type is an int here, whereas getTeams takes it as a String; area is sent as given.
     */
    public static void getTeamsByArea(Context context, int type, String area, double lat, double lng, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", type);
        requestParams.put("area", area);
        requestParams.put("lat", Double.valueOf(lat));
        requestParams.put("lng", Double.valueOf(lng));
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.getTeamByAreaUrl, requestParams.toString(), responseListener);
    }

    /**
     * userIds is one caller-formatted string rather than a list; it goes to getSimpleUserInfosUrl.
     */
    public static void fetchUsersByIds(Context context, String userIds, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userIds", userIds);
        RequestSender.send(context, ApiEndpoints.getSimpleUserInfosUrl, requestParams.toString(), responseListener);
    }

    /**
     * Query criteria arrive as one caller-built params string, as in updateUser.
     */
    public static void findTopic(Context context, String params, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("params", params);
        RequestSender.send(context, ApiEndpoints.findTopicUrl, requestParams.toString(), responseListener);
    }

    /**
     * Sends the topic id and user id as strings, without checking either.
     */
    public static void addTopicLike(Context context, String topicId, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("topicId", topicId);
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.addTopicLikeUrl, requestParams.toString(), responseListener);
    }

    /**
     * The whole comment is carried in the caller-built params string.
     */
    public static void saveBbsComment(Context context, String params, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("params", params);
        RequestSender.send(context, ApiEndpoints.saveBbsCommentUrl, requestParams.toString(), responseListener);
    }

    /**
     * userId is an int here; the coordinates are boxed to Double as in getTeams, and offset and
     * length pass through unchanged.
     */
    public static void searchAboutUsers(Context context, int userId, double lat, double lng, int offset, int length, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("lat", Double.valueOf(lat));
        requestParams.put("lng", Double.valueOf(lng));
        requestParams.put("offset", offset);
        requestParams.put("length", length);
        RequestSender.send(context, ApiEndpoints.searchAboutUsersUrl, requestParams.toString(), responseListener);
    }

    /**
     * Sends only paging fields, with no user id; findSystemTopic sends the same body to its own
     * endpoint.
     */
    public static void findSpecialTopic(Context context, int offset, int length, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("offset", offset);
        requestParams.put("length", length);
        RequestSender.send(context, ApiEndpoints.findSpecialTopicUrl, requestParams.toString(), responseListener);
    }

    /**
     * Same offset and length body as findSpecialTopic, sent to findSystemTopicUrl.
     */
    public static void findSystemTopic(Context context, int offset, int length, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("offset", offset);
        requestParams.put("length", length);
        RequestSender.send(context, ApiEndpoints.findSystemTopicUrl, requestParams.toString(), responseListener);
    }

    /**
     * The certification request travels as one caller-built params string.
     */
    public static void applyCert(Context context, String params, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("params", params);
        RequestSender.send(context, ApiEndpoints.applyCertUrl, requestParams.toString(), responseListener);
    }

    /**
     * Sends the team id and user id as strings to getBlackListUrl.
     */
    public static void getBlackList(Context context, String teamId, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("teamId", teamId);
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.getBlackListUrl, requestParams.toString(), responseListener);
    }

    /**
     * reportType is passed through as given alongside the team and user ids.
     */
    public static void getMembersRank(Context context, String teamId, String userId, String reportType, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("teamId", teamId);
        requestParams.put("userId", userId);
        requestParams.put("reportType", reportType);
        RequestSender.send(context, ApiEndpoints.getMembersRankUrl, requestParams.toString(), responseListener);
    }

    /**
     * Only sends a server request; it does not touch the local dbManager rows that
     * ClearRecordListener deletes.
     */
    public static void deleteRecord(Context context, String recordId, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("recordId", recordId);
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.deleteRecordUrl, requestParams.toString(), responseListener);
    }

    /**
     * Sends a caller-formatted id list together with the user id.
     */
    public static void getUserRecord(Context context, String recordIdList, String userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        // The key is spelled recordIDList, unlike recordIds in getExpiredRecords; renaming either
        // changes the request sent.
        requestParams.put("recordIDList", recordIdList);
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.getUserRecordUrl, requestParams.toString(), responseListener);
    }

    /**
     * Both record parts arrive as caller-built strings and are sent side by side under separate
     * keys.
     */
    public static void saveRecord(Context context, String paramsRecord, String paramsRecordSecondary, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("paramsRecord", paramsRecord);
        requestParams.put("paramsRecordSecondary", paramsRecordSecondary);
        RequestSender.send(context, ApiEndpoints.saveRecordUrl, requestParams.toString(), responseListener);
    }

    /**
     * The track goes as one JSON string under jsonTrack, next to the user id and record id that
     * tie it to a record.
     */
    public static void uploadTrack(Context context, String userId, String recordId, String jsonTrack, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("recordId", recordId);
        requestParams.put("jsonTrack", jsonTrack);
        RequestSender.send(context, ApiEndpoints.uploadTrackUrl, requestParams.toString(), responseListener);
    }

    /**
     * recordIds is one caller-formatted string, sent with the user id.
     */
    public static void getExpiredRecords(Context context, String userId, String recordIds, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("recordIds", recordIds);
        RequestSender.send(context, ApiEndpoints.getExpiredRecordsUrl, requestParams.toString(), responseListener);
    }

    /**
     * Takes an int userId and sends only that field.
     */
    public static void getMedals(Context context, int userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.getMedalsUrl, requestParams.toString(), responseListener);
    }

    /**
     * Same single int userId body as getMedals, sent to getUserStatsUrl.
     */
    public static void getUserStats(Context context, int userId, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        RequestSender.send(context, ApiEndpoints.getUserStatsUrl, requestParams.toString(), responseListener);
    }

    // -1 when the account number matches neither known format
    private static int accountTypeOf(String accountNumber) {
        int accountType = -1;
        // TextUtils.isEmpty treats null and the empty string alike, so both keep the -1 default
        // without calling either checker.
        if (!TextUtils.isEmpty(accountNumber)) {
            // The phone check runs first, so a string accepted by both checkers gets 0. For
            // example, a phone number gives 0 and an email address gives 1.
            if (AccountTypeChecker.isPhoneNumber(accountNumber)) {
                accountType = 0;
            } else if (AccountTypeChecker.isEmail(accountNumber)) {
                accountType = 1;
            }
        }
        return accountType;
    }

    /**
     * type comes from the caller as a string, not from accountTypeOf as in login.
     */
    public static void getCaptcha(Context context, String accountNumber, String locale, String type, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("accountNumber", accountNumber);
        requestParams.put("type", type);
        requestParams.put("locale", locale);
        RequestSender.send(context, ApiEndpoints.getCaptchaUrl, requestParams.toString(), responseListener);
    }

    /**
     * The caller must supply type as well, since nothing is derived here; the request goes to
     * rePasswordUrl.
     */
    public static void resetPassword(Context context, String accountNumber, String captcha, String password, String type, Response.Listener<String> responseListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("accountNumber", accountNumber);
        requestParams.put("captcha", captcha);
        requestParams.put("password", password);
        requestParams.put("type", type);
        RequestSender.send(context, ApiEndpoints.rePasswordUrl, requestParams.toString(), responseListener);
    }
}
