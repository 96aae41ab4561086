/*
 * Hashes a password by putting the fixed salt string in md5 in front of it and passing the result
 * to MD5Utils.getMd5Value.
 */
package com.zallaro.ixlarix.utils;

import com.zallaro.base.utils.MD5Utils;

public class PwdUtil {
    private static String md5="PWD_SALT_PLACEHOLDER";
    /**
     * 加密密码
     * @param pwd 原密码
     * @return 加密后的密码
     */
    public static String encryptPwd(String pwd){
        StringBuilder sb=new StringBuilder(md5);
        return MD5Utils.getMd5Value(sb.append(pwd).toString());
    }
}
