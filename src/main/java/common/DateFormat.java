package common;

import java.util.Date;

/**
 * <p>In this file the different kinds of date format are allocated </p>
 *
 * <p>In this file will be allocated the different kind of format date that will
 * be used in the XML file.</p>
 */
public abstract class DateFormat {
  /**
   * Dates are stored as day, month and year joined by this separator, and they are split on it
   * again when compared.
   */
  private static final String SEPARATOR = "-";

  //alocation position
  private static final int DAY_POSITION = 0;
  /**
   * Positions index the parts after splitting on SEPARATOR, in the order getCurrentDate writes
   * them.
   */
  private static final int MONTH_POSITION=1;
  private static final int YEAR_POSITION=2;

  /**
   * Maps an English three-letter month abbreviation to 1 to 12. Any other string, "Dec" included,
   * yields 12.
   */
  private static int transformMonth(String month){
    if (month.equals("Jan")) return 1;
    if (month.equals("Feb")) return 2;
    if (month.equals("Mar")) return 3;
    if (month.equals("Apr")) return 4;
    if (month.equals("May")) return 5;
    if (month.equals("Jun")) return 6;
    if (month.equals("Jul")) return 7;
    if (month.equals("Aug")) return 8;
    if (month.equals("Sep")) return 9;
    if (month.equals("Oct")) return 10;
    if (month.equals("Nov")) return 11;
    // it has to be "Dec" so there is no need to check the exactly string
    return 12;
  }

  public static String getCurrentDate() {
    // Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy", so after splitting on spaces index 1 is
    // the month, 2 the two-digit day and 5 the year.
    String[] elements = new Date().toString().split(" ");
    String month = elements[1];
    String day = elements[2];
    String year = elements[5];

    return new StringBuffer(day).append(SEPARATOR).append(month).append(SEPARATOR).append(year).toString();
  }

  /**
   * True only when date1 is strictly earlier, so equal dates give false. A null or empty date1
   * counts as lower even when date2 is empty too. Non-numeric days or years throw
   * NumberFormatException.
   */
  public static boolean isFirstDateLower(String date1, String date2) {

    //manage cases when dates are undefined
    if (date1 == null) return true;
    if (date1.equals("")) return true;
    if (date2 == null) return false;
    if (date2.equals("")) return false;

    //if first date is lower, finish check
    boolean isLower = yearIsLower(date1, date2);
    // Testing both directions lets only equal years fall through to the month check.
    if (isLower == true || yearIsLower(date2, date1) == true) return isLower;

    //if first date is not lower but years are equals, check months
    isLower = monthIsLower(date1, date2);
    // As with years, only equal months reach the day check.
    if (isLower == true || monthIsLower(date2, date1) == true) return isLower;

    //check days
    isLower = dayIsLower(date1, date2);

    //return result
    return isLower;
  }

  private static boolean yearIsLower(String value, String thanThis) {
    String[] date1 = value.split(SEPARATOR);
    String[] date2 = thanThis.split(SEPARATOR);

    // Leading zeros are accepted, so a day written as "05" parses as 5.
    Integer year1 = new Integer(date1[YEAR_POSITION]);
    Integer year2 = new Integer(date2[YEAR_POSITION]);

    if (year1.intValue() < year2.intValue()) return true;
    return false;
  }

  private static boolean monthIsLower(String value, String thanThis) {
    String[] date1 = value.split(SEPARATOR);
    String[] date2 = thanThis.split(SEPARATOR);

    String month1 = date1[MONTH_POSITION];
    String month2 = date2[MONTH_POSITION];

    if (transformMonth(month1) < transformMonth(month2)) return true;
    return false;
  }

  private static boolean dayIsLower(String value, String thanThis) {
    String[] date1 = value.split(SEPARATOR);
    String[] date2 = thanThis.split(SEPARATOR);

    Integer day1 = new Integer(date1[DAY_POSITION]);
    Integer day2 = new Integer(date2[DAY_POSITION]);

    if (day1.intValue() < day2.intValue()) return true;
    return false;
  }
}
