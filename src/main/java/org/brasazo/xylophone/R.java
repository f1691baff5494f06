package org.brasazo.xylophone;

public final class R {
    public static final class attr {
        public static final int buttonBackground=0x7f010001;
        public static final int topBackground=0x7f010002;
        public static final int windowBackground=0x7f010000;
    }
    public static final class drawable {
        public static final int background_0=0x7f020000;
        public static final int background_1=0x7f020001;
        public static final int background_2=0x7f020002;
        public static final int background_3=0x7f020003;
        public static final int background_4=0x7f020004;
        public static final int background_5=0x7f020005;
        public static final int background_6=0x7f020006;
        public static final int bg_0=0x7f020007;
        public static final int bg_1=0x7f020008;
        public static final int bg_2=0x7f020009;
        public static final int bg_3=0x7f02000a;
        public static final int bg_4=0x7f02000b;
        public static final int bg_5=0x7f02000c;
        public static final int bg_6=0x7f02000d;
        public static final int bg_q=0x7f02000e;
        public static final int btn_0=0x7f02000f;
        public static final int btn_0_normal=0x7f020010;
        public static final int btn_0_pressed=0x7f020011;
        public static final int btn_1=0x7f020012;
        public static final int btn_1_normal=0x7f020013;
        public static final int btn_1_pressed=0x7f020014;
        public static final int btn_2=0x7f020015;
        public static final int btn_2_normal=0x7f020016;
        public static final int btn_2_pressed=0x7f020017;
        public static final int btn_3=0x7f020018;
        public static final int btn_3_normal=0x7f020019;
        public static final int btn_3_pressed=0x7f02001a;
        public static final int btn_4=0x7f02001b;
        public static final int btn_4_normal=0x7f02001c;
        public static final int btn_4_pressed=0x7f02001d;
        public static final int btn_5=0x7f02001e;
        public static final int btn_5_normal=0x7f02001f;
        public static final int btn_5_pressed=0x7f020020;
        public static final int btn_6=0x7f020021;
        public static final int btn_6_normal=0x7f020022;
        public static final int btn_6_pressed=0x7f020023;
        public static final int colors=0x7f020024;
        public static final int followme=0x7f020025;
        public static final int followme_checked=0x7f020026;
        public static final int followme_unchecked=0x7f020027;
        public static final int hapticfeedback=0x7f020028;
        public static final int hapticfeedback_checked=0x7f020029;
        public static final int hapticfeedback_disabled=0x7f02002a;
        public static final int hapticfeedback_unchecked=0x7f02002b;
        public static final int icon=0x7f02002c;
        public static final int localmusiclist=0x7f02002d;
        public static final int p1=0x7f02002e;
        public static final int p2=0x7f02002f;
        public static final int p3=0x7f020030;
        public static final int p4=0x7f020031;
        public static final int p5=0x7f020032;
        public static final int p6=0x7f020033;
        public static final int p7=0x7f020034;
        public static final int p8=0x7f020035;
        public static final int pause=0x7f020036;
        public static final int pause_normal=0x7f020037;
        public static final int pause_pressed=0x7f020038;
        public static final int play=0x7f020039;
        public static final int play_disabled=0x7f02003a;
        public static final int play_normal=0x7f02003b;
        public static final int play_pressed=0x7f02003c;
        public static final int record=0x7f02003d;
        public static final int record_checked=0x7f02003e;
        public static final int record_normal=0x7f02003f;
        public static final int record_pressed=0x7f020040;
        public static final int recording=0x7f020041;
        public static final int sharedmusiclist=0x7f020042;
        public static final int stop=0x7f020043;
        public static final int stop_disabled=0x7f020044;
        public static final int stop_normal=0x7f020045;
        public static final int stop_pressed=0x7f020046;
        public static final int top_0_bg=0x7f020047;
        public static final int top_1_bg=0x7f020048;
        public static final int top_2_bg=0x7f020049;
        public static final int top_3_bg=0x7f02004a;
        public static final int top_4_bg=0x7f02004b;
        public static final int top_5_bg=0x7f02004c;
        public static final int top_6_bg=0x7f02004d;
        public static final int visualfeedback=0x7f02004e;
        public static final int visualfeedback_checked=0x7f02004f;
        public static final int visualfeedback_disabled=0x7f020050;
        public static final int visualfeedback_unchecked=0x7f020051;
    }
    public static final class id {
        public static final int cancel=0x7f050005;
        public static final int colors=0x7f050008;
        public static final int followme=0x7f05000b;
        public static final int hapticfeedback=0x7f05000c;
        public static final int header=0x7f050004;
        public static final int home=0x7f050000;
        public static final int list=0x7f050007;
        public static final int localmusiclist=0x7f050009;
        public static final int main=0x7f050003;
        public static final int play=0x7f05000e;
        public static final int record=0x7f050010;
        public static final int search=0x7f050006;
        public static final int sharedmusiclist=0x7f05000a;
        public static final int stop=0x7f05000f;
        public static final int title=0x7f050002;
        public static final int visualfeedback=0x7f05000d;
        public static final int xylophone=0x7f050001;
    }
    public static final class layout {
        public static final int home=0x7f030000;
        public static final int list_item=0x7f030001;
        public static final int local_music_list=0x7f030002;
        public static final int main=0x7f030003;
        public static final int shared_music_list=0x7f030004;
    }
    public static final class raw {
        public static final int a=0x7f040000;
        public static final int b=0x7f040001;
        public static final int c=0x7f040002;
        public static final int d=0x7f040003;
        public static final int e=0x7f040004;
        public static final int f=0x7f040005;
        public static final int g=0x7f040006;
        public static final int hc=0x7f040007;
        public static final int la=0x7f040008;
        public static final int lb=0x7f040009;
        public static final int lc=0x7f04000a;
        public static final int ld=0x7f04000b;
        public static final int le=0x7f04000c;
        public static final int lf=0x7f04000d;
        public static final int lg=0x7f04000e;
    }
    public static final class string {
        public static final int Loading=0x7f06000c;
        public static final int app_name=0x7f060000;
        public static final int cancel=0x7f06000d;
        public static final int dolls_and_dancing_bear=0x7f060006;
        public static final int done=0x7f06000f;
        public static final int edit=0x7f06000e;
        public static final int jingle_bells=0x7f060009;
        public static final int little_donkey=0x7f06000a;
        public static final int little_rabbit=0x7f06000b;
        public static final int little_red_riding_hood=0x7f060008;
        public static final int little_star=0x7f060004;
        public static final int local_music_scores=0x7f060002;
        public static final int music_scores=0x7f060001;
        public static final int plasterer=0x7f060007;
        public static final int search=0x7f060010;
        public static final int shared_music_scores=0x7f060003;
        public static final int wiegenlied=0x7f060005;
    }
    public static final class style {
        public static final int XylophoneTheme_Blue=0x7f070004;
        public static final int XylophoneTheme_Green=0x7f070000;
        public static final int XylophoneTheme_Orange=0x7f070001;
        public static final int XylophoneTheme_Pink=0x7f070002;
        public static final int XylophoneTheme_Purple=0x7f070005;
        public static final int XylophoneTheme_Red=0x7f070006;
        public static final int XylophoneTheme_Yellow=0x7f070003;
    }
    public static final class styleable {
        public static final int[] XylophoneTheme={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int XylophoneTheme_buttonBackground=1;
        public static final int XylophoneTheme_topBackground=2;
        public static final int XylophoneTheme_windowBackground=0;
    }
}
