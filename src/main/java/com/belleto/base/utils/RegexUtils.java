/*
 * Validates and transforms text with regular expressions: mobile numbers (plain, masked,
 * landline), Chinese ID numbers, emails, URLs, IPs, dates and character classes, plus helpers that
 * strip HTML, punctuation and special characters. Most validators build a pattern and hand it to
 * matches, which rejects null or empty input and then requires the whole input to fit the pattern,
 * so the ^ and $ anchors in those patterns are not what enforces a full match. The only shared
 * state is the province-code map, filled once under the class lock held by isValidIdCard. Every
 * call compiles its pattern again.
 */
package com.belleto.base.utils;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 全面的正则表达式工具类
 * <p>
 * 提供各种常用正则表达式匹配、校验和处理功能，包括：
 * 1. 手机号码验证（国内手机、隐私手机号等）
 * 2. 身份证号码验证（15位和18位身份证）
 * 3. 邮箱验证
 * 4. 网络地址验证（URL、IP地址等）
 * 5. 内容格式验证（数字、字母、汉字等）
 * 6. 文本处理（替换、提取、分割等）
 * <p>
 * 注意：该工具类不可实例化，所有方法均为静态方法
 */
public final class RegexUtils {
    //身份证前2位的省市列表，首次校验时填充
    public static final SimpleArrayMap<String, String> ID_CARD_REGION_CODES = new SimpleArrayMap<>();

    /**
     * Public, yet it always throws, so the class cannot be instantiated; every other member is
     * static.
     */
    public RegexUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 基础正则表达式方法
     */

    /**
     * 根据给定的正则表达式regex，还有要匹配的字符串regexedString，最后通过匹配的情况返回boolean
     *
     * @param regex         正则表达式
     * @param regexedString 要匹配的字符串
     * @return True if string is matching | False otherwise
     */
    public static boolean matches(final String regex, final CharSequence regexedString) {
        // TextUtils.isEmpty is true for null, so a null or empty regex or input gives false before
        // any compiling. Pattern.matches needs the entire input to match, e.g. matches("\\d+",
        // "12a") is false even though "12" fits.
        return !TextUtils.isEmpty(regex) && !TextUtils.isEmpty(regexedString)
                && regexedString != null && regexedString.length() > 0
                && Pattern.matches(regex, regexedString);
    }

    /**
     * 提取内容中的所有匹配项
     *
     * @param regex  正则表达式
     * @param string 要处理的文本
     * @return List   一组匹配的内容
     */
    public static List<String> findAllMatches(final String regex, final CharSequence string) {
        // A null input gives an immutable empty list; any other input gives a new mutable
        // ArrayList, even when nothing matches.
        if (string == null) return Collections.emptyList();
        List<String> matches = new ArrayList<>();
        // A null or malformed regex throws from Pattern.compile. find() resumes after each match,
        // so matches never overlap: "\\d\\d" on "12345" yields 12 and 34.
        Matcher matcher = Pattern.compile(regex).matcher(string);
        while (matcher.find()) {
            matches.add(matcher.group());
        }
        return matches;
    }

    public static String replaceAllMatches(final String string, final String regex, final String replacement) {
        // Null becomes "" rather than throwing; in the replacement, $n names a capture group and a
        // backslash escapes, as Matcher.replaceAll defines.
        if (string == null) return "";
        return Pattern.compile(regex).matcher(string).replaceAll(replacement);
    }

    public static String replaceFirstMatch(final String string, final String regex, final String replacement) {
        // Only the leftmost match is replaced; the rest of the string is kept unchanged.
        if (string == null) return "";
        return Pattern.compile(regex).matcher(string).replaceFirst(replacement);
    }

    public static String[] splitByRegex(final String string, final String regex) {
        if (string == null) return new String[0];
        // split with no limit drops trailing empty strings, so "a,b,," split on "," gives [a, b].
        return string.split(regex);
    }
    // ==================== 手机号码验证相关方法 ====================

    /**
     * 验证手机号是否符合国内手机号格式
     *
     * @param input 待验证的手机号
     * @return 如果是合法的中国大陆手机号则返回true，否则返回false
     */
    public static boolean isMobile(final CharSequence input) {
        // Passing null segments means only the fixed prefix pattern decides.
        return isMobileWithSegments(input, null);
    }

