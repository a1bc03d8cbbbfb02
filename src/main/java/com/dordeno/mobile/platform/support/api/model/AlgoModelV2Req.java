package com.dordeno.mobile.platform.support.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The device (CPU, GPU, model, OS) and the AI algorithms it asks models for.
 */
public class AlgoModelV2Req {
    public String cpuName;
    public String gpuName;
    public String phoneModel;
    public String osVersion;
    public List<AlgoData> typeList = new ArrayList<>();

    public static class AlgoData {
        public int algoType;
        public int platform;
        /** Left out of the request when negative. */
        public int modelAccuracy = -1;
        /** Left out of the request when negative. */
        public int algoSupportVer = -1;
    }
}
