/*
 * A plain mutable holder built in code, with no Gson annotations. Each field starts at 0, null or
 * false until its setter is called.
 */
package hussein.apps.talabaty.Model.menutab;

/**
 * A row of the side menu; id is one of the MenuOptionEnum values.
 */
public class MenuOption {

    private int id;

    private String title;

    private int icon;

    /**
     * Kept apart from notificationsCount; setting one does not update the other.
     */
    private boolean hasNotifications;

    private int notificationsCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isHasNotifications() {
        return hasNotifications;
    }

    public void setHasNotifications(boolean hasNotifications) {
        this.hasNotifications = hasNotifications;
    }

    public void setNotificationsCount(int notificationsCount) {
        this.notificationsCount = notificationsCount;
    }
}
