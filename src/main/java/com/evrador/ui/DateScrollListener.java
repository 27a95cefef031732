/*
 * When any of the three date wheels stops scrolling, rebuilds the date from their current indexes
 * and writes it into the activity's etyytime as year-month-day. If the day goes past the end of
 * the chosen month, it is moved back to the month's last day, on both the wheel and the text.
 */
package com.evrador.ui;

import com.evrador.ui.widget.OnWheelScrollListener;
import com.evrador.ui.widget.WheelView;

import java.util.Calendar;

//滚动控件
class DateScrollListener
    implements OnWheelScrollListener
{

    public void onScrollingStarted(WheelView wheelview)
    {
    }

    public void onScrollingFinished(WheelView wheelview)
    {
        int yearIndex = wvYear.getCurrentItem();
        int monthIndex = wvMonth.getCurrentItem();
        int dayIndex = wvDay.getCurrentItem();
        // The day is set to 1 before year and month, so a current day such as 31 cannot roll the
        // calendar into the next month when a shorter month is set.
        Calendar c = Calendar.getInstance();
        // MONTH is 0-based, matching the month wheel index.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, baoyang.years_int[yearIndex]);
        c.set(Calendar.MONTH, monthIndex);
        int dayCount = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // e.g. month index 1 in a 28-day February gives dayCount 28; day index 30 ("31日") is moved
        // to 27, and the text ends "-2-28".
        if(dayIndex + 1 > dayCount)
        {
            wvDay.setCurrentItem(dayCount - 1);
            dayIndex = dayCount - 1;
        }
        // Strips the 年/月/日 suffixes without zero padding, so "3月" becomes "3".
        baoyang.etyytime.setText(new StringBuilder(baoyang.years[yearIndex].replace("年","")).append("-").append(baoyang.months[monthIndex].replace("月","")).append("-").append(baoyang.days[dayIndex].replace("日","")).toString());
    }

    WheelView wvYear;
    WheelView wvMonth;
    WheelView wvDay;
    final Baoyang baoyang;

    DateScrollListener(Baoyang baoyang, WheelView wvYear, WheelView wvMonth, WheelView wvDay)
    {
        this.baoyang = baoyang;
        this.wvYear = wvYear;
        this.wvMonth = wvMonth;
        this.wvDay = wvDay;
    }
}
