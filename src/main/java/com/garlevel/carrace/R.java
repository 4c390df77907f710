package com.garlevel.carrace;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int appon_logo=0x7f020000;
        public static final int arrow_01=0x7f020001;
        public static final int b_0=0x7f020002;
        public static final int b_1=0x7f020003;
        public static final int bi_0=0x7f020004;
        public static final int bi_1=0x7f020005;
        public static final int blast=0x7f020006;
        public static final int boss=0x7f020007;
        public static final int car_blast=0x7f020008;
        public static final int car_r_0=0x7f020009;
        public static final int car_r_1=0x7f02000a;
        public static final int car_s_0=0x7f02000b;
        public static final int car_s_1=0x7f02000c;
        public static final int challenges_0=0x7f02000d;
        public static final int challenges_1=0x7f02000e;
        public static final int challenges_2=0x7f02000f;
        public static final int close=0x7f020010;
        public static final int coin=0x7f020011;
        public static final int coin_icon=0x7f020012;
        public static final int coinanim=0x7f020013;
        public static final int down_arrow=0x7f020014;
        public static final int font18_verdana=0x7f020015;
        public static final int font30_franklin=0x7f020016;
        public static final int help_motion=0x7f020017;
        public static final int help_nos=0x7f020018;
        public static final int help_slowdown=0x7f020019;
        public static final int help_touch=0x7f02001a;
        public static final int ic_launcher=0x7f02001b;
        public static final int icon=0x7f02001c;
        public static final int iconcar=0x7f02001d;
        public static final int lady=0x7f02001e;
        public static final int langfile=0x7f02001f;
        public static final int left_0=0x7f020020;
        public static final int leveldatafont=0x7f020021;
        public static final int m_5=0x7f020022;
        public static final int money_icon=0x7f020023;
        public static final int nos_0=0x7f020024;
        public static final int nos_button=0x7f020025;
        public static final int numbers=0x7f020026;
        public static final int pause=0x7f020027;
        public static final int police=0x7f020028;
        public static final int police_car_icon=0x7f020029;
        public static final int rate_us=0x7f02002a;
        public static final int redcar=0x7f02002b;
        public static final int roadbg=0x7f02002c;
        public static final int score_post=0x7f02002d;
        public static final int speed_meter=0x7f02002e;
        public static final int splash=0x7f02002f;
        public static final int time_icon=0x7f020030;
        public static final int tr_co_0=0x7f020031;
        public static final int tr_co_1=0x7f020032;
        public static final int y0=0x7f020033;
        public static final int y1=0x7f020034;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int blastsound=0x7f040000;
        public static final int congratulations=0x7f040001;
        public static final int enginesteadyloop=0x7f040002;
        public static final int lose=0x7f040003;
        public static final int mafdrivermusic=0x7f040004;
        public static final int nitrouse=0x7f040005;
        public static final int pickupcash=0x7f040006;
        public static final int pickupcoin=0x7f040007;
        public static final int pickupnitro=0x7f040008;
        public static final int policesound=0x7f040009;
        public static final int spark=0x7f04000a;
    }
    public static final class string {
        public static final int hello=0x7f050000;
        public static final int app_name=0x7f050001;
    }
}
