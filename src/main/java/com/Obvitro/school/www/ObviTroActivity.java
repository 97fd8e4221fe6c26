/*
 * Counts down a school year to its summer vacation and shows the result on one screen: the
 * remaining days, the school days, the streak of vacation days, today's status and icon, and a
 * progress bar for the year. init_dates fills event_dates with one entry per day of each built-in
 * holiday. User events stored in SharedPreferences are appended, and the list is sorted.
 * update_count walks day by day from today to the day before summer starts and writes the counting
 * fields, which update_list then copies to the views. A Timer posts update_list to the main thread
 * every 10 seconds. Dialogs change the school days, the end-of-school times, the summer start and
 * the user events; each saves to preferences and posts a refresh.
 */
package com.Obvitro.school.www;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class ObviTroActivity extends Activity
{
	/**
	 * Bound to the main thread's looper, because the activity is constructed on that thread. The
	 * timer thread and the dialog callbacks post through it, so update_list only ever touches
	 * views on the UI thread.
	 */
	final Handler handler = new Handler();
	private Menu options_menu;
	
	/**
	 * Inflated layout of the options dialog; its OK handler reads the checked radio button from
	 * it.
	 */
	private View optionsView;
	private static final int DIALOG_OPTIONS = 1;
	
	/**
	 * Inflated layout of the school-days dialog. The select-hour dialog's OK also writes into its
	 * text views, which works because that dialog can only be opened from this dialog's change
	 * buttons.
	 */
	private View selectDaysView;
	private static final int DIALOG_SCHOOL_DAYS = 2;	
	/**
	 * Six checkboxes map to school_on_day_of_week[0..5]. Index 6 has no checkbox and keeps
	 * whatever the defaults or the preferences gave it.
	 */
	int[] cb_ids = {R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5, R.id.checkBox6};
	/**
	 * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) maps to index 0 and Saturday (7) to index
	 * 6.
	 */
	int[] days_ids = {R.string.sun, R.string.mon, R.string.tue, R.string.wed, R.string.thu, R.string.fri, R.string.sat};
	/**
	 * Uses the same indexing as days_ids; true marks a weekday with school. Persisted as a bitmask
	 * where bit i holds index i.
	 */
	boolean[] school_on_day_of_week;
	/**
	 * End of school for every day except Friday. update_count compares the current hour and minute
	 * with it to decide whether today's school hours are over.
	 */
	int weekday_end_of_school_hour;
	int weekday_end_of_school_minute;
	int friday_end_of_school_hour;
	int friday_end_of_school_minute;
	/**
	 * Started in onCreate with a 10-second period and cancelled in onDestroy.
	 */
	Timer t;
    /**
     * Counts timer ticks; it is incremented on the main thread after each refresh the timer posts.
     */
    int timer_count;
    
    /**
     * Null until CreateDialog_SELECT_HOUR first runs; the change buttons check it before they
     * preload the TimePicker.
     */
    private View selectHourView;
	private static final int DIALOG_SELECT_HOUR = 3;
	/**
	 * Holds SELECT_HOUR_WEEKDAY or SELECT_HOUR_FRIDAY. A change button sets it before showing the
	 * hour dialog, and it decides which pair of text views that dialog's OK writes.
	 */
	int selectHourDlg_Mode;
	private static final int SELECT_HOUR_WEEKDAY = 1;
	private static final int SELECT_HOUR_FRIDAY = 2;
	
	/**
	 * Start of summer vacation and the exclusive end of the school-day walk. The options dialog
	 * and read_preferences may move its month and day, but both keep its year.
	 */
	CalendarEvent summer_vacation;
	/**
	 * Last day of the summer that follows this school year. update_count counts toward it once no
	 * school-year days are left.
	 */
	CalendarEvent end_of_summer_vacation;
	/**
	 * Last day of the previous summer. While today is on or before this day, update_count treats
	 * today as summer vacation before the year begins.
	 */
	CalendarEvent end_of_summer_vacation_prev_year;
	/**
	 * First school day; number_of_days_in_school_year and the progress ratio both count days from
	 * here.
	 */
	CalendarEvent first_school_day;
	
	/**
	 * Holds the built-in holiday days and the user events together, re-sorted with compareTo after
	 * every change. update_count's single forward scan and the row ids used for editing both
	 * depend on this order.
	 */
	ArrayList<CalendarEvent> event_dates;
	/**
	 * These three fields are the summer-start choices offered by the options dialog. Day 20
	 * applies to June; the other two give the month and day of the second choice. All three are
	 * set in init_dates.
	 */
	int summer_vacation_high_school_day;
	int summer_vacation_elementry_school_day;
	int summer_vacation_elementry_school_month;
	
    /**
     * Cleared and refilled on every update_list. Each event row carries its index into
     * event_dates, and the long-click handler reads that index back.
     */
    count_list_adapter adapter;
    /**
     * todays_status, todays_date and day_of_week_name are written by update_count and read by
     * update_list; update_list shows an empty text when any of them is null.
     */
    String todays_status;
    String todays_date;
    String day_of_week_name;
    /**
     * Days from first_school_day up to but not including summer_vacation's date, counted in
     * onCreate. It is the denominator of year_done_ratio.
     */
    int number_of_days_in_school_year;
    /**
     * Prefix of the day-name line; only init_dates sets it.
     */
    String year_name_str;
    /**
     * Drawable id of the status icon, or 0 or -1 for none. update_list changes the icon only when
     * the value is positive.
     */
    int status_img_name;
    /**
     * Holds one of the DAY_TYPE_ constants. update_list paints the days-left number red for
     * DAY_TYPE_WEEKDAY and green for every other type.
     */
    int day_type;
    final static int DAY_TYPE_WEEKDAY = 1;      // School day
    final static int DAY_TYPE_WEEKDAY_AFTER_SCHOOL = 2; // School day - after school hours
    final static int DAY_TYPE_WEEKEND = 3;
    final static int DAY_TYPE_VACATION = 4;
  
    /**
     * Title of the first vacation event met from today on, or null when none comes before summer.
     */
    String next_vacation_name;
    /**
     * Consecutive vacation days starting with today; during the summer, the days left until it
     * ends.
     */
    int vacation_series_length;
    /**
     * Days from today up to, but not including, the first vacation day. It stays 0 when today is
     * itself a vacation day.
     */
    int days_to_next_vacation;
    /**
     * True before the year begins, and also once the school-day walk finds no days left.
     */
    boolean is_during_summer_vacation;
    /**
     * Calendar days from today to the day before summer starts, today included. Before the year
     * begins it holds the days left of the previous summer instead.
     */
    int count_all;
    /**
     * The subset of count_all that falls on school weekdays without a vacation event.
     */
    int count_school;
    /**
     * Share of the school year already done, kept between 0.0 and 1.0.
     */
    double year_done_ratio;
	/**
	 * Date of the last update_count run. A different date, or null, makes the next run call
	 * clean_past_events.
	 */
	Calendar prev_update_date;
	Calendar override_date; // for debug only
	
	// For user events	
	private static final int DIALOG_USER_EVENT = 4;
	/**
	 * Number of user events currently stored in preferences. write_user_events_to_preferences
	 * reads the old value to remove stale keys before it overwrites it.
	 */
	long num_user_events;
	/**
	 * Index into event_dates of the user event being edited, or -1 when the dialog should create a
	 * new event.
	 */
	int user_event_edit_idx;
	private View eventView;
	
    
	/**
	 * One dated entry: either a single day of a built-in holiday or a user event. Every comparison
	 * ignores the time of day, and every creator in this class sets it to noon anyway.
	 */
	class CalendarEvent implements Comparable<CalendarEvent> 
	{
		
		/**
		 * Constructor used for built-in events. It leaves is_feb29th at its default of false and
		 * marks the event as neither user-defined nor yearly.
		 */
		CalendarEvent(Calendar date, String title, int image, boolean vacation)
		{
			// Cloning lets init_dates move one cursor through a whole range while each event keeps
			// its own day.
			c = (Calendar)date.clone();
			s = new String(title);
			img = image;
			is_vacation = vacation;
			is_user_defined = false;
			is_yearly_event = false;
		}
		
		/**
		 * feb29th_setting: 0 stores false and 1 stores true. Any other value derives the flag from
		 * the date. A stored flag has to be passed as 0 or 1, because a yearly Feb 29 event may
		 * currently sit on Feb 28.
		 */
		CalendarEvent(Calendar date, String title, int image, boolean vacation, boolean user_defined, boolean yearly_event, int feb29th_setting)
		{
			c = (Calendar)date.clone();
			s = new String(title);
			img = image;
			is_vacation = vacation;
			is_user_defined = user_defined;
			is_yearly_event = yearly_event;
			switch (feb29th_setting)
			{
			case 0:
				is_feb29th = false;
				break;
			case 1:
				is_feb29th = true;
				break;
			default:
				// In the derived case, only a date that is itself the 29th of February sets the
				// flag.
				is_feb29th = (c.get(Calendar.MONTH) == Calendar.FEBRUARY && c.get(Calendar.DATE) == 29);
			} 
		}
		
		/**
		 * The event's day. clean_past_events moves it forward in place for yearly events.
		 */
		public Calendar c;
		public String s;
		/**
		 * Drawable id shown as today's icon, or -1 for none, as used by user events and the year
		 * markers.
		 */
		public int img;
		public boolean is_vacation;
		public boolean is_user_defined;
		public boolean is_yearly_event;
		/**
		 * Set for yearly events created on the 29th of February, so that clean_past_events can
		 * move them back to the 29th in leap years.
		 */
		public boolean is_feb29th;
		
		/**
		 * Orders events by year, month and day, ignoring the time of day. On the same date, a
		 * built-in event sorts before a user-defined one, which update_count relies on.
		 */
		@Override
		public int compareTo(CalendarEvent e)
		{
			Calendar ec  = e.c;
			int v;
			// Math.signum keeps each step at -1, 0 or 1. The sign is this minus other, which is
			// the reverse of calendar_cmpr's order. Example: this in May and other in April gives
			// 1.
			v = (int)Math.signum(c.get(Calendar.YEAR) - ec.get(Calendar.YEAR));
			if (v == 0)
			{
				v = (int)Math.signum(c.get(Calendar.MONTH) - ec.get(Calendar.MONTH));
				if (v == 0)
				{
					v = (int)Math.signum(c.get(Calendar.DATE) - ec.get(Calendar.DATE));
					// On the same day a user event scores 1 against a built-in one and so sorts
					// after it; two events of the same kind compare equal.
					if (v == 0)
						v = (is_user_defined ? 1 : 0) - (e.is_user_defined ? 1 : 0);
				}
			}
			return v;
		}

	} // CalendarEvent class
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The window calls below run before setContentView.
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature has to be called before setContentView further down, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable( new ColorDrawable(Color.rgb(83, 106, 200)));
        
        selectHourView = null;
        
        
        next_vacation_name = null;
        todays_date = null;
        day_of_week_name = null;
        event_dates = new ArrayList<CalendarEvent>();
        
        user_event_edit_idx = -1;
        
    	prev_update_date = null;
    	is_during_summer_vacation = false;
    	
        // Defaults that apply before preferences are read: indexes 0 to 5, Sunday through Friday,
        // are school days and index 6 is not. Weekday school ends at 14:00 and Friday school at
        // 12:30.
        school_on_day_of_week = new boolean[7];
        for (int i = 0; i < 6; i++)
        	school_on_day_of_week[i] = true;
        school_on_day_of_week[6] = false;
        weekday_end_of_school_hour = 14;
        weekday_end_of_school_minute = 0;
        friday_end_of_school_hour = 12;
        friday_end_of_school_minute = 30;
        
    	
    	num_user_events = 0;
    	
    	// The order matters. init_dates clears event_dates and creates summer_vacation, which
    	// read_preferences then adjusts. User events are appended after the built-in days, and
    	// only then is the whole list sorted.
    	init_dates();
    	read_preferences();
    	read_user_events_from_preferences();
    	Collections.sort(event_dates);
    	
    	{
    		Calendar c;
    		c = (Calendar)first_school_day.c.clone();
    		number_of_days_in_school_year = 0;
    		// This runs after read_preferences, so a stored summer start is included. Example: a
    		// first school day on a Sunday and a summer start the following Sunday give 7.
    		while (calendar_cmpr(c,summer_vacation.c) == 1)
    		{   			
    			number_of_days_in_school_year++;
        		c.add(Calendar.DATE, 1);
    		}
    	}
    	
    	override_date = null;
    	
        setContentView(R.layout.main);
        
        ListView listView = (ListView)findViewById(R.id.listView1);
        adapter = new count_list_adapter(this);
        listView.setAdapter(adapter);
        
        // A long press on a row opens the event dialog for the event behind it. Summary rows carry
        // -1 as their id and fail the lower-bound check.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
        {
        	public boolean onItemLongClick(AdapterView<?> parent, 
                    View view, int position, long id) 
            {
        		if ((position >= 0) && (position < adapter.getCount()))
        		{
        			count_list_adapter.list_row_data data = adapter.getItem(position);
        			int event_id = data.event_id;
        			if ((event_id >= 0) && (event_id <= event_dates.size()))
        			{
        				// The dialog's OnShowListener reads this index to fill in the fields and
        				// to show the delete toggle.
        				user_event_edit_idx = event_id;
        				showDialog(DIALOG_USER_EVENT);
        			}
        			
        		}
        		// Returning true consumes the long press, so no regular click follows it.
        		return true;
            }
        });
    	
        // First refresh right away. The adapter has to be set before this call, because
        // update_list clears and refills it.
        update_list();

        
        timer_count = 0;
    	t = new Timer();
    	// With a delay of 0 and a period of 10000 ms, the first tick comes at once and then one
    	// follows every 10 seconds. That is how the status moves past the end of school hours and
    	// past midnight without user input.
    	t.scheduleAtFixedRate(new TimerTask() 
        {
        	@Override
        	
			public void run() 
        	{
        		// The TimerTask runs on the timer's own thread, so the refresh is posted to the
        		// main thread through handler.
        		handler.post(new Runnable()
        		{

					public void run() 
					{		
						update_list();	
						timer_count++;
					}        		
        		});
        		
        	}
        },0,10000);
    
    	
    	// Init DatePicker for debug    	
    	DatePicker dp = (DatePicker)findViewById(R.id.dpDbg);
    	// Only when the debug picker is visible does it get a start date and a listener;
    	// update_list then reads its date in place of today.
    	if (dp.getVisibility() == View.VISIBLE)
    	{
    		Calendar c = Calendar.getInstance();        
            // Seeds the picker with today. Every change posts a refresh, and update_list picks up
            // the new date from the picker itself.
            dp.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), new DatePicker.OnDateChangedListener() 
            {
    			
            	@Override
            	
    			public void onDateChanged(DatePicker view, int year, int monthOfYear,
    					int dayOfMonth) 
    			{
            		handler.post(new Runnable()
            		{

    					public void run() 
    					{
    						update_list();	
    					}        		
            		});
    			}
            });
    		
    	}
    	
    	TextView tv = (TextView)findViewById(R.id.tvOptions);
    	// A tap on the options text opens the same options menu as the menu key.
    	tv.setOnClickListener(new View.OnClickListener() 
    	{
    	    public void onClick(View v)    	     
			{
    			Activity a = (Activity)v.getContext();
    			a.openOptionsMenu();
			}
    	  });    	
    } // onCreate=======================================================================================================
    
    @Override
    protected void onDestroy()
    {
    	// The timer's thread would go on posting to this activity after it is gone
    	t.cancel();
    	super.onDestroy();
    }
    
    
    /**
     * Shows a cancelable message dialog whose single button only closes it.
     */
    protected void alertbox(String title, String mymessage)    {
            new AlertDialog.Builder(this)
               .setMessage(mymessage)
               .setTitle(title)
               .setCancelable(true)
               .setNeutralButton(android.R.string.cancel,
                  new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton){}
                  })
               .show();
     }
    
    
    /**
     * Keeps the menu and inflates the resource whose items onOptionsItemSelected handles;
     * returning true shows the menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) 
	{	
    	options_menu = menu;
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);
	    return true;
	}
	
    /**
     * Each known item opens its dialog and returns true. Unknown ids return false so the platform
     * can handle them.
     */
    public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean b = true;
		switch (item.getItemId())
		{
		case R.id.set_summer_start_day:
			showDialog(DIALOG_OPTIONS);
			break;
		case R.id.set_school_days:
			showDialog(DIALOG_SCHOOL_DAYS);
			break;
		case R.id.user_event:
			showDialog(DIALOG_USER_EVENT);
			break;
		default:
			b = false;
			break;
		}
			
		return b;
	}
    
    /**
     * showDialog calls this only the first time an id is shown and reuses that dialog afterwards,
     * so whatever a builder sets up here happens once. An unknown id gives null.
     */
    @Override
    protected Dialog onCreateDialog(int id) 
    {
    	Dialog dialog = null;
    	
        switch(id) {
        case DIALOG_OPTIONS:  
        	dialog = CreateDialog_OPTIONS();        	
        	break;
        case DIALOG_SCHOOL_DAYS:  
        	dialog = CreateDialog_SCHOOL_DAYS();        	
        	break;
        case DIALOG_SELECT_HOUR:  
        	dialog = CreateDialog_SELECT_HOUR();        	
        	break;
        case DIALOG_USER_EVENT:  
        	dialog = CreateDialog_USER_EVENT();        	
        	break;
        }
        
        return dialog; 
    }
    
    /**
     * Offers two summer start dates. OK writes the choice into summer_vacation's current year,
     * saves the preferences and posts a refresh.
     */
    protected Dialog CreateDialog_OPTIONS()
    {
    	optionsView = getLayoutInflater().inflate(R.layout.options, null);
    	
    	AlertDialog d= new AlertDialog.Builder(this)
    	.setView(optionsView)   	
    	.setPositiveButton("OK", new DialogInterface.OnClickListener() 
    	{
    		public void onClick(DialogInterface dialog, int whichButton) 
    		{
    			RadioGroup rg = (RadioGroup)optionsView.findViewById(R.id.radio_group);
    			int checked_id = rg.getCheckedRadioButtonId();
    			
    			// radioButton1 means June with summer_vacation_high_school_day; radioButton2 means
    			// the elementary month and day, which are July 1 with init_dates' values. If
    			// neither is checked, the date stays as it is, but the preferences are still
    			// written.
    			if (checked_id == R.id.radioButton1)
    				summer_vacation.c.set(summer_vacation.c.get(Calendar.YEAR),
    	    				   Calendar.JUNE, summer_vacation_high_school_day);
    			else if (checked_id == R.id.radioButton2)
    				summer_vacation.c.set(summer_vacation.c.get(Calendar.YEAR),
    						summer_vacation_elementry_school_month, summer_vacation_elementry_school_day);
    			
    			write_preferences();
    			handler.post(new Runnable()
        		{

					public void run() 
					{
						update_list();
					}        		
        		});   
            }
        })
    	.create();    	
    	   	
    	// The initial selection is made once, when the dialog is created. The 20th or 21st of June
    	// checks the first button; any other stored date checks the second.
    	if (summer_vacation.c.get(Calendar.MONTH) == Calendar.JUNE &&
    		(summer_vacation.c.get(Calendar.DATE) == 21 ||
    		 summer_vacation.c.get(Calendar.DATE) == 20))
    	{
    		RadioButton rb = (RadioButton)optionsView.findViewById(R.id.radioButton1);
    		rb.setChecked(true);
    	}
    	else
    	{
    		RadioButton rb = (RadioButton)optionsView.findViewById(R.id.radioButton2);
    		rb.setChecked(true);
    	}
    		
    	
    	return d;
    }
    
    /**
     * Shows the six school-day checkboxes and the two end times as text. OK copies them into the
     * fields, saves the preferences and posts a refresh.
     */
    protected Dialog CreateDialog_SCHOOL_DAYS()
    {
    	selectDaysView = getLayoutInflater().inflate(R.layout.school_days, null);
    	
    	AlertDialog d= new AlertDialog.Builder(this)
    	.setView(selectDaysView)
    	.setPositiveButton("OK", new DialogInterface.OnClickListener() 
    	{
    		public void onClick(DialogInterface dialog, int whichButton) 
    		{
    			// Only indexes 0 to 5 are edited here; index 6 keeps its value.
    			for (int i = 0; i < 6; i++)
    			{
    				CheckBox cb = (CheckBox)selectDaysView.findViewById(cb_ids[i]);
    				school_on_day_of_week[i] = cb.isChecked();
    			}
    			
    			TextView tv = (TextView)selectDaysView.findViewById(R.id.weekdayEndOfSchoolHourTV);
    			// These text views always hold two-digit numbers, written with %02d further down
    			// or by the hour dialog. parseInt therefore gets text such as "14" or "09" and
    			// yields 14 or 9.
    			weekday_end_of_school_hour = Integer.parseInt(tv.getText().toString());
    			
    			TextView tvWeekdayMinute = (TextView)selectDaysView.findViewById(R.id.weekdayEndOfSchoolMinuteTV);
    			weekday_end_of_school_minute = Integer.parseInt(tvWeekdayMinute.getText().toString());
    			
    			TextView tvFridayHour = (TextView)selectDaysView.findViewById(R.id.fridayEndOfSchoolHourTV);
    			friday_end_of_school_hour = Integer.parseInt(tvFridayHour.getText().toString());
    			
    			TextView tvFridayMinute = (TextView)selectDaysView.findViewById(R.id.fridayEndOfSchoolMinuteTV);
    			friday_end_of_school_minute = Integer.parseInt(tvFridayMinute.getText().toString());
    			
    			write_preferences();
    			handler.post(new Runnable()
        		{
					public void run() 
					{
						update_list();
					}        		
        		});
    		}
        })   	
    	   	
    	.create();
    	
    	Button bn = (Button)selectDaysView.findViewById(R.id.weekdayChangeBN);
    	bn.setOnClickListener(new View.OnClickListener() 
    	{
    	    public void onClick(View v)    	     
			{
    	    	// The mode tells the shared hour dialog which pair of text views its OK should
    	    	// update.
    	    	selectHourDlg_Mode = SELECT_HOUR_WEEKDAY;
    	    	
    	    	// After its first showing the hour dialog is reused, so from then on its picker is
    	    	// preloaded here from the text currently shown. On the first showing,
    	    	// CreateDialog_SELECT_HOUR loads the picker from the saved fields instead.
    	    	if (selectHourView != null)
    	    	{
    	    		TimePicker tp = (TimePicker)selectHourView.findViewById(R.id.hourTP);
    	    		
    	    		TextView tv = (TextView)selectDaysView.findViewById(R.id.weekdayEndOfSchoolHourTV);
    	    		tp.setCurrentHour(Integer.valueOf(tv.getText().toString()));
    	    		
    	    		tv = (TextView)selectDaysView.findViewById(R.id.weekdayEndOfSchoolMinuteTV);
    	    		tp.setCurrentMinute(Integer.valueOf(tv.getText().toString()));
    	    	}
    	    	showDialog(DIALOG_SELECT_HOUR);
			}
    	  });    	
    	   	
    	bn = (Button)selectDaysView.findViewById(R.id.fridayChangeBN);
    	bn.setOnClickListener(new View.OnClickListener() 
    	{
    	    public void onClick(View v)    	     
			{
    	    	selectHourDlg_Mode = SELECT_HOUR_FRIDAY;
    	    	
    	    	if (selectHourView != null)
    	    	{
    	    		TimePicker tp = (TimePicker)selectHourView.findViewById(R.id.hourTP);
    	    		
    	    		TextView tv = (TextView)selectDaysView.findViewById(R.id.fridayEndOfSchoolHourTV);
    	    		tp.setCurrentHour(Integer.valueOf(tv.getText().toString()));
    	    		
    	    		tv = (TextView)selectDaysView.findViewById(R.id.fridayEndOfSchoolMinuteTV);
    	    		tp.setCurrentMinute(Integer.valueOf(tv.getText().toString()));
    	    	}
    	    	showDialog(DIALOG_SELECT_HOUR);
			}
    	  });    
    	   	
    	
    	// Fills the controls from the current settings. Since the dialog is reused, this runs only
    	// once; later showings keep whatever the views already hold.
    	for (int i = 0; i < 6; i++)
		{
			CheckBox cb = (CheckBox)selectDaysView.findViewById(cb_ids[i]);
			cb.setChecked(school_on_day_of_week[i]);
		}
    	
    	TextView tv = (TextView)selectDaysView.findViewById(R.id.weekdayEndOfSchoolHourTV);
    	tv.setText(String.format("%02d", weekday_end_of_school_hour));
    	
    	TextView tv1 = (TextView)selectDaysView.findViewById(R.id.weekdayEndOfSchoolMinuteTV);
    	tv1.setText(String.format("%02d", weekday_end_of_school_minute));
    	
    	TextView tv2 = (TextView)selectDaysView.findViewById(R.id.fridayEndOfSchoolHourTV);
    	tv2.setText(String.format("%02d", friday_end_of_school_hour));
    	
    	TextView tv3 = (TextView)selectDaysView.findViewById(R.id.fridayEndOfSchoolMinuteTV);
    	tv3.setText(String.format("%02d", friday_end_of_school_minute));
    	
    	return d;
    }
    
    /**
     * A TimePicker dialog. Its OK writes the picked time only into the school-days dialog's text
     * views; the fields themselves change when that dialog's OK is pressed.
     */
    protected Dialog CreateDialog_SELECT_HOUR()
    {
    	selectHourView = getLayoutInflater().inflate(R.layout.select_hour, null);
    	
    	AlertDialog d= new AlertDialog.Builder(this)
    	.setView(selectHourView)
    	.setPositiveButton("OK", new DialogInterface.OnClickListener() 
    	{
    		public void onClick(DialogInterface dialog, int whichButton) 
    		{
    			TimePicker tp = (TimePicker)selectHourView.findViewById(R.id.hourTP);
    			
    			TextView hourTV;
    			TextView minuteTV;
    			if (selectHourDlg_Mode == SELECT_HOUR_WEEKDAY)
    			{
    				hourTV = (TextView)selectDaysView.findViewById(R.id.weekdayEndOfSchoolHourTV);
    				minuteTV = (TextView)selectDaysView.findViewById(R.id.weekdayEndOfSchoolMinuteTV);
    			}
    			else
    			{
    				hourTV = (TextView)selectDaysView.findViewById(R.id.fridayEndOfSchoolHourTV);
    				minuteTV = (TextView)selectDaysView.findViewById(R.id.fridayEndOfSchoolMinuteTV);
    			}
    			
    			
    			// %02d keeps two digits, so 9:05 shows as 09 and 05, matching the parse in the
    			// school-days OK.
    			hourTV.setText(String.format("%02d", tp.getCurrentHour()));
    			minuteTV.setText(String.format("%02d", tp.getCurrentMinute()));
    		}
        })
    	.create();
    	
    	
    	// The initial picker time comes from the saved weekday or Friday end time, chosen by the
    	// mode that the button set just before showDialog.
    	TimePicker tp = (TimePicker)selectHourView.findViewById(R.id.hourTP);
    	if (selectHourDlg_Mode == SELECT_HOUR_WEEKDAY)
    	{
    		tp.setCurrentHour(weekday_end_of_school_hour);
    		tp.setCurrentMinute(weekday_end_of_school_minute);
    	}
    	else
    	{
    		tp.setCurrentHour(friday_end_of_school_hour);
    		tp.setCurrentMinute(friday_end_of_school_minute);
    	}
    	
    	return d;
    }
    
    
    /**
     * Creates, edits or deletes one user event. The positive button adds or saves when the fields
     * are enabled and deletes when they are disabled. The negative button, shown only for an
     * existing event, toggles between these two states.
     */
    protected Dialog CreateDialog_USER_EVENT()
    {
    	eventView = getLayoutInflater().inflate(R.layout.event, null);
    	    	
    	// The button listeners are null here and are replaced in onShow through getButton. A click
    	// then runs only the custom code, and the dialog closes only where d.dismiss is called, so
    	// an empty title can keep it open.
    	final AlertDialog d= new AlertDialog.Builder(this)
    	.setView(eventView)    	
    	.setPositiveButton(android.R.string.ok, null) 	
    	.setNegativeButton(R.string.delete_this_event, null)
    	.
    	setOnCancelListener(new DialogInterface.OnCancelListener() 
    	{   		
			// Closing with back or a touch outside drops the edit target, so the next opening
			// creates a new event.
			@Override
			public void onCancel(DialogInterface dialog)
			{
				user_event_edit_idx = -1;				
			}
		}) 
    	.create();
    	    	
    	// Runs on every showing, unlike the creation code, so the fields are refreshed for the
    	// current user_event_edit_idx each time.
    	d.setOnShowListener(new DialogInterface.OnShowListener() 
    	{
            @Override
            public void onShow(final DialogInterface dialog) 
        	{    	  
            	EditText etEventTitle = (EditText)eventView.findViewById(R.id.etEventTitle);
            	DatePicker dpEventDate = (DatePicker)eventView.findViewById(R.id.dpEventDate);
            	CheckBox cbIsYearlyEvent = (CheckBox)eventView.findViewById(R.id.cbIsYearlyEvent);
            	// Each showing starts in the editable state, whatever the toggle left behind last
            	// time.
            	etEventTitle.setEnabled(true);
            	dpEventDate.setEnabled(true);
            	cbIsYearlyEvent.setEnabled(true);
            	
            	// An existing user event fills all three fields. Otherwise only the title is
            	// cleared, and the date picker and the checkbox keep whatever they showed last.
            	if ((user_event_edit_idx >= 0) && (user_event_edit_idx <= event_dates.size()) &&
            			event_dates.get(user_event_edit_idx).is_user_defined)
            	{
            		CalendarEvent user_event = event_dates.get(user_event_edit_idx);
            		etEventTitle.setText(user_event.s);
            		dpEventDate.init(user_event.c.get(Calendar.YEAR), user_event.c.get(Calendar.MONTH), user_event.c.get(Calendar.DATE), null);
            		cbIsYearlyEvent.setChecked(user_event.is_yearly_event);
            	}
            	else
            	{
            		etEventTitle.setText("");
            	}
            	
            	Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() 
                {
                            public void onClick(View view) 
                            {                            	
                            	EditText etEventTitle = (EditText)eventView.findViewById(R.id.etEventTitle);
                            	
                            	// Enabled fields mean add or save. Disabled fields, reachable only
                            	// through the negative toggle, mean delete.
                            	if (etEventTitle.isEnabled()) // edit mode
                            	{
                            		// An empty title shows a toast and returns before dismiss, so
                            		// the dialog stays open for correction.
                            		if (etEventTitle.getText().length() == 0) // no title: user mistake
                                	{
                            			Toast.makeText(getApplicationContext(), "יש להכניס תיאור",
                     				            Toast.LENGTH_LONG).show();
                                		return;
                                	}
                            		
                                	DatePicker dpEventDate = (DatePicker)eventView.findViewById(R.id.dpEventDate);
                                	CheckBox cbIsYearlyEvent = (CheckBox)eventView.findViewById(R.id.cbIsYearlyEvent);
                                	boolean is_yearly_event = cbIsYearlyEvent.isChecked();
                                	
                                	// DatePicker months start at 0 just like Calendar.MONTH, so
                                	// the value passes straight through.
                                	add_user_event(etEventTitle.getText().toString(), 
                                			dpEventDate.getYear(), dpEventDate.getMonth(), dpEventDate.getDayOfMonth(), is_yearly_event);
                            	}
                            	else // view mode
                            	{
                            		remove_user_event();
                            	}
                            	
                            	d.dismiss();
                            }
                        });
                
                // -1 means a new event, which has nothing to delete, so the toggle is hidden.
                Button bn = d.getButton(AlertDialog.BUTTON_NEGATIVE);
                
                if (user_event_edit_idx == -1)
                	bn.setVisibility(View.GONE);
                else
                {
                	bn.setVisibility(View.VISIBLE);
                	// not closing on purpose. use "ok" - or "x" - to close
                	bn.setOnClickListener(new View.OnClickListener() 
                	{
                        public void onClick(View view) 
                        {
                        	EditText etEventTitle = (EditText)eventView.findViewById(R.id.etEventTitle);
                        	DatePicker dpEventDate = (DatePicker)eventView.findViewById(R.id.dpEventDate);
                        	CheckBox cbIsYearlyEvent = (CheckBox)eventView.findViewById(R.id.cbIsYearlyEvent);
                        	// All three fields flip together; the positive button checks only the
                        	// title's state to pick its action.
                        	boolean b = etEventTitle.isEnabled();
                        	etEventTitle.setEnabled(!b);
                        	dpEventDate.setEnabled(!b);
                        	cbIsYearlyEvent.setEnabled(!b);
                        }
                    });
                }
                
        	}
        });
    	
    	return d;
    }
    
    /**
     * Stores a new or edited user event at noon, like the built-in days, so that date-only
     * comparisons line up. Passing -1 lets the constructor derive the February 29 flag from the
     * date.
     */
    protected void add_user_event(String title, int year, int month, int day, boolean is_yearly_event)
    {
    	Calendar c0 = Calendar.getInstance();
    	c0.setFirstDayOfWeek(Calendar.SUNDAY);
    	c0.set(year, month, day, 12, 0, 0);
    	
    	CalendarEvent ue = new CalendarEvent(c0, title, -1, false, true, is_yearly_event, -1);
    	
    	// A valid edit index replaces that entry in place, but only when the entry is a user
    	// event; an index pointing at a built-in day changes nothing. An index of -1 appends.
    	if ((user_event_edit_idx >= 0) && (user_event_edit_idx <= event_dates.size()))
    	{
    		if (event_dates.get(user_event_edit_idx).is_user_defined) 
    			event_dates.set(user_event_edit_idx, ue);
    	}
    	else
    		event_dates.add(ue);
    	
    	// Re-sorted because the new date can fall anywhere in the list, then persisted; both
    	// happen before the index is reset.
    	Collections.sort(event_dates);  
    	write_user_events_to_preferences();
    	
    	user_event_edit_idx = -1;
    	handler.post(new Runnable()
		{
			public void run() 
			{
				// Clearing prev_update_date makes the next update_count call clean_past_events. A
				// new event dated in the past is then dropped, or moved forward to a coming year
				// if it is yearly.
				prev_update_date = null;
				update_list();
			}        		
		});
    	
    }
    
    /**
     * Deletes the event at user_event_edit_idx if it is a user event, then persists the list and
     * posts a refresh. In any other case it does nothing and the index stays set.
     */
    protected void remove_user_event()
    {
    	if ((user_event_edit_idx >= 0) && (user_event_edit_idx <= event_dates.size()) &&
    			event_dates.get(user_event_edit_idx).is_user_defined)
    	{
    		event_dates.remove(user_event_edit_idx);
    		Collections.sort(event_dates);  
        	write_user_events_to_preferences();
        	
        	user_event_edit_idx = -1;
        	handler.post(new Runnable()
    		{
    			public void run() 
    			{
    				update_list();
    			}        		
    		});
    	}
    }

    // Read preferences of non-user events(ie system preferences)
    protected void read_preferences()
    {
    	SharedPreferences p = getPreferences(MODE_PRIVATE);
    	
    	// Bit i of the stored mask is school_on_day_of_week[i]; Sunday through Friday gives 63. A
    	// missing key (-1) or a mask of 0 keeps the defaults.
    	long school_days = p.getLong("school_days", -1);
    	if (school_days > 0)
    	{
    		long mask = 1;
    		for (int i = 0; i < 7; i++)
    		{
    			school_on_day_of_week[i] = ((school_days & mask) != 0);
    			mask <<= 1;
    		}    		
    	}
    	
    	// Only the month and day are stored; the year comes from init_dates. Calendar months start
    	// at 0, so a stored 0 fails the > 0 test and the date stays as it was.
    	int year = summer_vacation.c.get(Calendar.YEAR);
    	int month = p.getInt("summer_vacation_month", -1);
		int day = p.getInt("summer_vacation_day", -1);
		if (year > 0 && month > 0 && day > 0)
			summer_vacation.c.set(year, month, day);
		
		// The current defaults serve as fallbacks for any missing key.
		weekday_end_of_school_hour = p.getInt("weekday_end_of_school_hour", weekday_end_of_school_hour);
		weekday_end_of_school_minute = p.getInt("weekday_end_of_school_minute", weekday_end_of_school_minute);
	
		friday_end_of_school_hour = p.getInt("friday_end_of_school_hour", friday_end_of_school_hour);
		friday_end_of_school_minute = p.getInt("friday_end_of_school_minute", friday_end_of_school_minute);
		
    }
    
    // Read user-defined events
    protected void read_user_events_from_preferences()
    {
    	// Each event i is spread over keys ending in i, for i from 0 to num_user_events - 1.
    	SharedPreferences p = getPreferences(MODE_PRIVATE);
    	
    	num_user_events = p.getLong("num_user_events", 0);
    	long event_idx;
    	// One Calendar is reused for all events; the constructor clones it.
    	Calendar base_cal = Calendar.getInstance();
        base_cal.setFirstDayOfWeek(Calendar.SUNDAY);
    	for (event_idx = 0; event_idx < num_user_events; event_idx++)
    	{
    		String ue_title = p.getString("ue_title" + event_idx, "");
    		int ue_day = p.getInt("ue_day" + event_idx, -1);
    		int ue_month = p.getInt("ue_month" + event_idx, -1);
    		int ue_year = p.getInt("ue_year" + event_idx, -1);
    		boolean ue_is_yearly = p.getBoolean("ue_is_yearly" + event_idx, false);
    		boolean ue_is_feb29th = p.getBoolean("ue_is_feb29th" + event_idx, false);

    		// An event missing any date key is skipped, but its index still counts toward
    		// num_user_events.
    		if (ue_year != -1 && ue_month != -1 && ue_day != -1)
    		{
    			base_cal.set(ue_year, ue_month, ue_day, 12, 0, 0);

    			// The stored flag is passed as 1 or 0, because a yearly February 29 event may have
    			// been saved on the 28th.
    			event_dates.add(new CalendarEvent(base_cal, ue_title,
    					-1, false, true, ue_is_yearly, ue_is_feb29th ? 1 : 0));			
    		}
    	}   	
    	
    }
    
    
    // Write preferences of non-user events (ie system preferences)
    protected void write_preferences()
    {
		// The inverse of read_preferences: day i sets bit i. Example: all days but index 6 give
		// 63.
		long school_days = 0;
		long mask = 1;
		for (int i = 0; i < 7; i++)
		{
			if (school_on_day_of_week[i])
				school_days |= mask;
			mask <<= 1;
		}
		
		SharedPreferences.Editor ed = getPreferences(MODE_PRIVATE).edit();
    	ed.putLong("school_days", school_days);
    	
    	
    	// The month is saved zero-based, as Calendar holds it, which is what read_preferences
    	// passes back to set.
    	ed.putInt("summer_vacation_month", summer_vacation.c.get(Calendar.MONTH));
    	ed.putInt("summer_vacation_day", summer_vacation.c.get(Calendar.DATE));
    	
    	ed.putInt("weekday_end_of_school_hour", weekday_end_of_school_hour);
    	ed.putInt("weekday_end_of_school_minute", weekday_end_of_school_minute);
    	
    	ed.putInt("friday_end_of_school_hour", friday_end_of_school_hour);
    	ed.putInt("friday_end_of_school_minute", friday_end_of_school_minute);
    	
    	// commit writes synchronously on the calling thread.
    	ed.commit();
   	}

    
    /**
     * Rewrites every user event in event_dates, numbered 0, 1, ... in list order, so the stored
     * indexes stay compact no matter which events were removed.
     */
    protected void write_user_events_to_preferences()
    {
    	long event_idx;
    	SharedPreferences.Editor ed = getPreferences(MODE_PRIVATE).edit();

    	// Starts at -1 so that the first user event gets index 0; after the loop, event_idx + 1 is
    	// the count.
    	event_idx = -1;
    	for (int idx = 0; idx < event_dates.size(); idx++)
    	{
    		CalendarEvent e = event_dates.get(idx);
    		if (e.is_user_defined)
    		{
    			event_idx++;
    			
    			ed.putString("ue_title" + event_idx, e.s);
    			ed.putInt("ue_day" + event_idx, e.c.get(Calendar.DATE));
    			ed.putInt("ue_month" + event_idx, e.c.get(Calendar.MONTH));
    			ed.putInt("ue_year" + event_idx, e.c.get(Calendar.YEAR));
    			ed.putBoolean("ue_is_yearly" + event_idx, e.is_yearly_event);
    			ed.putBoolean("ue_is_feb29th" + event_idx, e.is_feb29th);
    		}
    	}
    	long tmp_num_user_events = event_idx + 1;
    	    	
    	// Removes keys left over from a larger previous count. Example: 3 events stored before and
    	// 2 now means the keys ending in 2 are removed.
    	for (event_idx = tmp_num_user_events; event_idx < num_user_events; event_idx++)
    	{
    		ed.remove("ue_title" + event_idx);
			ed.remove("ue_day" + event_idx);
			ed.remove("ue_month" + event_idx);
			ed.remove("ue_year" + event_idx);
			ed.remove("ue_is_yearly" + event_idx);
			ed.remove("ue_is_feb29th" + event_idx);
    	}
    	// Updated only after the removal loop, which still needs the old count.
    	num_user_events = tmp_num_user_events;
    	ed.putLong("num_user_events", num_user_events);
    	ed.commit();
   	}

    
	/**
	 * Drops non-yearly user events dated before c and moves yearly ones forward to c or later;
	 * built-in days are left untouched. It returns whether anything changed, which is also what
	 * triggers the re-sort and the save.
	 */
	protected boolean clean_past_events(Calendar c)
	{
		boolean has_change = false;
		int n = event_dates.size();
		for (int i = 0; i < n; i++)
		{
			CalendarEvent ce = event_dates.get(i);
			// An event dated on c itself is not in the past and stays where it is.
			if (ce.is_user_defined && calendar_cmpr(ce.c, c) == 1) // i.e. ce.c < c, cleaning the past
			{
				if (ce.is_yearly_event)
				{
					while (calendar_cmpr(ce.c, c) == 1) // advance years until date in future
					{
						// Adding a year to February 29 lands on the 28th in a non-leap year. In a
						// leap year the flag sets the day back to the 29th. Example: the 29th
						// becomes the 28th the next year and returns to the 29th after four
						// additions.
						ce.c.add(Calendar.YEAR, 1);
						if (ce.is_feb29th)
						{
							// This calendar is used only for its isLeapYear check.
							GregorianCalendar gc = new GregorianCalendar();
							if (gc.isLeapYear(ce.c.get(Calendar.YEAR)))
								ce.c.set(ce.c.get(Calendar.YEAR),Calendar.FEBRUARY,29);
						}
					}    
				}
				else // no yearly, just remove this event
				{
					// Stepping i and n back makes the loop revisit the element that has just
					// shifted into slot i.
					event_dates.remove(i);
					n--;
					i--;
				}
				has_change = true;
			}
		}
		if (has_change)
		{
			// Yearly events that moved may now be out of order.
			Collections.sort(event_dates);  
			write_user_events_to_preferences();
		}
		return has_change;
	}
    
    /**
     * Rebuilds event_dates with the built-in days of the school year counted here, one
     * CalendarEvent per calendar day of each holiday range. It also sets the four boundary events,
     * which stay outside the list. The list is not sorted here; onCreate sorts it after the user
     * events are added.
     */
    protected void init_dates()
    {
    	event_dates.clear();

    	count_all = 0;
    	count_school = 0;
    	vacation_series_length = 0;
        // Prefix shown before the day name; the other init_dates_ methods leave it unchanged.
        year_name_str = "תש\"פ - ";

        Calendar cursor = Calendar.getInstance(); 
        cursor.setFirstDayOfWeek(Calendar.SUNDAY);
        Calendar end_date = (Calendar)cursor.clone(); // same milliseconds, so after() compares whole days
        end_date.setFirstDayOfWeek(Calendar.SUNDAY);
    
        // Every date is set at 12:00:00, so day arithmetic and after() are not shifted by the
        // clock time.
        cursor.set(2019, Calendar.SEPTEMBER, 1, 12, 0, 0);  	
        first_school_day = new CalendarEvent(cursor, "היום הראשון ללימודים", -1, false);
        
        cursor.set(2019, Calendar.AUGUST, 31, 12, 0, 0);
        end_of_summer_vacation_prev_year = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
        
        summer_vacation_high_school_day = 20;
        summer_vacation_elementry_school_month = Calendar.JULY;
        summer_vacation_elementry_school_day = 1;
       
        // The high-school day is the default summer start; read_preferences may replace its month
        // and day.
        cursor.set(2020, Calendar.JUNE, summer_vacation_high_school_day, 12, 0, 0);        
    	summer_vacation = new CalendarEvent(cursor, "החופש הגדול", R.drawable.vacation, true);
        
        cursor.set(2020, Calendar.AUGUST, 31, 12, 0, 0);
        end_of_summer_vacation = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
           
        cursor.set(2019, Calendar.SEPTEMBER, 29, 12, 0, 0);
        end_date.set(2019, Calendar.OCTOBER, 1, 12, 0, 0);
        // Both ends of a range are included, so a range from the 29th of one month to the 1st of
        // the next adds three events. A true vacation flag cancels school that day; false entries
        // are only listed.
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "ראש השנה", R.drawable.rosh_hashana, true));
    		cursor.add(Calendar.DATE, 1);
    	}    
        
        cursor.set(2019, Calendar.OCTOBER, 8, 12, 0, 0);
        end_date.set(2019, Calendar.OCTOBER, 9, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום כיפור", R.drawable.yom_kippur, true));
    		cursor.add(Calendar.DATE, 1);
    	}      
        
        cursor.set(2019, Calendar.OCTOBER, 13, 12, 0, 0);
        end_date.set(2019, Calendar.OCTOBER, 22, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "סוכות", R.drawable.succot, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        // Chanuka
        cursor.set(2019, Calendar.DECEMBER, 24, 12, 0, 0);
        end_date.set(2019, Calendar.DECEMBER, 30, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "חנוכה", R.drawable.hanuka, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
             
        // Tu Bishvat
        cursor.set(2020, Calendar.FEBRUARY, 10, 12, 0, 0);
        // Single-day entries use the same loop with equal start and end, which adds exactly one
        // event.
        end_date.set(2020, Calendar.FEBRUARY, 10, 12, 0, 0);        
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "טו' בשבט", R.drawable.tu_bishvat, false));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        
        // Purim
        cursor.set(2020, Calendar.MARCH, 9, 12, 0, 0);
        end_date.set(2020, Calendar.MARCH, 11, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פורים", R.drawable.purim, true));
    		cursor.add(Calendar.DATE, 1);
    	}
            
        
        // Pesach
        cursor.set(2020, Calendar.MARCH, 31, 12, 0, 0);
        end_date.set(2020, Calendar.APRIL, 16, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פסח", R.drawable.pesach, true));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        // Yum Hashoa        
        cursor.set(2020, Calendar.APRIL, 21, 12, 0, 0);
        end_date.set(2020, Calendar.APRIL, 21, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לשואה ולגבורה", R.drawable.yom_hashoa, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        // Yum Hazicaron + Yom Hazmaut        
        cursor.set(2020, Calendar.APRIL, 28, 12, 0, 0);
        end_date.set(2020, Calendar.APRIL, 28, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לחללי מערכות ישראל", R.drawable.yom_hazicaron, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        cursor.set(2020, Calendar.APRIL, 29, 12, 0, 0);
        end_date.set(2020, Calendar.APRIL, 29, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום עצמאות", R.drawable.yom_hazmaut, true));
    		cursor.add(Calendar.DATE, 1);
    	}
                
        // Lag B'omer        
        cursor.set(2020, Calendar.MAY, 12, 12, 0, 0);
        end_date.set(2020, Calendar.MAY, 12, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "לג בעומר", R.drawable.lag_baomer, true));
    		cursor.add(Calendar.DATE, 1);
    	}
               
        // Yum Yerushalaim        
        cursor.set(2020, Calendar.MAY, 22, 12, 0, 0);
        end_date.set(2020, Calendar.MAY, 22, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום ירושלים", R.drawable.yom_yerushalaim, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        // Shavuot
        cursor.set(2020, Calendar.MAY, 28, 12, 0, 0);
        end_date.set(2020, Calendar.MAY, 30, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "שבועות", R.drawable.shavuot, true));
    		cursor.add(Calendar.DATE, 1);
    	}
    } // init_dates
    
    
    /**
     * Same structure as init_dates, with another school year's dates. Unlike init_dates, it leaves
     * year_name_str unchanged.
     */
    protected void init_dates_TASHAT()
    {
    	event_dates.clear();

    	count_all = 0;
    	count_school = 0;
    	vacation_series_length = 0;

        Calendar cursor = Calendar.getInstance(); 
        cursor.setFirstDayOfWeek(Calendar.SUNDAY);
        Calendar end_date = Calendar.getInstance();
        end_date.setFirstDayOfWeek(Calendar.SUNDAY);
    
        cursor.set(2018, Calendar.SEPTEMBER, 2, 12, 0, 0);  	
        first_school_day = new CalendarEvent(cursor, "היום הראשון ללימודים", -1, false);
        
        cursor.set(2018, Calendar.SEPTEMBER, 1, 12, 0, 0);
        end_of_summer_vacation_prev_year = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
        
        cursor.set(2019, Calendar.JUNE, 21, 12, 0, 0);
    	summer_vacation = new CalendarEvent(cursor, "החופש הגדול", R.drawable.vacation, true);        
        
        cursor.set(2019, Calendar.AUGUST, 31, 12, 0, 0);
        end_of_summer_vacation = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
           
        cursor.set(2018, Calendar.SEPTEMBER, 9, 12, 0, 0);
        end_date.set(2018, Calendar.SEPTEMBER, 11, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "ראש השנה", R.drawable.rosh_hashana, true));
    		cursor.add(Calendar.DATE, 1);
    	}    
        
        cursor.set(2018, Calendar.SEPTEMBER, 18, 12, 0, 0);
        end_date.set(2018, Calendar.SEPTEMBER, 19, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום כיפור", R.drawable.yom_kippur, true));
    		cursor.add(Calendar.DATE, 1);
    	}      
        
        cursor.set(2018, Calendar.SEPTEMBER, 23, 12, 0, 0);
        end_date.set(2018, Calendar.OCTOBER, 2, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "סוכות", R.drawable.succot, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        // Chanuka
        cursor.set(2018, Calendar.DECEMBER, 4, 12, 0, 0);
        end_date.set(2018, Calendar.DECEMBER, 10, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "חנוכה", R.drawable.hanuka, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
             
        // Tu Bishvat
        cursor.set(2019, Calendar.JANUARY, 21, 12, 0, 0);
        end_date.set(2019, Calendar.JANUARY, 21, 12, 0, 0);        
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "טו' בשבט", R.drawable.tu_bishvat, false));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        
        // Purim
        cursor.set(2019, Calendar.MARCH, 20, 12, 0, 0);
        end_date.set(2019, Calendar.MARCH, 22, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פורים", R.drawable.purim, true));
    		cursor.add(Calendar.DATE, 1);
    	}
            
        
        // Pesach
        cursor.set(2019, Calendar.APRIL, 11, 12, 0, 0);
        end_date.set(2019, Calendar.APRIL, 27, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פסח", R.drawable.pesach, true));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        // Yum Hashoa        
        cursor.set(2019, Calendar.MAY, 2, 12, 0, 0);
        end_date.set(2019, Calendar.MAY, 2, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לשואה ולגבורה", R.drawable.yom_hashoa, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        // Yum Hazicaron        
        cursor.set(2019, Calendar.MAY, 8, 12, 0, 0);
        end_date.set(2019, Calendar.MAY, 8, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לחללי מערכות ישראל", R.drawable.yom_hazicaron, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        // Yom Hazmaut        
        cursor.set(2019, Calendar.MAY, 9, 12, 0, 0);
        end_date.set(2019, Calendar.MAY, 9, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום עצמאות", R.drawable.yom_hazmaut, true));
    		cursor.add(Calendar.DATE, 1);
    	}
        // Lag B'omer        
        cursor.set(2019, Calendar.MAY, 23, 12, 0, 0);
        end_date.set(2019, Calendar.MAY, 23, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "לג בעומר", R.drawable.lag_baomer, true));
    		cursor.add(Calendar.DATE, 1);
    	}
        // Yum Yerushalaim        
        cursor.set(2019, Calendar.JUNE, 2, 12, 0, 0);
        end_date.set(2019, Calendar.JUNE, 2, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום ירושלים", R.drawable.yom_yerushalaim, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        // Shavuot
        cursor.set(2019, Calendar.JUNE, 8, 12, 0, 0);
        end_date.set(2019, Calendar.JUNE, 10, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "שבועות", R.drawable.shavuot, true));
    		cursor.add(Calendar.DATE, 1);
    	}
    } // init_dates_TASHAT
    

    /**
     * Same structure as init_dates for another school year; year_name_str is left as it was.
     */
    protected void init_dates_TASHACH()
    {
    	event_dates.clear();

    	count_all = 0;
    	count_school = 0;
    	vacation_series_length = 0;

        Calendar cursor = Calendar.getInstance(); 
        cursor.setFirstDayOfWeek(Calendar.SUNDAY);
        Calendar end_date = Calendar.getInstance();
        end_date.setFirstDayOfWeek(Calendar.SUNDAY);
    
        cursor.set(2017, Calendar.SEPTEMBER, 1, 12, 0, 0);  	
        first_school_day = new CalendarEvent(cursor, "היום הראשון ללימודים", -1, false);
        
        cursor.set(2017, Calendar.AUGUST, 31, 12, 0, 0);
        end_of_summer_vacation_prev_year = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
        
        cursor.set(2018, Calendar.JUNE, 21, 12, 0, 0);
    	summer_vacation = new CalendarEvent(cursor, "החופש הגדול", R.drawable.vacation, true);        
        
        cursor.set(2018, Calendar.AUGUST, 31, 12, 0, 0);
        end_of_summer_vacation = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
           
        cursor.set(2017, Calendar.SEPTEMBER, 20, 12, 0, 0);
        end_date.set(2017, Calendar.SEPTEMBER, 22, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "ראש השנה", R.drawable.rosh_hashana, true));
    		cursor.add(Calendar.DATE, 1);
    	}    
        
        cursor.set(2017, Calendar.SEPTEMBER, 29, 12, 0, 0);
        end_date.set(2017, Calendar.SEPTEMBER, 30, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום כיפור", R.drawable.yom_kippur, true));
    		cursor.add(Calendar.DATE, 1);
    	}      
        
        cursor.set(2017, Calendar.OCTOBER, 4, 12, 0, 0);
        end_date.set(2017, Calendar.OCTOBER, 13, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "סוכות", R.drawable.succot, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        cursor.set(2017, Calendar.DECEMBER, 14, 12, 0, 0);
        end_date.set(2017, Calendar.DECEMBER, 20, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "חנוכה", R.drawable.hanuka, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
             
        
        cursor.set(2018, Calendar.JANUARY, 31, 12, 0, 0);
        end_date.set(2018, Calendar.JANUARY, 31, 12, 0, 0);        
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "טו' בשבט", R.drawable.tu_bishvat, false));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        
        cursor.set(2018, Calendar.FEBRUARY, 28, 12, 0, 0);
        end_date.set(2018, Calendar.MARCH, 2, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פורים", R.drawable.purim, true));
    		cursor.add(Calendar.DATE, 1);
    	}
            
        
        cursor.set(2018, Calendar.MARCH, 22, 12, 0, 0);
        end_date.set(2018, Calendar.APRIL, 7, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פסח", R.drawable.pesach, true));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2018, Calendar.APRIL, 12, 12, 0, 0);
        end_date.set(2018, Calendar.APRIL, 12, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לשואה ולגבורה", R.drawable.yom_hashoa, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2018, Calendar.APRIL, 18, 12, 0, 0);
        end_date.set(2018, Calendar.APRIL, 18, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לחללי מערכות ישראל", R.drawable.yom_hazicaron, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        cursor.set(2018, Calendar.APRIL, 19, 12, 0, 0);
        end_date.set(2018, Calendar.APRIL, 19, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום עצמאות", R.drawable.yom_hazmaut, true));
    		cursor.add(Calendar.DATE, 1);
    	}
                
        cursor.set(2018, Calendar.MAY, 3, 12, 0, 0);
        end_date.set(2018, Calendar.MAY, 3, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "לג בעומר", R.drawable.lag_baomer, true));
    		cursor.add(Calendar.DATE, 1);
    	}
               
        cursor.set(2018, Calendar.MAY, 13, 12, 0, 0);
        end_date.set(2018, Calendar.MAY, 13, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום ירושלים", R.drawable.yom_yerushalaim, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2018, Calendar.MAY, 19, 12, 0, 0);
        end_date.set(2018, Calendar.MAY, 21, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "שבועות", R.drawable.shavuot, true));
    		cursor.add(Calendar.DATE, 1);
    	}
    } // init_dates_TASHACH

    
    /**
     * Same structure as init_dates for another school year; year_name_str is left as it was.
     */
    protected void init_dates_TASHAZ()
    {
    	event_dates.clear();

    	count_all = 0;
    	count_school = 0;
    	vacation_series_length = 0;

        Calendar cursor = Calendar.getInstance(); 
        cursor.setFirstDayOfWeek(Calendar.SUNDAY);
        Calendar end_date = Calendar.getInstance();
        end_date.setFirstDayOfWeek(Calendar.SUNDAY);
    
        cursor.set(2016, Calendar.SEPTEMBER, 1, 12, 0, 0);  	
        first_school_day = new CalendarEvent(cursor, "היום הראשון ללימודים", -1, false);
        
        cursor.set(2016, Calendar.AUGUST, 31, 12, 0, 0);
        end_of_summer_vacation_prev_year = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
        
        cursor.set(2017, Calendar.JUNE, 21, 12, 0, 0);
    	summer_vacation = new CalendarEvent(cursor, "החופש הגדול", R.drawable.vacation, true);        
        
        cursor.set(2017, Calendar.AUGUST, 31, 12, 0, 0);
        end_of_summer_vacation = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
           
        cursor.set(2016, Calendar.OCTOBER, 2, 12, 0, 0);
        end_date.set(2016, Calendar.OCTOBER, 4, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "ראש השנה", R.drawable.rosh_hashana, true));
    		cursor.add(Calendar.DATE, 1);
    	}    
        
        cursor.set(2016, Calendar.OCTOBER, 11, 12, 0, 0);
        end_date.set(2016, Calendar.OCTOBER, 12, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום כיפור", R.drawable.yom_kippur, true));
    		cursor.add(Calendar.DATE, 1);
    	}      
        
        cursor.set(2016, Calendar.OCTOBER, 16, 12, 0, 0);
        end_date.set(2016, Calendar.OCTOBER, 25, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "סוכות", R.drawable.succot, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        cursor.set(2016, Calendar.DECEMBER, 26, 12, 0, 0);
        end_date.set(2017, Calendar.JANUARY, 1, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "חנוכה", R.drawable.hanuka, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
             
        
        cursor.set(2017, Calendar.FEBRUARY, 11, 12, 0, 0);
        end_date.set(2017, Calendar.FEBRUARY, 11, 12, 0, 0);        
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "טו' בשבט", R.drawable.tu_bishvat, false));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        
        cursor.set(2017, Calendar.MARCH, 12, 12, 0, 0);
        end_date.set(2017, Calendar.MARCH, 13, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פורים", R.drawable.purim, true));
    		cursor.add(Calendar.DATE, 1);
    	}
            
        
        cursor.set(2017, Calendar.APRIL, 2, 12, 0, 0);
        end_date.set(2017, Calendar.APRIL, 18, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פסח", R.drawable.pesach, true));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2017, Calendar.APRIL, 24, 12, 0, 0);
        end_date.set(2017, Calendar.APRIL, 24, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לשואה ולגבורה", R.drawable.yom_hashoa, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2017, Calendar.MAY, 1, 12, 0, 0);
        end_date.set(2017, Calendar.MAY, 1, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לחללי מערכות ישראל", R.drawable.yom_hazicaron, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        cursor.set(2017, Calendar.MAY, 2, 12, 0, 0);
        end_date.set(2017, Calendar.MAY, 2, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום עצמאות", R.drawable.yom_hazmaut, true));
    		cursor.add(Calendar.DATE, 1);
    	}
                
        cursor.set(2017, Calendar.MAY, 14, 12, 0, 0);
        end_date.set(2017, Calendar.MAY, 14, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "לג בעומר", R.drawable.lag_baomer, true));
    		cursor.add(Calendar.DATE, 1);
    	}
               
        cursor.set(2017, Calendar.MAY, 24, 12, 0, 0);
        end_date.set(2017, Calendar.MAY, 24, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום ירושלים", R.drawable.yom_yerushalaim, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2017, Calendar.MAY, 30, 12, 0, 0);
        end_date.set(2017, Calendar.JUNE, 1, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "שבועות", R.drawable.shavuot, true));
    		cursor.add(Calendar.DATE, 1);
    	}
    } // init_dates_TASHAZ
    
    /**
     * Same structure as init_dates for another school year; year_name_str is left as it was.
     */
    protected void init_dates_TASHAV()
    {
    	event_dates.clear();

    	count_all = 0;
    	count_school = 0;
    	vacation_series_length = 0;

        Calendar cursor = Calendar.getInstance(); 
        cursor.setFirstDayOfWeek(Calendar.SUNDAY);
        Calendar end_date = Calendar.getInstance();
        end_date.setFirstDayOfWeek(Calendar.SUNDAY);
    
        cursor.set(2015, Calendar.SEPTEMBER, 1, 12, 0, 0);  	
        first_school_day = new CalendarEvent(cursor, "היום הראשון ללימודים", -1, false);
        
        cursor.set(2015, Calendar.AUGUST, 31, 12, 0, 0);
        end_of_summer_vacation_prev_year = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
        
        cursor.set(2016, Calendar.JUNE, 21, 12, 0, 0);
    	summer_vacation = new CalendarEvent(cursor, "החופש הגדול", R.drawable.vacation, true);        
        
        cursor.set(2016, Calendar.AUGUST, 31, 12, 0, 0);
        end_of_summer_vacation = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
           
        cursor.set(2015, Calendar.SEPTEMBER, 13, 12, 0, 0);
        end_date.set(2015, Calendar.SEPTEMBER, 15, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "ראש השנה", R.drawable.rosh_hashana, true));
    		cursor.add(Calendar.DATE, 1);
    	}    
        
        cursor.set(2015, Calendar.SEPTEMBER, 22, 12, 0, 0);
        end_date.set(2015, Calendar.SEPTEMBER, 23, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום כיפור", R.drawable.yom_kippur, true));
    		cursor.add(Calendar.DATE, 1);
    	}      
        
        cursor.set(2015, Calendar.SEPTEMBER, 27, 12, 0, 0);
        end_date.set(2015, Calendar.OCTOBER, 6, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "סוכות", R.drawable.succot, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        cursor.set(2015, Calendar.DECEMBER, 8, 12, 0, 0);
        end_date.set(2015, Calendar.DECEMBER, 14, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "חנוכה", R.drawable.hanuka, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
             
        
        cursor.set(2016, Calendar.JANUARY, 25, 12, 0, 0);
        end_date.set(2016, Calendar.JANUARY, 25, 12, 0, 0);        
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "טו' בשבט", R.drawable.tu_bishvat, false));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        
        cursor.set(2016, Calendar.MARCH, 23, 12, 0, 0);
        end_date.set(2016, Calendar.MARCH, 25, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פורים", R.drawable.purim, true));
    		cursor.add(Calendar.DATE, 1);
    	}
            
        
        cursor.set(2016, Calendar.APRIL, 13, 12, 0, 0);
        end_date.set(2016, Calendar.APRIL, 30, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פסח", R.drawable.pesach, true));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2016, Calendar.MAY, 5, 12, 0, 0);
        end_date.set(2016, Calendar.MAY, 5, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לשואה ולגבורה", R.drawable.yom_hashoa, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2016, Calendar.MAY, 11, 12, 0, 0);
        end_date.set(2016, Calendar.MAY, 11, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לחללי מערכות ישראל", R.drawable.yom_hazicaron, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        cursor.set(2016, Calendar.MAY, 12, 12, 0, 0);
        end_date.set(2016, Calendar.MAY, 12, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום עצמאות", R.drawable.yom_hazmaut, true));
    		cursor.add(Calendar.DATE, 1);
    	}
                
        cursor.set(2016, Calendar.MAY, 26, 12, 0, 0);
        end_date.set(2016, Calendar.MAY, 26, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "לג בעומר", R.drawable.lag_baomer, true));
    		cursor.add(Calendar.DATE, 1);
    	}
               
        cursor.set(2016, Calendar.JUNE, 5, 12, 0, 0);
        end_date.set(2016, Calendar.JUNE, 5, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום ירושלים", R.drawable.yom_yerushalaim, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2016, Calendar.JUNE, 11, 12, 0, 0);
        end_date.set(2016, Calendar.JUNE, 13, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "שבועות", R.drawable.shavuot, true));
    		cursor.add(Calendar.DATE, 1);
    	}
    } // init_dates_TASHAV
    
    
    /**
     * Same structure as init_dates for another school year; year_name_str is left as it was.
     */
    protected void init_dates_TASHAH()
    {
    	event_dates.clear();

    	count_all = 0;
    	count_school = 0;
    	vacation_series_length = 0;

        Calendar cursor = Calendar.getInstance(); 
        cursor.setFirstDayOfWeek(Calendar.SUNDAY);
        Calendar end_date = Calendar.getInstance();
        end_date.setFirstDayOfWeek(Calendar.SUNDAY);
    
        cursor.set(2014, Calendar.SEPTEMBER, 1, 12, 0, 0);  	
        first_school_day = new CalendarEvent(cursor, "היום הראשון ללימודים", -1, false);
        
        cursor.set(2014, Calendar.AUGUST, 31, 12, 0, 0);
        end_of_summer_vacation_prev_year = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
        
        cursor.set(2015, Calendar.JUNE, 21, 12, 0, 0);
    	summer_vacation = new CalendarEvent(cursor, "החופש הגדול", R.drawable.vacation, true);        
        
        cursor.set(2015, Calendar.AUGUST, 31, 12, 0, 0);
        end_of_summer_vacation = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
           
        cursor.set(2014, Calendar.SEPTEMBER, 24, 12, 0, 0);
        end_date.set(2014, Calendar.SEPTEMBER, 26, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "ראש השנה", R.drawable.rosh_hashana, true));
    		cursor.add(Calendar.DATE, 1);
    	}    
        
        cursor.set(2014, Calendar.OCTOBER, 3, 12, 0, 0);
        end_date.set(2014, Calendar.OCTOBER, 4, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום כיפור", R.drawable.yom_kippur, true));
    		cursor.add(Calendar.DATE, 1);
    	}      
        
        cursor.set(2014, Calendar.OCTOBER, 8, 12, 0, 0);
        end_date.set(2014, Calendar.OCTOBER, 17, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "סוכות", R.drawable.succot, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        cursor.set(2014, Calendar.DECEMBER, 19, 12, 0, 0);
        end_date.set(2014, Calendar.DECEMBER, 23, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "חנוכה", R.drawable.hanuka, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
             
        
        cursor.set(2015, Calendar.FEBRUARY, 4, 12, 0, 0);
        end_date.set(2015, Calendar.FEBRUARY, 4, 12, 0, 0);        
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "טו' בשבט", R.drawable.tu_bishvat, false));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        
        cursor.set(2015, Calendar.MARCH, 4, 12, 0, 0);
        end_date.set(2015, Calendar.MARCH, 6, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פורים", R.drawable.purim, true));
    		cursor.add(Calendar.DATE, 1);
    	}
            
        
        cursor.set(2015, Calendar.MARCH, 29, 12, 0, 0);
        end_date.set(2015, Calendar.APRIL, 12, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פסח", R.drawable.pesach, true));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2015, Calendar.APRIL, 16, 12, 0, 0);
        end_date.set(2015, Calendar.APRIL, 16, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לשואה ולגבורה", R.drawable.yom_hashoa, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2015, Calendar.APRIL, 22, 12, 0, 0);
        end_date.set(2015, Calendar.APRIL, 22, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לחללי מערכות ישראל", R.drawable.yom_hazicaron, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        cursor.set(2015, Calendar.APRIL, 23, 12, 0, 0);
        end_date.set(2015, Calendar.APRIL, 23, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום עצמאות", R.drawable.yom_hazmaut, true));
    		cursor.add(Calendar.DATE, 1);
    	}
                
        cursor.set(2015, Calendar.MAY, 7, 12, 0, 0);
        end_date.set(2015, Calendar.MAY, 7, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "לג בעומר", R.drawable.lag_baomer, true));
    		cursor.add(Calendar.DATE, 1);
    	}
               
        cursor.set(2015, Calendar.MAY, 17, 12, 0, 0);
        end_date.set(2015, Calendar.MAY, 17, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום ירושלים", R.drawable.yom_yerushalaim, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2015, Calendar.MAY, 24, 12, 0, 0);       
        end_date.set(2015, Calendar.MAY, 25, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "שבועות", R.drawable.shavuot, true));
    		cursor.add(Calendar.DATE, 1);
    	}
    } // init_dates_TASHAH
    
    
    
    /**
     * Same structure as init_dates for another school year; year_name_str is left as it was.
     */
    protected void init_dates_TASHAD()
    {
    	event_dates.clear();

    	count_all = 0;
    	count_school = 0;
    	vacation_series_length = 0;

        Calendar cursor = Calendar.getInstance(); 
        cursor.setFirstDayOfWeek(Calendar.SUNDAY);
        Calendar end_date = Calendar.getInstance();
        end_date.setFirstDayOfWeek(Calendar.SUNDAY);
    
        cursor.set(2013, Calendar.AUGUST, 27, 12, 0, 0);  	
        first_school_day = new CalendarEvent(cursor, "היום הראשון ללימודים", -1, false);
        
        cursor.set(2013, Calendar.AUGUST, 26, 12, 0, 0);
        end_of_summer_vacation_prev_year = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
        
        cursor.set(2014, Calendar.JUNE, 21, 12, 0, 0);
    	summer_vacation = new CalendarEvent(cursor, "החופש הגדול", R.drawable.vacation, true);        
        
        cursor.set(2014, Calendar.AUGUST, 31, 12, 0, 0);
        end_of_summer_vacation = new CalendarEvent(cursor, "סוף החופש הגדול", -1, true);
           
        cursor.set(2013, Calendar.SEPTEMBER, 4, 12, 0, 0);
        end_date.set(2013, Calendar.SEPTEMBER, 7, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "ראש השנה", R.drawable.rosh_hashana, true));
    		cursor.add(Calendar.DATE, 1);
    	}    
        
        cursor.set(2013, Calendar.SEPTEMBER, 13, 12, 0, 0);
        end_date.set(2013, Calendar.SEPTEMBER, 14, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום כיפור", R.drawable.yom_kippur, true));
    		cursor.add(Calendar.DATE, 1);
    	}      
        
        cursor.set(2013, Calendar.SEPTEMBER, 15, 12, 0, 0);
        end_date.set(2013, Calendar.SEPTEMBER, 28, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "סוכות", R.drawable.succot, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        cursor.set(2013, Calendar.NOVEMBER, 28, 12, 0, 0);
        end_date.set(2013, Calendar.DECEMBER, 5, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "חנוכה", R.drawable.hanuka, true));
    		cursor.add(Calendar.DATE, 1);
    	}       
             
        
        cursor.set(2014, Calendar.JANUARY, 16, 12, 0, 0);
        end_date.set(2014, Calendar.JANUARY, 16, 12, 0, 0);        
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "טו' בשבט", R.drawable.tu_bishvat, false));
    		cursor.add(Calendar.DATE, 1);
    	}       
        
        
        cursor.set(2014, Calendar.MARCH, 16, 12, 0, 0);
        end_date.set(2014, Calendar.MARCH, 17, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פורים", R.drawable.purim, true));
    		cursor.add(Calendar.DATE, 1);
    	}
            
        
        cursor.set(2014, Calendar.APRIL, 6, 12, 0, 0);
        end_date.set(2014, Calendar.APRIL, 22, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "פסח", R.drawable.pesach, true));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2014, Calendar.APRIL, 28, 12, 0, 0);
        end_date.set(2014, Calendar.APRIL, 28, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לשואה ולגבורה", R.drawable.yom_hashoa, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2014, Calendar.MAY, 5, 12, 0, 0);
        end_date.set(2014, Calendar.MAY, 5, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום הזיכרון לחללי מערכות ישראל", R.drawable.yom_hazicaron, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        cursor.set(2014, Calendar.MAY, 6, 12, 0, 0);
        end_date.set(2014, Calendar.MAY, 6, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום עצמאות", R.drawable.yom_hazmaut, true));
    		cursor.add(Calendar.DATE, 1);
    	}
                
        cursor.set(2014, Calendar.MAY, 19, 12, 0, 0);
        end_date.set(2014, Calendar.MAY, 19, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "לג בעומר", R.drawable.lag_baomer, true));
    		cursor.add(Calendar.DATE, 1);
    	}
               
        cursor.set(2014, Calendar.MAY, 28, 12, 0, 0);
        end_date.set(2014, Calendar.MAY, 28, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "יום ירושלים", R.drawable.yom_yerushalaim, false));
    		cursor.add(Calendar.DATE, 1);
    	}
        
        cursor.set(2014, Calendar.JUNE, 3, 12, 0, 0);
        end_date.set(2014, Calendar.JUNE, 6, 12, 0, 0);
        while (!cursor.after(end_date))
    	{
        	event_dates.add(new CalendarEvent(cursor, "שבועות", R.drawable.shavuot, true));
    		cursor.add(Calendar.DATE, 1);
    	}
    } // init_dates_TASHAD
    
    
    /**
     * Compares year, then month, then day, so the time of day never counts. 1 means c1 is the
     * earlier day. Example: c1 on the 5th and c2 on the 7th of one month gives 1; swapping them
     * gives -1.
     */
    protected int calendar_cmpr(Calendar c1, Calendar c2) // sign of c2 - c1 (by date only)
    {
    	int v = (int)Math.signum(c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR));
    	if (v == 0)
    	{
    		v = (int)Math.signum(c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH));
    		if (v == 0)
    		    v = (int)Math.signum(c2.get(Calendar.DATE) - c1.get(Calendar.DATE));
    	}
    	
    	return v;
    }
   
    /**
     * Recomputes everything through update_count and copies the result to the screen: progress
     * bar, percentage, status, date, day name, icon, the large counter and the summary rows.
     */
    protected void update_list()
    {
    	{
    		// While the debug picker is visible, its date replaces today. The current time of day
    		// is kept, because getInstance supplies it and set changes only the date.
    		DatePicker dpDbg = (DatePicker)findViewById(R.id.dpDbg);
            if (dpDbg.getVisibility() == View.VISIBLE)
            {
            	override_date = Calendar.getInstance();
            	override_date.set(dpDbg.getYear(), dpDbg.getMonth(), dpDbg.getDayOfMonth());
            }
            else 
            	override_date = null;
    	}

    	// Cleared first, because update_count adds the event rows.
    	adapter.clear();
    	update_count(); // sets count_all, count_school, todays_status, todays_date
    	
        // Update Progress bar & its text
    	ProgressBar pbYearDone = (ProgressBar)findViewById(R.id.pbYearDone);    	
    	// Example: a ratio of 0.4567 gives progress 45.
    	pbYearDone.setProgress( (int)(100 * year_done_ratio));

    	
    	TextView tv = (TextView)findViewById(R.id.tvYearDonePercentage); 
    	// Truncates to one decimal: 0.4567 becomes 456, then 45.6, shown as "45.6%".
    	Double d = (int)(year_done_ratio*1000) / 10.0;    	
    	tv.setText(d.toString() + "%");
    	    	
    	TextView tv1;
    	tv1 = (TextView)findViewById(R.id.tvStatus);
    	if (todays_status != null)
    	    tv1.setText(todays_status);
    	else
    		tv1.setText("");
    	    	
        tv1 = (TextView)findViewById(R.id.tvDate);
        if (todays_date != null)
        	tv1.setText(todays_date);
    	else
    		tv1.setText("");
        
        tv1 = (TextView)findViewById(R.id.tvDayName);
        if (day_of_week_name != null)
        	tv1.setText(day_of_week_name);
    	else
    		tv1.setText("");
    	
    	// An id of 0 or -1 leaves the previous icon in place.
    	if (status_img_name > 0)
    	{
    		ImageView ivIcon = (ImageView)findViewById(R.id.ivIcon);
    		ivIcon.setImageResource(status_img_name);
    	}
    	
        tv1 = (TextView)findViewById(R.id.tvDaysLeft);
        TextView tvMode = (TextView)findViewById(R.id.tvMode);

        if (day_type == DAY_TYPE_VACATION || 
        	day_type == DAY_TYPE_WEEKEND  ||
        	day_type == DAY_TYPE_WEEKDAY_AFTER_SCHOOL)
        	tv1.setTextColor(Color.GREEN);
        else
        	tv1.setTextColor(Color.RED);
        
        // During summer vacation the large counter shows vacation_series_length, the days until
        // that vacation ends.
        if (count_all > 0 && !is_during_summer_vacation) // before the year count_all counts to its end
        {       
            tv1.setText(Integer.valueOf(count_all).toString());
            tvMode.setText("ימים לחופש הגדול");
        }
        else if (vacation_series_length > 0)
        {       
            tv1.setText(Integer.valueOf(vacation_series_length).toString());
            tvMode.setText("ימים לסיום החופש הגדול");
        }
        else
        {
        	tv1.setText("");
            tvMode.setText("");	
        }
        
        // Summary rows are only shown outside summer. update_count never leaves both
        // vacation_series_length and days_to_next_vacation nonzero, so at most one of the two rows
        // aimed at position 1 is added.
        if (!is_during_summer_vacation)
        {
        	adapter.insert_row_data(0, "ימי לימודים", Integer.valueOf(count_school).toString(), -1);
            if (vacation_series_length != 0 && next_vacation_name != null)
            {
            	adapter.insert_row_data(1, "ימים לסיום חופשת " + next_vacation_name, Integer.valueOf(vacation_series_length).toString(), -1);
            }
            if (days_to_next_vacation != 0 && next_vacation_name != null)
            {
            	adapter.insert_row_data(1, "ימים עד " + next_vacation_name, Integer.valueOf(days_to_next_vacation).toString(), -1);
            }
        }
    }
    
    
       
    
    /**
     * Walks day by day from today to the day before summer starts. It counts the days and the
     * school days, tracks vacation streaks, sets today's status from the first day, and adds one
     * adapter row per user event. The caller has to have cleared the adapter, and event_dates has
     * to be sorted.
     */
    protected void update_count()
    {
    	count_all = 0;
    	count_school = 0;
    	vacation_series_length = 0;
    	days_to_next_vacation = 0;
        int idx = 0;
        boolean is_show_user_events_only = false;
        boolean is_vacation = false;
        CalendarEvent todays_event = null;
       
        // Today's real time, or the picker's date when override_date is set.
        Calendar c = Calendar.getInstance();
        if (override_date != null)
        	c = (Calendar)(override_date.clone());
        
    	// Cleaning only when the date changes keeps the 10-second refresh from re-sorting and
    	// rewriting the preferences on every tick.
    	if (prev_update_date == null || calendar_cmpr(c, prev_update_date) != 0) // date change?
    		clean_past_events(c);
    	prev_update_date = (Calendar)c.clone();
        
        // The weekday, hour and minute are read before c is moved to noon, because the
        // end-of-school check needs the real time.
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        int day_of_week = c.get(Calendar.DAY_OF_WEEK);
        int hour_of_day = c.get(Calendar.HOUR_OF_DAY);
        int minute_of_hour = c.get(Calendar.MINUTE);
        // Noon, like every event, so the day walk compares and adds whole days.
        c.set(Calendar.HOUR_OF_DAY, 12);
       	c.set(Calendar.MINUTE, 0);
       	c.set(Calendar.SECOND, 0);
       	
        Resources res = getResources();
		
        // Calendar months start at 0, so 1 is added: a month value of 5 prints as 6.
        todays_date = c.get(Calendar.DATE) + "/" + (c.get(Calendar.MONTH)+1) + "/" + c.get(Calendar.YEAR);            
        day_of_week_name = year_name_str + res.getString(days_ids[c.get(Calendar.DAY_OF_WEEK)-1]);
       
        
        // Before we start, check if we are during the summer vacation
        Calendar noon = (Calendar)c.clone();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        // A result of 0 or more means today is on or before the last day of the previous summer.
        if (calendar_cmpr(noon, end_of_summer_vacation_prev_year.c) >= 0)
        {
        	is_during_summer_vacation = true;
        	
        	// Update status (image, text, etc.)
        	todays_status = "החופש הגדול";
        	status_img_name = R.drawable.vacation;
        	day_type = DAY_TYPE_VACATION;
        	year_done_ratio = 1.0;
        	
        	// Count number of days to end of vacation 
    	    while (calendar_cmpr(c, end_of_summer_vacation_prev_year.c) >= 0)
    	    {
    	    	// Counts today through that last day, both included. Example: today three days
    	    	// before it gives 4.
    	    	count_all++;
    	    	vacation_series_length++;
    	    	c.add(Calendar.DATE, 1);
    	    }
    	    // Skips the school-year walk; only future user events are listed below.
    	    is_show_user_events_only = true;
        }
    	else
    		is_during_summer_vacation = false;
    	
        
        if (!is_show_user_events_only)
        {
        	Calendar school_cal;
        	school_cal = (Calendar)first_school_day.c.clone();
        	int days_from_year_beginning = 0;
        
        	// Counts the days since first_school_day, today excluded. Example: a first school day
        	// five days ago gives 5.
        	while (calendar_cmpr(school_cal,c) == 1)
            {         	
        		days_from_year_beginning++;
        		school_cal.add(Calendar.DATE, 1);
            }
        
        	// Friday uses its own end time, and every other day uses the weekday end time. A time
        	// equal to the end time counts as ended, and today then counts as elapsed.
        	int end_hour = (day_of_week == Calendar.FRIDAY) ? friday_end_of_school_hour : weekday_end_of_school_hour;
        	int end_minute = (day_of_week == Calendar.FRIDAY) ? friday_end_of_school_minute : weekday_end_of_school_minute;
        	// Example: with a weekday end of 14:00, 13:59 is false and 14:00 is true; with a
        	// Friday end of 12:30, 12:45 is true.
        	boolean is_school_hours_ended = (hour_of_day > end_hour || (hour_of_day == end_hour && minute_of_hour >= end_minute));
        	if (is_school_hours_ended)
        		days_from_year_beginning++;
        
        	// Example: 11 days done over a 200-day year gives 0.055. The cap keeps days after the
        	// summer start from pushing it past 1.
        	year_done_ratio = days_from_year_beginning / (double)number_of_days_in_school_year;
        	if (year_done_ratio > 1.0) 
        		year_done_ratio= 1.0;
        
        	// Find idx - 1st event which is not before today
        	for (idx = 0; idx < event_dates.size(); idx++)
        	{
        		if (calendar_cmpr(event_dates.get(idx).c, noon) != 1) // i.e. event is today or later
        		    break;
        	}
           
        	// 'Check' what happens today and this year, ie count_all & idx
        	boolean is_vacation_series = true;
        	
        	// is_vacation_series starts true and turns false at the first non-vacation day from
        	// today, never to return; next_vacation_name is set by the first vacation event met.
        	next_vacation_name = null;
        	status_img_name = 0;
        	// Visits each day from today up to the day before summer_vacation, moving c forward
        	// one day per pass.
        	while (calendar_cmpr(c, summer_vacation.c) == 1)
        	{
        		count_all++;
        		// School is decided by the weekday settings alone here; a vacation event cancels
        		// it further down.
        		boolean is_school_day = school_on_day_of_week[c.get(Calendar.DAY_OF_WEEK)-1];	
        		
        		// Scan all events of this day - event_dates is sorted, so such events are adjacent
        		if (idx < event_dates.size() && calendar_cmpr(event_dates.get(idx).c, c) == 0) // events of this day
        		{
        			is_vacation = false; // a day of user events only is no vacation
        			if (!event_dates.get(idx).is_user_defined) // user events are handled in the sub-loop below
        			{
        				// Only a built-in event decides whether the day is a vacation.
        				is_vacation = event_dates.get(idx).is_vacation;      			
        				if (count_all == 1) // i.e. Todays event
        					todays_event = event_dates.get(idx);
        			
        				if (is_vacation && next_vacation_name == null)
        					next_vacation_name = event_dates.get(idx).s;

        				idx++;
        			}
     			
        			// Add user events to list 
        			for (; idx < event_dates.size() && calendar_cmpr(event_dates.get(idx).c, c) == 0; idx++)
        			{
        				String s;       				
        				if (count_all > 1)
        					s = Integer.valueOf(count_all - 1).toString();
        				else
        					s = "היום";
        				// The row is labeled with the number of days ahead, count_all - 1, or with
        				// today's text on the first day; a day two days away gets "2". idx goes
        				// along as the row id, and onItemLongClick passes it back as
        				// user_event_edit_idx.
        				adapter.add_row_data(event_dates.get(idx).s, s, idx);
        			}
        		}
        		else
      				is_vacation = false;
        		// Today's status comes from the first pass only.
        		if (count_all == 1)
        		{
        			if (todays_event != null)
        			{
        				status_img_name = todays_event.img;
        				
        				// For a vacation event the status names next_vacation_name, which the same
        				// pass has just set from this event.
        				if (is_vacation)
        				{
        					todays_status = "חופשת " + next_vacation_name;
        				    day_type = DAY_TYPE_VACATION;
        				}
        				else
        				{
        					todays_status = todays_event.s;
        					// A non-vacation built-in event shows its own title, and the day type
        					// follows the weekday setting.
        					day_type = is_school_day ? DAY_TYPE_WEEKDAY : DAY_TYPE_WEEKEND;
        				}
        			}
        			else if (is_school_day)
        			{
        				if (is_school_hours_ended)
        				{
        					todays_status = "יום הלימודים הסתיים";
        					status_img_name = R.drawable.happy;
        				}
        				else
        				{
        					todays_status = "יום לימודים";
        					status_img_name = R.drawable.unhappy;
        				}
        				if (is_school_hours_ended)
        					day_type = DAY_TYPE_WEEKDAY_AFTER_SCHOOL;
        				else
        					day_type = DAY_TYPE_WEEKDAY;
        			}
        			else
        			{
        				todays_status = "אין לימודים";
        				status_img_name = R.drawable.happy;
        				day_type = DAY_TYPE_WEEKEND;
        			}
        		}
        		// Count number of consequtive vacation days
        		if (is_vacation_series && is_vacation)
        			is_vacation_series = true;
        		else
        			is_vacation_series = false;
        		// The series grows only while every day from today on is a vacation day; today,
        		// the next two days and then a school day give 3. days_to_next_vacation stops once
        		// the name is set, which happens earlier in the same pass, so the vacation day
        		// itself is not counted: a vacation three days ahead gives 3.
        		if (is_vacation_series)
        			vacation_series_length++;
        		else if (vacation_series_length == 0 && next_vacation_name == null)
        			days_to_next_vacation++;

        		// Today counts as a school day even after school hours have ended.
        		if (is_school_day && !is_vacation)
        			count_school++;
        		c.add(Calendar.DATE, 1);
        	} // loop on day to calucale days remaining schools
        	// No day was left before the summer start, so the summer has begun.
        	if (count_all == 0)	
        		is_during_summer_vacation = true;
        } // is_show_user_events_only
    	
        
       
        // Add user events for future
        int count_from_today = count_all;	
        // After the walk, c is the summer start, or today when the walk did not run, and count_all
        // is the number of days from today to c. Row labels therefore carry on from there.
        Calendar cur = (Calendar)c.clone();
        if (is_show_user_events_only) // no day was visited with idx: start today
        {
        	count_from_today = 0;
        	cur = noon;
        }
        // Moves cur forward one day at a time until it reaches the event at idx. This relies on
        // event_dates being sorted and on that event not lying before cur, because cur only moves
        // forward.
        while (idx < event_dates.size())
		{
        	if (calendar_cmpr(event_dates.get(idx).c, cur) == 0) // events of this day
        	{      		
        		String s;
        		if (count_from_today > 0)
        			s = Integer.valueOf(count_from_today).toString();
        		else
        			s = "היום";
        		
        		// Built-in days beyond this point are passed over without a row.
        		if (event_dates.get(idx).is_user_defined)
        			adapter.add_row_data(event_dates.get(idx).s, s, idx);
        		idx++;
        		continue;
        	}
        	count_from_today++;
        	cur.add(Calendar.DATE, 1);
		}
              
        
        // School year is over: count the remaining summer vacation days, otherwise a newer version is needed
        if (count_all == 0)
    	{   	
        	// Counts today through end_of_summer_vacation, both included. Example: today two days
        	// before it gives 3.
        	while (calendar_cmpr(c, end_of_summer_vacation.c) >= 0)
        	{
        		vacation_series_length++;
        		c.add(Calendar.DATE, 1);
        	}
        	// A count above 0 means today still falls inside this summer.
        	if (vacation_series_length > 0)
        	{
        		todays_status = "החופש הגדול";
        		status_img_name = R.drawable.vacation;
        		day_type = DAY_TYPE_VACATION;
        	}
    		else
    		{    	       	
    			todays_status = "יש להוריד גרסה חדשה לשנה זאת";
    			status_img_name = R.drawable.unhappy;		
    		}
    	} // count_all == 0
    }
       
}
