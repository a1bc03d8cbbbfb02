/*
 * Finds hardware HEVC video decoders on the device. Below API 29, a decoder counts only if its
 * name contains "hevc" and appears in the fixed name list built in the static block. From API 29,
 * any non-encoder codec that reports hardware acceleration and HEVC video capabilities counts.
 * hasHevcDecoder reduces the result to a yes/no answer.
 */
package media.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HevcCodecUtils {
    public static List<String> hevcDecoders;

    static {
        // The list is assigned to the field before it is filled, so both names refer to one
        // mutable list that other code can still change through the public field.
        List<String> list = new ArrayList<>();
        hevcDecoders = list;
        list.add("OMX.allwinner.video.decoder.hevc");
        hevcDecoders.add("c2.qti.hevc.decoder.low_latency");
        hevcDecoders.add("OMX.Exynos.hevc.dec");
        hevcDecoders.add("OMX.hisi.video.decoder.hevc");
        hevcDecoders.add("OMX.qcom.video.decoder.hevc");
        hevcDecoders.add("OMX.qcom.video.decoder.hevc.low_latency");
        hevcDecoders.add("OMX.rk.video_decoder.hevc");
        hevcDecoders.add("OMX.sprd.hevc.decoder");
        hevcDecoders.add("c2.dolby.decoder.hevc");
        hevcDecoders.add("c2.mtk.hevc.decoder");
        hevcDecoders.add("c2.qti.hevc.decoder");
        hevcDecoders.add("c2.exynos.hevc.decoder");
    }

    /**
     * Returns the largest supported width and height as "width,height"; for example, upper bounds
     * 3840 and 2160 give "3840,2160". Returns null when the codec is null, lists no video/hevc
     * type, or lacks video capabilities.
     */
    public static String getHevcResolution(MediaCodecInfo mediaCodecInfo) {
        if (mediaCodecInfo != null) {
            String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
            if (supportedTypes != null && supportedTypes.length > 0) {
                for (String str : supportedTypes) {
                    if (str.equalsIgnoreCase("video/hevc")) {
                        MediaCodecInfo.CodecCapabilities capabilitiesForType = mediaCodecInfo.getCapabilitiesForType("video/hevc");
                        if (capabilitiesForType != null) {
                            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilitiesForType.getVideoCapabilities();
                            if (videoCapabilities != null && videoCapabilities.getSupportedWidths() != null) {
                                return String.valueOf(videoCapabilities.getSupportedWidths().getUpper()) + ',' + String.valueOf(videoCapabilities.getSupportedHeights().getUpper());
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public static List<MediaCodecInfo> getHevcDecoders() {
        // REGULAR_CODECS leaves out codecs meant only for tunneled or secure playback.
        MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        // No codec list gives null, while a list without any HEVC decoder gives an empty list, so
        // callers must handle both.
        if (codecInfos == null || codecInfos.length <= 0) {
            return null;
        }
        ArrayList<MediaCodecInfo> arrayList = new ArrayList<>();
        for (MediaCodecInfo mediaCodecInfo : codecInfos) {
            // isHardwareAccelerated exists only from API 29, which is why older versions fall back
            // to matching names.
            if (Build.VERSION.SDK_INT < 29) {
                // The "hevc" check ignores case, but the list lookup below is exact, so a name
                // must match an entry character for character.
                if (!mediaCodecInfo.isEncoder() && (TextUtils.isEmpty(mediaCodecInfo.getName()) || mediaCodecInfo.getName().toLowerCase().contains("hevc"))) {
                    if (hevcDecoders.contains(mediaCodecInfo.getName())) {
                        arrayList.add(mediaCodecInfo);
                    }
                }
            } else if (!mediaCodecInfo.isEncoder() && mediaCodecInfo.isHardwareAccelerated() && getHevcResolution(mediaCodecInfo) != null) {
                arrayList.add(mediaCodecInfo);
            }
        }
        return arrayList;
    }

    public static boolean hasHevcDecoder() {
        List<MediaCodecInfo> decoders = getHevcDecoders();
        return decoders != null && decoders.size() > 0;
    }
}
