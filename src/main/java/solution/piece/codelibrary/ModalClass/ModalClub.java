/*
 * Sharing one class lets both nodes use the same mapper; a club entry leaves the inherited
 * wallpaper fields null, and a club's wallpaper leaves club_name and club_image null.
 */
package solution.piece.codelibrary.ModalClass;

/**
 * A club of FootballWallpaper/ClubName (club_name, club_image), or one wallpaper of a club under
 * FootballWallpaper/football_club, which has the fields of a ModalPopular. The fields carry the
 * database keys' names.
 */
public class ModalClub extends ModalPopular {

    String club_name, club_image;

    public ModalClub() {
    }

    public String getClub_name() {
        return club_name;
    }

    public String getClub_image() {
        return club_image;
    }
}
