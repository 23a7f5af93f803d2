package com.garsazo.iqboosterle;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int main_container=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int labyrinth=0x7f040000;
        public static final int links=0x7f040001;
        public static final int parkingescape=0x7f040002;
        public static final int roadblocks=0x7f040003;
        public static final int sequence=0x7f040004;
        public static final int skymath=0x7f040005;
        public static final int themesong=0x7f040006;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
