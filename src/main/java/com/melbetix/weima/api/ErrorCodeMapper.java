/*
 * Maps server error codes from register and login replies to string resource ids, using flat
 * arrays of code/resource pairs with a generic failure message as the fallback.
 */
package com.melbetix.weima.api;

import com.melbetix.weima.R;

public class ErrorCodeMapper {

    public static int getRegisterErrorRes(int errorCode) {
        // Even slots hold server codes, and each odd slot holds the resource id for the code just
        // before it.
        int[] codeResPairs = {
                400,
                R.string.username_is_null,
                801,
                R.string.username_exist,
                417,
                R.string.userid_generate_an_error,
                500,
                R.string.create_user_fail,
        };
        return findMappedValue(codeResPairs,errorCode, R.string.hint_register_fail);
    }

    public static int getLoginErrorRes(int errorCode) {
        int[] codeResPairs = {
                400,
                R.string.username_is_null,
                801,
                R.string.user_is_not_register,
                802,
                R.string.password_is_not_right,
                809,
                R.string.create_user_fail,
        };
        return findMappedValue(codeResPairs,errorCode, R.string.hint_login_fail);
    }
    /**
     * Walks the array pair by pair: key 801 in the login table matches slot 2 (i=1) and returns
     * slot 3. A trailing odd element is ignored because length/2 truncates, and a null, short or
     * non-matching table gives defaultValue.
     */
    private static int findMappedValue(int[] codeResPairs, int key,int defaultValue){
        if(codeResPairs ==null || codeResPairs.length<2){
            return defaultValue;
        }
        for(int i = 0;i<codeResPairs.length/2;i++){
            if(codeResPairs[i*2]==key){
                return codeResPairs[i*2+1];
            }
        }
        return defaultValue;
    }
}
