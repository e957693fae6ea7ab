package solution.piece.codelibrary.ModalClass;

/**
 * A club of FootballWallpaper/ClubName (club_name, club_image), or one wallpaper of a club under
 * FootballWallpaper/football_club (image_url, player_name). The fields carry the database keys'
 * names; id is the entry's key, set after reading.
 */
public class ModalClub {

    String club_name, club_image, image_url, player_name, id;

    public ModalClub() {
    }

    public String getClub_name() {
        return club_name;
    }

    public String getClub_image() {
        return club_image;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
