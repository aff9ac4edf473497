/*
 * Plain data holder for one app entry: five string fields (id, icon, name, package, description),
 * each with a getter and setter, and no validation or derived values.
 */
package app.gallery.model;

public class AppItem {
    private String appId;
    private String appIcon;
    private String appName, appPackage,description;

    public AppItem() {
    }

    /**
     * The arguments run id, name, package, icon, description, which is not the field order, so
     * callers must pass the icon fourth; the no-arg constructor leaves every field null.
     */
    public AppItem(String appId, String appName, String appPackage, String appIcon,String description) {
        this.appId = appId;
        this.appName = appName;
        this.appPackage = appPackage;
        this.appIcon = appIcon;
        this.description=description;

    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
}
