package unnamed;

import com.github.angads25.filepicker.R;

/**
 * RecordAdapter's resource ids, from the file picker library's own resources.
 */
public final class AnimationIds {
    public static final int slideInAnimation = R.anim.marked_item_animation;
    public static final int fadeInAnimation = R.anim.unmarked_item_animation;
}
