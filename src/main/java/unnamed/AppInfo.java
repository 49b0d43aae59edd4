/*
 * Plain holder for one promoted app: its display name, app link, account link and icon URL, each
 * with a getter and setter. PromoHelper opens the app link, and AppGridAdapter shows the name and
 * icon.
 */
package unnamed;

/**
 * One app of the promo feed. Saved as JSON through Gson, so the field names are the stored keys.
 */
public class AppInfo {

    private String name;
    private String appLink;
    private String accountLink;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAccountLink() {
        return accountLink;
    }

    public void setAccountLink(String accountLink) {
        this.accountLink = accountLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
