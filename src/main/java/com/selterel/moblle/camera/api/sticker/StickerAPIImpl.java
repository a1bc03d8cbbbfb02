/*
 * Drives the camera engine's sticker effects. applySticker loads a sticker style, classifies it by
 * category ID, builds one QCamEffect per sub-paster (or one for the whole style), records them in
 * effectList and zOrders, and sends them to the engine. State kept across calls ties the other
 * paths to that step: clearStickers re-sends the stored effects with a null src before a new set,
 * switch groups pick effects from effectList by index, and trails address effects by Z order 20
 * plus an index. Expression callbacks from the camera manager and freeze or trigger changes are
 * relayed to the three Output listener sets.
 */
package com.selterel.moblle.camera.api.sticker;

import android.graphics.Point;
import android.text.TextUtils;

import app.camera.CameraListenerAdapter;
import app.sticker.CameraStickerHolder;
import com.pririvex.engine.QBaseCamEngine;
import com.pririvex.engine.QCamAppInputExpValue;
import com.pririvex.engine.QCamEffect;
import com.pririvex.engine.QCamEffectUpdateItem;
import com.pririvex.engine.QCamTrajectory;
import com.pririvex.engine.QTimeInfo;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.wecycle.module.db.entity.TemplateRoll;
import com.lorlavia.mobile.tools.service.camera.bean.RecordClip;
import com.lorlavia.mobile.tools.service.camera.listener.ICameraFaceExpressionListener;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.mobile.engine.Output;
import com.selterel.moblle.camera.api.ICameraMgr;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import jallarix.engine.base.QStyle;
import jallarix.utils.QRect;

public class StickerAPIImpl extends CameraListenerAdapter implements StickerAPI {
	public static final String TAG = "BeautyAPIImpl";

	/**
	 * applySticker compares these against QStyle.getCategroyID() to choose the touch event and
	 * sticker type. Any other ID gives the default type.
	 */
	public final static int CATEGORY_DOODLE = 1749;

	public final static int CATEGORY_FREEZE = 1750;
	public final static int CATEGORY_SWITCH = 1751;

	// Sub paster id flag marking the index used for freeze trails
	public final static int FLAG_SWITCH = 128;

	public final ITemplateService2 templateService;

	/**
	 * Mirrors engine config key 12318. toggleFreezeFrame flips it, and onStickerFinished resets it
	 * to false.
	 */
	public boolean freezeEnabled = false;

	public StickerType stickerType = StickerType.Default;
	public CameraStickerHolder currentSticker;

	// For switch type magic
	public int[] switchExpTypes = new int[]{1, 2, 3, 4, 5};
	/**
	 * Holds the Z order given to each sub-paster slot by the last applySticker. applySwitchGroup
	 * reassigns group effects onto these same slots.
	 */
	public int[] zOrders;
	/**
	 * Holds the index of the first group whose switchExpType is 255, found by applySticker. If no
	 * group has 255, it keeps its earlier value.
	 */
	public int defaultGroupIndex = 0;
	/**
	 * Comes from the sticker's paste switch info. Each group's itemList holds positions in
	 * effectList.
	 */
	public QStyle.QPasteSwitchInfo.QPasteSwitchGroupInfo[] switchGroups;
	/**
	 * Holds the item count of the group applied last (first the default group's). applySwitchGroup
	 * compares the next group's length against it.
	 */
	public int groupItemCount;

	/**
	 * Holds the index of the last sub-paster whose ID has bit 128 set. addFreezeTrail targets Z
	 * order 20 plus this index.
	 */
	public int freezeIndex = 0;

	/**
	 * Tracks the groups already shown in the current random cycle. It is cleared once it holds
	 * every group, so the cycle restarts.
	 */
	public HashSet<Integer> usedGroups = new HashSet<>();

