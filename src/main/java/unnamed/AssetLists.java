package unnamed;

import com.prilalor.photocutout.photoeditor.R;

/**
 * The editor's built-in choices: background and frame drawables, and font file names under the
 * assets folder "fontsadd/".
 */
public class AssetLists {

    public static int[] backgrounds = {
            R.drawable.editor_bg_1, R.drawable.editor_bg_2, R.drawable.editor_bg_3, R.drawable.editor_bg_4
    };

    public static int[] frames = {
            R.drawable.editor_frame_1, R.drawable.editor_frame_2, R.drawable.editor_frame_3
    };

    public static String[] fontString = {
            "DejaVuSans.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf"
    };
}
