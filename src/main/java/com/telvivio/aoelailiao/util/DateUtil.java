package com.telvivio.aoelailiao.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示。参数 int 的时间为秒，long 的时间为毫秒（Date 同）。
 */
public class DateUtil {
    /**
     * 两条消息相隔超过这个秒数时，中间显示时间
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
     * 会话列表等处的时间：今天 "HH:mm"，昨天 "昨天"，一周内星期几，更早 "yy/MM/dd"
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
     * 聊天界面中的时间标题：今天 "HH:mm"，昨天 "昨天 HH:mm"，一周内 "星期几 HH:mm"，更早带日期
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
     * 两条消息（秒）相隔超过 5 分钟时为 true；没有前一条消息（0）时也为 true
     */
    public static boolean needDisplayTime(long preSeconds, long currentSeconds) {
        return preSeconds == 0 || Math.abs(currentSeconds - preSeconds) > DISPLAY_TIME_INTERVAL;
    }

    /**
     * 截止时间（秒）还没到时为 true
     */
    public static boolean isActivity(Integer endSeconds) {
        return endSeconds != null && endSeconds * 1000L > System.currentTimeMillis();
    }

    /**
     * 通话时长（秒）显示为 "mm:ss"，超过一小时为 "h:mm:ss"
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
     * date 在今天之前几天（按日历日），今天为 0，将来为负数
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