	public Output<ExpressionListener> expressionListeners = new Output<>();
	public Output<FreezeListener> freezeListeners = new Output<>();
	public Output<StickerChangeListener> stickerListeners = new Output<>();
	/**
	 * Holds the effects sent to the engine since the last clear. clearStickers empties it only
	 * when the engine's setEffect returns 0.
	 */
	public List<QCamEffect> effectList = new LinkedList<>();
	public StickerHost camera;
	/**
	 * Holds the OR of TriggerType bits for the loaded effects. Listeners receive it decoded by
	 * TriggerType.get.
	 */
	public int triggerHex = 0;
	public TouchEvent touchEvent = TouchEvent.None;

	//--------------------------------------------------------------------------------
	// Doodle list
	public LinkedList<LinkedList<Point>> trajectories = new LinkedList<>();

	/**
	 * Requires host.getCamera() to be non-null here, because the face expression listener is
	 * registered at construction and stays for the object's life.
	 */
	public StickerAPIImpl(StickerHost host) {
		super(0);
		camera = host;
		templateService = ModuleServiceMgr.getService(ITemplateService2.class);
		camera.getCamera().setExpressionListener(new ICameraFaceExpressionListener() {

			@Override
			public void onGetExpression() {
				Iterator<ExpressionListener> iterator = expressionListeners.iterator();
				while (iterator.hasNext()) {
					iterator.next().onGetExpression();
				}
			}

			@Override
			public void onLostExpression() {

				Iterator<ExpressionListener> iterator = expressionListeners.iterator();
				while (iterator.hasNext()) {
					iterator.next().onLostExpression();
				}

				Iterator<FreezeListener> freezeListenerIterator = freezeListeners.iterator();
				while (freezeListenerIterator.hasNext()) {
					// A lost expression also reports freeze state 3 to freeze listeners, besides
					// the expression callback above.
					freezeListenerIterator.next().onFreezeStateChanged(3);
				}
			}

			@Override
			public void onSwitchExpression() {
				Iterator<ExpressionListener> iterator = expressionListeners.iterator();
				while (iterator.hasNext()) {
					iterator.next().onSwitchExpression();
				}
			}
		});
	}

	@Override
	public void onActivate() {

	}

	//--------------------------------------------------------------------------------
	// Internal support methods

	// region API logic

	public static int getEffectType(long subId) {
		// Maps the template type from the ID to an effect type: 4 gives 1 and 15 gives 5. Every
		// other type, including 5 and 6, gives 4.
		int subType = QStyle.QTemplateIDUtils.getTemplateType(subId);
		switch (subType) {
			case 4:
				return 1;
			case 15:
				return 5;
			case 5:
			case 6:
			default:
				return 4;
		}
	}

