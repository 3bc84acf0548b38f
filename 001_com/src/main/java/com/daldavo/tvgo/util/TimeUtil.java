/*
 * Turns an epoch-millisecond timestamp into a Chinese label by comparing it with the current
 * clock. Under a minute, under an hour and under ten hours give elapsed counts. After that it
 * gives today, yesterday or the day before plus a clock time, and anything older gets a
 * two-digit-year date.
 */
package com.daldavo.tvgo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    public static String getTimeString(long time) {
        long currentTime = System.currentTimeMillis();
        // Negative for future timestamps, so these fall into the first branch.
        long time_in = currentTime - time;
        int minInMs = 60*1000;
        int hourInMs = 60*60*1000;
        // Holds ten hours; the hour-count branch below uses it as its upper bound.
        int twoHourInMs = 10*60*60*1000;
        int dayInMs = 24*60*60*1000;

        Calendar current = Calendar.getInstance();
        //将当前日期的时，分，秒，毫秒设置为0
        current.setTimeInMillis(currentTime);
        current.set(Calendar.HOUR_OF_DAY, 0);
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MINUTE, 0);
        current.set(Calendar.MILLISECOND, 0);

        //前一天的开始时间
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(current.getTimeInMillis() - dayInMs);

        //前两天开始时间
        Calendar bf_yesterday = Calendar.getInstance();
        bf_yesterday.setTimeInMillis(yesterday.getTimeInMillis() - dayInMs);

        String day = "";
        if (time_in < minInMs)
            return "刚刚";

        if (time_in < hourInMs)
            return time_in/minInMs + "分钟前";

        // Example: 3 h 20 min elapsed is 12000000 ms, and 12000000 / 3600000 = 3, giving 3小时前.
        if (time_in < twoHourInMs)
            return time_in/hourInMs + "小时前";

        // The comparisons are strict, so a timestamp exactly at a midnight boundary counts as the
        // older day.
        if (time > current.getTimeInMillis())
            day = "今天";
        else if (time > yesterday.getTimeInMillis())
            day = "昨天";
        else if (time > bf_yesterday.getTimeInMillis())
            day = "前天";

        if (time > bf_yesterday.getTimeInMillis()){
            // The pattern already starts with a space, so the label and the clock time end up
            // separated by two spaces.
            SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm");
            String time_day = sdf.format(new Date(time));
            return day + " " + time_day;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yy年MM月dd日");
        String time_day = sdf.format(new Date(time));
        return time_day;
    }
}
