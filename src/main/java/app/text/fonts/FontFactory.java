/*
 * Returns an Android Font.Builder that reads a font file from app assets at the given path.
 */
package app.text.fonts;

import android.content.res.AssetManager;
import android.graphics.fonts.Font;

public final class FontFactory {

    public static Font.Builder fromAssets(
            android.content.res.AssetManager assets,
            String path
    ) {
        return new Font.Builder(assets, path);
    }
}
