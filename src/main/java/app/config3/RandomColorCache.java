/*
 * Gives each string id a color resource picked at random from a fixed table, and remembers the
 * pick so the same id keeps its color for the life of the process. getColorFor reads and fills the
 * shared static map, which starts empty at each process start.
 */
package app.config3;

import com.dordeno.vivashow.library.commonutils.R;

import java.util.HashMap;
import java.util.Random;

public class RandomColorCache {
    /**
     * Never cleared, so it holds one entry per distinct id ever passed in. A null id is accepted
     * as a HashMap key and also gets a color.
     */
    public static HashMap<String, Integer> COLOR_CACHE = new HashMap<>();
    public static int[] COLOR_RES_IDS = new int[] {
            R.color.bg_feed_item_random_efd5c9,
            R.color.bg_feed_item_random_d6e5c2,
            R.color.bg_feed_item_random_cee4e6,
            R.color.bg_feed_item_random_dec6c2,
            R.color.bg_feed_item_random_c9d1e0,
            R.color.bg_feed_item_random_cfece6,
            R.color.bg_feed_item_random_ddd9f4,
            R.color.bg_feed_item_random_f4d9ea,
            R.color.bg_feed_item_random_e9cec2,
            R.color.bg_feed_item_random_d4ccdc,
            R.color.bg_feed_item_random_d3e4e6,
            R.color.bg_feed_item_random_e1d7cf,
            R.color.bg_feed_item_random_d5d8f4,
            R.color.bg_feed_item_random_beced2,
            R.color.bg_feed_item_random_c2d3ee,
            R.color.bg_feed_item_random_e5d8c3,
            R.color.bg_feed_item_random_d2dcc6,
            R.color.bg_feed_item_random_bccad7,
            R.color.bg_feed_item_random_cfedf5,
            R.color.bg_feed_item_random_e4d4ec,
            R.color.bg_feed_item_random_d5bfba,
            R.color.bg_feed_item_random_d1eece,
            R.color.bg_feed_item_random_efeaca,
            R.color.bg_feed_item_random_eed6c6,
            R.color.bg_feed_item_random_f7d4da,
            R.color.bg_feed_item_random_d4cada,
            R.color.bg_feed_item_random_c7daca,
            R.color.bg_feed_item_random_c0ccde,
            R.color.bg_feed_item_random_f3d2d2,
            R.color.bg_feed_item_random_d6c5c2,
    };

    /**
     * On a miss, a fresh Random picks an index from 0 to 29 and stores the result before returning
     * it. With only 30 entries, different ids may share a color.
     */
    public static int getColorFor(String id) {
        if (COLOR_CACHE.containsKey(id)) {
            return COLOR_CACHE.get(id);
        }
        Random random = new Random();
        int index = random.nextInt(COLOR_RES_IDS.length);
        int colorId = COLOR_RES_IDS[index];
        COLOR_CACHE.put(id, colorId);
        return colorId;
    }
}