	/**
	 * Requires switchGroups to be set and groupIndex to be within it. Triggers are cleared and
	 * announced first, so listeners see an empty list before the group's trigger.
	 */
	public final void applySwitchGroup(int groupIndex) {
		triggerHex = 0;
		notifyTriggerChanged();

		QStyle.QPasteSwitchInfo.QPasteSwitchGroupInfo switchGroup = switchGroups[groupIndex];

		// An empty or missing group returns here, after the cleared triggers were already
		// announced.
		if (switchGroup == null || switchGroup.itemList == null || switchGroup.itemList.length <= 0)
			return;

		QCamEffect[] effects = new QCamEffect[switchGroup.itemList.length];
		int len = switchGroup.itemList.length;
		for (int index = 0; index < len; ++index) {
			// A group index past the end of effectList leaves a null slot in the array.
			if (effectList.size() > switchGroup.itemList[index]) {
				QCamEffect effect = effectList.get(switchGroup.itemList[index]);
				effects[index] = effect;
			}
		}

		// When the new group is at least as large as the previous one, only the first
		// groupItemCount slots get zOrders values. For example, going from 2 items to 3, slots 0
		// and 1 take zOrders[0] and zOrders[1], and slot 2 keeps the Z order it had.
		if (len >= groupItemCount) {
			for (int index = 0; index < groupItemCount; ++index) {
				if (effects[index] != null) {
					effects[index].ZOrder = zOrders[index];
				}
			}
		} else {
			// When the new group is smaller, the array is resized to zOrders.length. Slots from
			// len onward stay null. For example, going from 3 items to 2 fills slots 0 and 1 only.
			effects = new QCamEffect[zOrders.length];
			for (int index = 0; index < groupItemCount; ++index) {
				if (index < len && effectList.size() > switchGroup.itemList[index]) {
					QCamEffect effect = effectList.get(switchGroup.itemList[index]);
					effects[index] = effect;
					effect.ZOrder = zOrders[index];

					if (index >= len) {
						effect.src = null;
					}
				}
			}
		}

		// Records this group's size for the next call's comparison.
		groupItemCount = len;

		QBaseCamEngine engine = camera.getEngine();
		engine.setEffect(false, effects);

		// set exp type

		int randomExpType = switchGroup.switchExpType;
		// A value of 255 means random. One type is drawn from switchExpTypes and pushed as update
		// type 14 to the Z order of each of the len slots.
		if (switchGroup.switchExpType == 255) {
			QCamEffectUpdateItem[] items = new QCamEffectUpdateItem[len];
			randomExpType = randomSwitchExpType();
			for (int index = 0; index < len; index++) {
				QCamEffectUpdateItem item = new QCamEffectUpdateItem();
				item.data = randomExpType;
				item.type = 14;
				item.ZOrder = zOrders[index];
				items[index] = item;
			}

			engine.updateEffect(false, items);
		}

		// triggerHex was zeroed at the top, so it now holds only this group's bit. For example,
		// switchExpType 4 gives HEADSHAKE, 1 << 12. A type missing from the table adds 0.
		triggerHex = triggerHex | TriggerType.getHex(randomExpType);
		notifyTriggerChanged();
	}

	/**
	 * Random switch exp type
	 */
	public final int randomSwitchExpType() {
		// Creates a new Random seeded with the current time on each call and picks uniformly among
		// the entries 1 to 5.
		Random random = new Random(System.currentTimeMillis());
		int index = random.nextInt(switchExpTypes.length);
		return switchExpTypes[index];
	}

	public final boolean hasSwitchFlag(long tpId) {
		// Tests bit 7 of the template ID, the same value as FLAG_SWITCH. For example, 0x80 gives
		// true and 0x7F gives false.
		return (tpId & 128) != 0;
	}

	public final void notifyTriggerChanged() {
		Iterator<ExpressionListener> iterator = expressionListeners.iterator();
		while (iterator.hasNext()) {
			// Each listener receives a freshly decoded list of the current triggerHex.
			iterator.next().onTriggerChanged(TriggerType.get(triggerHex));
		}
	}

	/**
	 * Runs after a sticker is applied, and after a clear that is not part of switching stickers.
	 * Listeners receive currentSticker, which is null after such a clear.
	 */
	public final void onStickerFinished() {
		Iterator<StickerChangeListener> iterator = stickerListeners.iterator();
		while (iterator.hasNext()) {
			iterator.next().onStickerApplied(currentSticker);
		}

		// This turns off the same engine config key that toggleFreezeFrame sets, and clears
		// freezeEnabled to match.
		camera.getEngine().setConfig(12318, Boolean.FALSE);
		freezeEnabled = false;

		// clearStickers zeroes triggerHex before calling this method, so a clear always dismisses
		// the freeze listeners.
		if (triggerHex == 0) {
			Iterator<FreezeListener> listenerIterator = freezeListeners.iterator();
			while (listenerIterator.hasNext()) {
				listenerIterator.next().dismiss();
			}
		}

		// clearStickers does not reset stickerType, so a clear after a freeze-frame sticker still
		// sends state 1.
		if (stickerType == StickerType.FreezeFrame) {
			Iterator<FreezeListener> listenerIterator = freezeListeners.iterator();
			while (listenerIterator.hasNext()) {
				listenerIterator.next().onFreezeStateChanged(1);
			}
		}
	}

	@Override
	public boolean isFreezeEnabled() {
		return freezeEnabled;
	}

