/*
 * Robolectric tests that start the activity from the package's launch intent and drive it through
 * its date picker, options menu and dialogs. After each action they read back the status texts,
 * icon, days-left colour, list rows and saved preferences. The helpers share the fields a and
 * controller, which always point at the latest launch. They call idle() after each action so that
 * listener callbacks and posted redraws finish before anything is asserted. Later tests also call
 * activity members directly and read SharedPreferences keys to check the rules the screens rest
 * on.
 */
package com.Obvitro.school.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.Year;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each of the jobs, driven through the launched activity and its real layouts. */
@RunWith(RobolectricTestRunner.class)
public class ObviTroActivityTest {
    /**
     * Opaque ARGB colours, alpha 0xff, compared with the text colour of tvDaysLeft; a school day
     * shows RED and a free day GREEN.
     */
    static final int GREEN = 0xff00ff00, RED = 0xffff0000;
    /**
     * Holds every activity launched in a test, not just the latest, so stopTimers can cancel the
     * timer of an activity that a second launch has replaced.
     */
    final List<ObviTroActivity> launched = new ArrayList<>();
    ObviTroActivity a;
    ActivityController<ObviTroActivity> controller;

    /**
     * Runs after each test and cancels every launched activity's Timer, so no scheduled redraw
     * keeps running into the next test.
     */
    @After
    public void stopTimers() {
        for (ObviTroActivity x : launched) x.t.cancel();
    }

