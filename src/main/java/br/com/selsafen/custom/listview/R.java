package br.com.selsafen.custom.listview;

public final class R {
    public static final class attr {
        public static final int alwaysRequestLayout = 2130772058;
        public static final int closeOthers = 2130772057;
        public static final int draggable = 2130772056;
        public static final int stallone = 2130772055;
        public static final int swipeActionLeft = 2130772051;
        public static final int swipeActionRight = 2130772052;
        public static final int swipeDrawableChecked = 2130772053;
        public static final int swipeDrawableUnchecked = 2130772054;
        public static final int swipeAnimationTime = 2130772044;
        public static final int swipeBackViewLeft = 2130772049;
        public static final int swipeBackViewRight = 2130772050;
        public static final int swipeCloseAllItemsWhenMoveList = 2130772047;
        public static final int swipeFrontView = 2130772048;
        public static final int swipeOffsetLeft = 2130772045;
        public static final int swipeOffsetRight = 2130772046;
        public static final int swipeOpenOnLongPress = 2130772043;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131231609;
        public static final int activity_vertical_margin = 2131231667;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837711;
    }
    public static final class id {
        public static final int choice = 2131623976;
        public static final int dismiss = 2131623977;
        public static final int reveal = 2131623978;
    }
    public static final class string {
        public static final int action_settings = 2131165300;
        public static final int app_name = 2131165304;
        public static final int hello_world = 2131165390;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a CustomListView; each CustomListView_* constant
         * is the index of its attribute in this array.
         */
        public static final int[] CustomListView = { 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058 };
        public static final int CustomListView_alwaysRequestLayout = 15;
        public static final int CustomListView_closeOthers = 14;
        public static final int CustomListView_draggable = 13;
        public static final int CustomListView_stallone = 12;
        public static final int CustomListView_swipeActionLeft = 8;
        public static final int CustomListView_swipeActionRight = 9;
        public static final int CustomListView_swipeDrawableChecked = 10;
        public static final int CustomListView_swipeDrawableUnchecked = 11;
        public static final int CustomListView_swipeAnimationTime = 1;
        public static final int CustomListView_swipeBackViewLeft = 6;
        public static final int CustomListView_swipeBackViewRight = 7;
        public static final int CustomListView_swipeCloseAllItemsWhenMoveList = 4;
        public static final int CustomListView_swipeFrontView = 5;
        public static final int CustomListView_swipeOffsetLeft = 2;
        public static final int CustomListView_swipeOffsetRight = 3;
        public static final int CustomListView_swipeOpenOnLongPress = 0;
    }
}
