package androidx.navigation.common;

public final class R {
  private R() {}

  public static final class attr {
    public static final int action = 0x7f040006;
    public static final int argType = 0x7f04003c;
    public static final int destination = 0x7f040148;
    public static final int enterAnim = 0x7f040177;
    public static final int exitAnim = 0x7f040182;
    public static final int launchSingleTop = 0x7f040255;
    public static final int mimeType = 0x7f040311;
    public static final int nullable = 0x7f04035e;
    public static final int popEnterAnim = 0x7f04039f;
    public static final int popExitAnim = 0x7f0403a0;
    public static final int popUpTo = 0x7f0403a1;
    public static final int popUpToInclusive = 0x7f0403a2;
    public static final int popUpToSaveState = 0x7f0403a3;
    public static final int restoreState = 0x7f0403c2;
    public static final int route = 0x7f0403c7;
    public static final int startDestination = 0x7f040426;
    public static final int uri = 0x7f0404e7;

    private attr() {}
  }

  public static final class styleable {
    public static final int[] NavAction;

    public static final int NavAction_android_id;
    public static final int NavAction_destination;
    public static final int NavAction_enterAnim;
    public static final int NavAction_exitAnim;
    public static final int NavAction_launchSingleTop;
    public static final int NavAction_popEnterAnim;
    public static final int NavAction_popExitAnim;
    public static final int NavAction_popUpTo;
    public static final int NavAction_popUpToInclusive;
    public static final int NavAction_popUpToSaveState;
    public static final int NavAction_restoreState;
    public static final int[] NavArgument;

    public static final int NavArgument_android_defaultValue;

    public static final int NavArgument_android_name;

    public static final int NavArgument_argType;

    public static final int NavArgument_nullable;
    public static final int[] NavDeepLink;

    public static final int NavDeepLink_android_autoVerify = 0;

    public static final int NavDeepLink_action;

    public static final int NavDeepLink_mimeType;

    public static final int NavDeepLink_uri;
    public static final int[] NavGraphNavigator;

    public static final int NavGraphNavigator_startDestination;
    public static final int[] Navigator;

    public static final int Navigator_android_id;

    public static final int Navigator_android_label;

    public static final int Navigator_route;

    private styleable() {}

    static {
      NavAction_android_id = 0;
      NavAction_destination = 1;
      NavAction_enterAnim = 2;
      NavAction_exitAnim = 3;
      NavAction_launchSingleTop = 4;
      NavAction_popEnterAnim = 5;
      NavAction_popExitAnim = 6;
      NavAction_popUpTo = 7;
      NavAction_popUpToInclusive = 8;
      NavAction_popUpToSaveState = 9;
      NavAction_restoreState = 10;
      NavArgument_android_defaultValue = 1;
      NavArgument_android_name = 0;
      NavArgument_argType = 2;
      NavArgument_nullable = 3;
      NavDeepLink_action = 1;
      NavDeepLink_mimeType = 2;
      NavDeepLink_uri = 3;
      NavGraphNavigator_startDestination = 0;
      Navigator_android_id = 1;
      Navigator_android_label = 0;
      Navigator_route = 2;
      NavAction = new int[] {
        0x010100d0, 0x7f040148, 0x7f040177, 0x7f040182, 0x7f040255, 0x7f04039f, 0x7f0403a0, 0x7f0403a1, 0x7f0403a2, 0x7f0403a3, 0x7f0403c2
      };
      NavArgument = new int[] {
        0x01010003, 0x010101ed, 0x7f04003c, 0x7f04035e
      };
      NavDeepLink = new int[] {
        0x010104ee, 0x7f040006, 0x7f040311, 0x7f0404e7
      };
      NavGraphNavigator = new int[] {
        0x7f040426
      };
      Navigator = new int[] {
        0x01010001, 0x010100d0, 0x7f0403c7
      };
    }
  }
}
