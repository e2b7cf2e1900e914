/*
 * Measures text in printer dots, splits strings into digit and non-digit runs, and encodes strings
 * as GB18030. getTextWidth weighs characters by class using a PrintFont and isWideChar.
 * getMixedTextWidth builds on splitByDigit and counts in fixed 11-dot units with no font involved.
 * All methods are static and hold no state.
 */
package com.pelvaren.common.printer.utils;

import com.pelvaren.common.printer.types.PrintFont;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringUtils {

    /**
     * 获取字符串宽度,单位是点
     */
    public static int getTextWidth(String s, PrintFont font, int scale) {
        // Wide characters count getFontSize and all other characters count font.getWidth(), and
        // scale multiplies the total. For example, with the Normal font and scale 1, "中a-" gives 24 + 12
        // + 8 = 44.
        char[] chars = s.toCharArray();
        float wideCount = 0;
        float digitCount = 0;
        float letterCount = 0;
        float otherCount = 0;
        float dashCount = 0;
        for (char ch : chars) {
            // The letter tests run before the wide test, so a full-width Latin letter counts as a
            // letter, not as wide. Uppercase counts 1.1 widths and 'W' counts 1.4, so "A1" in
            // Normal at scale 1 gives 2.1 × 12 = 25.2, rounded up to 26.
            if (Character.isDigit(ch)) {
                digitCount++;
            } else if (Character.isLowerCase(ch)) {
                letterCount++;
            } else if (Character.isUpperCase(ch)) {
                if (ch == 'W') {
                    letterCount += 1.4f;
                } else {
                    letterCount += 1.1f;
                }
            } else if (ch == '-') {
                dashCount++;
            } else if (isWideChar(ch)) {
                wideCount++;
            } else {
                otherCount++;
            }
        }
        // Dashes are left out here; they get fixed widths below that depend only on scale, not on
        // the font.
        double width = wideCount * font.getFontSize() + (digitCount + letterCount + otherCount) * font.getWidth();
        // 横线按每个8倍缩放宽度计算，相邻横线之间再加4倍缩放的间隔
        double dashWidth = scale * 8 * dashCount + Math.max(0, dashCount - 1) * (scale * 4);
        // For example, "--" at scale 1 adds 2 × 8 + 1 × 4 = 20 dots. Rounding up means any
        // fractional dot counts as a whole one.
        return (int) Math.ceil(width * scale + dashWidth);
    }

    /**
     * 判断某个字符是否是宽字符
     */
    public static boolean isWideChar(char ch) {
        // Only the Unicode block is tested, so CJK punctuation, half- and full-width forms, and
        // general punctuation such as curly quotes all count as wide.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                || (block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                || (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                || (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B)
                || (block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
                || (block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
                || (block == Character.UnicodeBlock.GENERAL_PUNCTUATION);
    }

    /**
     * Any exception, including one from a null argument, makes this return null instead of
     * throwing, so callers must check the result.
     */
    public static byte[] encodeGb18030(String s) {
        try {
            return s.getBytes("GB18030");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 按数字与非数字拆分字符串，"type" 表示该段是否为数字，"content" 为该段内容
     */
    public static List<Map<String, Object>> splitByDigit(String s) {
        // A run is closed when the next character changes class. For example, "ab12c" yields
        // false/"ab", true/"12" and false/"c". An empty string yields an empty list.
        List<Map<String, Object>> strings = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // In a longer string, the first character only starts the buffer. In a one-character
            // string it falls through, is compared with itself, and is emitted as a single run.
            if (i == 0 && s.length() > 1) {
                stringBuilder.append(c);
                continue;
            }
            char previous = s.charAt(Math.max(0, i - 1));
            if ((Character.isDigit(c) && Character.isDigit(previous)) ||
                    (!Character.isDigit(c) && !Character.isDigit(previous))) {
                stringBuilder.append(c);
                if (i == s.length() - 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", Character.isDigit(previous));
                    map.put("content", stringBuilder.toString());
                    strings.add(map);
                }
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("type", Character.isDigit(previous));
                map.put("content", stringBuilder.toString());
                strings.add(map);
                stringBuilder = new StringBuilder(String.valueOf(c));
                if (i == s.length() - 1) {
                    Map<String, Object> lastMap = new HashMap<>();
                    lastMap.put("type", Character.isDigit(c));
                    lastMap.put("content", stringBuilder.toString());
                    strings.add(lastMap);
                }
            }
        }
        return strings;
    }

    /**
     * 获取数字和文字的混合字符串宽度
     */
    public static int getMixedTextWidth(String str) {
        // Digit runs of four or more count (length / 2) × 11 + 11, plus 11 more if the length is
        // odd; other runs count 11 per character. needLast moves the 11-dot gap after a long digit
        // run onto the following run, and 24 is added at the end. For example, "1234ab" gives 33,
        // then 33 + 22 + 11 = 66, then 90.
        int width = 0;
        boolean needLast = false;
        List<Map<String, Object>> maps = splitByDigit(str);
        for (int i = 0; i < maps.size(); i++) {
            Map<String, Object> map = maps.get(i);
            if (!map.containsKey("type") || !map.containsKey("content")) {
                continue;
            }
            Boolean isDigit = (Boolean) map.get("type");
            String value = (String) map.get("content");
            if (isDigit == null || value == null) {
                continue;
            }
            int length = value.length();
            if (isDigit && length >= 4) {
                width += length / 2 * 11 + 11;
                if (length % 2 != 0) {
                    width += 11;
                    if (i != 0) {
                        needLast = true;
                        continue;
                    }
                } else {
                    needLast = true;
                    continue;
                }
            } else {
                width += length * 11;
                if (!needLast && i != 0) {
                    continue;
                }
            }
            width += 11;
            needLast = false;
        }
        width += 24;
        return width;
    }

}
