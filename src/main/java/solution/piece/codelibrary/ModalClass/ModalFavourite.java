/*
 * Wraps an already decoded Drawable, so the grid can show it without reading the asset again.
 */
package solution.piece.codelibrary.ModalClass;

import android.graphics.drawable.Drawable;

/**
 * A bundled wallpaper of the Home grid.
 */
public class ModalFavourite {

    Drawable drawable;

    public ModalFavourite(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
