/*
 * Keeps the current beauty levels and pushes them into effect operators held by BeautyManager.
 * Five levels (soft skin, white, sharpen, skin color, hong run) share the white effect at slots 0
 * to 4, slim and shrink share the face effect at slots 0 and 1, and big eye uses its own effect.
 * Each setter stores its level first, then enables or disables its effect depending on whether any
 * level in its group is non-zero. onStart replays every stored level and onStop clears all
 * operators, so levels survive a stop and come back on the next start.
 */
package app.beauty;

import app.bgm.LogHelper;
import app.camera.CameraListenerAdapter;

import beauty.effect.BeautyOperator;

public class BeautyApiImpl extends CameraListenerAdapter implements BeautyApi {

    public static final String TAG = "BeautyAPIImpl";
    /**
     * Supplies the camera engine, camera config and handler that enableEffect needs.
     */
    public Callback callback;


    public BeautyApiImpl(Callback callback) {
        super(0);
        this.callback = callback;
    }

    /**
     * These cached levels outlive onStop, which is what lets onStart restore them.
     */
    public int softSkin = 0;
    public int white = 0;
    public int sharpen = 0;

    public int skinColor = 0;
    public int hongRun = 0;

    public int slim = 0;
    public int shrink = 0;

    public int bigEye = 0;

    @Override
    public int getSoftSkin() {
        return softSkin;
    }

    @Override
    public int getWhite() {
        return white;
    }

    @Override
    public int getSkinColor() {
        return skinColor;
    }

    @Override
    public int getHongRun() {
        return hongRun;
    }

    @Override
    public int getSlim() {
        return slim;
    }

    @Override
    public int getSharpen() {
        return sharpen;
    }

    @Override
    public void onStart() {
        running = true;
        setSoftSkin(softSkin);
        setWhite(white);
        setSharpen(sharpen);
        setSkinColor(skinColor);
        setHongRun(hongRun);

        setSlim(slim);
        setShrink(shrink);
        setBigEye(bigEye);
    }

    @Override
    public void onStop() {
        running = false;
        // Clearing drops the operator objects, so the next enable builds new ones through
        // initEffect.
        BeautyManager.getInstance().clearEffects();
    }

    @Override
    public long getWhiteHandle() {
        // getEffect creates a white operator if none exists, so this works before any white level
        // is set.
        BeautyOperator effect = BeautyManager.getInstance().getEffect(BeautyManager.typeWhite);
        return effect.getTemplateTtid();
    }

    /**
     * Writes level into slot index of the effect for type and returns the operator's result code,
     * which the setters only log.
     */
    public final int applyLevel(String type, int index, int level) {
        BeautyOperator effect = BeautyManager.getInstance().getEffect(type);
        return effect.updateEffectValue(index, level);
    }

    @Override
    public void setWhite(int white) {
        this.white = white;
        // The white effect stays on while any of the five shared levels is non-zero. For example,
        // with softSkin 3, setWhite(0) keeps the effect enabled and writes 0 to slot 1; only when
        // all five levels are 0 is it disabled.
        if (this.softSkin == 0 && this.white == 0 && sharpen == 0 && this.skinColor == 0 && this.hongRun == 0) {
            disableEffect(BeautyManager.typeWhite);
        } else {
            enableEffect(BeautyManager.typeWhite);
            int code = applyLevel(BeautyManager.typeWhite, 1, white);
            LogHelper.logValues("setWhite: ", white, "res", code, TAG);
        }
    }

    @Override
    public void setSoftSkin(int softSkin) {
        this.softSkin = softSkin;
        if (this.softSkin == 0 && this.white == 0 && sharpen == 0 && this.skinColor == 0 && this.hongRun == 0) {
            disableEffect(BeautyManager.typeWhite);
        } else {
            enableEffect(BeautyManager.typeWhite);
            int code = applyLevel(BeautyManager.typeWhite, 0, softSkin);
            LogHelper.logValues("setSoftSkin: ", softSkin, "res", code, TAG);
        }
    }

