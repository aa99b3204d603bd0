/*
 * Holds stateless static helpers: an ID card check that tests format and then a weighted checksum,
 * and a phone mask that hides digits 4 to 7.
 */
package com.galratro.core.utils;

/**
 * 校验工具
 */
public class ValidatorUtil {
    /**
     * Each weight is paired by index with one of the first 17 digits in the checksum loop below.
     */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    /**
     * 身份证号：15 位数字，或 18 位且校验位正确
     */
    public static boolean isIDCard(String idCard) {
        // Any 15 digits pass with no checksum; a null argument throws here, since matches is
        // called on it.
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // The weighted sum is reduced mod 11 and used as an index into the code string, so a
        // remainder of 2 selects 'X'; a lowercase x at the end is accepted through toUpperCase.
        return ID_CARD_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * 隐藏手机号中间四位：138****5678
     */
    public static String ellipsesTel(String tel) {
        if (tel == null || tel.length() != 11) {
            return tel;
        }
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }
}