	/**
	 * Looks up the trail with indexOf, which compares lists by element equality. An unseen trail
	 * is appended, and its position becomes the trajectory index, sent as update type 10. A known
	 * trail sends type 11 at its existing position. The trail must be non-empty, because getFirst
	 * and getLast throw on an empty list.
	 */
	public final void addTrajectory(LinkedList<Point> trail, int index) {

		int pos = trajectories.indexOf(trail);
		if (pos == -1) {
			trail.size();
			trail.toString();
			trajectories.add(trail);
			// No earlier list was equal, so this is the position just added, that is, the old
			// size.
			int trailIndex = trajectories.indexOf(trail);
			QCamTrajectory camTrajectory = new QCamTrajectory();
			QCamTrajectory.QCamTrajectoryData data = new QCamTrajectory.QCamTrajectoryData();
			camTrajectory.mData = data;
			camTrajectory.mIndex = trailIndex;
			data.mIsUseTimePos = false;
			data.mUpdateMode = 1;
			// Builds a 100 by 100 box centred on the first point. For example, (200, 300) gives
			// QRect(150, 250, 250, 350).
			data.mRectRegionList = new QRect[]{new QRect(trail.getFirst().x - 50, trail.getFirst().y - 50, trail.getFirst().x + 50, trail.getFirst().y + 50)};
			camTrajectory.mData.mRotationList = new float[]{1.f};

			QCamEffectUpdateItem[] updateItems = new QCamEffectUpdateItem[1];
			QCamEffectUpdateItem updateItem = new QCamEffectUpdateItem();
			updateItem.data = camTrajectory;
			updateItem.type = 10;
			// applySticker gives sub-paster i the Z order 20 + i, so this targets effect number
			// index. Doodle trails use 0 and freeze trails use freezeIndex.
			updateItem.ZOrder = 20 + index;
			updateItems[0] = updateItem;
			camera.getEngine().updateEffect(true, updateItems);
		} else {
			trail.size();
			trail.toString();
			QCamTrajectory camTrajectory = new QCamTrajectory();
			QCamTrajectory.QCamTrajectoryData data = new QCamTrajectory.QCamTrajectoryData();
			camTrajectory.mData = data;
			camTrajectory.mIndex = pos;
			data.mIsUseTimePos = false;
			data.mUpdateMode = 1;
			// Later updates centre the box on the last point, so it follows the trail as points
			// are appended.
			data.mRectRegionList = new QRect[]{new QRect(trail.getLast().x - 50, trail.getLast().y - 50, trail.getLast().x + 50, trail.getLast().y + 50)};
			camTrajectory.mData.mRotationList = new float[]{1.f};

			QCamEffectUpdateItem[] updateItems = new QCamEffectUpdateItem[1];
			QCamEffectUpdateItem updateItem = new QCamEffectUpdateItem();
			updateItem.data = camTrajectory;
			updateItem.type = 11;
			updateItem.ZOrder = 20 + index;
			updateItems[0] = updateItem;
			camera.getEngine().updateEffect(true, updateItems);
		}
	}

	// endregion

	//--------------------------------------------------------------------------------
	// Public API

	@Override
	public Output<StickerChangeListener> getStickerChangeListeners() {
		return stickerListeners;
	}

	@Override
	public void switchToRandomSticker() {

		// Requires switchGroups to be non-null and non-empty, because nextInt throws on 0. An
		// empty usedGroups means a new cycle, which starts with the default group.
		Random random = new Random(System.currentTimeMillis());

		int groupIndex = random.nextInt(switchGroups.length);

		if (usedGroups.size() == 0) {
			groupIndex = defaultGroupIndex;
			usedGroups.add(groupIndex);
		} else {
			// This loop always ends, because the set is cleared once it holds every index, so at
			// least one index is always unused. For example, with 3 groups and usedGroups {0}, it
			// draws until 1 or 2 comes up.
			while (usedGroups.contains(groupIndex)) {
				groupIndex = random.nextInt(switchGroups.length);
			}

			usedGroups.add(groupIndex);
			// With a single group, the set clears at once and every call applies the default
			// group.
			if (usedGroups.size() == switchGroups.length) {
				usedGroups.clear();
			}
		}

		applySwitchGroup(groupIndex);
	}