    @Override
    public void setSharpen(int sharpen) {
        this.sharpen = sharpen;
        if (this.softSkin == 0 && this.white == 0 && sharpen == 0 && this.skinColor == 0 && this.hongRun == 0) {
            disableEffect(BeautyManager.typeWhite);
        } else {
            enableEffect(BeautyManager.typeWhite);
            int code = applyLevel(BeautyManager.typeWhite, 2, sharpen);
            LogHelper.logValues("setSharpen: ", sharpen, "res", code, TAG);
        }
    }

    @Override
    public void setSkinColor(int skinColor) {
        this.skinColor = skinColor;
        if (this.softSkin == 0 && this.white == 0 && sharpen == 0 && this.skinColor == 0 && this.hongRun == 0) {
            disableEffect(BeautyManager.typeWhite);
        } else {
            enableEffect(BeautyManager.typeWhite);
            int code = applyLevel(BeautyManager.typeWhite, 3, skinColor);
            LogHelper.logValues("setSkinColor: ", skinColor, "res", code, TAG);
        }
    }

    @Override
    public void setHongRun(int hongRun) {
        this.hongRun = hongRun;
        if (this.softSkin == 0 && this.white == 0 && sharpen == 0 && this.skinColor == 0 && this.hongRun == 0) {
            disableEffect(BeautyManager.typeWhite);
        } else {
            enableEffect(BeautyManager.typeWhite);
            int code = applyLevel(BeautyManager.typeWhite, 4, hongRun);
            LogHelper.logValues("setHongRun: ", hongRun, "res", code, TAG);
        }
    }

    @Override
    public void setSlim(int slim) {
        this.slim = slim;
        // Slim shares the face effect with shrink, so both levels decide on or off.
        if (slim == 0 && shrink == 0) {
            disableEffect(BeautyManager.typeFace);
        } else {
            enableEffect(BeautyManager.typeFace);
            int code = applyLevel(BeautyManager.typeFace, 0, slim);
            LogHelper.logValues("setSlim: ", slim, "res", code, TAG);
        }
    }

    @Override
    public void setShrink(int shrink) {
        this.shrink = shrink;
        if (shrink == 0 && slim == 0) {
            disableEffect(BeautyManager.typeFace);
        } else {
            enableEffect(BeautyManager.typeFace);
            int code = applyLevel(BeautyManager.typeFace, 1, shrink);
            LogHelper.logValues("setShrink: ", shrink, "res", code, TAG);
        }
    }

    @Override
    public void setBigEye(int level) {
        this.bigEye = level;
        // Big eye shares no levels, so its own level alone decides on or off, and its result code
        // is not logged.
        if (level == 0) {
            disableEffect(BeautyManager.typeBigEye);
        } else {
            enableEffect(BeautyManager.typeBigEye);
            applyLevel(BeautyManager.typeBigEye, 0, level);
        }
    }

    public final void enableEffect(String type) {
        // initEffect reuses or creates the operator and rebinds the engines and device defaults on
        // every call, even when the effect is already enabled.
        BeautyOperator effect = BeautyManager.getInstance().initEffect(type, callback.getEngine(), callback.getCameraConfig().getEngine());
        // An already enabled effect returns here, so the replay below is posted only once apply
        // succeeds.
        if (effect.isEnabled()) return;
        // A non-zero result leaves the effect disabled, so the next setter call for that group
        // tries apply again.
        int code = effect.apply();
        if (code == 0) {
            effect.setEnabled(true);
            // After a successful apply on any effect type, the five white-group levels are
            // replayed 10 ms later through the handler. A replayed setter posts again only if it
            // newly enables the white effect.
            callback.getHandler()
                .postDelayed(() -> {
                    setSoftSkin(softSkin);
                    setWhite(white);
                    setSharpen(sharpen);
                    setSkinColor(skinColor);
                    setHongRun(hongRun);
                }, 10);
        }

    }

    public final void disableEffect(String type) {
        BeautyOperator effect = BeautyManager.getInstance().getEffect(type);
        // the big-eye effect is only created once it has been enabled
        if (effect != null && effect.isEnabled()) {
            // If clearEffect returns non-zero, the flag stays set and a later disable tries again.
            int code = effect.clearEffect();
            if (code == 0)
                effect.setEnabled(false);
        }
    }

}