    /** Starts the activity that the manifest's launcher entry names. */
    void launch() {
        // Resolving the launcher intent also checks the manifest: a missing launcher entry yields
        // null and fails at getComponent, and a different activity fails the assertEquals.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.Obvitro.school.www");
        assertEquals(ObviTroActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the first redraw and the
        // timer are already in place when the helpers run.
        controller = Robolectric.buildActivity(ObviTroActivity.class, intent).setup();
        a = controller.get();
        launched.add(a);
    }

    /**
     * Runs every task now queued on the main looper; without it, clicks and picker changes would
     * not yet have updated the views.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Month is zero-based as in Calendar, so FEBRUARY is 1. Changing the debug picker sets the
     * date the whole screen is computed for.
     */
    void pick(int year, int month, int day) {
        ((DatePicker) a.findViewById(R.id.dpDbg)).updateDate(year, month, day);
        idle();
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Compares resource ids, not bitmaps; this works only because the icon drawable was created
     * from a resource id.
     */
    int icon() {
        return shadowOf(((ImageView) a.findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A null colour skips the colour check, for the state where the days-left text is blank.
     */
    void assertScreen(String status, int icon, String mode, String daysLeft, Integer color) {
        assertEquals(status, text(R.id.tvStatus));
        assertEquals(icon, icon());
        assertEquals(mode, text(R.id.tvMode));
        assertEquals(daysLeft, text(R.id.tvDaysLeft));
        if (color != null)
            assertEquals((int) color, ((TextView) a.findViewById(R.id.tvDaysLeft)).getCurrentTextColor());
    }

    /**
     * Each row is built fresh from the adapter with no convertView, so the result does not depend
     * on which rows the ListView has laid out. Each string is count, space, title.
     */
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        ListView list = (ListView) a.findViewById(R.id.listView1);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tvCount)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvTitle)).getText());
        }
        return rows;
    }

    /**
     * Opens the menu by tapping tvOptions, clicks the item through the shadow, and returns the
     * newest dialog, which is the one the item opened.
     */
    AlertDialog menu(int item) {
        a.findViewById(R.id.tvOptions).performClick();
        assertTrue(shadowOf(a).clickMenuItem(item));
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Opens the time dialog from a change button in the school-days dialog and confirms it; the
     * school-days dialog stays open for further edits.
     */
    void setTime(AlertDialog days, int button, int hour, int minute) {
        days.findViewById(button).performClick();
        idle();
        AlertDialog select = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker tp = (TimePicker) select.findViewById(R.id.hourTP);
        tp.setHour(hour);
        tp.setMinute(minute);
        press(select, AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Only fills the fields and does not press anything, so a caller can check validation or press
     * another button.
     */
    AlertDialog fillEvent(AlertDialog dialog, String title, int year, int month, int day, boolean yearly) {
        ((EditText) dialog.findViewById(R.id.etEventTitle)).setText(title);
        ((DatePicker) dialog.findViewById(R.id.dpEventDate)).updateDate(year, month, day);
        ((CheckBox) dialog.findViewById(R.id.cbIsYearlyEvent)).setChecked(yearly);
        return dialog;
    }

    void addEvent(String title, int year, int month, int day, boolean yearly) {
        press(fillEvent(menu(R.id.user_event), title, year, month, day, yearly), AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Calls the long-click listener directly with a null view and id equal to position. Positions
     * count the built-in rows too, so the first user event after two built-in rows is position 2.
     */
    AlertDialog longPress(int position) {
        ListView list = (ListView) a.findViewById(R.id.listView1);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensOnTodayThenShowsTheBuiltInYear() {
        launch();
        Calendar now = Calendar.getInstance();
        // The first screen uses the real clock; the date is day/month/year with a one-based month
        // and no zero padding.
        assertEquals(now.get(Calendar.DATE) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR),
                text(R.id.tvDate));
        assertTrue(text(R.id.tvDayName).startsWith("תש\"פ - "));
        // With today outside the built-in school year, the screen shows the unhappy icon with
        // blank mode and count.
        assertScreen("יש להוריד גרסה חדשה לשנה זאת", R.drawable.unhappy, "", "", null);

        pick(2020, Calendar.FEBRUARY, 10);
        assertEquals("10/2/2020", text(R.id.tvDate));
        assertEquals("תש\"פ - יום שני", text(R.id.tvDayName));
        assertEquals("ימים לחופש הגדול", text(R.id.tvMode));
        // From 10 Feb 2020, 131 days lands on 20 June 2020 (19 left in February, then 31, 30, 31
        // and 20), the default summer start.
        assertEquals("131", text(R.id.tvDaysLeft));
        assertEquals(55, ((ProgressBar) a.findViewById(R.id.pbYearDone)).getProgress());
        assertTrue(text(R.id.tvYearDonePercentage).startsWith("55."));
        assertEquals(Arrays.asList("91 ימי לימודים", "28 ימים עד פורים"), rows());
    }

    @Test
    public void pickingADateRedrawsEveryState() {
        launch();
        pick(2019, Calendar.AUGUST, 15);
        // 15 Aug 2019 falls in the summer break: 17 days to 1 Sep, the year shown as 100.0% done,
        // and no rows.
        assertScreen("החופש הגדול", R.drawable.vacation, "ימים לסיום החופש הגדול", "17", GREEN);
        assertEquals("100.0%", text(R.id.tvYearDonePercentage));
        assertEquals(Arrays.asList(), rows());

        pick(2019, Calendar.SEPTEMBER, 2);
        assertEquals(Arrays.asList("209 ימי לימודים", "27 ימים עד ראש השנה"), rows());

        pick(2019, Calendar.SEPTEMBER, 7);
        // 7 Sep 2019 is a Saturday; 287 days to 20 June 2020 (23 left in September, then each
        // month through 20 June).
        assertScreen("אין לימודים", R.drawable.happy, "ימים לחופש הגדול", "287", GREEN);

        pick(2019, Calendar.SEPTEMBER, 29);
        assertScreen("חופשת ראש השנה", R.drawable.rosh_hashana, "ימים לחופש הגדול", "265", GREEN);
        assertEquals(Arrays.asList("186 ימי לימודים", "3 ימים לסיום חופשת ראש השנה"), rows());

        pick(2020, Calendar.FEBRUARY, 10);
        // A named day that is still a school day keeps the red count.
        assertScreen("טו' בשבט", R.drawable.tu_bishvat, "ימים לחופש הגדול", "131", RED);

        pick(2020, Calendar.JUNE, 25);
        assertScreen("החופש הגדול", R.drawable.vacation, "ימים לסיום החופש הגדול", "68", GREEN);
        assertEquals(Arrays.asList(), rows());

        pick(2020, Calendar.SEPTEMBER, 1);
        // 1 Sep 2020 is past the built-in year, so the screen falls back to the blank unhappy
        // state.
        assertScreen("יש להוריד גרסה חדשה לשנה זאת", R.drawable.unhappy, "", "", null);
    }

    @Test
    public void timerRedrawsEveryTenSeconds() throws InterruptedException {
        long start = System.nanoTime();
        launch();
        // timer_count counts ticks; wait for the first tick, blank the date, then wait for the
        // next tick.
        while (a.timer_count == 0) {
            Thread.sleep(50);
            idle();
        }
        ((TextView) a.findViewById(R.id.tvDate)).setText("");
        while (a.timer_count == 1) {
            Thread.sleep(50);
            idle();
        }
        // The second tick must come no sooner than about ten seconds after launch, and it must
        // have redrawn the blanked date.
        assertTrue(System.nanoTime() - start >= 9_900_000_000L);
        assertFalse(text(R.id.tvDate).isEmpty());

        Timer timer = a.t;
        controller.destroy(); // a destroyed activity, as on rotation, stops its timer
        try {
            // Scheduling on a cancelled java.util.Timer throws IllegalStateException, which proves
            // destroy cancelled it.
            timer.schedule(new TimerTask() { public void run() {} }, 0);
            fail("timer still running");
        } catch (IllegalStateException cancelled) {
        }
    }

    @Test
    public void tappingOptionsOpensTheMenu() throws ReflectiveOperationException {
        launch();
        a.findViewById(R.id.tvOptions).performClick();
        // The menu object is read from a private field by reflection, because tapping tvOptions
        // gives the test no direct handle on it.
        Field field = ObviTroActivity.class.getDeclaredField("options_menu");
        field.setAccessible(true);
        Menu menu = (Menu) field.get(a);
        assertEquals(3, menu.size());
        assertEquals("תחילת החופש הגדול", menu.findItem(R.id.set_summer_start_day).getTitle().toString());
        assertEquals("ימי ושעות הלימודים", menu.findItem(R.id.set_school_days).getTitle().toString());
        assertEquals("אירוע חדש", menu.findItem(R.id.user_event).getTitle().toString());
    }

    @Test
    public void summerStartDayMovesTheCount() {
        launch();
        pick(2019, Calendar.SEPTEMBER, 1);
        AlertDialog options = menu(R.id.set_summer_start_day);
        assertTrue(((RadioButton) options.findViewById(R.id.radioButton1)).isChecked());
        ((RadioButton) options.findViewById(R.id.radioButton2)).setChecked(true);
        press(options, AlertDialog.BUTTON_POSITIVE);
        // The second option moves the summer start from 20 June to 1 July 2020: 293 days from 1
        // Sep 2019 becomes 304.
        assertEquals("304", text(R.id.tvDaysLeft));
        assertEquals("219 ימי לימודים", rows().get(0));
    }

    @Test
    public void schoolDaysAndHoursChangeCountAndStatus() {
        launch();
        pick(2019, Calendar.SEPTEMBER, 2);
        AlertDialog days = menu(R.id.set_school_days);
        assertEquals("14", ((TextView) days.findViewById(R.id.weekdayEndOfSchoolHourTV)).getText().toString());
        ((CheckBox) days.findViewById(R.id.checkBox3)).setChecked(false);
        setTime(days, R.id.weekdayChangeBN, 23, 59);
        setTime(days, R.id.fridayChangeBN, 0, 0);
        assertEquals("23", ((TextView) days.findViewById(R.id.weekdayEndOfSchoolHourTV)).getText().toString());
        assertEquals("00", ((TextView) days.findViewById(R.id.fridayEndOfSchoolMinuteTV)).getText().toString());
        press(days, AlertDialog.BUTTON_POSITIVE);

        // A 23:59 weekday end and a 00:00 Friday end, with one weekday removed, bring the count on
        // 2 Sep 2019 down from 209 to 177.
        assertEquals("177 ימי לימודים", rows().get(0));
        Calendar now = Calendar.getInstance();
        // Today's status compares the real time with the end hour, so at exactly 23:59 the day is
        // already over and the check is skipped.
        if (now.get(Calendar.HOUR_OF_DAY) < 23 || now.get(Calendar.MINUTE) < 59) // 23:59 ends the day
            assertScreen("יום לימודים", R.drawable.unhappy, "ימים לחופש הגדול", "292", RED);
        pick(2019, Calendar.SEPTEMBER, 3);
        // 3 Sep 2019 is the Tuesday just removed, so it is free; on Friday the 6th the 00:00 end
        // means school has already ended.
        assertScreen("אין לימודים", R.drawable.happy, "ימים לחופש הגדול", "291", GREEN);
        pick(2019, Calendar.SEPTEMBER, 6);
        assertScreen("יום הלימודים הסתיים", R.drawable.happy, "ימים לחופש הגדול", "288", GREEN);
    }

    @Test
    public void addedEventsAreListedWithTheirDays() {
        launch();
        pick(2019, Calendar.AUGUST, 15);
        AlertDialog event = menu(R.id.user_event);
        // A new event hides the delete (negative) button; it appears only when editing.
        assertEquals(View.GONE, event.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        press(event, AlertDialog.BUTTON_POSITIVE);
        // An empty title shows a toast and keeps the dialog open rather than saving.
        assertEquals("יש להכניס תיאור", ShadowToast.getTextOfLatestToast());
        assertTrue(event.isShowing());

        press(fillEvent(event, "מסיבה", 2019, Calendar.AUGUST, 15, false), AlertDialog.BUTTON_POSITIVE);
        assertFalse(event.isShowing());
        addEvent("טיול", 2019, Calendar.SEPTEMBER, 3, false);
        // An event on the picked date shows a word in place of a count; 3 Sep is 19 days after 15
        // Aug.
        assertEquals(Arrays.asList("היום מסיבה", "19 טיול"), rows());
    }

    @Test
    public void longPressEditsAndDeletesAnEvent() {
        launch();
        pick(2019, Calendar.SEPTEMBER, 2);
        addEvent("מבחן", 2019, Calendar.SEPTEMBER, 5, true);
        // The user event follows the two built-in rows, so it sits at position 2.
        assertEquals("3 מבחן", rows().get(2));

        AlertDialog edit = longPress(2);
        assertEquals("מבחן", ((EditText) edit.findViewById(R.id.etEventTitle)).getText().toString());
        assertEquals(5, ((DatePicker) edit.findViewById(R.id.dpEventDate)).getDayOfMonth());
        assertTrue(((CheckBox) edit.findViewById(R.id.cbIsYearlyEvent)).isChecked());
        ((EditText) edit.findViewById(R.id.etEventTitle)).setText("מבחן בחשבון");
        press(edit, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("209 ימי לימודים", "27 ימים עד ראש השנה", "3 מבחן בחשבון"), rows());

        AlertDialog delete = longPress(2);
        assertEquals(View.VISIBLE, delete.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // The negative button first puts the dialog into delete mode and disables the title; the
        // positive button then confirms.
        press(delete, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(delete.findViewById(R.id.etEventTitle).isEnabled());
        press(delete, AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, rows().size());

        // Long-pressing a built-in row opens no editor and leaves the edit index at -1.
        AlertDialog latest = longPress(0);
        assertFalse(latest.isShowing());
        assertEquals(-1, a.user_event_edit_idx);
    }

    @Test
    public void settingsAndEventsComeBackAtTheNextStart() {
        launch();
        pick(2019, Calendar.SEPTEMBER, 1);
        AlertDialog options = menu(R.id.set_summer_start_day);
        ((RadioButton) options.findViewById(R.id.radioButton2)).setChecked(true);
        press(options, AlertDialog.BUTTON_POSITIVE);
        AlertDialog days = menu(R.id.set_school_days);
        ((CheckBox) days.findViewById(R.id.checkBox3)).setChecked(false);
        setTime(days, R.id.fridayChangeBN, 11, 45);
        press(days, AlertDialog.BUTTON_POSITIVE);
        addEvent("מבחן", 2019, Calendar.OCTOBER, 10, false);
        addEvent("יום הולדת", 2020, Calendar.FEBRUARY, 29, true);
        ObviTroActivity first = a;

        // The second start uses the real date, so the October 2019 one-off event is past and only
        // the yearly birthday remains.
        launch();
        assertNotSame(first, a);
        LocalDate today = LocalDate.now();
        LocalDate next = LocalDate.of(2020, 2, 29);
        while (next.isBefore(today))
            next = LocalDate.of(next.getYear() + 1, 2, Year.isLeap(next.getYear() + 1) ? 29 : 28);
        long away = ChronoUnit.DAYS.between(today, next);
        assertEquals(Arrays.asList((away == 0 ? "היום" : Long.toString(away)) + " יום הולדת"), rows());

        pick(2019, Calendar.SEPTEMBER, 1);
        // Back on 1 Sep 2019, the saved summer option again gives 304, and the saved school days
        // give 185.
        assertEquals("304", text(R.id.tvDaysLeft));
        assertEquals("185 ימי לימודים", rows().get(0));
        AlertDialog again = menu(R.id.set_school_days);
        assertFalse(((CheckBox) again.findViewById(R.id.checkBox3)).isChecked());
        assertEquals("11", ((TextView) again.findViewById(R.id.fridayEndOfSchoolHourTV)).getText().toString());
        assertEquals("45", ((TextView) again.findViewById(R.id.fridayEndOfSchoolMinuteTV)).getText().toString());
        assertTrue(((RadioButton) menu(R.id.set_summer_start_day).findViewById(R.id.radioButton2)).isChecked());
    }

    // The rules the jobs rest on.

    static Calendar day(int year, int month, int date, int hour) {
        // set() leaves the current milliseconds in place, so two calls rarely give equal instants;
        // calendar_cmpr compares by day anyway.
        Calendar c = Calendar.getInstance();
        c.set(year, month, date, hour, 0, 0);
        return c;
    }

    @Test
    public void datesCompareByDayAndBuiltInEventsSortFirst() {
        launch();
        // calendar_cmpr returns 1 when the first day is earlier, even by two hours across a year
        // end (month 11 is December), -1 when later, and 0 on the same day whatever the hour.
        assertEquals(1, a.calendar_cmpr(day(2019, 11, 31, 23), day(2020, 0, 1, 1)));
        assertEquals(1, a.calendar_cmpr(day(2020, 0, 31, 12), day(2020, 1, 1, 12)));
        assertEquals(0, a.calendar_cmpr(day(2020, 1, 1, 23), day(2020, 1, 1, 1)));
        assertEquals(-1, a.calendar_cmpr(day(2020, 1, 2, 0), day(2020, 1, 1, 23)));

        ObviTroActivity.CalendarEvent user = a.new CalendarEvent(day(2020, 1, 1, 8), "user", -1, false, true, false, -1);
        ObviTroActivity.CalendarEvent builtIn = a.new CalendarEvent(day(2020, 1, 1, 20), "built-in", -1, true);
        ObviTroActivity.CalendarEvent earlier = a.new CalendarEvent(day(2020, 0, 31, 23), "earlier", -1, false, true, false, -1);
        List<ObviTroActivity.CalendarEvent> events = new ArrayList<>(Arrays.asList(user, builtIn, earlier));
        java.util.Collections.sort(events);
        // Events sort by day; on the same day a built-in event (four-argument constructor) comes
        // before a user event even with a later hour.
        assertEquals(Arrays.asList(earlier, builtIn, user), events);
        // Two user events on the same day compare equal, whatever their hours or flags.
        assertEquals(0, user.compareTo(a.new CalendarEvent(day(2020, 1, 1, 1), "same", -1, false, true, true, -1)));
    }

    @Test
    public void aDayOfUserEventsOnlyAfterAVacationIsASchoolDay() {
        launch();
        pick(2020, Calendar.APRIL, 1);
        // 1 Apr 2020 is inside a 16-day vacation ending 17 April.
        assertEquals(Arrays.asList("51 ימי לימודים", "16 ימים לסיום חופשת פסח"), rows());
        addEvent("מבחן", 2020, Calendar.APRIL, 17, false);
        addEvent("חזרות", 2020, Calendar.APRIL, 2, false);
        assertEquals(Arrays.asList("51 ימי לימודים", "16 ימים לסיום חופשת פסח", "1 חזרות", "16 מבחן"), rows());
        pick(2020, Calendar.APRIL, 19);
        // By 19 April both one-off events are past and leave the list.
        assertEquals(Arrays.asList("50 ימי לימודים", "10 ימים עד יום עצמאות"), rows());
    }

    @Test
    public void pastEventsAreDroppedAndYearlyOnesMoveOn() {
        launch();
        pick(2020, Calendar.FEBRUARY, 1);
        addEvent("יום הולדת", 2020, Calendar.FEBRUARY, 29, true);
        addEvent("מבחן", 2020, Calendar.FEBRUARY, 3, false);
        addEvent("טיול", 2020, Calendar.FEBRUARY, 4, false);
        addEvent("כנס", 2030, Calendar.JANUARY, 1, false);
        pick(2021, Calendar.MARCH, 1);
        // From 1 Mar 2021, 364 days reaches 28 Feb 2022 for the Feb 29 birthday; 2030-01-01 is
        // 3228 days away; the February 2020 one-offs are gone.
        assertEquals(Arrays.asList("364 יום הולדת", "3228 כנס"), rows());
        pick(2023, Calendar.MARCH, 1);
        // From 1 Mar 2023, 365 days reaches 29 Feb 2024, a leap year, so the day 29 comes back.
        assertEquals(Arrays.asList("365 יום הולדת", "2498 כנס"), rows());
        SharedPreferences p = a.getPreferences(Context.MODE_PRIVATE);
        // The moved date is written back to the preferences, not only shown.
        assertEquals(2024, p.getInt("ue_year0", 0));
        assertEquals(29, p.getInt("ue_day0", 0));
    }

    @Test
    public void schoolDaysAreSavedAsABitPerDay() {
        launch();
        AlertDialog days = menu(R.id.set_school_days);
        ((CheckBox) days.findViewById(R.id.checkBox3)).setChecked(false);
        press(days, AlertDialog.BUTTON_POSITIVE);
        SharedPreferences p = a.getPreferences(Context.MODE_PRIVATE);
        // Bits 0 to 5 are set except bit 2, the checkBox3 day.
        assertEquals(0b111011, p.getLong("school_days", 0));

        // A mask with only bit 6 makes 1 Sep 2019 (a Sunday) a free day and leaves 36 school days.
        p.edit().putLong("school_days", 0b1000000).commit();
        launch();
        pick(2019, Calendar.SEPTEMBER, 1);
        assertScreen("אין לימודים", R.drawable.happy, "ימים לחופש הגדול", "293", GREEN);
        assertEquals("36 ימי לימודים", rows().get(0));

        // A zero mask is expected to give 210 on 1 Sep, the default count one day before the 209
        // seen on 2 Sep.
        p.edit().putLong("school_days", 0).commit();
        launch();
        pick(2019, Calendar.SEPTEMBER, 1);
        assertEquals("210 ימי לימודים", rows().get(0));
    }

    @Test
    public void deletingAnEventRemovesItsStaleKeys() {
        launch();
        pick(2019, Calendar.SEPTEMBER, 2);
        addEvent("א", 2019, Calendar.SEPTEMBER, 5, false);
        addEvent("ב", 2019, Calendar.SEPTEMBER, 4, false);
        addEvent("ג", 2019, Calendar.SEPTEMBER, 3, false);
        // The list is sorted by date, so the rows are ג, ב, א at positions 2 to 4; position 3
        // deletes ב.
        AlertDialog delete = longPress(3);
        press(delete, AlertDialog.BUTTON_NEGATIVE);
        press(delete, AlertDialog.BUTTON_POSITIVE);
        SharedPreferences p = a.getPreferences(Context.MODE_PRIVATE);
        // The saved events are renumbered from 0 in list order, and the keys of the old last index
        // are removed.
        assertEquals(2, p.getLong("num_user_events", 0));
        assertEquals("ג", p.getString("ue_title0", null));
        assertEquals("א", p.getString("ue_title1", null));
        for (String key : new String[] {"ue_title", "ue_day", "ue_month", "ue_year", "ue_is_yearly", "ue_is_feb29th"})
            assertFalse(p.contains(key + 2));
    }
}