	@Override
	public CameraStickerHolder buildStickerInfo(VidTemplate template) {
		// Scans the extra info JSON array. Entries with fileID 1000 or 1003 set the path to the
		// template directory plus fileName, and only 1003 marks the sticker as 3D. A later match
		// overwrites an earlier one, and a missing fileID reads as 0 and matches neither.
		String extInfo = template.getExtraInfo();
		boolean have3D = false;
		String has3DPath = null;
		try {
			if (!TextUtils.isEmpty(extInfo)) {
				JSONArray extInfoArr = new JSONArray(template.getExtraInfo());
				for (int i = 0; i < extInfoArr.length(); i++) {
					JSONObject jsonObject = extInfoArr.getJSONObject(i);

					int subTemplateID = jsonObject.optInt("subTemplateID");
					int fileID = jsonObject.optInt("fileID");

					switch (fileID) {
						case 1000:
							have3D = false;
							has3DPath = template.getDirPath() + File.separator + jsonObject.optString("fileName");
							break;
						case 1003:
							have3D = true;
							has3DPath = template.getDirPath() + File.separator + jsonObject.optString("fileName");
							break;
					}

				}
			}
		} catch (Exception e) {
			// A parse failure is printed, and the holder is still built from whatever was read
			// before it.
			e.printStackTrace();
		}

		return new CameraStickerHolder(template.getFilePath(), template.getTtidLong(), has3DPath, have3D);
	}

	@Override
	public void applyTemplateRoll(TemplateRoll item, int index) {

		// Builds effects from the index-th saved path in the same way applySticker does, but sends
		// them with setEffect(true, ...). It also leaves currentSticker, stickerType and zOrders
		// unchanged and sends no finish notification.
		QBaseCamEngine engine = camera.getEngine();

		if (engine == null || item == null) {
			return;
		}

		// Passing true suppresses onStickerFinished during the clear.
		clearStickers(true);

		QStyle sticker = new QStyle();
		// index must be within the roll's saved path list.
		String path = item.getSavePath().get(index);
		sticker.create(path, null, 0);

		QCamEffect[] effects;

		long[] subPasterID = sticker.getSubPasterID();
		if (null != subPasterID) {
			int count = subPasterID.length;
			effects = new QCamEffect[count];
			for (int i = 0; i < count; i++) {

				effects[i] = new QCamEffect();
				effects[i].type = getEffectType(subPasterID[i]);

				long subStickerId = subPasterID[i];
				VidTemplate subSticker = templateService.getVidTemplateByTtidLong(subStickerId);
				// A sub-paster with no template keeps only its type and no src. It stays in the
				// array sent to the engine but is not added to effectList.
				if (subSticker != null) {
					effects[i].src = subSticker.getFilePath();

					String filePath = subSticker.getFilePath();

					if (!TextUtils.isEmpty(filePath)) {
						QStyle subStyle = new QStyle();
						subStyle.create(filePath, null, 0);

						triggerHex |= TriggerType.getHex(subStyle.getPasterExpressionType());
						notifyTriggerChanged();

						subStyle.destroy();
					}

					effects[i].isExported2Video = true;

					effects[i].isCyclicMode = true;
					effects[i].isNeedFD = true;
					effects[i].cfgIdx = i;
					effects[i].ZOrder = 20 + i;

					effectList.add(effects[i]);
				}
			}
		} else {
			effects = new QCamEffect[1];
			effects[0] = new QCamEffect();

			long templateId = sticker.getID();
			effects[0].type = getEffectType(templateId);
			VidTemplate stickerTemp = templateService.getVidTemplateByTtidLong(templateId);
			// An unknown template ends here after the clear has already run, so nothing new is
			// sent.
			if (stickerTemp == null) {
				sticker.destroy();
				return;
			}
			effects[0].src = stickerTemp.getFilePath();
			String filePath = stickerTemp.getFilePath();
			if (!TextUtils.isEmpty(filePath)) {
				QStyle subStyle = new QStyle();
				subStyle.create(filePath, null, 0);

				triggerHex |= TriggerType.getHex(subStyle.getPasterExpressionType());
				notifyTriggerChanged();

				subStyle.destroy();
			}

			effects[0].isExported2Video = true;
			effects[0].isCyclicMode = true;
			effects[0].isNeedFD = true;
			effects[0].cfgIdx = 0;
			effects[0].ZOrder = 20;

			effectList.add(effects[0]);
		}

		// Only path strings were copied into the effects, so the style can be destroyed before
		// setEffect.
		sticker.destroy();

		engine.setEffect(true, effects);
	}

