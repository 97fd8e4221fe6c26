package com.Obvitro.school.www;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrow_left_blue_24x24=0x7f020000;
        public static final int arrow_left_red=0x7f020001;
        public static final int arrow_left_red_24x24=0x7f020002;
        public static final int arrow_right_blue_24x24=0x7f020003;
        public static final int arrow_right_red=0x7f020004;
        public static final int arrow_right_red_24x24=0x7f020005;
        public static final int hanuka=0x7f020006;
        public static final int happy=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int icon_vacation=0x7f020009;
        public static final int lag_baomer=0x7f02000a;
        public static final int pesach=0x7f02000b;
        public static final int purim=0x7f02000c;
        public static final int rosh_hashana=0x7f02000d;
        public static final int shavuot=0x7f02000e;
        public static final int status_bg=0x7f02000f;
        public static final int succot=0x7f020010;
        public static final int tu_bishvat=0x7f020011;
        public static final int unhappy=0x7f020012;
        public static final int vacation=0x7f020013;
        public static final int yom_hashoa=0x7f020014;
        public static final int yom_hazicaron=0x7f020015;
        public static final int yom_hazmaut=0x7f020016;
        public static final int yom_kippur=0x7f020017;
        public static final int yom_yerushalaim=0x7f020018;
    }
    public static final class id {
        public static final int cbIsYearlyEvent=0x7f060003;
        public static final int checkBox1=0x7f060018;
        public static final int checkBox2=0x7f060019;
        public static final int checkBox3=0x7f06001a;
        public static final int checkBox4=0x7f060015;
        public static final int checkBox5=0x7f060016;
        public static final int checkBox6=0x7f060017;
        public static final int dpDbg=0x7f06000f;
        public static final int dpEventDate=0x7f060002;
        public static final int etEventTitle=0x7f060000;
        public static final int fridayChangeBN=0x7f060020;
        public static final int fridayEndOfSchoolHourTV=0x7f060021;
        public static final int fridayEndOfSchoolMinuteTV=0x7f060022;
        public static final int hourTP=0x7f060023;
        public static final int ivIcon=0x7f06000a;
        public static final int listView1=0x7f060010;
        public static final int lunch=0x7f060011;
        public static final int pbYearDone=0x7f06000d;
        public static final int radioButton1=0x7f060013;
        public static final int radioButton2=0x7f060014;
        public static final int radio_group=0x7f060012;
        public static final int set_school_days=0x7f060025;
        public static final int set_summer_start_day=0x7f060024;
        public static final int textView1=0x7f060001;
        public static final int textView2=0x7f06001f;
        public static final int textView3=0x7f06001b;
        public static final int tvCount=0x7f060004;
        public static final int tvDate=0x7f060007;
        public static final int tvDayName=0x7f060008;
        public static final int tvDaysLeft=0x7f06000c;
        public static final int tvMode=0x7f06000b;
        public static final int tvOptions=0x7f060006;
        public static final int tvStatus=0x7f060009;
        public static final int tvTitle=0x7f060005;
        public static final int tvYearDonePercentage=0x7f06000e;
        public static final int user_event=0x7f060026;
        public static final int weekdayChangeBN=0x7f06001c;
        public static final int weekdayEndOfSchoolHourTV=0x7f06001d;
        public static final int weekdayEndOfSchoolMinuteTV=0x7f06001e;
    }
    public static final class layout {
        public static final int event=0x7f030000;
        public static final int list_row=0x7f030001;
        public static final int main=0x7f030002;
        public static final int options=0x7f030003;
        public static final int school_days=0x7f030004;
        public static final int select_hour=0x7f030005;
    }
    public static final class menu {
        public static final int options_menu=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int change=0x7f040013;
        public static final int delete_this_event=0x7f040018;
        public static final int dummy_counter=0x7f04000a;
        public static final int end_of_school_hour=0x7f040012;
        public static final int event=0x7f040015;
        public static final int event_repeat_every_year=0x7f040017;
        public static final int first_day_jun_1=0x7f04000e;
        public static final int first_day_jun_21=0x7f04000d;
        public static final int first_day_other=0x7f04000f;
        public static final int fri=0x7f040008;
        public static final int friday_end_of_school_hour=0x7f040011;
        public static final int hello=0x7f040000;
        public static final int left=0x7f040014;
        public static final int mon=0x7f040004;
        public static final int new_event=0x7f040016;
        public static final int reset_options=0x7f04000c;
        public static final int sat=0x7f040009;
        public static final int school_days=0x7f04000b;
        public static final int summer_vacation_first_date=0x7f040002;
        public static final int sun=0x7f040003;
        public static final int thu=0x7f040007;
        public static final int tue=0x7f040005;
        public static final int wed=0x7f040006;
        public static final int weekday_end_of_school_hour=0x7f040010;
    }
}
