/*
 * Converts between time strings, epoch values and Date objects, and builds short relative time
 * descriptions in Chinese. string2Millis parses with a per-thread cached "yyyy-MM-dd HH:mm:ss"
 * format unless a format is given. getTimeDesc falls back to the shared SHORT_DATE_FORMAT for
 * dates more than 30 days old.
 */
package com.alveren.youqu.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time related utils.
 */
public class TimeUtils {
    /**
     * 默认的 SimpleDateFormat，不用每次都 new 一个新的
     */
    private static final ThreadLocal<SimpleDateFormat> SDF_THREAD_LOCAL = new ThreadLocal<>();
    public static final DateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 获取当前线程的 SimpleDateFormat
     *
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat getDefaultFormat() {
        // Each thread creates its own format on first use and then reuses it, so threads never
        // share this instance.
        SimpleDateFormat format = SDF_THREAD_LOCAL.get();
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SDF_THREAD_LOCAL.set(format);
        }
        return format;
    }

    public static Date getDate(long time){
        // Values up to 9999999999 are taken as seconds and scaled to milliseconds. For example,
        // 1600000000 becomes 1600000000000, while a value already in milliseconds is left
        // unchanged.
        if(time<=9999999999L){
            time=time*1000;
        }
        Date date=new Date(time);
        return date;
    }

    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * time string to milliseconds.
     *
     * @param time the time string to format, such as "2016-08-16 00:00:00"
     * @return the corresponding millis
     */
    public static long string2Millis(String time) {
        return string2Millis(time, getDefaultFormat());
    }

    /**
     * time string to milliseconds.
     *
     * @param time   the time string to parse
     * @param format The format.
     * @return the corresponding millis, or -1 if parsing fails
     */
    public static long string2Millis(String time, DateFormat format) {
        try {
            // A ParseException is caught and turned into -1, so callers must test for -1 rather
            // than catch anything.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * 获取大致的发布时间描述
     *
     * @param dt
     * @return
     */
    public static String getTimeDesc(Date dt) {
        //秒
        long diffTime = (System.currentTimeMillis() - dt.getTime()) / 1000;
        // The second difference is split into whole days, the remaining hours and the remaining
        // minutes. Only the largest nonzero unit is shown, so 90000 seconds gives day 1 and "1天前".
        StringBuilder timeString = new StringBuilder();

        long seconds = diffTime;
        long day = seconds / (24 * 3600);
        long hour = (seconds % (24 * 3600)) / 3600;
        long minute = (seconds % 3600) / 60;
        long second = seconds % 60;


        // Past 30 days, the absolute date such as "2016-08-16" is shown instead of a count.
        if (day > 30) {
            timeString.append(SHORT_DATE_FORMAT.format(dt));
        } else if (day > 0) {
            timeString.append(day).append("天前");
        } else {
            if (hour > 0) {
                timeString.append(hour).append("小时前");
            } else {
                if (minute > 0) {
                    timeString.append(minute).append("分钟前");
                } else {
                    // A difference under a minute, or a date in the future (which makes every part
                    // zero or negative), gives "刚刚".
                    timeString.append("刚刚");
                }
            }
        }

        return timeString.toString();
    }

    /**
     * 获取大致的发布时间描述
     *
     * @param timeDiff 与当前时间的差值，单位：秒
     * @return
     */
    public static String getTimeDesc(long timeDiff) {
        StringBuilder timeString = new StringBuilder();

        long seconds = timeDiff;
        long day = seconds / (24 * 3600);
        long hour = (seconds % (24 * 3600)) / 3600;
        long minute = (seconds % 3600) / 60;
        long second = seconds % 60;


        // Unlike the Date overload, there is no 30-day cutoff, so large differences stay as a day
        // count.
        if (day > 0) {
            timeString.append(day).append("天前");
        } else {
            if (hour > 0) {
                timeString.append(hour).append("小时前");
            } else {
                if (minute > 0) {
                    timeString.append(minute).append("分钟前");
                } else {
                    timeString.append("刚刚");
                }
            }
        }

        return timeString.toString();
    }

    public static String formatDate(Date date , String format){
        // A new SimpleDateFormat is built on each call from the given pattern, using the default
        // locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }



}