	@Override
	public void clearEffects() {
		// Passing false means listeners are notified through onStickerFinished.
		clearStickers(false);
	}

	@Override
	public void resetUniformTimePos() {
		QBaseCamEngine engine = camera.getEngine();

		if (effectList == null || effectList.size() == 0 || engine == null) {
			return;
		}

		// Sends one update of type 4, with uniformTimePos 0, for each effect to Z order 20 plus
		// its position in effectList. Nothing is sent when no effects are loaded.
		QCamEffectUpdateItem[] updateItems = new QCamEffectUpdateItem[effectList.size()];
		for (int index = 0; index < effectList.size(); ++index) {
			QTimeInfo timeInfo = new QTimeInfo();
			timeInfo.uniformTimePos = 0;
			QCamEffectUpdateItem updateItem = new QCamEffectUpdateItem();
			updateItem.data = timeInfo;
			updateItem.type = 4;
			updateItem.ZOrder = 20 + index;
			updateItems[index] = updateItem;
		}
		camera.getEngine().updateEffect(false, updateItems);
	}

	@Override
	public void clearTrajectory() {
		// Sends update type 13 with empty rectangle and rotation lists to trajectory index 0 at Z
		// order 20. The local trajectories list is cleared only by clearStickers.
		QCamTrajectory camTrajectory = new QCamTrajectory();
		QCamTrajectory.QCamTrajectoryData data = new QCamTrajectory.QCamTrajectoryData();
		camTrajectory.mData = data;
		camTrajectory.mIndex = 0;
		data.mIsUseTimePos = false;
		data.mUpdateMode = 1;
		data.mRectRegionList = new QRect[0];
		data.mRotationList = new float[0];


		QCamEffectUpdateItem[] updateItems = new QCamEffectUpdateItem[1];
		QCamEffectUpdateItem updateItem = new QCamEffectUpdateItem();
		updateItem.data = camTrajectory;
		updateItem.type = 13;
		updateItem.ZOrder = 20;
		updateItems[0] = updateItem;
		camera.getEngine().updateEffect(true, updateItems);
	}