    /**
     * 验证手机号是否符合中国大陆手机号格式（包括分段验证）
     *
     * @param input            待验证的手机号
     * @param additionSegments 额外的手机号段，用于扩展验证
     * @return 如果是合法的中国大陆手机号则返回true，否则返回false
     */
    public static boolean isMobileWithSegments(final CharSequence input, List<String> additionSegments) {
        // Accepted prefixes: 13x, 145/147/149, 15x without 154, 162/165/166/167, 17x without 174
        // and 179, 18x, 19x without 194, then eight digits; e.g. 13812345678 is 13[0-9] followed
        // by 12345678.
        if (matches("^((13[0-9])|(14[579])|(15[0-35-9])|(16[2567])|(17[0-35-8])|(18[0-9])|(19[0-35-9]))\\d{8}$", input)) {
            return true;
        }

        //分段判断
        if (additionSegments == null) {
            // Extra segments are consulted only after the fixed pattern has failed.
            return false;
        }
        // The segment path still requires exactly 11 characters, all digits, before any prefix
        // test.
        if (input == null || input.length() != 11) {
            return false;
        }
        String string = input.toString();
        //类型转换为char数组进行判断
        char[] mobiles = string.toCharArray();
        for (char mobile : mobiles) {
            //（每位只能是数字 || 不是数字就返回false）
            if (!Character.isDigit(mobile)) {
                return false;
            }
        }
        //（判断手机号开头是否在配置的号段内）
        for (String mobileStartString : additionSegments) {
            // A segment is a plain prefix of any length: with segment "144", 14412345678 fails the
            // fixed pattern (14 allows only 5, 7 or 9) but passes here.
            if (string.startsWith(mobileStartString)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断两个中国手机号码是否一致（其中一个隐私信息）
     *
     * @param mobile1            待验证的手机号
     * @param mobileWithPrivacy2 待验证的隐私手机号
     * @return 如果手机号匹配则返回true，否则返回false
     */
    public static boolean isMatchingPrivacyMobile(final CharSequence mobile1, final CharSequence mobileWithPrivacy2) {
        // Both values must be non-empty and of equal length before the character walk.
        if (TextUtils.isEmpty(mobile1) || TextUtils.isEmpty(mobileWithPrivacy2)) return false;
        if (mobile1.length() != mobileWithPrivacy2.length()) return false;
        for (int i = 0; i < mobileWithPrivacy2.length(); i++) {
            char c = mobileWithPrivacy2.charAt(i);
            // Only a '*' in the second argument is a wildcard; a '*' in mobile1 must meet the same
            // character. 13812345678 against 138****5678 is true; against 139****5678 it fails at
            // index 2.
            if (c != '*' && mobile1.charAt(i) != mobileWithPrivacy2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否为隐私手机号.
     * <p>比如1******1234、*******1234、138****1234、1**********</p>
     *
     * @param mobile 手机号
     * @return True if mobile是隐私手机号 | False otherwise
     * @deprecated 仅支持上述几种固定格式
     */
    @Deprecated
    public static boolean isPrivacyMobile(String mobile) {
        boolean isPrivacyMobile = false;
        // The length test runs first; each accepted shape is 11 characters: 1+6+4, 7+4, 3+4+4, or
        // "1" followed by ten asterisks, e.g. 138****1234.
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11 &&
                (matches("^[1][\\*]{6}[0-9]{4}", mobile)
                        || matches("^[*]{7}[0-9]{4}", mobile)
                        || matches("^[1][0-9]{2}[*]{4}[0-9]{4}", mobile)
                        || "1**********".equals(mobile)
                )) {
            isPrivacyMobile = true;
        }
        return isPrivacyMobile;
    }

    /**
     * 验证手机号是否为指定格式
     * <ul>
     * <li>^1开头</li>
     * <li>1开头长度为11位的数字</li>
     * <li>^1\d{10}</li>
     * </ul>
     *
     * @param input 待验证的手机号
     * @return 如果符合规则则返回true，否则返回false
     */
    public static boolean isPlainMobile(final CharSequence input) {
        // Any 11-digit string that starts with 1, with no prefix rules: 10000000000 passes here
        // but not isMobile.
        return matches("^[1]\\d{10}$", input);
    }

    /**
     * 验证手机号是否为隐私格式
     * <p>
     * 支持以下隐私格式:
     * 1. 前三位和后四位数字，中间四位用星号隐藏，如: 132****1234
     * 2. 前缀为1，中间六位用星号隐藏，如: 1******1234
     * 3. 1后全部用星号隐藏，如: 1**********
     * 4. 7个星号开头，后跟4位数字，如: *******1234
     *
     * @param input 待验证的手机号
     * @return 如果是合法的隐私手机号格式则返回true，否则返回false
     */
    public static boolean isMaskedMobile(final CharSequence input) {
        // Since matches needs the whole input, each alternative must cover it alone: 132****1234,
        // 1******1234, 1********** and *******1234 pass, while 132****123 fails.
        return matches("^([1]\\d{2}\\*{4}\\d{4})|([1]\\*{6}\\d{4})|([1]\\*{10})|(\\*{7}\\d{4})$", input);
    }

    // ==================== 固定电话验证相关方法 ====================

    /**
     * 验证是否为固定电话号码
     * <p>
     * 支持以下格式:
     * 1. 座机号码：010-12345678
     * 2. 带区号的座机：021-12345678
     * 3. 不带短横线：02112345678
     *
     * @param phoneNumber 待验证的固定电话号码
     * @return 如果是合法的固定电话号码则返回true，否则返回false
     */
    public static final boolean isLandlinePhone(String phoneNumber) {
        // 匹配区号为3或4位数字加短横线(可选)，然后是7到9位数字的格式
        String pattern = "^(\\d{3,4}-?)?\\d{7,9}$";
        // An optional 3-4 digit prefix with an optional hyphen, then 7-9 digits, so 02112345678
        // splits as 021 + 12345678; without a hyphen any run of 7 to 13 digits passes.
        return matches(pattern, phoneNumber);
    }

    /**
     * 判断手机号是否有效（可能存在隐私）
     * 支持标准手机号和隐私手机号格式验证
     *
     * @param input 待验证的手机号
     * @return 如果是合法的手机号格式则返回true，否则返回false
     */
    public static boolean isValidMobile(final CharSequence input) {
        // 验证普通手机号格式：1开头的11位数字，或隐私手机号格式
        return matches("^[1]\\d{10}$", input)
                || matches("^([1]\\d{2}\\*{4}\\d{4})|([1]\\*{6}\\d{4})|([1]\\*{10})|(\\*{7}\\d{4})$", input);
    }

    /**
     * 验证手机号数组是否都是有效的中国大陆手机号
     *
     * @param mobiles 待验证的手机号数组
     * @return 如果数组中所有元素都是合法的中国大陆手机号则返回true，否则返回false
     */
    public static final boolean isMobileArray(String[] mobiles) {
        // A null or empty array gives false rather than a vacuous true.
        if (mobiles == null || mobiles.length == 0) {
            return false;
        }
        for (int i = 0; i < mobiles.length; i++) {
            // Stops at the first element isMobile rejects; a null element is rejected because
            // matches fails on null.
            if (!isMobile(mobiles[i])) {
                return false;
            }
        }
        return true;
    }

    // ==================== 内容格式验证相关方法 ====================

    /**
     * 验证是否只包含汉字（中文字符）
     *
     * @param input 待验证的字符串
     * @return 如果只包含汉字则返回true，否则返回false
     */
    public static boolean isChineseOnly(final CharSequence input) {
        // One or more characters in U+4E00 to U+9FA5; a letter, digit, space or punctuation mark
        // anywhere makes it false.
        return matches("^[\\u4e00-\\u9fa5]+$", input);
    }

    /**
     * 验证用户昵称是否有效
     * 规则：长度6-20个字符，可以包含字母、数字、汉字和下划线，不能以下划线结尾
     *
     * @param input 待验证的昵称
     * @return 如果昵称有效则返回true，否则返回false
     */
    public static boolean isValidNickname(final CharSequence input) {
        // Without UNICODE_CHARACTER_CLASS, \w is [a-zA-Z0-9_], so 6-20 ASCII word characters or
        // ideographs are allowed; the lookbehind (?<!_) at the end rejects a trailing underscore:
        // abc_def passes, abcdef_ fails.
        String regex = "^[\\w\\u4e00-\\u9fa5]{6,20}(?<!_)$";
        return matches(regex, input);
    }

    /**
     * 验证标识符是否有效（如用户ID、标志号等）
     * 规则：9-24位字母、数字或减号的组合
     *
     * @param text 待验证的标识符
     * @return 如果标识符有效则返回true，否则返回false
     */
    public static boolean isValidIdentifier(String text) {
        // 9-24 ASCII letters, digits or hyphens in any position, including a leading or trailing
        // hyphen.
        String pattern = "^[a-zA-Z0-9-]{9,24}$";
        return matches(pattern, text);
    }

    /**
     * 验证是否为数字、字母、下划线或减号的组合
     *
     * @param text 待验证的字符串
     * @return 如果符合格式则返回true，否则返回false
     */
    public static final boolean isAlphanumericDash(String text) {
        // At least one character; underscore and hyphen may appear anywhere.
        String pattern = "^[A-Za-z0-9_-]+$";
        return matches(pattern, text);
    }

    /**
     * 验证是否为以短横线分隔的编码格式，如 abc- 或 abc-123-
     *
     * @param input 待验证的字符串
     * @return 如果符合格式则返回true，否则返回false
     */
    public static boolean isHyphenatedCode(String input) {
        // A full match means the input must end with a hyphen: abc- and abc-123- pass, abc-123 and
        // abc-1-2-3- fail.
        String pattern = "([a-zA-Z0-9]+-[a-zA-Z0-9]+-)|([a-zA-Z0-9]+-)";
        return matches(pattern, input);
    }

    /**
     * 提取字符串中第一个以短横线分隔的编码片段
     *
     * @param input 待处理的字符串
     * @return 找到的编码片段，找不到则返回null
     */
    public static String findHyphenatedCode(String input) {
        // Unlike isHyphenatedCode this searches: find returns the leftmost hit, and at that spot
        // the two-part alternative is tried first, so "id ab-cd-ef" yields "ab-cd-"; null means no
        // alphanumeric run is followed by a hyphen.
        Matcher matcher = Pattern.compile("([a-zA-Z0-9]+-[a-zA-Z0-9]+-)|([a-zA-Z0-9]+-)").matcher(input);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * 验证是否为区号格式的电话号码
     *
     * @param input 待验证的电话号码
     * @return 如果是合法的区号电话号码则返回true，否则返回false
     */
    public static boolean isAreaPhone(final CharSequence input) {
        // A leading 0, two or three more digits, an optional hyphen or single space, then 7-8
        // digits: 010-12345678 and 0755 1234567 pass.
        return matches("^0\\d{2,3}[- ]?\\d{7,8}$", input);
    }

    /**
     * 验证邮箱的域名是否为指定的邮箱服务商（忽略大小写）
     *
     * @param email         邮箱
     * @param emailProvider emailProvider
     * @return 域名一致则返回true，否则返回false
     */
    public static boolean isEmailProvider(String email, String emailProvider) {
        String emailDomain = getEmailDomain(email);
        return emailDomain.equalsIgnoreCase(emailProvider);
    }

    /**
     * 验证是否为 15位数身份证号码
     *
     * @param id 待验证的身份证号码
     * @return 如果是合法的15位身份证号码则返回true，否则返回false
     */
    public static boolean isIdCard15(final CharSequence id) {
        // Shape only: nonzero first digit, seven more digits, a month field 00-12, a day field up
        // to 31, three digits; no calendar or region check.
        return matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$", id);
    }

    /**
     * 验证是否为 18位身份证
     *
     * @param id 待验证的身份证号码
     * @return 如果是合法的18位身份证号码则返回true，否则返回false
     */
    public static boolean isIdCard18(final CharSequence id) {
        // Six digits with a nonzero first, a four-digit year not starting with 0, month up to 12,
        // day up to 31, three digits, then a digit or X/x check character.
        return matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$", id);
    }

    /**
     * 验证18位身份证号码是否有效（校验格式、省市代码和校验位）
     *
     * @param id 待验证的身份证号码
     * @return 如果身份证号码有效则返回true，否则返回false
     */
    public static synchronized boolean isValidIdCard(final CharSequence id) {
        // The method is synchronized on the class, so two threads cannot fill the shared region
        // map at once; input that fails the shape check never touches the map.
        if (isIdCard18(id)) {//判断是否为 18位
            // One weight for each of the first 17 digits; the weighted sum mod 11 indexes iVC for
            // the expected check character, e.g. a remainder of 2 expects 'X'.
            int[] iW = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            char[] iVC = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
            //身份证前2位的省市列表
            final SimpleArrayMap<String, String> regionCodes = ID_CARD_REGION_CODES;
            // Filled on the first call that passes the shape check; later calls find it non-empty
            // and skip this block.
            if (regionCodes.isEmpty()) {
                regionCodes.put("11", "北京");
                regionCodes.put("12", "天津");
                regionCodes.put("13", "河北");
                regionCodes.put("14", "山西");
                regionCodes.put("15", "内蒙古");
                regionCodes.put("21", "辽宁");
                regionCodes.put("22", "吉林");
                regionCodes.put("23", "黑龙江");
                regionCodes.put("31", "上海");
                regionCodes.put("32", "江苏");
                regionCodes.put("33", "浙江");
                regionCodes.put("34", "安徽");
                regionCodes.put("35", "福建");
                regionCodes.put("36", "江西");
                regionCodes.put("37", "山东");
                regionCodes.put("41", "河南");
                regionCodes.put("42", "湖北");
                regionCodes.put("43", "湖南");
                regionCodes.put("44", "广东");
                regionCodes.put("45", "广西");
                regionCodes.put("46", "海南");
                regionCodes.put("50", "重庆");
                regionCodes.put("51", "四川");
                regionCodes.put("52", "贵州");
                regionCodes.put("53", "云南");
                regionCodes.put("54", "西藏");
                regionCodes.put("61", "陕西");
                regionCodes.put("62", "甘肃");
                regionCodes.put("63", "青海");
                regionCodes.put("64", "宁夏");
                regionCodes.put("65", "新疆");
                regionCodes.put("71", "台湾老");
                regionCodes.put("81", "香港");
                regionCodes.put("82", "澳门");
                regionCodes.put("83", "台湾新");
                regionCodes.put("91", "国外");
            }
            final int weightCount = 17;//验证前17位
            int iSum = 0;//加权求和
            // The shape check guarantees 18 characters, so the two-character prefix always exists;
            // a prefix with no region entry goes straight to false without computing the sum.
            if (regionCodes.get((id.subSequence(0, 2).toString())) != null) {
                for (int i = 0; i < weightCount; i++) {
                    // Subtracting '0' turns each ASCII digit into 0-9; the shape check guarantees
                    // the first 17 characters are digits.
                    int ai = id.charAt(i) - '0';
                    int wi = iW[i];
                    iSum += ai * wi;
                }
                // The remainder is 0-10, always a valid index into the 11-entry iVC.
                int modValue = iSum % 11;//求模
                char c = iVC[modValue];
                // 校验位允许小写x
                return Character.toUpperCase(id.charAt(17)) == c;
            }
        }
        // Reached when the 18-character shape or the region lookup fails.
        return false;
    }

    // ==================== 网络地址验证相关方法 ====================

    /**
     * 验证是否为URL
     *
     * @param url 待验证的URL
     * @return 如果是合法的URL则返回true，否则返回false
     */
    public static boolean isUrl(final CharSequence url) {
        return matches("[a-zA-Z]+://[^\\s]*", url);
    }

    /**
     * 判断是否为合法IP地址
     *
     * @param ip 待验证的IP地址
     * @return 如果是合法的IP地址则返回true，否则返回false
     */
    public static boolean isIpAddress(final CharSequence ip) {
        return matches("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)", ip);
    }

    /**
     * 验证邮箱是否有效
     *
     * @param input 待验证的邮箱地址
     * @return 如果是合法的邮箱地址则返回true，否则返回false
     */
    public static boolean isEmail(final CharSequence input) {
        // Word runs joined by -, + or . before '@'; after it, word runs joined by - or ., then a
        // dot and more word runs, so a@b fails for lack of a dot.
        return matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", input);
    }

    /**
     * 获取邮箱运营商
     *
     * @param email 邮箱地址
     * @return 返回例子：abc@163.com邮箱运营商为163.com
     */
    public static String getEmailDomain(String email) {
        // lastIndexOf gives -1 when '@' is absent, so adding 1 yields 0 and the whole string comes
        // back.
        return email.substring(email.lastIndexOf("@") + 1);
    }

    /**
     * 获取邮箱用户名
     *
     * @param email 邮箱地址
     * @return 返回例子：abc@163.com邮箱用户名为abc
     */
    public static String getEmailUsername(String email) {
        // The input must contain '@': otherwise the end index is -1 and substring throws
        // StringIndexOutOfBoundsException.
        return email.substring(0, email.lastIndexOf("@"));
    }

    // ==================== 电话号码（手机号或固定电话）综合验证 ====================

    /**
     * 验证是否为手机号或固定电话号码
     *
     * @param phoneNumberText 待验证的电话号码
     * @return 如果是合法的手机号或固定电话号码则返回true，否则返回false
     */
    public static final boolean isPhoneOrMobile(String phoneNumberText) {
        // 调用现有的isMobile和isLandlinePhone方法来验证电话号码
        return isMobile(phoneNumberText) || isLandlinePhone(phoneNumberText);
    }

    // ==================== 文本处理相关方法 ====================

    /**
     * 替换中文标点符号为逗号
     * <p>
     * 将以下字符替换为逗号:
     * 1. 空白字符：回车，换行，空格等
     * 2. 标点符号：。？！，、；：“”‘’（）《》〈〉【】『』「」﹃﹄〔〕…—～﹏￥以及|
     *
     * @param text 需要处理的文本
     * @return 替换后的文本
     */
    public static String replaceChinesePunctuation(String text) {
        // Null or empty input yields "", never null.
        if (TextUtils.isEmpty(text)) return "";
        // Whitespace is replaced one character at a time, so "a \r\nb" becomes "a,,,b"; a '|'
        // becomes a comma too, since it sits inside the bracket class as a literal.
        return text.replaceAll("[\\r\\n\\s]", ",")
                .replaceAll("[\\u3002|\\uff1f|\\uff01|\\uff0c|\\u3001|\\uff1b|\\uff1a|\\u201c|\\u201d|" +
                        "\\u2018|\\u2019|\\uff08|\\uff09|\\u300a|\\u300b|\\u3008|\\u3009|\\u3010|\\u3011|" +
                        "\\u300e|\\u300f|\\u300c|\\u300d|\\ufe43|\\ufe44|\\u3014|\\u3015|\\u2026|\\u2014|" +
                        "\\uff5e|\\ufe4f|\\uffe5]", ",");
    }

    /**
     * 去除字符串中的script、style块及其他HTML标签，并去除所有空白字符
     *
     * @param inputString 包含HTML标签的字符串
     * @return 去除HTML标签后的字符串，出错时返回空字符串
     */
    public static String stripHtml(String inputString) {
        // textStr stays "" until every step has succeeded, so an exception anywhere returns ""
        // rather than half-stripped text.
        String htmlStr = inputString;
        String textStr = "";
        java.util.regex.Pattern p_script;
        java.util.regex.Matcher m_script;
        java.util.regex.Pattern p_style;
        java.util.regex.Matcher m_style;
        java.util.regex.Pattern p_html;
        java.util.regex.Matcher m_html;
        java.util.regex.Pattern p_ws;
        java.util.regex.Matcher m_ws;
        try {
            // Script and style blocks are removed with their content before the generic tag
            // pattern runs, which would drop only their tags and keep the code as text; the lazy
            // [\s\S]*? ends each block at its first closing tag.
            String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";
            String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";
            // Anything from a '<' to the next '>' is removed, so "a < b > c" loses " b " as well.
            String regEx_html = "<[^>]+>";
            String regEx_space = "\\s+";
            p_script = java.util.regex.Pattern.compile(regEx_script, java.util.regex.Pattern.CASE_INSENSITIVE);
            m_script = p_script.matcher(htmlStr);
            htmlStr = m_script.replaceAll("");
            p_style = java.util.regex.Pattern.compile(regEx_style, java.util.regex.Pattern.CASE_INSENSITIVE);
            m_style = p_style.matcher(htmlStr);
            htmlStr = m_style.replaceAll("");
            p_html = java.util.regex.Pattern.compile(regEx_html, java.util.regex.Pattern.CASE_INSENSITIVE);
            m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll("");
            p_ws = java.util.regex.Pattern.compile(regEx_space, java.util.regex.Pattern.CASE_INSENSITIVE);
            m_ws = p_ws.matcher(htmlStr);
            // Whitespace runs are deleted, not collapsed: "<p>Hello world</p>" returns
            // "Helloworld".
            htmlStr = m_ws.replaceAll("");
            textStr = htmlStr;
        } catch (Exception e) {
            System.err.println("Html2Text: " + e.getMessage());
        }
        return textStr;
    }

    /**
     * 删除字符串中的所有特殊字符
     * <p>
     * 删除`~!@#$%^&*()+=|{}':;',\[\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？字符
     *
     * @param text 需要处理的字符串
     * @return 删除特殊字符后的字符串
     */
    public static String removeSpecialChars(String text) {
        // Each listed character is removed on its own, since this is one character class; the trim
        // then strips whitespace left at either end, e.g. " (a) " becomes "a".
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(text);
        return matcher.replaceAll("").trim();
    }

    /**
     * 验证是否包含表情符号
     *
     * @param source 待验证的字符串
     * @return 如果包含表情返回true，否则返回false
     */
    public static boolean containsEmoji(String source) {
        // Java regex reads each surrogate pair as one code point, so the first two ranges cover
        // supplementary characters whose high surrogate is D83C or D83D, and the third is the BMP
        // block U+2600 to U+27FF; find() returns on the first hit anywhere.
        String reg = "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";
        Pattern emoji = Pattern.compile(reg, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(source);
        return emojiMatcher.find();
    }

    /**
     * 验证是否包含特殊字符
     *
     * @param str 待验证的字符串
     * @return 如果包含特殊字符返回true，否则返回false
     */
    public static boolean containsSpecialChar(String str) {
        // Null or empty input has no special character.
        if (TextUtils.isEmpty(str)) return false;
        String[] specials = new String[]{
                "[", "`", "~", "!", "@", "#", "$", "%", "^", "&",
                "*", "(", ")", "+", "=", "|", "{", "}", "'", ":", ";",
                "'", ",", "[", "]", ".", "<", ">", "/", "?", "~", "！", "@",
                "#", "￥", "%", "…", "&", "*", "（", "）", "—", "+", "|", "{", "}",
                "【", "】", "‘", "；", "：", "”", "“", "’", "。", "，", "、", "？", "]"};
        // Plain substring tests that stop at the first hit; a repeated entry only repeats a test.
        for (String s : specials) {
            if (str.contains(s)) return true;
        }
        return false;
    }

    /**
     * 是否是0
     *
     * @param integer
     * @return
     */
    public static final boolean isZero(int integer) {
        return integer == 0;
    }

    /**
     * 判断是否为正数
     *
     * @param integer
     * @return
     */
    public static final boolean isPositive(int integer) {
        return integer > 0;
    }

    /**
     * 判断是否为非负数 //>=0的整数
     *
     * @param integer
     * @return
     */
    public static final boolean isNonNegative(int integer) {
        return integer >= 0;
    }

    /**
     * 是否是整数字符串
     *
     * @param str
     * @return
     */
    public static final boolean isIntegerString(String str) {
        // Only an optional '+' sign is allowed: "+12" passes, while "-12" and "1.0" fail.
        return matches("^[+]?\\d+$", str);
    }
    /**
     * 数字判断
     */


    /**
     * 判断是否是数字（可带正负号和小数部分）
     *
     * @param str
     * @return
     */
    public static final boolean isDecimal(String str) {
        // Optional sign, and a fraction needs digits on both sides of the dot: -1.5 passes, 1. and
        // .5 fail.
        return matches("^[-\\+]?\\d+(\\.\\d+)?$", str);
    }

    /**
     * 是否是0
     *
     * @param floatNum
     * @return
     */
    public static final boolean isZeroFloat(float floatNum) {
        // Exact float comparison: -0.0f counts as zero, and NaN fails this and the two checks
        // below.
        return floatNum == 0;
    }

    /**
     * 是否是正数
     *
     * @param floatNum
     * @return
     */
    public static final boolean isPositiveFloat(float floatNum) {
        return floatNum > 0;
    }

    /**
     * 是否是非负数
     *
     * @param floatNum
     * @return
     */
    public static final boolean isNonNegativeFloat(float floatNum) {
        return floatNum >= 0;
    }

    /**
     * 是否是 数字
     *
     * @param str
     * @return
     */
    public static final boolean isNumeric(String str) {
        // isDecimal already accepts every string isIntegerString accepts, so the result equals
        // isDecimal's.
        return isDecimal(str) || isIntegerString(str);
    }

    /**
     * "" | null | 空白 | "null"字符串 - true
     *
     * @param str
     * @return
     */
    public static boolean isEmptyOrNullString(String str) {
        // The "null" test uses the untrimmed string: "NULL" counts as empty, but " null " does
        // not.
        return str == null || str.trim().isEmpty() || "null".equalsIgnoreCase(str);
    }

    /**
     * 数据判空
     *
     * @param obj
     * @return
     */
    public static boolean isNullOrZeroInt(Integer obj) {
        // The null check runs first, so the cast only unboxes a non-null value.
        return obj == null || ((int) obj == 0);
    }

    public static boolean isNullOrZeroLong(Long obj) {
        return obj == null || ((long) obj == 0L);
    }

    public static boolean isEmptyCollection(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyArray(Object[] arr) {
        return arr == null || arr.length == 0;
    }

    // 四位数字或1开头的11位数字
    public static boolean isZipOrMobile(final CharSequence zipOrMobile) {
        // With a whole-input match, each alternative must fit alone: exactly four digits such as
        // 1234, or 1 followed by ten digits.
        return matches("^(\\d{4})|([1]\\d{10})$", zipOrMobile);
    }

    // 字母开头，后跟6-12位字母、数字或下划线
    public static boolean isValidAccount(String account) {
        // One leading letter plus 6-12 word characters, so 7 to 13 characters in all.
        return matches("^[a-zA-Z]\\w{6,12}$", account);
    }

    /**
     * 六位数字
     */
    public static final boolean isSixDigitCode(String input) {
        return matches("^[0-9]{6}$", input);
    }

    /**
     * 检查字符串是否只由数字组成
     *
     * @param str 待检查的字符串
     * @return 如果字符串非空且只包含数字则返回true，否则返回false
     */
    public static final boolean isDigitsOnly(String str) {
        // The * would allow an empty string, but matches rejects empty input first, so at least
        // one digit is required.
        String regEx = "^[0-9]*$";
        return matches(regEx, str);
    }

    /**
     * 验证输入的字符串是否全部由大写或小写英文字母组成。
     * 正则表达式 "^[A-Za-z]+$" 保证输入的字符串至少有一个字符，并且所有字符都是英文字母。
     *
     * @param str 需要验证的字符串
     * @return 如果输入的字符串只包含英文字母，则返回true；否则返回false
     */
    public static final boolean isLetters(String str) {
        // 定义正则表达式，只匹配大写或小写英文字符
        String regEx = "^[A-Za-z]+$";
        // 使用正则表达式验证字符串
        return matches(regEx, str);
    }

    /**
     * 判断 input 是否是中文
     */
    public static final boolean isChineseText(String input) {
        // Same ideograph range as isChineseOnly, one or more characters.
        String regex = "^[\\u4E00-\\u9FA5]+$";
        return matches(regex, input);
    }

    /**
     * 判断输入的字符串是否为标准日期格式
     */
    public static boolean isValidDate(final CharSequence input) {
        // yyyy-MM-dd without year 0000: days 01-28 in any month, 29-30 in all but February, 31 in
        // the seven long months, and 02-29 only when the last two digits are a nonzero multiple of
        // 4 or the year is a century divisible by 400. 2000-02-29 passes; 1900-02-29 and
        // 2023-02-29 fail.
        String validDatePattern =
                "^(?:(?!0000)[0-9]{4}-(?:(?:0[1-9]|1[0-2])-(?:0[1-9]|1[0-9]|2[0-8])|" +
                        "(?:0[13-9]|1[0-2])-(?:29|30)|(?:0[13578]|1[02])-31)|" +
                        "(?:[0-9]{2}(?:0[48]|[2468][048]|[13579][26])|" +
                        "(?:0[48]|[2468][048]|[13579][26])00)-02-29)$";
        return matches(validDatePattern, input);
    }

    // 只包含字母、数字和汉字
    public static final boolean isAlphanumericChinese(String text) {
        // ASCII letters and digits plus the same ideograph range, at least one character.
        String regex = "^[a-zA-Z0-9\\u4E00-\\u9FA5]+$";
        return matches(regex, text);
    }

    // 只包含\u0391-\uFFE5范围内的字符（希腊字母、中文及全角字符等）
    public static final boolean isFullWidthText(String input) {
        // One contiguous range from U+0391 to U+FFE5, so everything between Greek and the
        // fullwidth forms, CJK included, passes.
        String regex = "^[\\u0391-\\uFFE5]+$";
        return matches(regex, input);
    }
}
