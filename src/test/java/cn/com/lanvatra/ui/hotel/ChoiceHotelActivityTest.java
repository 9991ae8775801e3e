/*
 * Drives the hotel picking screens end to end under Robolectric. It opens the hotel list, taps the
 * second row and checks that the tap starts the hotel detail screen, then builds that screen from
 * the very intent the tap produced. On the detail screen it opens and confirms the condition
 * dialog, and it toggles the date dialog. It checks that a second tap on the same date row closes
 * the dialog the first tap opened.
 */
package cn.com.lanvatra.ui.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.widget.calendar.HotelCalendarDialog;
import cn.com.lanvatra.widget.customdialog.HotelChoiceConditionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ChoiceHotelActivityTest extends AppTestBase {

    @Test
    public void picksAHotelThenFiltersAndDates() {
        ChoiceHotelActivity picker = Robolectric.buildActivity(ChoiceHotelActivity.class).setup().get();
        ListView hotels = picker.findViewById(R.id.ptr_hotel);
        assertEquals(2, hotels.getAdapter().getCount());
        // getView(1, null, hotels) binds a fresh row for position 1 rather than a laid-out child,
        // so the click listener the adapter sets on rl_clicklayout is reached without a layout
        // pass.
        hotels.getAdapter().getView(1, null, hotels).findViewById(R.id.rl_clicklayout).performClick();
        Intent next = shadowOf(picker.getApplication()).getNextStartedActivity();
        assertEquals(HotelInfoActivity.class.getName(), next.getComponent().getClassName());

        // Building from next hands the detail screen whatever extras the list put on the intent,
        // so it shows the hotel the tap chose.
        HotelInfoActivity info = Robolectric.buildActivity(HotelInfoActivity.class, next).setup().get();
        info.findViewById(R.id.ll_conditionclicklayout).performClick();
        HotelChoiceConditionDialog condition = (HotelChoiceConditionDialog) ShadowDialog.getLatestDialog();
        assertTrue(condition.isShowing());
        condition.findViewById(R.id.tv_confirm).performClick();

        info.findViewById(R.id.ll_hoteltime).performClick();
        // getLatestDialog gives the dialog shown last, so the cast holds only if the date row
        // opened a HotelCalendarDialog after the condition dialog.
        HotelCalendarDialog calendar = (HotelCalendarDialog) ShadowDialog.getLatestDialog();
        assertTrue(calendar.isShowing());
        assertEquals(6, ((ListView) calendar.findViewById(R.id.lv_calendarmonth)).getAdapter().getCount());
        // The same calendar reference is checked after the second tap, so the row must hide the
        // dialog it showed rather than open another one.
        info.findViewById(R.id.ll_hoteltime).performClick();
        assertTrue(!calendar.isShowing());
    }
}