	@Override
	public void applySticker(CameraStickerHolder stickerInfo) {

		QBaseCamEngine engine = camera.getEngine();

		if (engine == null || stickerInfo == null) {
			return;
		}

		// This runs before currentSticker is assigned, because clearStickers sets currentSticker
		// to null.
		clearStickers(true);


		currentSticker = stickerInfo;

		QStyle style = new QStyle();
		style.create(stickerInfo.getSticker().getPath(), null, 0);

		// Sets the touch event and sticker type for later calls. Doodle maps to Doodle touch,
		// freeze to FreezeClick, and switch or anything else to None.
		int categroyID = style.getCategroyID();
		if (categroyID == CATEGORY_DOODLE) {
			touchEvent = TouchEvent.Doodle;
			stickerType = StickerType.Doodle;
		} else if (categroyID == CATEGORY_FREEZE) {
			touchEvent = TouchEvent.FreezeClick;
			stickerType = StickerType.FreezeFrame;
		} else if (categroyID == CATEGORY_SWITCH) {
			touchEvent = TouchEvent.None;
			stickerType = StickerType.SwitchRandom;
		} else {
			touchEvent = TouchEvent.None;
			stickerType = StickerType.Default;
		}

		// A new sticker starts a new random group cycle.
		usedGroups.clear();

		QCamEffect[] effects;

		long[] subPasterID = style.getSubPasterID();
		if (null != subPasterID) {
			int count = subPasterID.length;
			effects = new QCamEffect[count];
			zOrders = new int[count];
			for (int i = 0; i < count; i++) {

				effects[i] = new QCamEffect();
				effects[i].type = getEffectType(subPasterID[i]);

				long subStickerId = subPasterID[i];
				VidTemplate subSticker = templateService.getVidTemplateByTtidLong(subStickerId);

				// Skip missing sub templates
				if (subSticker == null) {
					// A skipped slot keeps only its type and no src. It is not added to
					// effectList, and its zOrders entry stays 0.
					continue;
				}

				effects[i].src = subSticker.getFilePath();

				String filePath = subSticker.getFilePath();

				if (!TextUtils.isEmpty(filePath)) {
					QStyle subStyle = new QStyle();
					subStyle.create(filePath, null, 0);

					triggerHex |= TriggerType.getHex(subStyle.getPasterExpressionType());
					notifyTriggerChanged();

					subStyle.destroy();
				}

				effects[i].isExported2Video = true;

				effects[i].isCyclicMode = true;
				effects[i].isNeedFD = true;
				effects[i].cfgIdx = i;
				// Z order 20 + i is the slot address that trails, time resets and switch groups
				// use later.
				effects[i].ZOrder = 20 + i;

				effectList.add(effects[i]);
				// Stored per slot so that applySwitchGroup can move group effects onto these
				// layers.
				zOrders[i] = effects[i].ZOrder;

				if (hasSwitchFlag(subPasterID[i])) {
					freezeIndex = i;
				}
			}
		} else {
			zOrders = new int[1];
			effects = new QCamEffect[1];
			effects[0] = new QCamEffect();

			long templateId = style.getID();
			effects[0].type = getEffectType(templateId);
			VidTemplate stickerTemp = templateService.getVidTemplateByTtidLong(templateId);
			if (stickerTemp == null) {
				style.destroy();
				return;
			}
			effects[0].src = stickerTemp.getFilePath();
			String filePath = stickerTemp.getFilePath();
			if (!TextUtils.isEmpty(filePath)) {
				QStyle subStyle = new QStyle();
				subStyle.create(filePath, null, 0);

				triggerHex |= TriggerType.getHex(subStyle.getPasterExpressionType());
				notifyTriggerChanged();

				subStyle.destroy();
			}

			effects[0].isExported2Video = true;
			effects[0].isCyclicMode = true;
			effects[0].isNeedFD = true;
			effects[0].cfgIdx = 0;
			effects[0].ZOrder = 20;

			effectList.add(effects[0]);
			zOrders[0] = effects[0].ZOrder;
		}

		// Switch stickers that have a group list hand off to applySwitchGroup and send only the
		// default group. All other stickers send every effect at once.
		if (stickerType == StickerType.SwitchRandom) {
			QStyle.QPasteSwitchInfo pasteSwitchInfo = style.getPasteSwitchInfo();


			if (pasteSwitchInfo != null && pasteSwitchInfo.groupList != null) {
				switchGroups = pasteSwitchInfo.groupList;

				for (int index = 0; index < switchGroups.length; ++index) {
					QStyle.QPasteSwitchInfo.QPasteSwitchGroupInfo switchInfo = switchGroups[index];
					if (switchInfo.switchExpType == 255) {
						defaultGroupIndex = index;
						// Sets the baseline size that applySwitchGroup compares the first group
						// against.
						groupItemCount = switchInfo.itemList.length;
						break;
					}
				}

				applySwitchGroup(defaultGroupIndex);

				// Marks the default group as used, so the next switchToRandomSticker picks a
				// different group when more than one exists.
				usedGroups.add(defaultGroupIndex);
				if (usedGroups.size() == switchGroups.length) {
					usedGroups.clear();
				}

			} else {
				engine.setEffect(false, effects);
			}
		} else {
			engine.setEffect(false, effects);
		}

		style.destroy();

		// While recording, the sticker is added to the current clip's faceStickers.
		if (camera.getCamera().getRecordState() == ICameraMgr.RecordState.Ing) {
			RecordClip clip = camera.getCamera().getRecordClipSession().getCurrentClip();
			if (clip != null) {
				clip.faceStickers.add(stickerInfo.getSticker());
			}
		}

		// This is reached only after effects were sent to the engine. The early return for an
		// unknown template skips notification.
		onStickerFinished();
	}

