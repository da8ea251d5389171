/*
 * Static list of image rectangles shared by index.
 */
package imageview;

import java.util.ArrayList;
import java.util.List;

public class ImageInfoRegistry {
    /**
     * 图片位置信息列表，按下标读取
     */
    public static final List<ImageInfo> items = new ArrayList<>();
    public static ImageInfo getItem(int index) {
        // An index past the end returns null, but a negative index reaches get and throws.
        return items.size() > index ? items.get(index) : null;
    }
}
