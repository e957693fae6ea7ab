/*
 * Filled by the database mapper through the no-argument constructor; DashboardTest shows
 * update_version, facebook_banner_id and intertitial_id copied into preferences under these same
 * names, so a renamed field would no longer line up with either.
 */
package solution.piece.codelibrary.ModalClass;

/**
 * The FootballWallpaper/AppDetails node; the fields carry the database keys' names.
 */
public class ApplicationModal {

    String app_id, update_type, update_version, facebook_banner_id, facebook_inter_id, intertitial_id, banner_id;

    public ApplicationModal() {
    }

    public String getApp_id() {
        return app_id;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public String getUpdate_version() {
        return update_version;
    }

    public String getFacebook_banner_id() {
        return facebook_banner_id;
    }

    public String getFacebook_inter_id() {
        return facebook_inter_id;
    }

    public String getIntertitial_id() {
        return intertitial_id;
    }

    public String getBanner_id() {
        return banner_id;
    }
}
