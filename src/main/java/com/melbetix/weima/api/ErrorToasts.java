/*
 * Turns numeric result codes from various server replies into short toast messages, with one
 * static method for each kind of operation. Each method switches on the code and shows a string
 * resource or a fixed Chinese text. Most methods show nothing for codes they do not list, so
 * callers still decide what else to do on failure. The same code can mean different things in
 * different methods: 801 is an unregistered user in showVerifyError but an object lookup error in
 * showTeamJoinError.
 */
package com.melbetix.weima.api;

import android.content.Context;

import com.melbetix.weima.R;
import com.melbetix.weima.utils.ToastUtils;

public class ErrorToasts {

    /**
     * Only codes 805, 806, 500 and 819 produce a toast; any other code shows nothing.
     */
    public static void showRegisterError(Context context, int resultCode){
        switch (resultCode) {
            case 805:
                ToastUtils.show(context, context.getResources().getString(R.string.failed_to_send_mail));
                break;
            case 806:
                ToastUtils.show(context,context.getResources().getString(R.string.failed_to_send_text_messages));
                break;
            case 500:
                ToastUtils.show(context, context.getResources().getString(R.string.send_fail_register));
                break;
            case 819:
                ToastUtils.show(context,context.getResources().getString(R.string.register_fail_accounts));
            default:

                break;
        }
    }

    /**
     * Shows hard-coded Chinese texts instead of string resources, so these messages do not follow
     * the device locale; unknown codes show nothing.
     */
    public static void showUserInputError(Context context,int code) {
        switch (code) {
            case 400:
                ToastUtils.show(context, "用户名为空");
                break;
            case 500:
                ToastUtils.show(context, "创建userinfo错误");
                break;
            case 417:
                ToastUtils.show(context, "生成userid错误");
                break;
            case 801:
                ToastUtils.show(context, "获取对象错误");
                break;
            case 803:
                ToastUtils.show(context, "验证码错误");
                break;
            case 853:
                ToastUtils.show(context, "该号码已被注册过");
                break;
            default:
                break;
        }
    }
    /**
     * Covers the verification flow: mail or SMS sending failures, an unregistered user, an empty
     * user name and a wrong code; there is no default branch.
     */
    public static void showVerifyError(Context context,int resultCode){

        switch (resultCode) {
            case 805:
                ToastUtils.show(context,context.getResources().getString(R.string.failed_to_send_mail));
                break;
            case 806:
                ToastUtils.show(context, context.getResources().getString(R.string.failed_to_send_text_messages));
                break;
            case 801:
                ToastUtils.show(context, context.getResources().getString(R.string.this_user_is_not_a_registered_user));
                break;
            case 400:
                ToastUtils.show(context, context.getResources().getString(R.string.enter_your_user_name_is_empty));
                break;
            case 803:
                ToastUtils.show(context,context.getResources().getString(R.string.validata_fail));
                break;
        }
    }
    /**
     * Only 500 and 804 produce a toast; other codes show nothing.
     */
    public static void showCreateError(Context context,int resultCode){
        switch (resultCode){
            case 500:
                ToastUtils.show(context,context.getResources().getString(R.string.chuangjiancuowu));
                break;
            case 804:
                ToastUtils.show(context,context.getResources().getString(R.string.namecunzai));
                break;
        }
    }
    /**
     * Ignores resultCode and always shows the same fixed server-exception text.
     */
    public static void showServerError(Context context,int resultCode){
        ToastUtils.show(context, "服务端异常");
    }

    /**
     * Unlike most methods here it has a default branch, so every unlisted code still shows a
     * fallback text saying the network is poor, joining failed, and to try again later.
     */
    public static void showTeamJoinError(Context context,int resultCode){
        switch (resultCode){
            case 400:
                ToastUtils.show(context, context.getResources().getString(R.string.jiaruduiwucanshu));
                break;
            case 804:
                ToastUtils.show(context, context.getResources().getString(R.string.user_has));
                break;
            case 500:
                // Reuses R.string.team_dynamic_fuwuqiyichang, the same resource that
                // showTeamDynamicError shows for 500.
                ToastUtils.show(context, context.getString(R.string.team_dynamic_fuwuqiyichang));
                break;
            case 801:
                ToastUtils.show(context, context.getResources().getString(R.string.get_object_error));
                break;
            case 811:
                ToastUtils.show(context, context.getString(R.string.team_error_811));
                break;
            case 817:
                ToastUtils.show(context, context.getString(R.string.team_error_817));
                break;
            default:
                ToastUtils.show(context, "网络不佳,加入失败,请稍后再试。");
                break;
        }
    }

    /**
     * Handles only 400 and 500; any other code shows nothing.
     */
    public static void showParamError(Context context,int resultCode){
        switch (resultCode) {
            case 400:
                ToastUtils.show(context, context.getResources().getString(R.string.canshuyichang));
                break;
           case 500:
               ToastUtils.show(context, context.getResources().getString(R.string.fuwuqiyichang));
                break;
        }
    }

    /**
     * 不在这个队等错误
     */
    public static void showTeamPermissionError(Context context,int resultCode){
        // Codes 809 and 814 use string resources while 500 uses a fixed text; other codes show
        // nothing.
        switch (resultCode) {
            case 809:
                ToastUtils.show(context,context.getString(R.string.buzaizhegedui));
                break;
            case 500:
                ToastUtils.show(context, "服务器异常");
                break;
            case 814:
                ToastUtils.show(context, context.getString(R.string.team_no_right));
                break;
        }
    }
    /**
     * Handles 400, 500, 804 and 811 with team_dynamic resources; other codes show nothing.
     */
    public static void showTeamDynamicError(Context context,int resultCode){
        switch (resultCode) {
            case 400:
                ToastUtils.show(context,context.getString(R.string.team_dynamic_canshubuhefa));
                break;
            case 500:
                ToastUtils.show(context, context.getString(R.string.team_dynamic_fuwuqiyichang));
                break;
            case 804:
                ToastUtils.show(context, context.getString(R.string.team_dynamic_has_like));
                break;
            case 811:
                ToastUtils.show(context, context.getString(R.string.team_dynamic_buxunyufangwen));
                break;
        }
    }
}
