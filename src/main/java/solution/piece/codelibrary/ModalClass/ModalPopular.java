/*
 * id alone has a setter because the entry's key is not part of its stored value and must be copied
 * in by whoever reads it; ModalClub inherits all three fields.
 */
package solution.piece.codelibrary.ModalClass;

/**
 * A wallpaper of FootballWallpaper/Football. The fields carry the database keys' names; id is the
 * entry's key, set after reading.
 */
public class ModalPopular {

    String image_url, player_name, id;

    public ModalPopular() {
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