	@Override
	public Output<ExpressionListener> getExpressionListeners() {
		return expressionListeners;
	}

	@Override
	public CameraStickerHolder getCurrentSticker() {
		return currentSticker;
	}

	@Override
	public void onStart() {
		running = true;

		// Reapplies the last sticker when the camera starts. A null currentSticker makes
		// applySticker return at once.
		applySticker(currentSticker);
	}

	@Override
	public Output<FreezeListener> getFreezeListeners() {
		return freezeListeners;
	}

	@Override
	public void addDoodleTrail(LinkedList<Point> trail) {
		// Index 0 targets the first effect, at Z order 20.
		addTrajectory(trail, 0);
	}

	@Override
	public TouchEvent getTouchEvent() {
		return touchEvent;
	}

	@Override
	public void toggleFreezeFrame() {
		// Each call first sends an input expression (type 12, state 3) as update type 15 to Z
		// order 20, whether freeze is being turned on or off.
		QCamAppInputExpValue inputExpValue = new QCamAppInputExpValue();
		inputExpValue.mExpType = 12;
		inputExpValue.mState = 3;
		QCamEffectUpdateItem[] updateItems = new QCamEffectUpdateItem[1];
		QCamEffectUpdateItem updateItem = new QCamEffectUpdateItem();
		updateItem.data = inputExpValue;
		updateItem.type = 15;
		updateItem.ZOrder = 20;
		updateItems[0] = updateItem;
		QBaseCamEngine engine = camera.getEngine();
		engine.updateEffect(true, updateItems);
		int state = 1;

		// Flips freezeEnabled and engine key 12318 together. Listeners get 2 when freeze turns on
		// and 1 when it turns off.
		if (!freezeEnabled) {
			camera.getEngine().setConfig(12318, Boolean.TRUE);
			freezeEnabled = true;
			state = 2;

		} else {
			camera.getEngine().setConfig(12318, Boolean.FALSE);
			freezeEnabled = false;
		}

		Iterator<FreezeListener> freezeListenerIterator = freezeListeners.iterator();
		while (freezeListenerIterator.hasNext()) {
			freezeListenerIterator.next().onFreezeStateChanged(state);
		}
	}

	@Override
	public StickerType getStickerType() {
		return stickerType;
	}

	@Override
	public void addFreezeTrail(LinkedList<Point> trail) {
		// Targets the flagged sub-paster's effect at Z order 20 + freezeIndex.
		addTrajectory(trail, freezeIndex);
	}

	public final void clearStickers(boolean isSwitchTemplate) {

		// Returns without changes when nothing is loaded or there is no engine, so currentSticker,
		// triggerHex and trajectories are kept in that case.
		QBaseCamEngine engine = camera.getEngine();

		if (effectList == null || effectList.size() == 0 || engine == null) {
			return;
		}

		currentSticker = null;

		// Re-sends every stored effect with a null src.
		QCamEffect[] effects = new QCamEffect[effectList.size()];
		for (int i = 0; i < effects.length; i++) {
			effects[i] = effectList.get(i);
			effects[i].src = null;
		}

		int ret = engine.setEffect(false, effects);

		// On a non-zero result effectList is kept, so a later clear sends the same effects again.
		if (ret == 0) {
			effectList.clear();
		}

		// For clear all stickers
		triggerHex = 0;

		// Doodle
		trajectories.clear();

		//----------------------------------------------------------------------
		// Only notify listeners when not switching to another template
		if (!isSwitchTemplate) {
			// When switching, the caller notifies listeners itself after the new sticker is in
			// place.
			onStickerFinished();
		}

	}

	@Override
	public void setRecording(boolean isRecording) {

	}
}
