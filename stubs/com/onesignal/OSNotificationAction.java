// Stand-in for the push service's notification action (the push server is not rebuilt here).
package com.onesignal;

public class OSNotificationAction {
    public final ActionType type;
    /** The id of the pressed button. */
    public final String actionID;

    public OSNotificationAction(ActionType type, String actionID) {
        this.type = type;
        this.actionID = actionID;
    }

    public enum ActionType {
        Opened,
        ActionTaken
    }
}
