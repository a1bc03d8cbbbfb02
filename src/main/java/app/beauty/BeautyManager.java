/*
 * A process-wide registry that maps an effect type key to one beauty operator and creates
 * operators on demand. getEffect only looks up or lazily builds the white and face operators.
 * initEffect also builds the big-eye operator, and before returning it binds the engines and a
 * default level that depends on the device. clearEffects empties the registry, so later calls
 * start from new operators.
 */
package app.beauty;

import com.pririvex.engine.QBaseCamEngine;
import com.dordeno.vivashow.entity.DeviceLevelEntity;
import com.dordeno.vivashow.utils.SystemInfoUtils;

import beauty.effect.BeautyApiOperator;
import beauty.effect.BeautyFaceOperator;
import beauty.effect.BeautyFilterOperator;
import beauty.effect.BeautyOperator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jallarix.engine.QEngine;

public class BeautyManager {

    public HashMap<String, BeautyOperator> effects = new HashMap<>();

    /**
     * Holder idiom: class initialization creates INSTANCE on the first getInstance call, and the
     * JVM makes that creation happen once.
     */
    public static class Holder {
        public static final BeautyManager INSTANCE = new BeautyManager();
        public static BeautyManager get() {
            return INSTANCE;
        }
    }

    public BeautyManager() {
    }

    public static BeautyManager getInstance() {
        return BeautyManager.Holder.get();
    }

    public BeautyOperator getEffect(String type) {
        BeautyOperator effect = effects.get(type);
        // For any other type, including big eye, effect stays null and null is stored under the
        // key. The next initEffect sees that null and replaces it.
        if (effect == null) {
            if (typeWhite.equals(type)) {
                effect = new BeautyApiOperator(0);
            } else if (typeFace.equals(type)) {
                effect = new BeautyFaceOperator(0);
            }
            effects.put(type, effect);
        }
        return effect;
    }

    public BeautyOperator initEffect(String type, QBaseCamEngine camEngine, QEngine engine) {
        BeautyOperator effect = effects.get(type);
        DeviceLevelEntity entity = SystemInfoUtils.getDeviceLevel();
        if (effect == null) {
            if (typeWhite.equals(type)) {
                effect = new BeautyApiOperator(0);
            } else if (typeFace.equals(type)) {
                effect = new BeautyFaceOperator(0);
            } else if (typeBigEye.equals(type)) {
                effect = new BeautyFilterOperator(0);
            }
            effects.put(type, effect);
        }
        // 以下完全是 根据机型去设置 美颜变形的默认值
        String level = entity.getBeautyLevel();
        if (typeWhite.equals(type)) {
            level = entity.getBeautyLevel();
        } else if (typeFace.equals(type)) {
            level = String.valueOf(entity.getDeformationLevel());
        }
        effect.setCamEngine(camEngine);
        effect.setEffectEngine(engine);
        effect.selectLevel(level);
        return effect;
    }

    /**
     * Removes the operators without calling clearEffect on them.
     */
    public void clearEffects() {
        effects.clear();
    }

    public List<BeautyOperator> getAllEffects() {
        return new ArrayList<>(effects.values());
    }

    public static final String typeFace = "beauty_type_face";
    public static final String typeWhite = "beauty_type_white";
    public static final String typeBigEye = "beauty_type_big_eye";
}
