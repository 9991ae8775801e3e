/*
 * Spells a whole number in Chinese capital numerals, with 拾佰仟 inside each group of four digits and
 * 万 or 亿 after a group. Zeros are folded into a single 零, and a group that is all zeros gets no
 * group word.
 */
package cn.com.lanvatra.util;

/**
 * Whole numbers in Chinese capital numerals, e.g. "12005" -> "壹万贰仟零伍".
 */
public class MoneyUtil {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿", "亿亿"};

    public static String toChinese(String number) {
        // Parsing and printing back strips spaces and leading zeros, so "007" becomes "7"; text
        // that is not a long throws NumberFormatException.
        String digits = String.valueOf(Long.parseLong(number.trim()));
        StringBuilder sb = new StringBuilder();
        // Set by a zero digit and cleared by the next nonzero one, so a run of zeros writes one 零
        // and trailing zeros write none.
        boolean zero = false;
        boolean sectionUsed = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int pos = digits.length() - 1 - i;
            if (d == 0) {
                zero = true;
            } else {
                if (zero && sb.length() > 0) sb.append(DIGITS[0]);
                zero = false;
                sb.append(DIGITS[d]).append(UNITS[pos % 4]);
                sectionUsed = true;
            }
            if (pos % 4 == 0) {
                // Example "100000001": 亿 follows the 壹, but digits 5 to 8 are all zero, so no 万 is
                // added, giving 壹亿零壹.
                if (sectionUsed) sb.append(SECTIONS[pos / 4]);
                sectionUsed = false;
            }
        }
        // Only "0" leaves the builder empty.
        return sb.length() == 0 ? DIGITS[0] : sb.toString();
    }
}
