package com.telvivio.aoelailiao.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts. An int time is in seconds, a long in milliseconds.
 */
public class DateUtil {
    /**
     * A gap over this many seconds between messages shows the time.
     */
    private static final long DISPLAY_TIME_INTERVAL = 5 * 60;

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static Date getDate(int seconds) {
        return new Date(seconds * 1000L);
    }

    public static String parseDate(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /**
     * Session list time: today "HH:mm", yesterday "昨天", within a week the weekday, else "yy/MM/dd".
     */
    public static String getMsgNoticeDisplay(Date date) {
        int days = daysBefore(date);
        if (days <= 0) {
            return format(date, "HH:mm");
        } else if (days == 1) {
            return "昨天";
        } else if (days < 7) {
            return WEEK_DAYS[field(date, Calendar.DAY_OF_WEEK) - 1];
        }
        return format(date, "yy/MM/dd");
    }

    /**
     * Chat time title: today "HH:mm", yesterday "昨天 HH:mm", within a week "weekday HH:mm", else
     * with the date.
     */
    public static String getTimeDiffDesc(Date date) {
        int days = daysBefore(date);
        String time = format(date, "HH:mm");
        if (days <= 0) {
            return time;
        } else if (days == 1) {
            return "昨天 " + time;
        } else if (days < 7) {
            return WEEK_DAYS[field(date, Calendar.DAY_OF_WEEK) - 1] + " " + time;
        } else if (field(date, Calendar.YEAR) == field(new Date(), Calendar.YEAR)) {
            return format(date, "MM月dd日 HH:mm");
        }
        return format(date, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * True when over 5 minutes apart, or when there is no previous message (0).
     */
    public static boolean needDisplayTime(long preSeconds, long currentSeconds) {
        return preSeconds == 0 || Math.abs(currentSeconds - preSeconds) > DISPLAY_TIME_INTERVAL;
    }

    /**
     * True before endSeconds.
     */
    public static boolean isActivity(Integer endSeconds) {
        return endSeconds != null && endSeconds * 1000L > System.currentTimeMillis();
    }

    /**
     * Call length as "mm:ss", or "h:mm:ss" from an hour.
     */
    public static String getLastTime(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String getGroupNotice(int seconds) {
        return format(getDate(seconds), "yyyy-MM-dd HH:mm");
    }

    public static String getTime4Evaluation(int seconds) {
        return format(getDate(seconds), "yyyy-MM-dd HH:mm");
    }

    public static String getDay4Evaluation(int seconds) {
        return format(getDate(seconds), "yyyy-MM-dd");
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static int field(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    /**
     * Calendar days before today: 0 today, negative in the future.
     */
    private static int daysBefore(Date date) {
        Calendar today = Calendar.getInstance();
        setStartOfDay(today);
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        setStartOfDay(day);
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24 * 3600 * 1000.0d));
    }

    private static void setStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
