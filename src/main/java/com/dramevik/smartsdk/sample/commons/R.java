package com.dramevik.smartsdk.sample.commons;

/**
 * The resource ids of the sample commons code. Its resources are part of the app's (src/main/res),
 * so each id is the app's own.
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int dialog_ok = com.elrilor.dramevik.R.string.dialog_ok;
        public static final int dialog_try_again = com.elrilor.dramevik.R.string.dialog_try_again;
    }

    public static final class layout {
        public static final int view_during_capture_tutorial = com.elrilor.dramevik.R.layout.view_during_capture_tutorial;
        public static final int fragment_tutorial = com.elrilor.dramevik.R.layout.fragment_tutorial;
    }

    public static final class id {
        public static final int instruction = com.elrilor.dramevik.R.id.instruction;
        public static final int instructionGraphic = com.elrilor.dramevik.R.id.instructionGraphic;
        public static final int animationView = com.elrilor.dramevik.R.id.animationView;
        public static final int tutorialTitle = com.elrilor.dramevik.R.id.tutorialTitle;
        public static final int tutorialDescription = com.elrilor.dramevik.R.id.tutorialDescription;
        public static final int leftButton = com.elrilor.dramevik.R.id.leftButton;
        public static final int nextButton = com.elrilor.dramevik.R.id.nextButton;
        public static final int skipBtn = com.elrilor.dramevik.R.id.skipBtn;
    }

    public static final class menu {
        public static final int menu_main = com.elrilor.dramevik.R.menu.menu_main;
    }

    public static final class color {
        public static final int colorWhite = com.elrilor.dramevik.R.color.colorWhite;
    }

    public static final class styleable {
        public static final int[] AnimatedTutorialView = com.elrilor.dramevik.R.styleable.AnimatedTutorialView;
        public static final int AnimatedTutorialView_text = com.elrilor.dramevik.R.styleable.AnimatedTutorialView_text;
        public static final int AnimatedTutorialView_lottieAnimation =
                com.elrilor.dramevik.R.styleable.AnimatedTutorialView_lottieAnimation;
    }
}
