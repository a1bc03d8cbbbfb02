/*
 * Declares the contract for a camera sticker controller, covering applying and clearing stickers,
 * random switch groups, freeze-frame toggling, and doodle and freeze trails. It exposes three
 * listener sets as Output objects. The nested enums classify how touches are handled and what kind
 * of sticker is loaded, and TriggerType converts between engine expression numbers and bit flags.
 */
package com.selterel.moblle.camera.api.sticker;

import android.graphics.Point;

import app.camera.CameraListener;
import app.sticker.CameraStickerHolder;
import com.dordeno.wecycle.module.db.entity.TemplateRoll;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.mobile.engine.Output;
import com.selterel.moblle.camera.api.CameraMgr;

import java.util.LinkedList;
import java.util.List;

public interface StickerAPI extends CameraListener {
	int MODE_ONE = 1;
	int MODE_TWO = 2;
	int MODE_THREE = 3;

	void onActivate();

	boolean isFreezeEnabled();

	// Listeners
	Output<StickerChangeListener> getStickerChangeListeners();

	void switchToRandomSticker();

	CameraStickerHolder buildStickerInfo(VidTemplate template);

	@Deprecated
	void applyTemplateRoll(TemplateRoll item, int index);

	void clearEffects();

	void resetUniformTimePos();

	void clearTrajectory();

	void applySticker(CameraStickerHolder stickerInfo);

	Output<ExpressionListener> getExpressionListeners();

	CameraStickerHolder getCurrentSticker();

	Output<FreezeListener> getFreezeListeners();

	void addDoodleTrail(LinkedList<Point> trail);

	TouchEvent getTouchEvent();

	void toggleFreezeFrame();

	StickerType getStickerType();

	void addFreezeTrail(LinkedList<Point> trail);

	void setRecording(boolean recording);

	/**
	 * The implementation calls getEngine on this host, which comes from the extended
	 * CameraEngineProvider, and it uses getCamera for expression callbacks and the recording
	 * state.
	 */
	interface StickerHost extends CameraEngineProvider {
		CameraMgr getCamera();
	}

	interface StickerChangeListener {
		void onStickerApplied(CameraStickerHolder currentSticker);
	}

	interface ExpressionListener {
		void onGetExpression();

		void onLostExpression();

		void onTriggerChanged(List<TriggerType> triggers);

		void onSwitchExpression();
	}

	interface FreezeListener {

		/**
		 * The implementation passes 2 when freeze turns on and 1 when it turns off or a
		 * freeze-frame sticker finishes applying. It passes 3 when the face expression is lost.
		 */
		void onFreezeStateChanged(int state);

		void dismiss();
	}

	public enum TouchEvent {
		None,
		Doodle,
		FreezeClick
	}

	public enum StickerType {
		Doodle,
		SwitchRandom,
		FreezeFrame,
		Default
	}

	/**
	 * Each constant pairs an engine expression number with its own bit, spaced four bits apart.
	 * NONE has 0 for both.
	 */
	public enum TriggerType {

		NONE(0, 0),
		MOUTH_OPEN(0x01, 1 << 0),
		EYEBROW_RAISE(0x02, 1 << 4),
		EYE_OPEN(0x03, 1 << 8),
		HEADSHAKE(0x04, 1 << 12),
		HEADNOD(0x05, 1 << 16),
		HEAD_SHAKENOD(0x06, 1 << 20);

		int engineNumber;
		int hex;

		TriggerType(int engine, int oxhex) {
			this.engineNumber = engine;
			hex = oxhex;
		}

		/**
		 * Returns every type whose bit is set, in declaration order, and skips NONE through the
		 * hex != 0 test. For example, triggerHex 0x11 (1 | 1 << 4) yields [MOUTH_OPEN,
		 * EYEBROW_RAISE]. Zero or unmatched bits give an empty list.
		 */
		public static List<TriggerType> get(int triggerHex) {
			LinkedList<TriggerType> types = new LinkedList<>();
			for (TriggerType type : TriggerType.values()) {
				if (type.hex != 0 && (type.hex & triggerHex) != 0) {
					types.add(type);
				}
			}
			return types;
		}

		/**
		 * Does a linear search by engine number, so getHex(3) gives 1 << 8 = 256. Unknown numbers
		 * and 0 return 0, which leaves a mask unchanged when it is ORed in.
		 */
		public static int getHex(int engineNumber) {
			for (TriggerType type : TriggerType.values()) {
				if (type.engineNumber == engineNumber) {
					return type.hex;
				}
			}

			return 0;
		}
	}

}
