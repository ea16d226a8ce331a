/*
 * Turns a millisecond count into display text: set_format picks one of six private formatters by
 * code, and any code outside 1 to 6 returns an empty string. Each formatter splits the value with
 * TimeUnit into minutes, seconds within the minute and the sub-second remainder, then prints only
 * the parts its pattern names; String.format ignores trailing arguments the pattern does not use.
 */
package com.ralvodor.sixpack.timer;

import java.util.concurrent.TimeUnit;

public class Time_Format {

    /** Formating */
    public String set_format(long clock, int format){
        String my_time  = "";
        switch (format){
            case 1: my_time = format1(clock);
                break;
            case 2: my_time = format2(clock);
                break;
            case 3: my_time = format3(clock);
                break;
            case 4: my_time = format4(clock);
                break;
            case 5: my_time = format5(clock);
                break;
            case 6: my_time = format6(clock);
                break;

        }

        return my_time;

    }

    /** Format 00:00*/
    private String format1(long milis){
        // The % 60 applies only to the hour term, which is a multiple of 60, so it subtracts zero
        // and the minute field is total minutes: 3,723,000 ms prints 62:03.
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milis)) % 60,
                TimeUnit.MILLISECONDS.toSeconds(milis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milis)),
                (TimeUnit.MILLISECONDS.toMillis(milis) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(milis))) / 100);
    }

    /** Format with miliseconds (By 0.1 second) 00:00.0*/
    private String format2(long milis){
        // Tenths come from the remainder after whole seconds divided by 100: 83,450 ms leaves 450,
        // printed as 01:23.4.
        return String.format("%02d:%02d.%1d",
                TimeUnit.MILLISECONDS.toMinutes(milis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milis)) % 60,
                TimeUnit.MILLISECONDS.toSeconds(milis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milis)),
                (TimeUnit.MILLISECONDS.toMillis(milis) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(milis))) / 100);
    }

    /** Format with miliseconds 00:00.00*/
    private String format3(long milis){
        // Dividing the remainder by 10 gives hundredths, so 83,450 ms prints 01:23.45.
        return String.format("%02d:%02d.%02d",
                TimeUnit.MILLISECONDS.toMinutes(milis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milis)) % 60,
                TimeUnit.MILLISECONDS.toSeconds(milis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milis)),
                (TimeUnit.MILLISECONDS.toMillis(milis) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(milis))) /10);
    }

    /** Format with seconds plus one*/
    private String format4(long milis){
        // Only seconds within the current minute are shown, plus one, so 83,450 ms prints 24, not
        // 84, and 59,999 ms prints 60.
        return String.format("%1d",
                TimeUnit.MILLISECONDS.toSeconds(milis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milis)) + 1,
                (TimeUnit.MILLISECONDS.toMillis(milis) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(milis))) / 100);
    }

    /** Format 0:00 */
    private String format5(long milis){
        return String.format("%1d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milis)) % 60,
                TimeUnit.MILLISECONDS.toSeconds(milis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milis)),
                (TimeUnit.MILLISECONDS.toMillis(milis) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(milis))) / 100);
    }

    /** Format only with seconds*/
    private String format6(long milis){
        // Same seconds-within-minute value without the added one: 83,450 ms prints 23.
        return String.format("%1d",
                TimeUnit.MILLISECONDS.toSeconds(milis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milis)),
                (TimeUnit.MILLISECONDS.toMillis(milis) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(milis))) / 100);
    }
}
